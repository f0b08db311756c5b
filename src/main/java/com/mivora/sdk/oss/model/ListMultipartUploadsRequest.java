package com.mivora.sdk.oss.model;

import java.util.Objects;

public class ListMultipartUploadsRequest extends BaseRequest {

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
	}
}
