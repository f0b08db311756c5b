/*
 * Serializable base whose toString prints the object through JacksonUtils.objToString, so
 * subclasses need no toString of their own.
 */
package com.mivora.sdk.oss.model;

import com.mivora.sdk.oss.utils.JacksonUtils;

import java.io.Serializable;

public class BaseModel implements Serializable {

	private static final long serialVersionUID = 8412425957646896722L;

	@Override
	public String toString() {
		return JacksonUtils.objToString(this);
	}
}
