/*
 * Holds the ETag returned for a copied object.
 */
package com.mivora.sdk.oss.model;

public class CopyObjectResult extends BaseModel {

	private String eTag;

	public String getETag() {
		return eTag;
	}

	public void setETag(String eTag) {
		this.eTag = eTag;
	}
}
