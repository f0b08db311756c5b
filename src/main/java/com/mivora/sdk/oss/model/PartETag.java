package com.mivora.sdk.oss.model;

/**
 * A part that completes an upload: its number and the ETag its upload returned.
 */
public class PartETag extends BaseModel {

	/**
	 * Completing an upload needs both the number and the ETag, as the part's upload returned them.
	 */
	private int partNumber;

	private String eTag;

	public PartETag() {
	}

	public PartETag(int partNumber, String eTag) {
		this.partNumber = partNumber;
		this.eTag = eTag;
	}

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
