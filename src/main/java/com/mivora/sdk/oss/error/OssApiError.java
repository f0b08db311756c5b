/*
 * Holds the service's JSON error body as bean properties: a code, a message and a request id. All
 * three are null until set.
 */
package com.mivora.sdk.oss.error;

import com.mivora.sdk.oss.model.BaseModel;

/**
 * The JSON error body of the service.
 */
public class OssApiError extends BaseModel {

	/**
	 * This is a String, while BaseAPIResponse uses an int code.
	 */
	private String code;

	private String message;

	private String requestId;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
