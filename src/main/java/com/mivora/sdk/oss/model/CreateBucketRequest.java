/*
 * Request to create a bucket; validate requires only the bucket name, while the canned ACL is
 * optional and stays null unless set.
 */
package com.mivora.sdk.oss.model;

import java.util.Objects;

public class CreateBucketRequest extends BaseRequest  {

	private static final long serialVersionUID = -180118191345531635L;

	private CannedAccessControlList cannedAcl;

	@Override
	public void validate() {
		Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
	}

	public CannedAccessControlList getCannedAcl() {
		return cannedAcl;
	}

	public void setCannedAcl(CannedAccessControlList cannedAcl) {
		this.cannedAcl = cannedAcl;
	}
}
