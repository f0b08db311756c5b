package com.mivora.sdk.oss.model;

import com.mivora.sdk.oss.utils.HttpUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * A response whose body has been read as text.
 */
public class HttpResult {

	private final HttpResponse response;

	private final String body;

	public HttpResult(HttpResponse response) {
		this.response = response;
		// The body is read once here; getBody then returns the same text on every call.
		this.body = HttpUtils.getResponseBody(response);
	}

	public int getStatusCode() {
		return response.getStatusLine().getStatusCode();
	}

	public String getBody() {
		return body;
	}

	/**
	 * The first header of that name, in any case; null when there is none.
	 */
	public String getHeader(String name) {
		// getFirstHeader matches names ignoring case, so "etag" finds "ETag".
		Header header = response.getFirstHeader(name);
		return header == null ? null : header.getValue();
	}

	public HttpResponse getResponse() {
		return response;
	}
}
