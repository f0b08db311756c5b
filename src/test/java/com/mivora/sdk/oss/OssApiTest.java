/*
 * Exercises OssApi end to end against the server behind OssTestBase, through its api and endpoint
 * fields and its createBucket, put, read, refused and openFiles helpers. The tests expect a single
 * bucket, bucket-1, before they create any. They drive buckets, uploads, downloads, listings,
 * copies, ACLs, metadata and deletion, and mostly confirm each effect with a second call instead
 * of trusting the first reply. Refusals are checked by HTTP status and service error code on the
 * SdkClientException that refused returns. Two tests look past results: one counts open files
 * across repeated calls, and one runs date formatting on parallel threads.
 */
package com.mivora.sdk.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mivora.sdk.oss.exception.SdkClientException;
import com.mivora.sdk.oss.model.Bucket;
import com.mivora.sdk.oss.model.CannedAccessControlList;
import com.mivora.sdk.oss.model.CopyObjectRequest;
import com.mivora.sdk.oss.model.DeleteBucketRequest;
import com.mivora.sdk.oss.model.DeleteObjectsRequest;
import com.mivora.sdk.oss.model.GetObjectRequest;
import com.mivora.sdk.oss.model.ListBucketRequest;
import com.mivora.sdk.oss.model.ListObjectRequest;
import com.mivora.sdk.oss.model.ObjectInfo;
import com.mivora.sdk.oss.model.ObjectInfoRequest;
import com.mivora.sdk.oss.model.ObjectListing;
import com.mivora.sdk.oss.model.ObjectMetadata;
import com.mivora.sdk.oss.model.PutObjectRequest;
import com.mivora.sdk.oss.model.S3Object;
import com.mivora.sdk.oss.model.SetBucketAclRequest;
import com.mivora.sdk.oss.model.SetObjectAclRequest;
import com.mivora.sdk.oss.model.SetObjectMainMetadataRequest;
import com.mivora.sdk.oss.model.SetObjectMetadataRequest;
import com.mivora.sdk.oss.model.SetObjectUserMetadataRequest;
import com.mivora.sdk.oss.utils.DateUtils;
import com.mivora.sdk.oss.utils.JacksonUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

public class OssApiTest extends OssTestBase {

    /**
     * Fetches the metadata again on every call, so each assertion sees the server's current state.
     */
    private ObjectMetadata metadata(String key) {
        return api.getObjectMetadata(new ObjectInfoRequest("bucket-1", key));
    }

    /**
     * Joins the keys with commas in listing order, so one string compares both the keys and their
     * order.
     */
    private String keys(ObjectListing listing) {
        return listing.getObjectSummaries().stream().map(ObjectListing.ObjectSummary::getKey).collect(Collectors.joining(","));
    }

    @Test
    public void createsListsSetsAclOfAndDeletesBuckets() {
        // The name is passed with spaces around it but is later listed as logs.2026, so
        // createBucket is expected to trim it before BucketNameUtils, which rejects spaces. The
        // returned ACL must be the one asked for.
        assertEquals(CannedAccessControlList.PublicRead, createBucket(" logs.2026 ", CannedAccessControlList.PublicRead).getCannedAcl());
        assertEquals(CannedAccessControlList.Private, api.setBucketAcl(new SetBucketAclRequest("logs.2026", CannedAccessControlList.Private)).getCannedAcl());
        // Bucket names come back in ascending order: bucket-1 before logs.2026.
        assertEquals(Arrays.asList("bucket-1", "logs.2026"),
                api.listBucket(new ListBucketRequest()).stream().map(Bucket::getName).collect(Collectors.toList()));

        put("a.txt", "a", null);
        DeleteBucketRequest delete = new DeleteBucketRequest();
        delete.setBucket("bucket-1");
        // bucket-1 now holds a.txt, so a plain delete is refused with 409; setting purgeObjects
        // lets the same request delete it, which leaves only logs.2026.
        assertEquals(409, refused(() -> api.deleteBucket(delete)).getStatusCode());
        delete.setPurgeObjects(true);
        api.deleteBucket(delete);
        assertEquals(1, api.listBucket(new ListBucketRequest()).size());
    }

