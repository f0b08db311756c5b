/*
 * Runs end-to-end tests of the OssApi client against the in-memory stub server. They cover
 * multipart uploads from a file slice and from a stream, aborting an upload, copying parts whole
 * and by byte range, presigned URLs, bucket lifecycle rules and customer disabling. Each test
 * works on bucket-1, which the base class creates afresh before every test. The helpers build the
 * multipart requests, so a test only picks key, upload id, part number and size. The multipart
 * tests run in the order initiate, upload or copy parts, list the parts for their ETags, then
 * complete or abort.
 */
package com.mivora.sdk.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivora.sdk.oss.model.AbortMultipartUploadRequest;
import com.mivora.sdk.oss.model.BucketLifecycleConfiguration;
import com.mivora.sdk.oss.model.CompleteMultipartUploadRequest;
import com.mivora.sdk.oss.model.CopyPartRequest;
import com.mivora.sdk.oss.model.DeleteBucketLifecycleConfigurationRequest;
import com.mivora.sdk.oss.model.EnableOrDisableCustomerRequest;
import com.mivora.sdk.oss.model.GeneratePresignedUrlRequest;
import com.mivora.sdk.oss.model.GetBucketConfigurationRequest;
import com.mivora.sdk.oss.model.InitiateMultipartUploadRequest;
import com.mivora.sdk.oss.model.LifecycleFilter;
import com.mivora.sdk.oss.model.LifecyclePrefixPredicate;
import com.mivora.sdk.oss.model.ListMultipartUploadsRequest;
import com.mivora.sdk.oss.model.ListObjectRequest;
import com.mivora.sdk.oss.model.ListPartsRequest;
import com.mivora.sdk.oss.model.ObjectInfoRequest;
import com.mivora.sdk.oss.model.PartETag;
import com.mivora.sdk.oss.model.SetBucketLifecycleConfigurationRequest;
import com.mivora.sdk.oss.model.UploadPartRequest;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OssMultipartAndBucketConfigTest extends OssTestBase {

    /**
     * Starts a multipart upload for the key in bucket-1 and returns the id that every later part,
     * list, complete and abort call of that upload must carry.
     */
    private String initiate(String key) {
        return api.initiateMultipartUpload(new InitiateMultipartUploadRequest("bucket-1", key)).getUploadId();
    }

    /**
     * Builds an upload-part request with no data source yet; the caller adds a file or a stream,
     * and the size caps how many bytes the part takes from it.
     */
    private UploadPartRequest part(String key, String uploadId, int number, long size) {
        UploadPartRequest request = new UploadPartRequest();
        request.setBucket("bucket-1");
        request.setKey(key);
        request.setUploadId(uploadId);
        request.setPartNumber(number);
        request.setPartSize(size);
        return request;
    }

    /**
     * Turns the server's part listing into the PartETag list that completion needs, so no test
     * computes an ETag itself; the stub lists parts by ascending part number.
     */
    private List<PartETag> listed(String key, String uploadId) {
        List<PartETag> etags = new ArrayList<>();
        api.listParts(new ListPartsRequest("bucket-1", key, uploadId)).getParts()
                .forEach(part -> etags.add(new PartETag(part.getPartNumber(), part.getETag())));
        return etags;
    }

    private void complete(String key, String uploadId, List<PartETag> parts) {
        api.completeMultiPartUpload(new CompleteMultipartUploadRequest("bucket-1", key, uploadId, parts));
    }

    @Test
    public void uploadsPartsFromAFileAndAStreamAndJoinsThemInOrder() throws Exception {
        String uploadId = initiate("joined.txt");
        File file = File.createTempFile("part", ".bin");
        Files.write(file.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        // Part 2 comes from the file: offset 3 and size 4 pick bytes 3 to 6 of 0123456789, that is
        // 3456.
        UploadPartRequest fromFile = part("joined.txt", uploadId, 2, 4);
        fromFile.setFile(file);
        fromFile.setFileOffset(3);
        // Part 1 takes 5 bytes from the stream, hello; the later assertion on the stream checks
        // the client reads no further, leaving ", world" unread.
        UploadPartRequest fromStream = part("joined.txt", uploadId, 1, 5);
        InputStream stream = bytes("hello, world");
        fromStream.setInputStream(stream);
        // Part 2 is uploaded before part 1 to show that the part number, not the upload order,
        // fixes a part's place.
        assertEquals(2, api.uploadPart(fromFile).getPartNumber());
        api.uploadPart(fromStream);
        assertEquals(", world", new String(stream.readAllBytes(), StandardCharsets.UTF_8));

        assertEquals("joined.txt", api.listMultipartUploads(uploadsOf()).getMultipartUploads().get(0).getKey());
        List<PartETag> parts = listed("joined.txt", uploadId);
        assertEquals(2, parts.size());
        // Reversing the listed ETags makes the completion list run 2, 1; the expected hello3456
        // shows the object is still joined by part number, because the stub sorts the listed parts
        // before joining them.
        Collections.reverse(parts);
        complete("joined.txt", uploadId, parts);
        assertEquals("hello3456", read(api.getObject("bucket-1", "joined.txt")));
        // The test sets no content type, so this depends on what the initiate call sends; the stub
        // gives the finished object the headers recorded at initiation.
        assertEquals("text/plain", api.getObjectMetadata(new ObjectInfoRequest("bucket-1", "joined.txt")).getContentType());
        assertTrue(api.listMultipartUploads(uploadsOf()).getMultipartUploads().isEmpty());
    }

    /**
     * Lists only the uploads of bucket-1; the stub filters its upload table by bucket name.
     */
    private ListMultipartUploadsRequest uploadsOf() {
        ListMultipartUploadsRequest request = new ListMultipartUploadsRequest();
        request.setBucket("bucket-1");
        return request;
    }

    @Test
    public void abortDropsTheUploadAndItsParts() {
        String uploadId = initiate("dropped.bin");
        UploadPartRequest part = part("dropped.bin", uploadId, 1, 3);
        part.setInputStream(bytes("abc"));
        api.uploadPart(part);
        api.abortMultipartUpload(new AbortMultipartUploadRequest("bucket-1", "dropped.bin", uploadId));
        assertTrue(api.listMultipartUploads(uploadsOf()).getMultipartUploads().isEmpty());
        // After an abort the upload id is unknown, so listing its parts must fail with 404 rather
        // than return an empty list.
        assertEquals(404, refused(() -> api.listParts(new ListPartsRequest("bucket-1", "dropped.bin", uploadId))).getStatusCode());
    }

    @Test
    public void copiesPartsWholeAndByRange() throws Exception {
        put("source.txt", "abcdefgh", null);
        String uploadId = initiate("copied.txt");
        for (int number = 1; number <= 2; number++) {
            CopyPartRequest request = new CopyPartRequest();
            request.setBucket("bucket-1");
            request.setKey("copied.txt");
            request.setUploadId(uploadId);
            request.setSourceBucketName("bucket-1");
            request.setSourceKey("source.txt");
            request.setPartNumber(number);
            // Part 1 copies all of abcdefgh, while part 2 copies only bytes 2 through 4 of the
            // source, an inclusive range, so it holds cde.
            if (number == 2) {
                request.setFirstByte(2L);
                request.setLastByte(4L);
            }
            api.copyPart(request);
        }
        complete("copied.txt", uploadId, listed("copied.txt", uploadId));
        // The joined result is part 1 then part 2: abcdefgh followed by cde.
        assertEquals("abcdefghcde", read(api.getObject("bucket-1", "copied.txt")));
    }

    @Test
    public void presignedUrlFetchesTheObject() throws Exception {
        // The space in the key means the URL path must be encoded, and the stub checks the
        // signature against the raw path.
        put("shared file.txt", "for anyone", null);
        String url = api.generatePresignedUrl(new GeneratePresignedUrlRequest("bucket-1", "shared file.txt"));
        // The request sets no expiry, so the URL is expected to carry 900 seconds; the ampersand
        // also requires another parameter to follow it.
        assertTrue(url.contains("X-Amz-Expires=900&"));
        // This is a plain connection with no Authorization header, so only the signature in the
        // query lets the stub serve the object.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("for anyone", new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void setsGetsAndDeletesLifecycleRules() {
        BucketLifecycleConfiguration.Rule rule = new BucketLifecycleConfiguration.Rule();
        rule.setId("expire-logs");
        rule.setExpirationInDays(30);
        // The rule covers keys under logs/ and expires them after 30 days; the stub stores the
        // configuration as sent and returns it unchanged on read.
        rule.setFilter(new LifecycleFilter(new LifecyclePrefixPredicate("logs/")));
        BucketLifecycleConfiguration configuration = new BucketLifecycleConfiguration();
        configuration.setRules(Collections.singletonList(rule));
        SetBucketLifecycleConfigurationRequest set = new SetBucketLifecycleConfigurationRequest();
        set.setBucket("bucket-1");
        set.setConfiguration(configuration);
        api.setBucketLifecycleConfiguration(set);

        GetBucketConfigurationRequest get = new GetBucketConfigurationRequest();
        get.setBucket("bucket-1");
        BucketLifecycleConfiguration.Rule read = api.getBucketLifecycleConfiguration(get).getRules().get(0);
        assertEquals("logs/", read.getFilter().getPredicate().getPrefix());
        assertEquals(30, read.getExpirationInDays());

        DeleteBucketLifecycleConfigurationRequest delete = new DeleteBucketLifecycleConfigurationRequest();
        delete.setBucket("bucket-1");
        api.deleteBucketLifecycleConfiguration(delete);
        // Once the rules are deleted, reading them gives 404 instead of an empty configuration.
        assertEquals(404, refused(() -> api.getBucketLifecycleConfiguration(get)).getStatusCode());
    }

    @Test
    public void disabledCustomerIsRefusedUntilEnabled() {
        // Both requests carry the same user info, so the listing is judged for the very customer
        // that is disabled and enabled here.
        EnableOrDisableCustomerRequest customer = new EnableOrDisableCustomerRequest().withUserInfo("vpp", "c-1", "u-1");
        ListObjectRequest list = new ListObjectRequest().withUserInfoAndObject("vpp", "c-1", "u-1", "bucket-1", null);
        api.disableCustomer(customer);
        assertEquals(403, refused(() -> api.listObject(list)).getStatusCode());
        api.enableCustomer(customer);
        // After enabling, the same listing succeeds, and it is empty because bucket-1 holds no
        // objects in this test.
        assertTrue(api.listObject(list).getObjectSummaries().isEmpty());
    }
}
