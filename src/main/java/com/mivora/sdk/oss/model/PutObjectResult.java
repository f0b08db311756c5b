/*
 * Holder for what an upload returns: version, expiry time and rule id, ETag, metadata and content
 * MD5. Each is null until its setter fills it, and the class has no logic beyond its accessors.
 */
package com.mivora.sdk.oss.model;

import java.util.Date;

/**
 * What the service answered to an upload.
 */
public class PutObjectResult extends BaseModel {

	private String versionId;

	private Date expirationTime;

	private String expirationTimeRuleId;

	private String eTag;

	private ObjectMetadata metadata;

	private String contentMd5;

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public Date getExpirationTime() {
		return expirationTime;
	}

	/**
	 * The Date is kept by reference, so changing it after setExpirationTime also changes this
	 * result.
	 */
	public void setExpirationTime(Date expirationTime) {
		this.expirationTime = expirationTime;
	}

	public String getExpirationTimeRuleId() {
		return expirationTimeRuleId;
	}

	public void setExpirationTimeRuleId(String expirationTimeRuleId) {
		this.expirationTimeRuleId = expirationTimeRuleId;
	}

	/**
	 * The accessors spell the property ETag, which is the name JavaBeans introspection derives
	 * from getETag.
	 */
	public String getETag() {
		return eTag;
	}

	public void setETag(String eTag) {
		this.eTag = eTag;
	}

	public ObjectMetadata getMetadata() {
		return metadata;
	}

	public void setMetadata(ObjectMetadata metadata) {
		this.metadata = metadata;
	}

	public String getContentMd5() {
		return contentMd5;
	}

	public void setContentMd5(String contentMd5) {
		this.contentMd5 = contentMd5;
	}
}
