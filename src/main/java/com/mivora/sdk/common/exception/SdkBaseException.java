/*
 * Unchecked exception that carries an ErrorAPIResponse rather than a message; toString renders
 * that error as JSON.
 */
package com.mivora.sdk.common.exception;

import com.mivora.sdk.common.response.ErrorAPIResponse;
import com.mivora.sdk.common.utils.JsonUtils;

import java.io.IOException;

public class SdkBaseException extends RuntimeException {
	private ErrorAPIResponse error;

	public SdkBaseException(ErrorAPIResponse error) {
		super();
		this.error = error;
	}

	public ErrorAPIResponse getError() {
		return error;
	}

	public void setError(ErrorAPIResponse error) {
		this.error = error;
	}

	/**
	 * The superclass message stays null, so getMessage returns null and the text is kept only in
	 * the error, which gets code 400.
	 */
	public SdkBaseException(String message) {
		super();
		ErrorAPIResponse error = new ErrorAPIResponse();
		error.setMessage(message);
		error.setCode(400);
		this.error = error;
	}
	
	@Override
	public String toString() {
		try {
			return JsonUtils.toJson(this.error);
		} catch (IOException e) {
			// If JSON serialisation fails, toString returns null.
			return null;
		}
	}
	
}
