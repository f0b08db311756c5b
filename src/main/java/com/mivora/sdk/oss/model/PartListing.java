package com.mivora.sdk.oss.model;

import java.util.List;

/**
 * The parts uploaded so far, in part order.
 */
public class PartListing extends BaseModel {

	private String bucketName;

	private String key;

	private String uploadId;

	private List<PartSummary> parts;

	public static class PartSummary {

		private int partNumber;

		private String eTag;

		private long size;

		public int getPartNumber() {
			return partNumber;
		}

		public void setPartNumber(int partNumber) {
			this.partNumber = partNumber;
		}

		public String getETag() {
			return eTag;
		}

		public void setETag(String eTag) {
			this.eTag = eTag;
		}

		public long getSize() {
			return size;
		}

		public void setSize(long size) {
			this.size = size;
		}
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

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

	public List<PartSummary> getParts() {
		return parts;
	}

	public void setParts(List<PartSummary> parts) {
		this.parts = parts;
	}
}
