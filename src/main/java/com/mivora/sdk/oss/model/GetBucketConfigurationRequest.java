/*
 * Request for a bucket's configuration; validate needs only the bucket and names it
 * destinationBucketName in the failure message.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class GetBucketConfigurationRequest extends BaseRequest {

	private static final long serialVersionUID = -6318353647386212108L;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("destinationBucketName"));
	}
}
