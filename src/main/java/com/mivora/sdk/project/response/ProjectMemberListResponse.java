/*
 * Member list response; the members come through BaseListResponse and are read with getObjects.
 */
package com.mivora.sdk.project.response;

import com.mivora.sdk.common.response.BaseListResponse;
import com.mivora.sdk.project.model.ProjectMember;

public class ProjectMemberListResponse extends BaseListResponse<ProjectMember> {

}
