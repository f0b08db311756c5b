/*
 * Asks for a bucket's unfinished uploads; the bucket is the only required field.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class ListMultipartUploadsRequest extends BaseRequest {

	private static final long serialVersionUID = -159392585264057568L;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
	}
}
