/*
 * Request model for one part of a multipart upload: bucket and key from BaseRequest, the uploadId
 * that ties the parts together, the part's number and byte range, an optional MD5 digest and
 * metadata, and a File or InputStream as source. The numeric and boolean fields keep their 0 and
 * false defaults until set.
 */
package com.mivora.sdk.oss.model;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;

/**
 * One part of a multipart upload: partSize bytes of the file or stream, from fileOffset on.
 */
public class UploadPartRequest extends BaseRequest implements S3DataSource {

	private static final long serialVersionUID = -6250696927363803872L;

	private String uploadId;

	/**
	 * An int that stays 0 if never set; validate does not check it.
	 */
	private int partNumber;

	private long partSize;

	/**
	 * With partSize this marks the range read from the source: offset 10485760 and size 5242880
	 * cover bytes 10485760 to 15728639.
	 */
	private long fileOffset;

	private boolean lastPart;

	private String md5Digest;

	private ObjectMetadata objectMetadata;

	private File file;

	private InputStream inputStream;

	/**
	 * Only bucket, key and uploadId are checked; part number, size, offset and the choice of
	 * source are left to the caller.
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

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public int getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
	}

	public long getPartSize() {
		return partSize;
	}

	public void setPartSize(long partSize) {
		this.partSize = partSize;
	}

	public long getFileOffset() {
		return fileOffset;
	}

	public void setFileOffset(long fileOffset) {
		this.fileOffset = fileOffset;
	}

	public boolean isLastPart() {
		return lastPart;
	}

	public void setLastPart(boolean lastPart) {
		this.lastPart = lastPart;
	}

	public String getMd5Digest() {
		return md5Digest;
	}

	public void setMd5Digest(String md5Digest) {
		this.md5Digest = md5Digest;
	}

	public ObjectMetadata getObjectMetadata() {
		return objectMetadata;
	}

	public void setObjectMetadata(ObjectMetadata objectMetadata) {
		this.objectMetadata = objectMetadata;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
}
