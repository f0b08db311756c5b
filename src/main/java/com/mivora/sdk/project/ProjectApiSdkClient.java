/*
 * Exposes the project and project-member operations as typed methods, each a single call to the
 * inherited executePost with a fixed path, the caller's request object and the class the reply is
 * read into. The class holds no state of its own: credentials and profile go straight to the
 * parent constructor, and any SdkBaseException from executePost reaches the caller unchanged.
 */
package com.mivora.sdk.project;

import com.mivora.sdk.ApiSdkClient;
import com.mivora.sdk.ApiSdkProfile;
import com.mivora.sdk.common.auth.ICloudCredentials;
import com.mivora.sdk.common.exception.SdkBaseException;
import com.mivora.sdk.common.response.BaseAPIResponse;
import com.mivora.sdk.project.request.ProjectCreateRequest;
import com.mivora.sdk.project.request.ProjectDetailRequest;
import com.mivora.sdk.project.request.ProjectListRequest;
import com.mivora.sdk.project.request.ProjectMemberAddRequest;
import com.mivora.sdk.project.request.ProjectMemberListRequest;
import com.mivora.sdk.project.request.ProjectMemberRemoveRequest;
import com.mivora.sdk.project.request.ProjectMemberUpdateRequest;
import com.mivora.sdk.project.request.ProjectUpdateRequest;
import com.mivora.sdk.project.response.ProjectCreateResponse;
import com.mivora.sdk.project.response.ProjectDetailResponse;
import com.mivora.sdk.project.response.ProjectListResponse;
import com.mivora.sdk.project.response.ProjectMemberListResponse;

public class ProjectApiSdkClient extends ApiSdkClient {
    public ProjectApiSdkClient(ICloudCredentials credentials, ApiSdkProfile profile) {
        // Both arguments are handed on exactly as given, and this class adds no checks on them.
        super(credentials, profile);
    }

    public ProjectCreateResponse createProject(ProjectCreateRequest request) throws SdkBaseException {
        return super.executePost("/project/create", request, ProjectCreateResponse.class);
    }

    public ProjectListResponse listProjects(ProjectListRequest request) throws SdkBaseException {
        return super.executePost("/project/list", request, ProjectListResponse.class);
    }

    /**
     * Update, member add, member remove and member update all read their reply only into the base
     * BaseAPIResponse, so a caller gets no operation-specific fields back from them.
     */
    public BaseAPIResponse updateProject(ProjectUpdateRequest request) throws SdkBaseException {
        return super.executePost("/project/update", request, BaseAPIResponse.class);
    }

    public ProjectDetailResponse getProjectInfo(ProjectDetailRequest request) throws SdkBaseException {
        return super.executePost("/project/detail", request, ProjectDetailResponse.class);
    }

    /**
     * Member listing posts to its own path under /project/member/ and reads a dedicated list
     * response type, unlike the other three member calls.
     */
    public ProjectMemberListResponse listProjectMembers(ProjectMemberListRequest request) throws SdkBaseException {
        return super.executePost("/project/member/list", request, ProjectMemberListResponse.class);
    }

    public BaseAPIResponse addProjectMember(ProjectMemberAddRequest request) throws SdkBaseException {
        return super.executePost("/project/member/add", request, BaseAPIResponse.class);
    }

    public BaseAPIResponse removeProjectMember(ProjectMemberRemoveRequest request) throws SdkBaseException {
        return super.executePost("/project/member/remove", request, BaseAPIResponse.class);
    }

    public BaseAPIResponse updateProjectMember(ProjectMemberUpdateRequest request) throws SdkBaseException {
        return super.executePost("/project/member/update", request, BaseAPIResponse.class);
    }
}
