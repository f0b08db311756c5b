/*
 * Holds a list of uploads, each a key paired with its upload id. With the bucket added, that pair
 * is what AbortMultipartUploadRequest and ListPartsRequest need.
 */
package com.mivora.sdk.oss.model;

import java.util.List;

/**
 * The uploads of a bucket that are neither completed nor aborted.
 */
public class MultipartUploadListing extends BaseModel {

	/**
	 * Null until the setter fills it.
	 */
	private List<MultipartUpload> multipartUploads;

	public static class MultipartUpload {

		private String key;

		private String uploadId;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getUploadId() {
			return uploadId;
		}

		public void setUploadId(String uploadId) {
			this.uploadId = uploadId;
		}
	}

	public List<MultipartUpload> getMultipartUploads() {
		return multipartUploads;
	}

	public void setMultipartUploads(List<MultipartUpload> multipartUploads) {
		this.multipartUploads = multipartUploads;
	}
}
