/*
 * Holds a bucket's lifecycle rules. Each rule has an id, an expiry in days and a LifecycleFilter,
 * all bean properties.
 */
package com.mivora.sdk.oss.model;

import java.util.List;

public class BucketLifecycleConfiguration extends BaseModel {

	/**
	 * Null until setRules is called; this class never creates an empty list.
	 */
	private List<Rule> rules;

	public static class Rule {

		private String id;

		/**
		 * Defaults to 0 when the rule never sets it.
		 */
		private int expirationInDays;

		private LifecycleFilter filter;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getExpirationInDays() {
			return expirationInDays;
		}

		public void setExpirationInDays(int expirationInDays) {
			this.expirationInDays = expirationInDays;
		}

		public LifecycleFilter getFilter() {
			return filter;
		}

		public void setFilter(LifecycleFilter filter) {
			this.filter = filter;
		}
	}

	public List<Rule> getRules() {
		return rules;
	}

	public void setRules(List<Rule> rules) {
		this.rules = rules;
	}
}
