/*
 * Names the object to fetch by bucket and key. validate throws NullPointerException when either is
 * null.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class GetObjectRequest extends BaseRequest {

	private static final long serialVersionUID = 6508458130596865739L;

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
