/*
 * Carries a single prefix. There is no setter, so the constructor fixes it, and the no-arg
 * constructor leaves it null.
 */
package com.mivora.sdk.oss.model;

public final class LifecyclePrefixPredicate extends BaseModel {

	private String prefix;

	public LifecyclePrefixPredicate() {
	}

	public LifecyclePrefixPredicate(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return this.prefix;
	}
}
