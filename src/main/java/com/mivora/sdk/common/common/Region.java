package com.mivora.sdk.common.common;

/**
 * A region of the service, known by its code.
 */
public class Region {

	/**
	 * Kept exactly as given; no code is checked or normalised.
	 */
	private String code;

	public Region(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
