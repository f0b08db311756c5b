/*
 * Request to store a lifecycle configuration on a bucket; validate requires the bucket, the
 * configuration and its rules.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class SetBucketLifecycleConfigurationRequest extends BaseRequest {

	private static final long serialVersionUID = 9161849375526249609L;

	private BucketLifecycleConfiguration configuration;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("destinationBucketName"));
		// Checking configuration first matters: otherwise a null configuration would throw a
		// NullPointerException with no message from getRules() on the next line.
		Objects.requireNonNull(configuration, getErrorMessage("configuration"));
		Objects.requireNonNull(configuration.getRules(), getErrorMessage("configuration.rules"));
	}

	public BucketLifecycleConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(BucketLifecycleConfiguration configuration) {
		this.configuration = configuration;
	}
}
