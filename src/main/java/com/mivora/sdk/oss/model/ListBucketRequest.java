package com.mivora.sdk.oss.model;

/**
 * With no bucket set, OssHttpRequest's request-based constructor gives the path "/".
 */
public class ListBucketRequest extends BaseRequest {

	private static final long serialVersionUID = 1536996804539009402L;

	@Override
	public void validate() {
		// Lists every bucket of the caller: nothing is required
	}
}
