/*
 * Names one multipart upload by bucket, key and upload id, all set in the constructor. validate
 * throws NullPointerException on the first of them that is null.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class ListPartsRequest extends BaseRequest {

	private static final long serialVersionUID = 7468192928992765746L;

	private String uploadId;

	public ListPartsRequest(String bucket, String key, String uploadId) {
		setBucket(bucket);
		setKey(key);
		this.uploadId = uploadId;
	}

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
