/*
 * Adds no fields to BasePageRequest, and its validate accepts any state.
 */
package com.mivora.sdk.project.request;

import com.mivora.sdk.common.model.BasePageRequest;

public class ProjectListRequest extends BasePageRequest {

    @Override
    public void validate() {
        // Nothing to check
    }

}
