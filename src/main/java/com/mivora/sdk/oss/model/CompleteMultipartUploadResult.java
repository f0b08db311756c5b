/*
 * Holds the ETag returned for a completed multipart upload.
 */
package com.mivora.sdk.oss.model;

public class CompleteMultipartUploadResult extends BaseModel {

	private String eTag;

	public String getETag() {
		return eTag;
	}

	public void setETag(String eTag) {
		this.eTag = eTag;
	}
}
