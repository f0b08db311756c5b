/*
 * Abstract base for every service request. It carries the caller's identity (vppId, customerId,
 * userId) and the target location (bucket, key, subPath), and each subclass supplies validate,
 * usually as Objects.requireNonNull checks worded by getErrorMessage. The with* methods set fields
 * on this same instance and return it cast to whatever subtype the call site expects, so calls can
 * be chained.
 */
package com.mivora.sdk.oss.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.mivora.sdk.oss.utils.JacksonUtils;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class BaseRequest implements Serializable, Cloneable {

	private static final long serialVersionUID = -7766291515849194580L;

	@JsonIgnore
	private String vppId;

	@JsonIgnore
	private String customerId;

	@JsonIgnore
	private String userId;

	@JsonIgnore
	private String bucket;

	@JsonIgnore
	private String key;

	@JsonIgnore
	private String subPath;

	protected static final String NOT_SPECIFIED_TEMP = "Required attribute '%s' not specified.";

	public abstract void validate();

	/**
	 * For example, getErrorMessage("key") gives "Required attribute 'key' not specified."
	 */
	protected String getErrorMessage(String attr) {
		return String.format(NOT_SPECIFIED_TEMP, attr);
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseRequest> T withObject(String bucket, String key) {
		// The cast is unchecked: if T is inferred as a different subtype, the ClassCastException
		// appears where the result is assigned, not here.
		T r = (T) this;
		r.setBucket(bucket);
		r.setKey(key);
		return r;
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseRequest> T withUserInfo(String vppId, String customerId, String userId) {
		this.setCustomerId(customerId);
		this.setUserId(userId);
		this.setVppId(vppId);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseRequest> T withUserInfoAndObject(String vppId, String customerId, String userId,
			String bucket, String key) {
		T r = withUserInfo(vppId, customerId, userId);
		r.setBucket(bucket);
		r.setKey(key);
		return r;
	}

	@Override
	public String toString() {
		return JacksonUtils.objToString(this);
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSubPath() {
		return subPath;
	}

	public void setSubPath(String subPath) {
		this.subPath = subPath;
	}

	public String getVppId() {
		return vppId;
	}

	public void setVppId(String vppId) {
		this.vppId = vppId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends BaseRequest> T withRequest(BaseRequest request) {
		// Only the three identity fields are copied, and bucket, key and subPath keep their
		// values; a null request throws NullPointerException.
		return withUserInfo(request.getVppId(), request.getCustomerId(), request.getUserId());
	}
}
