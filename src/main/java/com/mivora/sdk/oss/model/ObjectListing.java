/*
 * Holds one page of a listing: the object summaries, a truncated flag and a next marker.
 */
package com.mivora.sdk.oss.model;

import java.util.Date;
import java.util.List;

/**
 * One page of a bucket's objects, in key order, after the marker.
 */
public class ObjectListing extends BaseModel {

	/**
	 * Null until set.
	 */
	private String nextMarker;

	/**
	 * A primitive, so it reads false when never set.
	 */
	private boolean truncated;

	/**
	 * Null until set. LibraryExample loops over this list directly, so a null here throws
	 * NullPointerException there.
	 */
	private List<ObjectSummary> objectSummaries;

	public static class ObjectSummary {

		private String key;

		/**
		 * LibraryExample prints this value as a byte count.
		 */
		private long size;

		private String eTag;

		private Date lastModified;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public long getSize() {
			return size;
		}

		public void setSize(long size) {
			this.size = size;
		}

		public String getETag() {
			return eTag;
		}

		public void setETag(String eTag) {
			this.eTag = eTag;
		}

		public Date getLastModified() {
			return lastModified;
		}

		public void setLastModified(Date lastModified) {
			this.lastModified = lastModified;
		}
	}

	public String getNextMarker() {
		return nextMarker;
	}

	public void setNextMarker(String nextMarker) {
		this.nextMarker = nextMarker;
	}

	public boolean isTruncated() {
		return truncated;
	}

	public void setTruncated(boolean truncated) {
		this.truncated = truncated;
	}

	public List<ObjectSummary> getObjectSummaries() {
		return objectSummaries;
	}

	public void setObjectSummaries(List<ObjectSummary> objectSummaries) {
		this.objectSummaries = objectSummaries;
	}
}
