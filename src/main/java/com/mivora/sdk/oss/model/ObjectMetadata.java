/*
 * Keeps headers in a case-insensitive TreeMap, so "content-type" and "Content-Type" reach the same
 * entry. Each typed getter looks up a fixed header name in that map and returns the value's
 * toString, or null when it is absent. The expiry dates are kept in separate fields, outside the
 * header map.
 */
package com.mivora.sdk.oss.model;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * An object's metadata: the HTTP headers that describe it (raw metadata, named case-insensitively),
 * its Expires date, and the user's own entries, which travel as "x-oss-meta-" headers.
 */
public class ObjectMetadata extends BaseModel {

	private static final long serialVersionUID = -3212862547823480147L;

	/**
	 * Values are Objects and getRawMetadata returns this live map, so callers can store
	 * non-strings; getHeader turns them into text with toString. A null key throws
	 * NullPointerException, because the comparator cannot compare null.
	 */
	private Map<String, Object> rawMetadata = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	/**
	 * Also compares keys case-insensitively, so user entries whose names differ only in case
	 * replace one another.
	 */
	private Map<String, String> userMetadata = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	private Date httpExpiresDate;

	private Date expirationTime;

	private String expirationTimeRuleId;

	public Map<String, Object> getRawMetadata() {
		return rawMetadata;
	}

	public Map<String, String> getUserMetadata() {
		return userMetadata;
	}

	/**
	 * On a key that matches apart from case, TreeMap keeps the first spelling and swaps the value.
	 * For example, setHeader("content-type","a") then setHeader("Content-Type","b") leaves one
	 * entry, "content-type" → "b".
	 */
	public void setHeader(String key, String value) {
		rawMetadata.put(key, value);
	}

	private String getHeader(String key) {
		Object value = rawMetadata.get(key);
		return value == null ? null : value.toString();
	}

	public String getContentType() {
		return getHeader("Content-Type");
	}

	public void setContentType(String contentType) {
		setHeader("Content-Type", contentType);
	}

	public String getContentEncoding() {
		return getHeader("Content-Encoding");
	}

	public String getContentDisposition() {
		return getHeader("Content-Disposition");
	}

	public String getContentLanguage() {
		return getHeader("Content-Language");
	}

	public String getCacheControl() {
		return getHeader("Cache-Control");
	}

	public String getContentMD5() {
		return getHeader("Content-MD5");
	}

	public void setContentMD5(String contentMD5) {
		setHeader("Content-MD5", contentMD5);
	}

	public String getETag() {
		return getHeader("ETag");
	}

	public String getVersionId() {
		return getHeader("x-amz-version-id");
	}

	public Date getHttpExpiresDate() {
		return httpExpiresDate;
	}

	/**
	 * Only this field changes; no Expires entry is added to rawMetadata.
	 */
	public void setHttpExpiresDate(Date httpExpiresDate) {
		this.httpExpiresDate = httpExpiresDate;
	}

	public Date getExpirationTime() {
		return expirationTime;
	}

	public String getExpirationTimeRuleId() {
		return expirationTimeRuleId;
	}
}
