/*
 * A bean for copying data into one part of a multipart upload. Unlike CopyObjectRequest, every
 * field is set through setters, and the destination is the inherited bucket and key.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

/**
 * Copies the source object, or its bytes firstByte to lastByte inclusive, in as one part of an upload.
 */
public class CopyPartRequest extends BaseRequest {

	private static final long serialVersionUID = 5291515959041425772L;

	private String sourceBucketName;

	private String sourceKey;

	private String uploadId;

	/**
	 * An int, so it is 0 when never set, and validate does not check it.
	 */
	private int partNumber;

	/**
	 * Boxed so that null can stand for "not given". The range is inclusive: firstByte 0 and
	 * lastByte 99 cover 100 bytes.
	 */
	private Long firstByte;

	private Long lastByte;

	@Override
	public void validate() {
		Objects.requireNonNull(sourceBucketName, getErrorMessage("sourceBucketName"));
		Objects.requireNonNull(sourceKey, getErrorMessage("sourceKey"));
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
		Objects.requireNonNull(uploadId, getErrorMessage("uploadId"));
	}

	public String getSourceBucketName() {
		return sourceBucketName;
	}

	public void setSourceBucketName(String sourceBucketName) {
		this.sourceBucketName = sourceBucketName;
	}

	public String getSourceKey() {
		return sourceKey;
	}

	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public int getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
	}

	public Long getFirstByte() {
		return firstByte;
	}

	public void setFirstByte(Long firstByte) {
		this.firstByte = firstByte;
	}

	public Long getLastByte() {
		return lastByte;
	}

	public void setLastByte(Long lastByte) {
		this.lastByte = lastByte;
	}
}
