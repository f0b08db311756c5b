package com.mivora.sdk.oss.model;

import java.util.Date;
import java.util.List;

/**
 * The uploads of a bucket that are neither completed nor aborted.
 */
public class MultipartUploadListing extends BaseModel {

	private String bucketName;

	private List<MultipartUpload> multipartUploads;

	public static class MultipartUpload {

		private String key;

		private String uploadId;

		private Date initiated;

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

		public Date getInitiated() {
			return initiated;
		}

		public void setInitiated(Date initiated) {
			this.initiated = initiated;
		}
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public List<MultipartUpload> getMultipartUploads() {
		return multipartUploads;
	}

	public void setMultipartUploads(List<MultipartUpload> multipartUploads) {
		this.multipartUploads = multipartUploads;
	}
}
