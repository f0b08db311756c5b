/*
 * Detail response; the project comes in its own project field, which the test helper reads through
 * getProject.
 */
package com.mivora.sdk.project.response;

import com.mivora.sdk.common.response.BaseAPIResponse;
import com.mivora.sdk.project.model.Project;

public class ProjectDetailResponse extends BaseAPIResponse<Project> {

    private Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
