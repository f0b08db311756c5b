package com.mivora.sdk.oss.model;

public class ListBucketRequest extends BaseRequest {

	@Override
	public void validate() {
		// Lists every bucket of the caller: nothing is required
	}
}
