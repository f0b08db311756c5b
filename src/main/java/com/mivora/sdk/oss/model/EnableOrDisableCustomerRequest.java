/*
 * Request naming a customer to enable or disable; validate requires only customerId, supplied by
 * withUserInfo or setCustomerId.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class EnableOrDisableCustomerRequest extends BaseRequest {

	private static final long serialVersionUID = -6371196739002278572L;

	@Override
	public void validate() {
		Objects.requireNonNull(getCustomerId(), getErrorMessage("customerId"));
	}
}
