/*
 * Drives ProjectApiSdkClient against a ProjectApiStub that is started before each test and stopped
 * after it, so projects from one test do not leak into the next; the paging test's total of 3
 * relies on this. The client gets a profile with API version v1, the YCS1-HMAC-SHA1 signer and a
 * GLOBAL endpoint at the stub, plus credentials whose app id and secret match those the stub was
 * started with. Small helpers create a project, fetch its detail and list its members, and the
 * tests build on them to check paging, updates, member changes, service errors, connection
 * release, signing and the region-based choice of endpoint.
 */
package com.mivora.sdk;

import static com.mivora.sdk.oss.OssTestBase.openFiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mivora.sdk.common.auth.ICloudCredentials;
import com.mivora.sdk.common.common.Endpoint;
import com.mivora.sdk.common.common.EndpointType;
import com.mivora.sdk.common.exception.SdkBaseException;
import com.mivora.sdk.common.model.Pagination;
import com.mivora.sdk.common.utils.SignUtils;
import com.mivora.sdk.project.ProjectApiSdkClient;
import com.mivora.sdk.project.model.Project;
import com.mivora.sdk.project.model.ProjectMember;
import com.mivora.sdk.project.request.ProjectCreateRequest;
import com.mivora.sdk.project.request.ProjectDetailRequest;
import com.mivora.sdk.project.request.ProjectListRequest;
import com.mivora.sdk.project.request.ProjectMemberAddRequest;
import com.mivora.sdk.project.request.ProjectMemberListRequest;
import com.mivora.sdk.project.request.ProjectMemberRemoveRequest;
import com.mivora.sdk.project.request.ProjectMemberUpdateRequest;
import com.mivora.sdk.project.request.ProjectUpdateRequest;
import com.mivora.stubs.ProjectApiStub;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProjectApiSdkClientTest {

    private ProjectApiStub stub;
    private ProjectApiSdkClient client;
    private ApiSdkProfile profile;

    @Before
    public void startStub() throws Exception {
        stub = new ProjectApiStub("app-1", "secret-1");
        // The stub reports the port it listens on; the endpoint uses that returned port, not the 0
        // passed in.
        int port = stub.start(0);
        profile = new ApiSdkProfile();
        profile.setApiVersion("v1");
        // This must be a signer name that SignUtils knows; signsWithTheRegisteredSignerOnly shows
        // that an unknown name fails.
        profile.setSignerName("YCS1-HMAC-SHA1");
        profile.setEndpoint(new Endpoint("http", "127.0.0.1:" + port, EndpointType.GLOBAL));
        client = new ProjectApiSdkClient(credentials("secret-1"), profile);
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * The app id stays app-1 and the token stays null; only the secret varies, so a test can build
     * matching or mismatching credentials.
     */
    private static ICloudCredentials credentials(String secret) {
        return new ICloudCredentials() {
            public String getAppId() {
                return "app-1";
            }

            public String getAppSecret() {
                return secret;
            }

            public String getToken() {
                return null;
            }
        };
    }

    private String create(String name) {
        ProjectCreateRequest request = new ProjectCreateRequest();
        request.setName(name);
        return client.createProject(request).getSn();
    }

    private Project detail(String sn) {
        ProjectDetailRequest request = new ProjectDetailRequest();
        request.setProjectSn(sn);
        return client.getProjectInfo(request).getProject();
    }

    /**
     * The member list request takes setSn, while the other project requests use setProjectSn.
     */
    private List<ProjectMember> members(String sn) {
        ProjectMemberListRequest request = new ProjectMemberListRequest();
        request.setSn(sn);
        return client.listProjectMembers(request).getObjects();
    }

    @Test
    public void createsAndDescribesAProject() {
        String sn = create("alpha");
        assertNotNull(sn);
        assertEquals("alpha", detail(sn).getName());
    }

    /**
     * Three projects at two per page give ceil(3 / 2) = 2 pages. Page 2 holds only one record, and
     * it must be the project created last, so the listing keeps creation order.
     */
    @Test
    public void listsOnePageOfProjects() {
        create("a");
        create("b");
        String third = create("c");
        ProjectListRequest request = new ProjectListRequest();
        request.setCurPage(2);
        request.setPerPage(2);
        Pagination<Project> pager = client.listProjects(request).getPager();
        assertEquals(3, pager.getTotalRecords());
        assertEquals(2, pager.getTotalPages());
        assertEquals(2, pager.getCurPage());
        assertEquals(1, pager.getPageData().size());
        assertEquals(third, pager.getPageData().get(0).getSn());
    }

    @Test
    public void updatedNameShowsInTheDetail() {
        String sn = create("old");
        ProjectUpdateRequest request = new ProjectUpdateRequest();
        request.setProjectSn(sn);
        request.setName("new");
        assertTrue(client.updateProject(request).isSuccess());
        assertEquals("new", detail(sn).getName());
    }

    /**
     * Each step reads the member list back, and get(0) relies on u1 being the only member; after
     * the removal the list must be empty, not null.
     */
    @Test
    public void addsUpdatesAndRemovesMembers() {
        String sn = create("team");
        ProjectMemberAddRequest add = new ProjectMemberAddRequest();
        add.setProjectSn(sn);
        add.setUserId("u1");
        add.setRole("viewer");
        client.addProjectMember(add);
        assertEquals("viewer", members(sn).get(0).getRole());

        ProjectMemberUpdateRequest update = new ProjectMemberUpdateRequest();
        update.setProjectSn(sn);
        update.setUserId("u1");
        update.setRole("owner");
        client.updateProjectMember(update);
        assertEquals("owner", members(sn).get(0).getRole());

        ProjectMemberRemoveRequest remove = new ProjectMemberRemoveRequest();
        remove.setProjectSn(sn);
        remove.setUserId("u1");
        client.removeProjectMember(remove);
        assertTrue(members(sn).isEmpty());
    }

    /**
     * Thirty detail calls must raise the process's open-file count by fewer than 10, so a response
     * left open on each call would fail the test. The project is created first so that every call
     * succeeds.
     */
    @Test
    public void callsLeaveNoConnectionOpen() {
        String sn = create("probe");
        long before = openFiles();
        for (int i = 0; i < 30; i++) {
            detail(sn);
        }
        assertTrue(openFiles() - before < 10);
    }

    /**
     * A missing project must surface as SdkBaseException whose error carries the service's 404
     * code and a message; fail runs only if nothing was thrown.
     */
    @Test
    public void refusedCallCarriesTheServiceError() {
        try {
            detail("no-such-project");
            fail("the call was not refused");
        } catch (SdkBaseException e) {
            assertEquals(404, e.getError().getCode());
            assertNotNull(e.getError().getMessage());
        }
    }

    /**
     * The first assertion pins the Base64 signature for one fixed message and key. The second
     * requires an unknown signer name to raise NullPointerException with exactly this message.
     */
    @Test
    public void signsWithTheRegisteredSignerOnly() {
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", SignUtils.sign("YCS1-HMAC-SHA1", "what do ya want for nothing?", "Jefe"));
        try {
            SignUtils.sign("MD5", "content", "key");
            fail("an unknown signer was used");
        } catch (NullPointerException e) {
            assertEquals("No valid signer for MD5", e.getMessage());
        }
    }

    /**
     * With no endpoint in the profile, region code cn-east-1 gives the regional host, with the
     * profile's v1 segment before the path. The unknown code nowhere-9 leaves the region at
     * cn-east-1. Clearing the profile's region falls back to the global host. With a null profile
     * the client still accepts a region code, and the expected URL keeps the v1 segment.
     */
    @Test
    public void regionCodeChoosesTheEndpointWhenTheProfileHasNone() {
        profile.setEndpoint(null);
        RegionBasedApiSdkClient regional = new RegionBasedApiSdkClient(credentials("secret-1"), profile);
        regional.setRegionCode("cn-east-1");
        assertEquals("https://cn-east-1.api.mivora.com/v1/project/list", regional.resolveApiUrl("/project/list"));
        regional.setRegionCode("nowhere-9");
        assertEquals("cn-east-1", regional.getProfile().getRegion().getCode());
        profile.setRegion(null);
        assertEquals("https://api.mivora.com/v1/project/list", regional.resolveApiUrl("/project/list"));
        RegionBasedApiSdkClient byDefault = new RegionBasedApiSdkClient(credentials("secret-1"), null);
        byDefault.setRegionCode("cn-south-1");
        assertEquals("https://cn-south-1.api.mivora.com/v1/project/list", byDefault.resolveApiUrl("/project/list"));
    }
}
