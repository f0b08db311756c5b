/*
 * Request to remove a bucket's lifecycle configuration; validate needs only the bucket, reported
 * as destinationBucketName when missing.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class DeleteBucketLifecycleConfigurationRequest extends BaseRequest {

	private static final long serialVersionUID = 9161849375526249609L;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("destinationBucketName"));
	}
}
