/*
 * Request for a bucket's lifecycle configuration; only the bucket is checked, under the label
 * destinationBucketName.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class GetBucketLifecycleConfigurationRequest extends BaseRequest {

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("destinationBucketName"));
	}
}
