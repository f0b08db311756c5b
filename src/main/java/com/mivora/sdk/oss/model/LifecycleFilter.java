/*
 * Holds an optional LifecyclePrefixPredicate, and withPredicate sets it and returns this for
 * chaining. It implements Serializable directly rather than extending BaseModel, so toString is
 * Object's default.
 */
package com.mivora.sdk.oss.model;

import java.io.Serializable;

public class LifecycleFilter implements Serializable {

	private LifecyclePrefixPredicate predicate;

	public LifecycleFilter() {
	}

	public LifecycleFilter(LifecyclePrefixPredicate predicate) {
		this.predicate = predicate;
	}

	public LifecyclePrefixPredicate getPredicate() {
		return predicate;
	}

	public void setPredicate(LifecyclePrefixPredicate predicate) {
		this.predicate = predicate;
	}

	public LifecycleFilter withPredicate(LifecyclePrefixPredicate predicate) {
		this.setPredicate(predicate);
		return this;
	}
}
