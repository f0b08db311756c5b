/*
 * A project as the service reports it: sn identifies it, and requests pass it as projectSn, while
 * name is what create and update set.
 */
package com.mivora.sdk.project.model;

import com.mivora.sdk.common.model.BaseModel;

/**
 * A project as the service returns it.
 */
public class Project extends BaseModel {

    private String sn;

    private String name;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
