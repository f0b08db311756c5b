/*
 * Request for one object's info. With no no-arg constructor, bucket and key are given at creation,
 * and validate throws NullPointerException if either is null.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class ObjectInfoRequest extends BaseRequest {

	private static final long serialVersionUID = 5661990884554799250L;

	public ObjectInfoRequest(String bucket, String key) {
		setBucket(bucket);
		setKey(key);
	}

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
	}
}
