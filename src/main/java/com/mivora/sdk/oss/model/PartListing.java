/*
 * Holds the parts of one upload, each with its number, ETag and size. The number and ETag of a
 * summary are the pair a PartETag carries.
 */
package com.mivora.sdk.oss.model;

import java.util.List;

/**
 * The parts uploaded so far, in part order.
 */
public class PartListing extends BaseModel {

	/**
	 * Null until setParts is called.
	 */
	private List<PartSummary> parts;

	public static class PartSummary {

		/**
		 * Primitives here default to 0 when the reply leaves them out.
		 */
		private int partNumber;

		private String eTag;

		private long size;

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

		public long getSize() {
			return size;
		}

		public void setSize(long size) {
			this.size = size;
		}
	}

	public List<PartSummary> getParts() {
		return parts;
	}

	public void setParts(List<PartSummary> parts) {
		this.parts = parts;
	}
}
