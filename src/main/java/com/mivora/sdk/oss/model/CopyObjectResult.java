package com.mivora.sdk.oss.model;

import java.util.Date;

public class CopyObjectResult extends BaseModel {

	private String eTag;

	private Date lastModified;

	public String getETag() {
		return eTag;
	}

	public void setETag(String eTag) {
		this.eTag = eTag;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
}
