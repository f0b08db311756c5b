/*
 * Base for request models that validate themselves. Subclasses report a missing attribute with
 * getErrorMessage; for example, name gives Required attribute 'name' not specified.
 */
package com.mivora.sdk.common.model;

public abstract class BaseRequest extends BaseModel {
	private static final long serialVersionUID = 2722097570415783449L;
	
	protected static final String NOT_SPECIFIED_TEMP = "Required attribute '%s' not specified";
	
	public abstract void validate();
	
	protected String getErrorMessage(String attributeName) {
		return String.format(NOT_SPECIFIED_TEMP, attributeName);
	}
}
