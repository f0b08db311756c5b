package com.mivora.sdk.oss.model;

import java.util.Objects;

public class GetObjectRequest extends BaseRequest {

	public GetObjectRequest(String bucket, String key) {
		setBucket(bucket);
		setKey(key);
	}

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
	}
}
