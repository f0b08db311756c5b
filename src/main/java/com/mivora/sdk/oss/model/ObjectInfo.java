/*
 * Pairs an object's metadata with its canned ACL. Both stay null until set, and BaseModel's
 * toString renders them.
 */
package com.mivora.sdk.oss.model;

public class ObjectInfo extends BaseModel {

	private static final long serialVersionUID = 7428338217254936101L;

	private ObjectMetadata metadata;

	private CannedAccessControlList cannedAcl;

	public ObjectMetadata getMetadata() {
		return metadata;
	}

	public void setMetadata(ObjectMetadata metadata) {
		this.metadata = metadata;
	}

	public CannedAccessControlList getCannedAcl() {
		return cannedAcl;
	}

	public void setCannedAcl(CannedAccessControlList cannedAcl) {
		this.cannedAcl = cannedAcl;
	}
}
