/*
 * Gives each test a freshly started stub server, an OssApi client signed with the stub's key pair,
 * and an empty bucket-1, and stops the server afterwards, so no state carries over between tests.
 * Subclasses use the helpers to store text objects, read bodies back as text, and capture the
 * client exception of a call that should fail.
 */
package com.mivora.sdk.oss;

import com.mivora.sdk.oss.exception.SdkClientException;
import com.mivora.sdk.oss.model.Bucket;
import com.mivora.sdk.oss.model.CannedAccessControlList;
import com.mivora.sdk.oss.model.CreateBucketRequest;
import com.mivora.sdk.oss.model.ObjectMetadata;
import com.mivora.sdk.oss.model.PutObjectRequest;
import com.mivora.sdk.oss.model.S3Object;
import com.mivora.stubs.OssApiStub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the object storage stand-in on a free loopback port, with one bucket, for each test.
 */
public abstract class OssTestBase {

    protected OssApiStub stub;
    protected String endpoint;
    protected OssApi api;

    @Before
    public void startStub() throws Exception {
        // The client gets the same access and secret keys as the stub, which checks each signature
        // against them; port 0 lets each run take a free port.
        stub = new OssApiStub("ak-1", "sk-1", "token-1");
        endpoint = "http://127.0.0.1:" + stub.start(0);
        api = new OssApi(endpoint, "ak-1", "sk-1");
        createBucket("bucket-1", null);
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    protected Bucket createBucket(String name, CannedAccessControlList acl) {
        CreateBucketRequest request = new CreateBucketRequest();
        request.setBucket(name);
        request.setCannedAcl(acl);
        return api.createBucket(request);
    }

    protected void put(String key, String text, ObjectMetadata metadata) {
        api.putObject(new PutObjectRequest("bucket-1", key, bytes(text), metadata));
    }

    protected static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    protected static String read(S3Object object) throws IOException {
        try (InputStream in = object.getObjectContent()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Open files of this JVM, sockets of the client and of the stand-in included.
     */
    public static long openFiles() {
        // The cast works only where the JVM's operating-system bean is the Unix kind; elsewhere it
        // throws ClassCastException.
        return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
                .getOpenFileDescriptorCount();
    }

    /**
     * Runs the call and returns its SdkClientException so the test can check the status code; a
     * call that succeeds fails the test, and any other exception passes through unchanged.
     */
    protected static SdkClientException refused(Runnable call) {
        try {
            call.run();
        } catch (SdkClientException e) {
            return e;
        }
        throw new AssertionError("the call was not refused");
    }
}
