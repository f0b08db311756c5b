/*
 * Request to delete a bucket; validate needs only the bucket.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class DeleteBucketRequest extends BaseRequest {

	private static final long serialVersionUID = -2547812118993727345L;

	/**
	 * Boxed Boolean, so null (never set) stays distinct from an explicit false.
	 */
	private Boolean purgeObjects;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
	}

	public Boolean getPurgeObjects() {
		return purgeObjects;
	}

	public void setPurgeObjects(Boolean purgeObjects) {
		this.purgeObjects = purgeObjects;
	}
}
