/*
 * Carries one projectSn value; validate throws a NullPointerException naming projectSn when it is
 * unset, while an empty string still passes.
 */
package com.mivora.sdk.project.request;

import com.mivora.sdk.common.model.BaseRequest;

import java.util.Objects;

public class ProjectDetailRequest extends BaseRequest {

    @Override
    public void validate() {
        Objects.requireNonNull(projectSn, getErrorMessage("projectSn"));
    }

    private String projectSn;

    public String getProjectSn() {
        return projectSn;
    }

    public void setProjectSn(String projectSn) {
        this.projectSn = projectSn;
    }
}
