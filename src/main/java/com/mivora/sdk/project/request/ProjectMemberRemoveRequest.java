/*
 * Request to remove a user from a project, naming both by projectSn and userId; validate throws
 * NullPointerException through Objects.requireNonNull when either is null.
 */
package com.mivora.sdk.project.request;

import com.mivora.sdk.common.model.BaseRequest;

import java.util.Objects;

public class ProjectMemberRemoveRequest extends BaseRequest {

    @Override
    public void validate() {
        // The order matters only for the message: with both fields null, the error names
        // projectSn.
        Objects.requireNonNull(projectSn, getErrorMessage("projectSn"));
        Objects.requireNonNull(userId, getErrorMessage("userId"));
    }

    private String projectSn;

    private String userId;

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
}
