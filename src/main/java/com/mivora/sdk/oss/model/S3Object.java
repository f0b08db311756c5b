/*
 * Pairs a bucket and key, fixed at construction, with a downloaded object's content stream and
 * metadata, which are both set afterwards.
 */
package com.mivora.sdk.oss.model;

import java.io.InputStream;

/**
 * An object's content stream, which the caller closes, and its metadata.
 */
public class S3Object {

	private String bucketName;

	private String key;

	private InputStream objectContent;

	private ObjectMetadata objectMetadata;

	public S3Object(String bucketName, String key) {
		this.bucketName = bucketName;
		this.key = key;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getKey() {
		return key;
	}

	public InputStream getObjectContent() {
		return objectContent;
	}

	/**
	 * The stream is stored as given; IOUtils.release can close it, or release it when it is
	 * Releasable.
	 */
	public void setObjectContent(InputStream objectContent) {
		this.objectContent = objectContent;
	}

	public ObjectMetadata getObjectMetadata() {
		return objectMetadata;
	}

	public void setObjectMetadata(ObjectMetadata objectMetadata) {
		this.objectMetadata = objectMetadata;
	}
}
