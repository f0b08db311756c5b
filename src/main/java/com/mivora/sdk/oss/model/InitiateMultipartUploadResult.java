/*
 * Holds the upload id that AbortMultipartUploadRequest, ListPartsRequest and CopyPartRequest later
 * take.
 */
package com.mivora.sdk.oss.model;

public class InitiateMultipartUploadResult extends BaseModel {

	private String uploadId;

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}
}
