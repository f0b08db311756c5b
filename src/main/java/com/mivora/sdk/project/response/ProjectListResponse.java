package com.mivora.sdk.project.response;

import com.mivora.sdk.common.response.BasePaginationResponse;
import com.mivora.sdk.project.model.Project;

/**
 * One page of projects, in the pager.
 */
public class ProjectListResponse extends BasePaginationResponse<Project> {

}
