/*
 * Runs both SDK clients in one fixed order. The project client is set up and used first. The
 * storage client then creates a bucket, and the upload, listing and download all use that bucket
 * and the key "hello.txt". Each step prints one line, and any failing call ends the run with its
 * exception, since main declares throws Exception.
 */
package com.mivora.example;

import com.mivora.sdk.ApiSdkProfile;
import com.mivora.sdk.common.auth.ICloudCredentials;
import com.mivora.sdk.common.common.Endpoint;
import com.mivora.sdk.common.common.EndpointType;
import com.mivora.sdk.oss.OssApi;
import com.mivora.sdk.oss.model.CreateBucketRequest;
import com.mivora.sdk.oss.model.ListObjectRequest;
import com.mivora.sdk.oss.model.ObjectListing;
import com.mivora.sdk.oss.model.PutObjectRequest;
import com.mivora.sdk.oss.model.S3Object;
import com.mivora.sdk.project.ProjectApiSdkClient;
import com.mivora.sdk.project.model.Project;
import com.mivora.sdk.project.request.ProjectCreateRequest;
import com.mivora.sdk.project.request.ProjectListRequest;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Uses both clients as a caller does: creates a project and lists the projects, then creates a
 * bucket, uploads a small file, lists the bucket and downloads the object. Settings:
 * -DprojectEndpoint (127.0.0.1:8081), -DappId, -DappSecret, -DossEndpoint (http://127.0.0.1:9000),
 * -DaccessKey and -DsecretKey, defaulting to the stand-ins' own.
 */
public class LibraryExample {

    public static void main(String[] args) throws Exception {
        ApiSdkProfile profile = new ApiSdkProfile();
        profile.setApiVersion("v1");
        // This is the same string HmacSHA1Signer.getName returns.
        profile.setSignerName("YCS1-HMAC-SHA1");
        profile.setEndpoint(new Endpoint("http", System.getProperty("projectEndpoint", "127.0.0.1:8081"), EndpointType.GLOBAL));
        // The getters read the system properties on every call, not once. getToken returns null,
        // so no token is supplied.
        ProjectApiSdkClient projects = new ProjectApiSdkClient(new ICloudCredentials() {
            public String getAppId() {
                return System.getProperty("appId", "demo-app");
            }

            public String getAppSecret() {
                return System.getProperty("appSecret", "demo-secret");
            }

            public String getToken() {
                return null;
            }
        }, profile);

        ProjectCreateRequest create = new ProjectCreateRequest();
        create.setName("example project");
        System.out.println("created project " + projects.createProject(create).getSn());
        // Only the first page returned for a default ProjectListRequest is printed.
        for (Project project : projects.listProjects(new ProjectListRequest()).getPager().getPageData()) {
            System.out.println("project " + project.getSn() + ": " + project.getName());
        }

        OssApi oss = new OssApi(System.getProperty("ossEndpoint", "http://127.0.0.1:9000"),
                System.getProperty("accessKey", "demo-ak"), System.getProperty("secretKey", "demo-sk"));
        // The millisecond suffix gives each run a different bucket name, so a rerun does not ask
        // for the bucket an earlier run created.
        String bucket = "example-" + System.currentTimeMillis();
        CreateBucketRequest createBucket = new CreateBucketRequest();
        createBucket.setBucket(bucket);
        System.out.println("created bucket " + oss.createBucket(createBucket).getName());

        File file = File.createTempFile("hello", ".txt");
        // Writes 22 bytes: the text is ASCII, so each character is one byte in UTF-8.
        Files.write(file.toPath(), "Hello from the example".getBytes(StandardCharsets.UTF_8));
        PutObjectRequest put = new PutObjectRequest(bucket, "hello.txt", null, null);
        put.setFile(file);
        System.out.println("uploaded hello.txt, ETag " + oss.putObject(put).getETag());

        ListObjectRequest list = new ListObjectRequest();
        list.setBucket(bucket);
        // Only the bucket is set, so no prefix, marker or key limit is given, and only this one
        // returned listing is printed.
        for (ObjectListing.ObjectSummary summary : oss.listObject(list).getObjectSummaries()) {
            System.out.println("object " + summary.getKey() + ", " + summary.getSize() + " bytes");
        }

        S3Object object = oss.getObject(bucket, "hello.txt");
        // try-with-resources closes the content stream even when reading it throws.
        try (InputStream content = object.getObjectContent()) {
            // getContentType reads the Content-Type entry of the object's metadata, so this prints
            // "null" when that entry is absent.
            System.out.println("downloaded (" + object.getObjectMetadata().getContentType() + "): "
                    + new String(content.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
