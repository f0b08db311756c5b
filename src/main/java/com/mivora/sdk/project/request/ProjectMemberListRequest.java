/*
 * Carries the one sn value sent by the member listing call; validate rejects only a null sn with a
 * NullPointerException, so an empty string is accepted.
 */
package com.mivora.sdk.project.request;

import com.mivora.sdk.common.model.BaseRequest;

import java.util.Objects;

public class ProjectMemberListRequest extends BaseRequest {
    private static final long serialVersionUID = -8080922858842577268L;

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void validate() {
        Objects.requireNonNull(sn, getErrorMessage("sn"));
    }
}
