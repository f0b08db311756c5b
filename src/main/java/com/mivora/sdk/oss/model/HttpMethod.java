package com.mivora.sdk.oss.model;

/**
 * Verbs this client can send, including PATCH.
 */
public enum HttpMethod {

	GET,

	POST,

	/** HTTP method name for PUT requests. */
	PUT,

	PATCH,

	/** HTTP method name for DELETE requests. */
	DELETE,

	/** HTTP method name for HEAD requests. */
	HEAD
}
