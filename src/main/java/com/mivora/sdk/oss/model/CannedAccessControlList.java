package com.mivora.sdk.oss.model;

/**
 * Canned ACLs, each carrying the string sent to the service.
 */
public enum CannedAccessControlList {

	/** The inherit permission is the default, which means that the accessibility of a object is inherited from the bucket */
	Inherit("inherit"),

	/** The private permission indicates that the resource is private. Only the holders of the secret key can access the resource. */
	Private("private"),

	/** The publicRead permission indicates that all users can directly read file without key. */
	PublicRead("public-read");

	private final String cannedAclHeader;

	CannedAccessControlList(String cannedAclHeader) {
		this.cannedAclHeader = cannedAclHeader;
	}

	/**
	 * Returns the ACL header string used when calling the service.
	 *
	 * @return The ACL header string used when calling the service.
	 */
	public String getCannedAclHeader() {
		return this.cannedAclHeader;
	}

	@Override
	public String toString() {
		return this.cannedAclHeader;
	}
}
