package com.mivora.sdk.project.model;

import com.mivora.sdk.common.model.BaseModel;

/**
 * A user's membership of a project, with the user's role in it.
 */
public class ProjectMember extends BaseModel {

    private String userId;

    /**
     * Free text as the service sends it; no set of roles is enforced here.
     */
    private String role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
