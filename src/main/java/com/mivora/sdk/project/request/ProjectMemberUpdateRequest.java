/*
 * Request to change a member's role; validate requires projectSn, userId and role, checked in that
 * order.
 */
package com.mivora.sdk.project.request;

import com.mivora.sdk.common.model.BaseRequest;

import java.util.Objects;

public class ProjectMemberUpdateRequest extends BaseRequest {

    /**
     * Objects.requireNonNull throws at the first null, so when several fields are missing only the
     * first one's message is reported. The member test uses this request to move a member from
     * viewer to owner.
     */
    @Override
    public void validate() {
        Objects.requireNonNull(projectSn, getErrorMessage("projectSn"));
        Objects.requireNonNull(userId, getErrorMessage("userId"));
        Objects.requireNonNull(role, getErrorMessage("role"));
    }

    private String projectSn;

    private String userId;

    private String role;

    public String getProjectSn() {
        return projectSn;
    }

    public void setProjectSn(String projectSn) {
        this.projectSn = projectSn;
    }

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
