/*
 * Holds what a presigned URL is built from: the bucket and key, the HTTP method and the lifetime
 * in seconds.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

/**
 * A URL for the method on the object, valid for expiration seconds.
 */
public class GeneratePresignedUrlRequest extends BaseRequest {

	private static final long serialVersionUID = -657726022886463817L;

	/**
	 * Defaults to GET. validate does not check it, so setting it to null passes validation.
	 */
	private HttpMethod method = HttpMethod.GET;

	/**
	 * Has no default, so validate rejects any request whose expiration was never set.
	 */
	private Integer expiration;

	public GeneratePresignedUrlRequest(String bucket, String key) {
		setBucket(bucket);
		setKey(key);
	}

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
		Objects.requireNonNull(expiration, getErrorMessage("expiration"));
	}

	public HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public Integer getExpiration() {
		return expiration;
	}

	public void setExpiration(Integer expiration) {
		this.expiration = expiration;
	}
}