    @Test
    public void refusesABadBucketNameBeforeAnyRequest() {
        for (String name : new String[] {"ab", "Upper", "a..b", "-ab", "10.0.0.1"}) {
            try {
                createBucket(name, null);
                fail(name + " was taken");
            } catch (IllegalArgumentException expected) {
            }
        }
        // Still one bucket, so none of the refused names created anything.
        assertEquals(1, api.listBucket(new ListBucketRequest()).size());
    }

    @Test
    public void putsAFileWithMetadataAndAclAndGetsItBack() throws Exception {
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), "hello file".getBytes(StandardCharsets.UTF_8));
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.getUserMetadata().put("color", "blue");
        // The stream is null and a file is set, so the file is the upload body.
        PutObjectRequest request = new PutObjectRequest("bucket-1", "docs/note.txt", null, metadata);
        request.setFile(file);
        request.setCannedAcl(CannedAccessControlList.PublicRead);
        assertNotNull(api.putObject(request).getETag());

        S3Object object = api.getObject("bucket-1", "docs/note.txt");
        assertEquals("hello file", read(object));
        assertEquals("blue", object.getObjectMetadata().getUserMetadata().get("color"));
        // The metadata gave no content type, so the test expects one guessed from the .txt
        // extension.
        assertEquals("text/plain", object.getObjectMetadata().getContentType());

        // getObjectInfo is read separately to check the ACL and the user metadata that the upload
        // stored.
        ObjectInfo info = api.getObjectInfo(new ObjectInfoRequest("bucket-1", "docs/note.txt"));
        assertEquals(CannedAccessControlList.PublicRead, info.getCannedAcl());
        assertEquals("blue", info.getMetadata().getUserMetadata().get("color"));
    }

    @Test
    public void putsAStreamAndDownloadsItToAFile() throws Exception {
        put("stream.bin", "streamed bytes", null);
        File target = File.createTempFile("download", ".bin");
        ObjectMetadata metadata = api.getObject(new GetObjectRequest("bucket-1", "stream.bin"), target);
        assertEquals("streamed bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // A stream sent without metadata is expected to get the octet-stream default type.
        assertEquals("application/octet-stream", metadata.getContentType());
    }

    @Test
    public void doesObjectExistTellsAbsenceFromOtherErrors() {
        put("here.txt", "x", null);
        assertTrue(api.doesObjectExist("bucket-1", "here.txt"));
        assertFalse(api.doesObjectExist("bucket-1", "gone.txt"));
        OssApi wrongSecret = new OssApi(endpoint, "ak-1", "other");
        assertEquals(403, refused(() -> wrongSecret.doesObjectExist("bucket-1", "here.txt")).getStatusCode());
    }

    @Test
    public void callsReuseOneConnectionAndCloseTheFilesTheyRead() throws Exception {
        File file = File.createTempFile("reused", ".txt");
        Files.write(file.toPath(), "x".getBytes(StandardCharsets.UTF_8));
        PutObjectRequest request = new PutObjectRequest("bucket-1", "reused.txt", null, null);
        request.setFile(file);
        api.putObject(request);
        long before = openFiles();
        for (int i = 0; i < 30; i++) {
            api.putObject(request);
            assertEquals("x", read(api.getObject("bucket-1", "reused.txt")));
        }
        assertTrue(openFiles() - before < 10);
    }

    @Test
    public void datesSurviveFormattingAndParsingOnManyThreads() {
        // i * 86399000L is i days less i seconds, so the time of day shifts at each step: i = 1
        // gives 86399 seconds after the epoch, one second short of a day. All values are whole
        // seconds, which RFC 822 text keeps, so each must parse back to an equal Date. The
        // parallel stream runs formatting and parsing on several threads at once.
        assertTrue(IntStream.range(0, 20000).parallel().allMatch(i -> sameDateBack(new Date(i * 86399000L))));
    }

    private static boolean sameDateBack(Date date) {
        try {
            return date.equals(DateUtils.parseRFC822Date(DateUtils.formatRFC822Date(date)));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void queryStringEncodesItsValues() throws Exception {
        ListObjectRequest request = new ListObjectRequest();
        request.setPrefix("a&b=c d");
        // In a&b=c d, & becomes %26, = becomes %3D and the space becomes +, and a leading & comes
        // before the prefix name.
        assertEquals("&prefix=a%26b%3Dc+d", JacksonUtils.getQueryStr(request));
    }

    @Test
    public void listsObjectsByPrefixMarkerAndMaxKeys() {
        for (String key : new String[] {"img/1", "img/2", "img/3", "txt/1"}) {
            put(key, key, null);
        }
        ListObjectRequest request = new ListObjectRequest();
        request.setBucket("bucket-1");
        request.setPrefix("img/");
        // The marker is exclusive, so listing starts after img/1. With maxKeys 1 the page is img/2
        // and isTruncated is true, and nextMarker then leads to img/3. txt/1 falls outside the
        // img/ prefix.
        request.setMarker("img/1");
        request.setMaxKeys(1);
        ObjectListing listing = api.listObject(request);
        assertEquals("img/2", keys(listing));
        assertTrue(listing.isTruncated());
        request.setMarker(listing.getNextMarker());
        assertEquals("img/3", keys(api.listObject(request)));
    }

    @Test
    public void keysThatNeedEncodingGoThroughPutGetListAndCopy() throws Exception {
        // Each key has a character that must be escaped in a path: a space, a non-ASCII letter, #
        // and ?. Each is put, tested for existence and read back, with its own text as the
        // content.
        for (String key : new String[] {"dir/my file.txt", "über.txt", "a#b", "q?x"}) {
            put(key, key, null);
            assertTrue(api.doesObjectExist("bucket-1", key));
            assertEquals(key, read(api.getObject("bucket-1", key)));
        }
        api.copyObject(new CopyObjectRequest("bucket-1", "dir/my file.txt", "bucket-1", "copy of über"));
        assertEquals("dir/my file.txt", read(api.getObject("bucket-1", "copy of über")));
        ListObjectRequest request = new ListObjectRequest();
        request.setBucket("bucket-1");
        // Keys list in ascending order, with ü after the ASCII letters, and the copy appears under
        // its spaced, non-ASCII name.
        assertEquals("a#b,copy of über,dir/my file.txt,q?x,über.txt", keys(api.listObject(request)));
    }

    @Test
    public void setsAndGetsAnObjectAcl() {
        put("acl.txt", "x", null);
        ObjectInfoRequest info = new ObjectInfoRequest("bucket-1", "acl.txt");
        // A new object reports Inherit until it is given an ACL of its own.
        assertEquals(CannedAccessControlList.Inherit, api.getObjectAcl(info));
        api.setObjectAcl(new SetObjectAclRequest("bucket-1", "acl.txt", CannedAccessControlList.Private));
        assertEquals(CannedAccessControlList.Private, api.getObjectAcl(new ObjectInfoRequest("bucket-1", "acl.txt")));
    }

    @Test
    public void copiesKeepingOrReplacingMetadata() throws Exception {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("text/csv");
        metadata.getUserMetadata().put("owner", "ann");
        put("src.csv", "1,2", metadata);

        // A copy with no new metadata keeps the source's user metadata; a copy with
        // setNewObjectMetadata replaces both the content type and the user metadata.
        api.copyObject(new CopyObjectRequest("bucket-1", "src.csv", "bucket-1", "kept.csv"));
        assertEquals("1,2", read(api.getObject("bucket-1", "kept.csv")));
        assertEquals("ann", metadata("kept.csv").getUserMetadata().get("owner"));

        CopyObjectRequest replace = new CopyObjectRequest("bucket-1", "src.csv", "bucket-1", "new.csv");
        ObjectMetadata replacement = new ObjectMetadata();
        replacement.setContentType("text/plain");
        replacement.getUserMetadata().put("owner", "bob");
        replace.setNewObjectMetadata(replacement);
        api.copyObject(replace);
        assertEquals("bob", metadata("new.csv").getUserMetadata().get("owner"));
        assertEquals("text/plain", metadata("new.csv").getContentType());
    }

    @Test
    public void deletesOneOrManyObjectsAndCreatesADirectory() {
        put("one", "1", null);
        put("two", "2", null);
        put("three", "3", null);
        api.deleteObject(new ObjectInfoRequest("bucket-1", "one"));
        assertFalse(api.doesObjectExist("bucket-1", "one"));
        DeleteObjectsRequest request = new DeleteObjectsRequest();
        request.setBucket("bucket-1");
        request.setKeys(Arrays.asList("two", "three", "missing"));
        // deleteObjects reports only keys that existed; missing is left out without an error.
        assertEquals(Arrays.asList("two", "three"), api.deleteObjects(request).getDeleted());

        // A key ending in / is created and then found like any other object.
        api.createDir(new ObjectInfoRequest("bucket-1", "photos/"));
        assertTrue(api.doesObjectExist("bucket-1", "photos/"));
    }

    @Test
    public void setsMainUserAndAllMetadata() throws Exception {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("text/html");
        metadata.getUserMetadata().put("a", "1");
        put("page.html", "<p>", metadata);

        ObjectMetadata main = new ObjectMetadata();
        main.setHeader("Cache-Control", "no-cache");
        main.setHttpExpiresDate(new java.util.Date(1893456000000L));
        // Main metadata sets Cache-Control and Expires and leaves the user metadata a=1 in place;
        // Expires comes back as the same millisecond value.
        api.setObjectMainMetadata(new SetObjectMainMetadataRequest("bucket-1", "page.html", main));
        assertEquals("no-cache", metadata("page.html").getCacheControl());
        assertEquals(1893456000000L, metadata("page.html").getHttpExpiresDate().getTime());
        assertEquals("1", metadata("page.html").getUserMetadata().get("a"));

        SetObjectUserMetadataRequest user = new SetObjectUserMetadataRequest("bucket-1", "page.html");
        user.getUserMetadata().put("b", "2");
        // Setting user metadata replaces the whole set: a is gone and b is present, while
        // Cache-Control from the previous step is kept.
        api.setObjectUserMetadata(user);
        assertNull(metadata("page.html").getUserMetadata().get("a"));
        assertEquals("2", metadata("page.html").getUserMetadata().get("b"));
        assertEquals("no-cache", metadata("page.html").getCacheControl());

        ObjectMetadata all = new ObjectMetadata();
        all.setContentType("text/plain");
        all.getUserMetadata().put("c", "3");
        // Setting all metadata replaces the content type and the user metadata and drops Expires,
        // yet Cache-Control survives and the object's content is unchanged.
        api.setObjectMetadata(new SetObjectMetadataRequest("bucket-1", "page.html", all));
        ObjectMetadata now = metadata("page.html");
        assertEquals("text/plain", now.getContentType());
        assertEquals("no-cache", now.getCacheControl());
        assertNull(now.getHttpExpiresDate());
        assertEquals("3", now.getUserMetadata().get("c"));
        assertNull(now.getUserMetadata().get("b"));
        assertEquals("<p>", read(api.getObject("bucket-1", "page.html")));
    }

    @Test
    public void tokenIsAcceptedAndWrongCredentialsRefused() {
        // An OssApi built from a token alone must list the one bucket; a different token is
        // refused with 403 and the service error code InvalidToken.
        assertEquals(1, new OssApi(endpoint, "token-1").listBucket(new ListBucketRequest()).size());
        SdkClientException wrongToken = refused(() -> new OssApi(endpoint, "token-2").listBucket(new ListBucketRequest()));
        assertEquals(403, wrongToken.getStatusCode());
        assertEquals("InvalidToken", wrongToken.getError().getCode());
    }
}
