package com.mivora.sdk.project.response;

import com.mivora.sdk.common.response.BaseAPIResponse;
import com.mivora.sdk.project.model.Project;

/**
 * Carries the serial number of the project just created.
 */
public class ProjectCreateResponse extends BaseAPIResponse<Project> {

    /**
     * Serial of the new project, the value later requests take as projectSn.
     */
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
