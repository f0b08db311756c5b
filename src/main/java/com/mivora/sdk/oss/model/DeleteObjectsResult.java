/*
 * A bean around one list of keys, which is null until setDeleted fills it.
 */
package com.mivora.sdk.oss.model;

import java.util.List;

/**
 * The keys that were deleted.
 */
public class DeleteObjectsResult extends BaseModel {

	private List<String> deleted;

	public List<String> getDeleted() {
		return deleted;
	}

	public void setDeleted(List<String> deleted) {
		this.deleted = deleted;
	}
}
