/*
 * Answer to one part upload: the part's number and the ETag the service gave that part.
 */
package com.mivora.sdk.oss.model;

public class UploadPartResult extends BaseModel {

	private int partNumber;

	private String eTag;

	public int getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
	}

	public String getETag() {
		return eTag;
	}

	public void setETag(String eTag) {
		this.eTag = eTag;
	}
}
