/*
 * Request to change a project identified by projectSn, which validate requires.
 */
package com.mivora.sdk.project.request;

import com.mivora.sdk.common.model.BaseRequest;

import java.util.Objects;

public class ProjectUpdateRequest extends BaseRequest {

    @Override
    public void validate() {
        Objects.requireNonNull(projectSn, getErrorMessage("projectSn"));
    }

    private String projectSn;

    /**
     * name is not checked, so a null name passes validate; the update test sets it and reads it
     * back through the detail call.
     */
    private String name;

    public String getProjectSn() {
        return projectSn;
    }

    public void setProjectSn(String projectSn) {
        this.projectSn = projectSn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
