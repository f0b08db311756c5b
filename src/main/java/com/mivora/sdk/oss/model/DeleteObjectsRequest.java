/*
 * Names a bucket and the keys to delete from it in one call. validate needs both to be non-null
 * but accepts an empty key list.
 */
package com.mivora.sdk.oss.model;

import java.util.List;
import java.util.Objects;

public class DeleteObjectsRequest extends BaseRequest {

	private static final long serialVersionUID = -6809593273614613182L;

	private List<String> keys;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
		Objects.requireNonNull(keys, getErrorMessage("keys"));
	}

	public List<String> getKeys() {
		return keys;
	}

	public void setKeys(List<String> keys) {
		this.keys = keys;
	}
}
