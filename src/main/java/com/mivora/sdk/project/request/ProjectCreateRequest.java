/*
 * Request to create a project; only a name is carried, and validate requires it to be non-null.
 */
package com.mivora.sdk.project.request;

import com.mivora.sdk.common.model.BaseRequest;

import java.util.Objects;

public class ProjectCreateRequest extends BaseRequest {

    @Override
    public void validate() {
        Objects.requireNonNull(name, getErrorMessage("name"));
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
