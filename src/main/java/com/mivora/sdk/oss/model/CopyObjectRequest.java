/*
 * Describes a copy inside the service. The source bucket and key are held in this class, while the
 * destination uses the inherited bucket and key, so getBucket and getKey name the target. The
 * two-argument OssHttpRequest constructor builds its path from those, so a request made that way
 * points at the destination object.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

/**
 * Copies the source object to the request's bucket and key.
 */
public class CopyObjectRequest extends BaseRequest {

	private static final long serialVersionUID = 8222845986255429769L;

	private String sourceBucketName;

	private String sourceKey;

	/**
	 * Optional; validate does not check it.
	 */
	private CannedAccessControlList cannedAccessControlList;

	/**
	 * Optional and free-form; nothing in this class limits its values.
	 */
	private String metadataDirective;

	/**
	 * Optional; validate does not check it.
	 */
	private ObjectMetadata newObjectMetadata;

	/**
	 * The source fields have no setters, so they are fixed here. The destination can still be
	 * changed through the inherited setters.
	 */
	public CopyObjectRequest(String sourceBucketName, String sourceKey, String destinationBucketName, String destinationKey) {
		this.sourceBucketName = sourceBucketName;
		this.sourceKey = sourceKey;
		setBucket(destinationBucketName);
		setKey(destinationKey);
	}

	@Override
	public void validate() {
		Objects.requireNonNull(sourceBucketName, getErrorMessage("sourceBucketName"));
		Objects.requireNonNull(sourceKey, getErrorMessage("sourceKey"));
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
	}

	public String getSourceBucketName() {
		return sourceBucketName;
	}

	public String getSourceKey() {
		return sourceKey;
	}

	public CannedAccessControlList getCannedAccessControlList() {
		return cannedAccessControlList;
	}

	public void setCannedAccessControlList(CannedAccessControlList cannedAccessControlList) {
		this.cannedAccessControlList = cannedAccessControlList;
	}

	public String getMetadataDirective() {
		return metadataDirective;
	}

	public void setMetadataDirective(String metadataDirective) {
		this.metadataDirective = metadataDirective;
	}

	public ObjectMetadata getNewObjectMetadata() {
		return newObjectMetadata;
	}

	public void setNewObjectMetadata(ObjectMetadata newObjectMetadata) {
		this.newObjectMetadata = newObjectMetadata;
	}
}
