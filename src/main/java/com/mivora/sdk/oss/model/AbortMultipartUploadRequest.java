/*
 * Names one multipart upload to abort by bucket, key and upload id, all set in the constructor.
 * validate throws NullPointerException on the first of them that is null.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class AbortMultipartUploadRequest extends BaseRequest {

	private static final long serialVersionUID = 8786421096319948855L;

	private String uploadId;

	public AbortMultipartUploadRequest(String bucket, String key, String uploadId) {
		setBucket(bucket);
		setKey(key);
		this.uploadId = uploadId;
	}

	/**
	 * uploadId has no setter, so this check is the only place a null from the constructor is
	 * caught.
	 */
	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
		Objects.requireNonNull(uploadId, getErrorMessage("uploadId"));
	}

	public String getUploadId() {
		return uploadId;
	}
}
