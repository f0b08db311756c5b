package com.mivora.sdk.oss.model;

import java.util.Objects;

/**
 * Lists a bucket's objects whose keys start with the prefix and come after the marker, at most maxKeys of them.
 */
public class ListObjectRequest extends BaseRequest {

	private static final long serialVersionUID = -5927092721515884951L;

	/**
	 * All three are optional. maxKeys is an Integer so that unset stays null, apart from 0. For
	 * the next page, set marker to the previous listing's nextMarker.
	 */
	private String prefix;

	private String marker;

	private Integer maxKeys;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getMarker() {
		return marker;
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	public Integer getMaxKeys() {
		return maxKeys;
	}

	public void setMaxKeys(Integer maxKeys) {
		this.maxKeys = maxKeys;
	}
}
