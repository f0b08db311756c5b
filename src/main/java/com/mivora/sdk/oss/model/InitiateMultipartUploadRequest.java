/*
 * Starts a multipart upload for a bucket and key, with an optional canned ACL and object metadata.
 * Only the bucket and key are validated; the two optional fields may stay null.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class InitiateMultipartUploadRequest extends BaseRequest {

	private static final long serialVersionUID = 5879272291803640654L;

	private CannedAccessControlList cannedAcl;

	public ObjectMetadata objectMetadata;

	public InitiateMultipartUploadRequest(String bucket, String key) {
		setBucket(bucket);
		setKey(key);
	}

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(getKey(), getErrorMessage("key"));
	}

	public CannedAccessControlList getCannedAcl() {
		return cannedAcl;
	}

	public void setCannedAcl(CannedAccessControlList cannedAcl) {
		this.cannedAcl = cannedAcl;
	}

	public ObjectMetadata getObjectMetadata() {
		return objectMetadata;
	}

	public void setObjectMetadata(ObjectMetadata objectMetadata) {
		this.objectMetadata = objectMetadata;
	}
}
