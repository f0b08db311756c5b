package com.mivora.sdk.oss.model;

import java.util.Objects;

/**
 * Request to replace an object's ACL with a canned ACL. The constructor accepts nulls; nothing is
 * rejected until validate() runs.
 */
public class SetObjectAclRequest extends BaseRequest {
    private static final long serialVersionUID = -180118191345531635L;

    private CannedAccessControlList cannedAcl;

    public CannedAccessControlList getCannedAcl() {
        return cannedAcl;
    }

    /**
     * Creates a new instance of SetObjectAclRequest.
     *
     * @param bucketName
     *            The name of the bucket containing the object whose ACL is being set.
     * @param key
     *            The key of the object whose ACL is being set.
     * @param acl
     *            The new ACL for the specified object.
     */
    public SetObjectAclRequest(String bucketName, String key, CannedAccessControlList acl) {
        setBucket(bucketName);
        setKey(key);
        cannedAcl = acl;
    }

    @Override
    public void validate() {
        // All three fields are required, and a missing one throws NullPointerException. The checks
        // run in order, so the message names the first absent field.
        Objects.requireNonNull(getBucket(), getErrorMessage("bucket"));
        Objects.requireNonNull(getKey(), getErrorMessage("key"));
        Objects.requireNonNull(cannedAcl, getErrorMessage("cannedAcl"));
    }
}
