/*
 * Implements the object-storage client interface by turning each request model into an HTTP call
 * against one endpoint. Public operations fill in a sub-path, query parameters and headers on an
 * OssHttpRequest. They then pass it to doRequest, doRequestWithHandler or doHttpResult, all of
 * which go through doHttpRequest, which builds the URL, body, timeouts and auth headers and runs
 * the call on the shared client. Responses are checked by status and are either parsed from JSON,
 * returned as raw text, or handed to a response handler. Metadata edits read the current metadata
 * with HEAD and copy the object onto itself. Presigned URLs are signed locally, with no request
 * sent.
 */
package com.mivora.sdk.oss;

import com.fasterxml.jackson.core.type.TypeReference;
import com.mivora.sdk.oss.core.InputSubstream;
import com.mivora.sdk.oss.core.ReleasableInputStream;
import com.mivora.sdk.oss.core.ResettableInputStream;
import com.mivora.sdk.oss.exception.SdkClientException;
import com.mivora.sdk.oss.model.AbortMultipartUploadRequest;
import com.mivora.sdk.oss.model.BaseRequest;
import com.mivora.sdk.oss.model.BaseResponseHandler;
import com.mivora.sdk.oss.model.Bucket;
import com.mivora.sdk.oss.model.BucketLifecycleConfiguration;
import com.mivora.sdk.oss.model.CannedAccessControlList;
import com.mivora.sdk.oss.model.CompleteMultipartUploadRequest;
import com.mivora.sdk.oss.model.CompleteMultipartUploadResult;
import com.mivora.sdk.oss.model.CopyObjectRequest;
import com.mivora.sdk.oss.model.CopyObjectResult;
import com.mivora.sdk.oss.model.CopyPartRequest;
import com.mivora.sdk.oss.model.CopyPartResult;
import com.mivora.sdk.oss.model.CreateBucketRequest;
import com.mivora.sdk.oss.model.DeleteBucketLifecycleConfigurationRequest;
import com.mivora.sdk.oss.model.DeleteBucketRequest;
import com.mivora.sdk.oss.model.DeleteObjectsRequest;
import com.mivora.sdk.oss.model.DeleteObjectsResult;
import com.mivora.sdk.oss.model.EnableOrDisableCustomerRequest;
import com.mivora.sdk.oss.model.GeneratePresignedUrlRequest;
import com.mivora.sdk.oss.model.GetBucketConfigurationRequest;
import com.mivora.sdk.oss.model.GetObjectRequest;
import com.mivora.sdk.oss.model.HttpMethod;
import com.mivora.sdk.oss.model.HttpResult;
import com.mivora.sdk.oss.model.InitiateMultipartUploadRequest;
import com.mivora.sdk.oss.model.InitiateMultipartUploadResult;
import com.mivora.sdk.oss.model.ListBucketRequest;
import com.mivora.sdk.oss.model.ListMultipartUploadsRequest;
import com.mivora.sdk.oss.model.ListObjectRequest;
import com.mivora.sdk.oss.model.ListPartsRequest;
import com.mivora.sdk.oss.model.MultipartUploadListing;
import com.mivora.sdk.oss.model.ObjectInfo;
import com.mivora.sdk.oss.model.ObjectInfoRequest;
import com.mivora.sdk.oss.model.ObjectListing;
import com.mivora.sdk.oss.model.ObjectMetadata;
import com.mivora.sdk.oss.model.OssHttpRequest;
import com.mivora.sdk.oss.model.PartListing;
import com.mivora.sdk.oss.model.PutObjectRequest;
import com.mivora.sdk.oss.model.PutObjectResult;
import com.mivora.sdk.oss.model.S3DataSource;
import com.mivora.sdk.oss.model.S3MetadataResponseHandler;
import com.mivora.sdk.oss.model.S3Object;
import com.mivora.sdk.oss.model.S3ObjectResponseHandler;
import com.mivora.sdk.oss.model.SetBucketAclRequest;
import com.mivora.sdk.oss.model.SetBucketLifecycleConfigurationRequest;
import com.mivora.sdk.oss.model.SetObjectAclRequest;
import com.mivora.sdk.oss.model.SetObjectMainMetadataRequest;
import com.mivora.sdk.oss.model.SetObjectMetadataRequest;
import com.mivora.sdk.oss.model.SetObjectUserMetadataRequest;
import com.mivora.sdk.oss.model.UploadPartRequest;
import com.mivora.sdk.oss.model.UploadPartResult;
import com.mivora.sdk.oss.utils.BucketNameUtils;
import com.mivora.sdk.oss.utils.ConvertUtils;
import com.mivora.sdk.oss.utils.CredentialUtils;
import com.mivora.sdk.oss.utils.DateUtils;
import com.mivora.sdk.oss.utils.HttpUtils;
import com.mivora.sdk.oss.utils.JacksonUtils;
import com.mivora.sdk.oss.utils.MetadataUtils;
import com.mivora.sdk.oss.utils.Mimetypes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.log4j.Logger;

public class OssApi implements IOssApi {

    /**
     * The endpoint is put verbatim in front of every request path and every presigned URL, so it
     * must carry the scheme and host that those strings are appended to.
     */
    private String endpoint;
    private String accessKey;
    private String secretKey;
    /**
     * Set only by the token constructor; the key-pair constructor leaves it null, and the token
     * constructor likewise leaves accessKey and secretKey null. All three are handed to
     * addAuthHeader on every call.
     */
    private String token;
    private Logger logger = Logger.getLogger(this.getClass());
    /**
     * One client serves every call of this instance: no cookies are kept between calls, and there
     * is no cap on connections, so parallel calls and streams still open never wait for one.
     */
    private final HttpClient httpClient = HttpClientBuilder.create()
            .disableAutomaticRetries()
            .disableCookieManagement()
            .setMaxConnPerRoute(Integer.MAX_VALUE)
            .setMaxConnTotal(Integer.MAX_VALUE)
            .build();

    private static final String S3_CANNED_ACL = "x-amz-acl";
    public static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
    /**
     * RequestConfig timeouts are in milliseconds, so TIME_OUT is 60 s for pooling, connecting and
     * reading. SOCKET_TIME_OUT replaces only the read timeout for uploads, giving 1800000 ms = 30
     * min so a slow body is not cut off.
     */
    private static final Integer TIME_OUT = 60000;
    private static final Integer SOCKET_TIME_OUT = 1800000;
    /**
     * Exact header names that populateCopyRequestMetadata drops when metadata is turned into
     * headers for a copy. HashSet lookup is case-sensitive, so a key spelled "content-length"
     * would still be sent.
     */
    private static final Set<String> ignoredHeaders;
    private static final Integer PART_SIZE = 67108864;

    static {
        ignoredHeaders = new HashSet<String>();
        ignoredHeaders.add("Content-Length");
        ignoredHeaders.add("X-XSS-Protection");
        ignoredHeaders.add("X-Frame-Options");
        ignoredHeaders.add("Accept-Ranges");
        ignoredHeaders.add("ETag");
        ignoredHeaders.add("x-amz-metadata-directive");
        ignoredHeaders.add("Last-Modified");
        ignoredHeaders.add("X-Content-Type-Options");
    }

    /**
     * Key-pair mode; generatePresignedUrl signs with accessKey and secretKey, so it relies on this
     * constructor.
     */
    public OssApi(String endpoint, String accessKey, String secretKey) {
        this.endpoint = endpoint;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /**
     * Token mode; addAuthHeader then receives the token with both keys null.
     */
    public OssApi(String endpoint, String token) {
        this.endpoint = endpoint;
        this.token = token;
    }

    /**
     * Used for every call whose request is not an S3DataSource.
     */
    protected RequestConfig getDefaultRequestConfig() {
        return RequestConfig.custom().setConnectionRequestTimeout(TIME_OUT)
                .setConnectTimeout(TIME_OUT).setSocketTimeout(TIME_OUT).build();
    }

    /**
     * Same as the default config except for the long read timeout, chosen in doHttpRequest
     * whenever the request is an S3DataSource.
     */
    protected RequestConfig getUploadReqeustConfig() {
        return RequestConfig.custom().setConnectionRequestTimeout(TIME_OUT)
                .setConnectTimeout(TIME_OUT).setSocketTimeout(SOCKET_TIME_OUT).build();
    }

    @Override
    public Bucket createBucket(CreateBucketRequest request) {
        // The name is trimmed and validated, then written back before the OssHttpRequest is built,
        // so the request carries the trimmed name; a null bucket throws NullPointerException at
        // trim().
        String bucketName = request.getBucket().trim();
        BucketNameUtils.validateBucketName(bucketName);
        request.setBucket(bucketName);
        OssHttpRequest<CreateBucketRequest> httpRequest = new OssHttpRequest<>(HttpMethod.PUT, request);

        // The x-amz-acl header is sent only when a canned ACL was given; otherwise the server
        // applies its own default.
        if (request.getCannedAcl() != null) {
            addAclHeaders(httpRequest, request.getCannedAcl());
        }
        return doRequest(httpRequest, Bucket.class);
    }

    @Override
    public Bucket setBucketAcl(SetBucketAclRequest request) {
        // setSubPath mutates the caller's request; doHttpRequest turns "acl" into the start of the
        // query string, giving "<endpoint><path>?acl".
        request.setSubPath("acl");
        OssHttpRequest<SetBucketAclRequest> httpRequest = new OssHttpRequest<>(HttpMethod.PUT, request);
        addAclHeaders(httpRequest, request.getCannedAcl());
        return doRequest(httpRequest, Bucket.class);
    }

    private void addAclHeaders(OssHttpRequest<?> request, CannedAccessControlList cannedAcl) {
        // The header value is the enum constant's toString().
        request.addHeader(S3_CANNED_ACL, cannedAcl.toString());
    }

    @Override
    public List<Bucket> listBucket(ListBucketRequest request) {
        OssHttpRequest<ListBucketRequest> httpRequest = new OssHttpRequest<>(HttpMethod.GET, request);
        // An anonymous TypeReference subclass keeps the generic List<Bucket> type for Jackson,
        // which a Class literal cannot express.
        return doRequest(httpRequest, new TypeReference<List<Bucket>>() {
        });
    }

    @Override
    public void deleteBucket(DeleteBucketRequest request) {
        OssHttpRequest<DeleteBucketRequest> httpRequest = new OssHttpRequest<>(HttpMethod.DELETE, request);
        // Called only for its status check: a 4xx or 5xx throws, and the response body is
        // otherwise ignored.
        doHttpResult(httpRequest);
    }

    @Override
    public ObjectListing listObject(ListObjectRequest request) throws SdkClientException {
        OssHttpRequest<ListObjectRequest> httpRequest = new OssHttpRequest<>(HttpMethod.GET, request);
        return doRequest(httpRequest, ObjectListing.class);
    }

    @Override
    public String setObjectAcl(SetObjectAclRequest request) throws SdkClientException {
        request.setSubPath("acl");
        OssHttpRequest<SetObjectAclRequest> httpRequest = new OssHttpRequest<>(HttpMethod.PUT, request);
        addAclHeaders(httpRequest, request.getCannedAcl());
        return doRequest(httpRequest, String.class);
    }

    @Override
    public ObjectInfo getObjectInfo(ObjectInfoRequest request) throws SdkClientException {
        // Same HEAD as getObjectMetadata but with the "acl" sub-path; metadata is built from the
        // response headers and the ACL from the "acl" header.
        request.setSubPath("acl");
        OssHttpRequest<ObjectInfoRequest> httpRequest = new OssHttpRequest<>(HttpMethod.HEAD, request);
        HttpResult result = doHttpResult(httpRequest);
        ObjectInfo objectInfo = new ObjectInfo();
        objectInfo.setMetadata(MetadataUtils.populateObjectMetadata(result.getResponse(), new ObjectMetadata()));
        // Enum valueOf needs the exact constant name: a missing header throws NullPointerException
        // and an unknown name IllegalArgumentException, and neither is wrapped in
        // SdkClientException.
        objectInfo.setCannedAcl(CannedAccessControlList.valueOf(result.getHeader("acl")));
        return objectInfo;
    }

    @Override
    public ObjectMetadata getObjectMetadata(ObjectInfoRequest request) throws SdkClientException {
        // HEAD returns no body, so all metadata comes from the response headers.
        OssHttpRequest<ObjectInfoRequest> httpRequest = new OssHttpRequest<>(HttpMethod.HEAD, request);
        HttpResult result = doHttpResult(httpRequest);
        return MetadataUtils.populateObjectMetadata(result.getResponse(), new ObjectMetadata());
    }

    @Override
    public void deleteObject(ObjectInfoRequest request) throws SdkClientException {
        OssHttpRequest<ObjectInfoRequest> httpRequest = new OssHttpRequest<>(HttpMethod.DELETE, request);
        doHttpResult(httpRequest);
    }

    @Override
    public CannedAccessControlList getObjectAcl(ObjectInfoRequest request) throws SdkClientException {
        request.setSubPath("acl");
        OssHttpRequest<ObjectInfoRequest> httpRequest = new OssHttpRequest<>(HttpMethod.GET, request);
        HttpResult result = doHttpResult(httpRequest);
        // Unlike most calls, the ACL is read from the "acl" response header and not from the body.
        return CannedAccessControlList.valueOf(result.getHeader("acl"));
    }

    protected <T> T doRequestWithHandler(OssHttpRequest httpRequest, BaseResponseHandler<T> handler)
            throws SdkClientException {

        // Goes straight to doHttpRequest, without doHttpResult, so the handler receives the live
        // response and its unread entity, for results taken from headers or from the streamed
        // body.
        HttpResponse response = doHttpRequest(httpRequest);
        int code = response.getStatusLine().getStatusCode();
        // The success range is 200–399, so a redirect is also handed to the handler; any other
        // code reads the body into the exception message.
        if (code >= 200 && code < 400) {
            for (Header header : response.getAllHeaders()) {
                logger.debug("outgoing========" + header.getName() + ": " + header.getValue());
            }
            return handler.handle(httpRequest, response);
        } else {
            throw SdkClientException.getSdkClientException(response.getStatusLine().getStatusCode(),
                    HttpUtils.getResponseBody(response));
        }
    }

    /**
     * T is trusted to be the type the TypeReference describes; nothing checks it.
     */
    protected <T> T doRequest(OssHttpRequest httpRequest, TypeReference typeReference) throws SdkClientException {
        // HttpResult has read the whole body; Jackson maps it to whatever type the reference
        // describes.
        HttpResult result = doHttpResult(httpRequest);
        logger.debug(result.getBody());
        return JacksonUtils.jsonToObj(result.getBody(), typeReference, null);
    }

    protected <T> T doRequest(OssHttpRequest httpRequest, Class<T> tClass) throws SdkClientException {
        HttpResult result = doHttpResult(httpRequest);
        logger.debug(result.getBody());

        // The comparison is by simple name; String.class takes this branch and gets the body
        // unparsed, as setObjectAcl does.
        if (tClass.getSimpleName().equals(String.class.getSimpleName())) {
            return (T) result.getBody();
        } else {
            return JacksonUtils.jsonToObj(result.getBody(), tClass, null);
        }
    }

    /**
     * Builds the URL, body, method, timeouts and headers, then executes the call without checking
     * the status. Any exception on the way (encoding, file open, connect or read timeout) becomes
     * an SdkClientException with status 400 and the original message.
     */
    private HttpResponse doHttpRequest(OssHttpRequest httpRequest) throws SdkClientException {
        String requestPath = this.endpoint + httpRequest.getPath();
        if (httpRequest.getRequest().getSubPath() != null) {
            requestPath = requestPath + "?" + httpRequest.getRequest().getSubPath();
        }

        // Upload detection is by request type: an S3DataSource streams a body and gets the long
        // read timeout, while any other PUT or POST sends JSON.
        boolean isUpload = httpRequest.getRequest() instanceof S3DataSource;

        try {

            // Parameters are appended in the map's iteration order, with values URL-encoded but
            // keys not. Example: uploadId=abc and partNumber=3 with no sub-path give
            // "&uploadId=abc&partNumber=3", and the first "&" then becomes "?".
            Iterator<Map.Entry<String, String>> iterator = httpRequest.getParameters().entrySet().iterator();
            String paramStr = "";
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                paramStr = paramStr + "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
            }
            if (paramStr.length() > 0) {
                // When a sub-path already opened the query, as in "?acl", the parameters stay
                // joined by "&" after it.
                if (requestPath.indexOf("?") == -1) {
                    paramStr = paramStr.replaceFirst("&", "?");
                }
                requestPath += paramStr;
            }

            HttpEntity entity = null;
            ContentType contentType = ContentType.APPLICATION_JSON;
            if (isUpload) {
                contentType = ContentType.APPLICATION_OCTET_STREAM;
                S3DataSource s3DataSource = (S3DataSource) httpRequest.getRequest();
                // The file is used only when no stream is set; uploadPart always sets a stream, so
                // its parts never take this branch. The content type is looked up from the file
                // name through Mimetypes, and the length is the file size.
                if (s3DataSource.getFile() != null && s3DataSource.getInputStream() == null) {
                    entity = new InputStreamEntity(new FileInputStream(s3DataSource.getFile()),
                            s3DataSource.getFile().length());

                    contentType = ContentType
                            .create(Mimetypes.getInstance().getMimetype(s3DataSource.getFile().getName()));
                } else {
                    // A part declares partSize as its length, so exactly one part's bytes go out.
                    // A plain stream has no declared length (-1), which makes HttpClient send it
                    // with chunked transfer encoding.
                    if (s3DataSource instanceof UploadPartRequest) {
                        entity = new InputStreamEntity(s3DataSource.getInputStream(),
                                ((UploadPartRequest) s3DataSource).getPartSize());
                    } else {
                        entity = new InputStreamEntity(s3DataSource.getInputStream());
                    }
                }
            } else if (httpRequest.getMethod().equals(HttpMethod.PUT)
                    || httpRequest.getMethod().equals(HttpMethod.POST)) {
                entity = new ByteArrayEntity(JacksonUtils.objToString(httpRequest.getRequest()).getBytes("UTF-8"));
            }

            logger.debug(requestPath);
            HttpRequestBase requestBase = null;
            // Only the PUT and POST objects carry the entity; any method not listed here falls
            // back to GET.
            if (httpRequest.getMethod().equals(HttpMethod.PUT)) {
                requestBase = new HttpPut(requestPath);
                ((HttpPut) requestBase).setEntity(entity);
            } else if (httpRequest.getMethod().equals(HttpMethod.POST)) {
                requestBase = new HttpPost(requestPath);
                ((HttpPost) requestBase).setEntity(entity);
            } else if (httpRequest.getMethod().equals(HttpMethod.GET)) {
                requestBase = new HttpGet(requestPath);
            } else if (httpRequest.getMethod().equals(HttpMethod.DELETE)) {
                requestBase = new HttpDelete(requestPath);
            } else if (httpRequest.getMethod().equals(HttpMethod.HEAD)) {
                requestBase = new HttpHead(requestPath);
            } else {
                requestBase = new HttpGet(requestPath);
            }

            // addAuthHeader runs after the sub-path, parameters and caller headers are set and
            // before headers are copied onto requestBase, so whatever it adds is sent with this
            // call.
            httpRequest.addAuthHeader(accessKey, secretKey, token);
            requestBase.setConfig(isUpload ? getUploadReqeustConfig() : getDefaultRequestConfig());
            Iterator<Map.Entry<String, String>> headerIterator = httpRequest.getHeaders().entrySet().iterator();
            while (headerIterator.hasNext()) {
                Map.Entry<String, String> entry = headerIterator.next();
                requestBase.addHeader(entry.getKey(), entry.getValue());
            }
            // This is only a fallback: a Content-Type already supplied, for example from raw
            // metadata, wins. HttpClient matches header names here without regard to case.
            if (requestBase.getFirstHeader("Content-Type") == null) {
                requestBase.setHeader("Content-Type", contentType.getMimeType());
            }

            for (Header header : requestBase.getAllHeaders()) {
                logger.debug(header.getName() + ": " + header.getValue());
            }
            // The client has automatic retries disabled, so a streamed body is never resent after
            // being partly consumed.
            return getHttpClient().execute(requestBase);
        } catch (Exception e) {
            throw SdkClientException.getSdkClientException(400, e.getMessage());
        }
    }

    protected HttpResult doHttpResult(OssHttpRequest httpRequest) throws SdkClientException {
        // Statuses 400–599 become an SdkClientException built from the result; every other status
        // is returned to the caller.
        HttpResult result = new HttpResult(doHttpRequest(httpRequest));
        if (result.getStatusCode() >= 400 && result.getStatusCode() < 600) {
            throw SdkClientException.getSdkClientException(result);
        } else {
            return result;
        }
    }

    /**
     * Subclasses can override this to supply another client; doHttpRequest turns the declared
     * Exception into a 400 SdkClientException.
     */
    protected HttpClient getHttpClient() throws Exception {
        return httpClient;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws SdkClientException {
        // Metadata must be non-null because it is read below for the MD5 and headers, and again
        // for the result.
        if (request.getMetadata() == null) {
            request.setMetadata(new ObjectMetadata());
        }

        OssHttpRequest<PutObjectRequest> httpRequest = new OssHttpRequest<>(HttpMethod.PUT, request);
        // The MD5 is computed only for file uploads, and only when the caller gave none. The file
        // is read once here through its own stream, closed by try-with-resources, and
        // doHttpRequest opens it again for the body. A 16-byte digest Base64-encodes to 24
        // characters.
        if (request.getFile() != null) {
            try (FileInputStream fis = new FileInputStream(request.getFile())) {
                if (request.getMetadata().getContentMD5() == null) {
                    byte[] md5 = DigestUtils.md5(fis);
                    String md5Str = Base64.getEncoder().encodeToString(md5);
                    request.getMetadata().setContentMD5(md5Str);
                }
            } catch (Exception e) {
                throw new SdkClientException(e.getMessage(), e);
            }
        }

        populateRequestMetadata(httpRequest, request.getMetadata());
        if (request.getCannedAcl() != null) {
            addAclHeaders(httpRequest, request.getCannedAcl());
        }
        // The result comes from the response headers through S3MetadataResponseHandler, not from a
        // JSON body.
        ObjectMetadata returnedMetadata = doRequestWithHandler(httpRequest, new S3MetadataResponseHandler());
        PutObjectResult result = createPutObjectResult(returnedMetadata);
        // Echoes the MD5 that was sent, which stays null for a stream upload with no caller MD5.
        result.setContentMd5(request.getMetadata().getContentMD5());
        return result;
    }

    /**
     * Differs from populateRequestMetadata only in skipping ignoredHeaders; the metadata here may
     * have been read back by HEAD in the setObject*Metadata methods, so this keeps headers such as
     * Content-Length, ETag and the metadata directive from that reply off the copy request.
     */
    private void populateCopyRequestMetadata(OssHttpRequest<?> request, ObjectMetadata metadata) {
        Map<String, Object> rawMetadata = metadata.getRawMetadata();
        if (rawMetadata != null) {
            for (Map.Entry<String, Object> entry : rawMetadata.entrySet()) {
                if (!ignoredHeaders.contains(entry.getKey())) {
                    request.addHeader(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        Date httpExpiresDate = metadata.getHttpExpiresDate();
        if (httpExpiresDate != null) {
            // Expires is sent in RFC 822 form, the date format HTTP headers use.
            request.addHeader("Expires", DateUtils.formatRFC822Date(httpExpiresDate));
        }
        populateUserMetadata(request, metadata.getUserMetadata());
    }

    private void populateRequestMetadata(OssHttpRequest<?> request, ObjectMetadata metadata) {
        // Every raw entry becomes a header through toString() with no filtering, so a null value
        // throws NullPointerException.
        Map<String, Object> rawMetadata = metadata.getRawMetadata();
        if (rawMetadata != null) {
            for (Map.Entry<String, Object> entry : rawMetadata.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }
        Date httpExpiresDate = metadata.getHttpExpiresDate();
        if (httpExpiresDate != null) {
            request.addHeader("Expires", DateUtils.formatRFC822Date(httpExpiresDate));
        }
        populateUserMetadata(request, metadata.getUserMetadata());
    }

    private void populateUserMetadata(OssHttpRequest<?> request, Map<String, String> userMetadata) {
        // Keys and values are trimmed and the key is prefixed: " color " → " red " becomes header
        // "x-oss-meta-color: red". A null key becomes "x-oss-meta-null", and keys that differ only
        // in outer whitespace end up as the same header.
        if (userMetadata != null) {
            for (Map.Entry<String, String> entry : userMetadata.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    key = key.trim();
                }
                if (value != null) {
                    value = value.trim();
                }
                request.addHeader("x-oss-meta-" + key, value);
            }
        }
    }

    @Override
    public DeleteObjectsResult deleteObjects(DeleteObjectsRequest request) throws SdkClientException {
        // POST to "?delete"; the key list travels as the request's JSON body built in
        // doHttpRequest.
        request.setSubPath("delete");
        OssHttpRequest<DeleteObjectsRequest> httpRequest = new OssHttpRequest(HttpMethod.POST, request);
        return doRequest(httpRequest, DeleteObjectsResult.class);
    }

    @Override
    public CopyObjectResult copyObject(CopyObjectRequest request) throws SdkClientException {
        // Validation runs before any header is built, so an invalid request sends nothing.
        request.validate();

        // Use the presence of a NewObjectMetadata in the request to determine
        // whether to REPLACE or COPY the object metadata.
        OssHttpRequest<CopyObjectRequest> httpRequest = new OssHttpRequest<>(HttpMethod.PUT, request);
        // The source bucket and key become a path through ConvertUtils.getS3Path.
        httpRequest.addHeader("x-amz-copy-source",
                ConvertUtils.getS3Path(request.getSourceBucketName(), request.getSourceKey()));
        if (request.getCannedAccessControlList() != null) {
            httpRequest.addHeader(S3_CANNED_ACL, request.getCannedAccessControlList().toString());
        }
        // An explicit directive wins; otherwise new metadata implies REPLACE. With neither, no
        // directive header is sent and the server's default applies.
        if (request.getMetadataDirective() != null) {
            httpRequest.addHeader("x-amz-metadata-directive", request.getMetadataDirective());
        } else if (request.getNewObjectMetadata() != null) {
            httpRequest.addHeader("x-amz-metadata-directive", "REPLACE");
        }

        if (request.getNewObjectMetadata() != null) {
            populateCopyRequestMetadata(httpRequest, request.getNewObjectMetadata());
        }

        return doRequest(httpRequest, CopyObjectResult.class);
    }

    @Override
    public S3Object getObject(String bucketName, String key) throws SdkClientException {
        // Shorthand that wraps bucket and key in a GetObjectRequest.
        return getObject(new GetObjectRequest(bucketName, key));
    }

    @Override
    public S3Object getObject(GetObjectRequest request) throws SdkClientException {
        // Every exception inside, including an SdkClientException for a status outside 200–399, is
        // wrapped again as a new SdkClientException with the original as its cause.
        try {
            OssHttpRequest<GetObjectRequest> httpRequest = new OssHttpRequest(HttpMethod.GET, request);

            return doRequestWithHandler(httpRequest, new S3ObjectResponseHandler());
        } catch (Exception e) {
            throw new SdkClientException(e.getMessage(), e);
        }
    }

    @Override
    public ObjectMetadata getObject(GetObjectRequest getObjectRequest, File destinationFile) throws SdkClientException {
        // The object's stream is copied to the file 1 KiB at a time. read returns -1 at the end,
        // which ends the loop. FileOutputStream truncates an existing file, and errors while
        // closing either stream are ignored.
        S3Object object = getObject(getObjectRequest);

        InputStream input = null;
        OutputStream output = null;
        byte[] buffer = new byte[1024];
        try {
            input = object.getObjectContent();
            output = new FileOutputStream(destinationFile);
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new SdkClientException(e.getMessage(), e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        // The metadata came from the GET response headers, so it is still usable after the content
        // stream is closed.
        return object.getObjectMetadata();
    }

    @Override
    public PutObjectResult createDir(ObjectInfoRequest request) throws SdkClientException {
        // A directory marker is an empty object under the key as given, so the caller supplies any
        // trailing separator. The body is a stream, so no MD5 is computed and it goes out chunked.
        PutObjectRequest putObjectRequest = new PutObjectRequest(request.getBucket(),
                request.getKey(), new ByteArrayInputStream(new byte[0]), new ObjectMetadata()).withRequest(request);

        return putObject(putObjectRequest);
    }

    @Override
    public CopyObjectResult setObjectMainMetadata(SetObjectMainMetadataRequest request) throws SdkClientException {
        request.validate();
        ObjectInfoRequest objectInfoRequest = new ObjectInfoRequest(request.getBucket(),
                request.getKey()).withRequest(request);
        // The current metadata is fetched first so that headers not named in the request, and all
        // user metadata, survive the self-copy.
        ObjectMetadata metadata = getObjectMetadata(objectInfoRequest);
        // The expiry date is overwritten even when the new value is null, so an unset date in the
        // request clears the existing one.
        metadata.setHttpExpiresDate(request.getNewMetadata().getHttpExpiresDate());

        // 设置cacheControl, expiresDate
        Map<String, Object> rawMetadata = request.getNewMetadata().getRawMetadata();
        if (rawMetadata != null) {
            for (Map.Entry<String, Object> entry : rawMetadata.entrySet()) {
                // Raw headers from the request overlay the fetched ones one by one; headers the
                // request does not name are left as fetched.
                metadata.setHeader(entry.getKey(), entry.getValue().toString());
            }
        }

        return setObjectMetadata(request, metadata);
    }

    @Override
    public CopyObjectResult setObjectUserMetadata(SetObjectUserMetadataRequest request) throws SdkClientException {
        request.validate();
        ObjectInfoRequest objectInfoRequest = new ObjectInfoRequest(request.getBucket(),
                request.getKey()).withRequest(request);
        ObjectMetadata metadata = getObjectMetadata(objectInfoRequest);
        // User metadata is replaced as a whole: keys missing from the request are removed, while
        // all other headers stay as fetched.
        metadata.getUserMetadata().clear();
        metadata.getUserMetadata().putAll(request.getUserMetadata());
        return setObjectMetadata(request, metadata);
    }

    private CopyObjectResult setObjectMetadata(BaseRequest request, ObjectMetadata newMetadata) {

        // Source and destination are the same bucket and key. Non-null metadata makes copyObject
        // send REPLACE, so the object is rewritten in place with the new headers.
        CopyObjectRequest copyObjectRequest = new CopyObjectRequest(request.getBucket(),
                request.getKey(), request.getBucket(), request.getKey()).withRequest(request);
        if (newMetadata != null) {
            copyObjectRequest.setNewObjectMetadata(newMetadata);
        }
        return copyObject(copyObjectRequest);
    }

    @Override
    public CopyObjectResult setObjectMetadata(SetObjectMetadataRequest request) throws SdkClientException {
        request.validate();
        ObjectInfoRequest objectInfoRequest = new ObjectInfoRequest(request.getBucket(),
                request.getKey()).withRequest(request);
        ObjectMetadata metadata = getObjectMetadata(objectInfoRequest);
        // Combines both edits: expiry and raw headers are overlaid as in setObjectMainMetadata,
        // then user metadata is replaced as in setObjectUserMetadata.
        metadata.setHttpExpiresDate(request.getNewMetadata().getHttpExpiresDate());

        // 设置cacheControl, expiresDate
        Map<String, Object> rawMetadata = request.getNewMetadata().getRawMetadata();
        if (rawMetadata != null) {
            for (Map.Entry<String, Object> entry : rawMetadata.entrySet()) {
                metadata.setHeader(entry.getKey(), entry.getValue().toString());
            }
        }
        metadata.getUserMetadata().clear();
        metadata.getUserMetadata().putAll(request.getNewMetadata().getUserMetadata());

        return setObjectMetadata(request, metadata);
    }

    /***************************************************************************************
     * Multipart Uploads
     **************************************************************************************/

    @Override
    public InitiateMultipartUploadResult initiateMultipartUpload(
            InitiateMultipartUploadRequest initiateMultipartUploadRequest) throws SdkClientException {
        // Multipart flow: this call returns the upload id. uploadPart or copyPart are then called
        // for each part with that id, and completeMultiPartUpload or abortMultipartUpload ends the
        // upload. The "uploads" sub-path makes this POST "<path>?uploads".
        initiateMultipartUploadRequest.validate();
        initiateMultipartUploadRequest.setSubPath("uploads");

        // Without caller metadata, only a content type is sent, guessed from the key's extension
        // through Mimetypes.
        if (initiateMultipartUploadRequest.getObjectMetadata() == null) {
            initiateMultipartUploadRequest.setObjectMetadata(new ObjectMetadata());

            initiateMultipartUploadRequest.getObjectMetadata()
                    .setContentType(Mimetypes.getInstance().getMimetype(initiateMultipartUploadRequest.getKey()));
        }

        OssHttpRequest<InitiateMultipartUploadRequest> request = new OssHttpRequest(HttpMethod.POST,
                initiateMultipartUploadRequest);
        if (initiateMultipartUploadRequest.getCannedAcl() != null) {
            addAclHeaders(request, initiateMultipartUploadRequest.getCannedAcl());
        }
        // The field is read directly; it is non-null here because of the branch above.
        populateRequestMetadata(request, initiateMultipartUploadRequest.objectMetadata);
        return doRequest(request, InitiateMultipartUploadResult.class);
    }

    @Override
    public UploadPartResult uploadPart(UploadPartRequest uploadPartRequest)
            throws SdkClientException {
        uploadPartRequest.validate();

        File fileOrig = uploadPartRequest.getFile();
        InputStream isOrig = uploadPartRequest.getInputStream();
        String uploadId = uploadPartRequest.getUploadId();
        int partNumber = uploadPartRequest.getPartNumber();
        long partSize = uploadPartRequest.getPartSize();

        OssHttpRequest<UploadPartRequest> request = new OssHttpRequest<>(HttpMethod.PUT, uploadPartRequest);

        // uploadId and partNumber go in the query string, e.g. "?uploadId=abc&partNumber=3".
        request.addParameter("uploadId", uploadId);
        request.addParameter("partNumber", Integer.toString(partNumber));

        ObjectMetadata objectMetadata = uploadPartRequest.getObjectMetadata();
        if (objectMetadata != null) {
            populateRequestMetadata(request, objectMetadata);
        }
        addHeaderIfNotNull(request, "Content-MD5", uploadPartRequest.getMd5Digest());

        // isCurr tracks the stream actually sent, so the finally block can clean up both it and
        // the originals.
        InputStream isCurr = isOrig;
        try {

            // A file takes precedence over a stream; with neither, IllegalArgumentException is
            // thrown before any request, and the finally block still runs.
            if (fileOrig == null) {
                if (isOrig == null) {
                    throw new IllegalArgumentException("A File or InputStream must be specified when uploading part");
                } else {
                    isCurr = ReleasableInputStream.wrap(isCurr);
                }
            } else {
                try {
                    isCurr = new ResettableInputStream(fileOrig);
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to open file " + fileOrig, e);
                }
            }
            // filter to limit the amount of data to be uploaded
            isCurr = new InputSubstream(
                    isCurr, uploadPartRequest.getFileOffset(),
                    partSize, uploadPartRequest.isLastPart());

            // Setting the stream on the request matters: doHttpRequest then skips its file branch
            // and sends this limited stream with partSize as the declared length.
            request.getRequest().setInputStream(isCurr);

            return doRequest(request, UploadPartResult.class);
        } finally {
            // Runs on success and on failure alike, receiving the original file and stream as well
            // as the wrapped one.
            S3DataSource.Utils.cleanupDataSource(uploadPartRequest, fileOrig, isOrig, isCurr);
        }
    }

    private static void addHeaderIfNotNull(OssHttpRequest<?> request, String header, String value) {
        if (value != null) {
            request.addHeader(header, value);
        }
    }

    @Override
    public void abortMultipartUpload(AbortMultipartUploadRequest request) throws SdkClientException {
        // DELETE with no body; the path comes from the request object alone.
        OssHttpRequest<AbortMultipartUploadRequest> httpRequest = new OssHttpRequest<>(HttpMethod.DELETE, request);
        doHttpResult(httpRequest);
    }

    @Override
    public CompleteMultipartUploadResult completeMultiPartUpload(CompleteMultipartUploadRequest request)
            throws SdkClientException {
        OssHttpRequest<CompleteMultipartUploadRequest> httpRequest = new OssHttpRequest<>(HttpMethod.POST, request);
        // uploadId goes in the query string, and the request object is sent as the JSON POST body.
        httpRequest.addParameter("uploadId", request.getUploadId());
        return doRequest(httpRequest, CompleteMultipartUploadResult.class);
    }

    @Override
    public MultipartUploadListing listMultipartUploads(ListMultipartUploadsRequest request) throws SdkClientException {
        request.validate();
        // GET "<path>?uploads"; validate runs first so an invalid request sends nothing.
        request.setSubPath("uploads");

        OssHttpRequest<ListMultipartUploadsRequest> httpRequest = new OssHttpRequest<>(HttpMethod.GET, request);
        return doRequest(httpRequest, MultipartUploadListing.class);
    }

    @Override
    public PartListing listParts(ListPartsRequest request) throws SdkClientException {
        request.validate();

        OssHttpRequest<ListPartsRequest> httpRequest = new OssHttpRequest<>(HttpMethod.GET, request);
        return doRequest(httpRequest, PartListing.class);
    }

    @Override
    public void enableCustomer(EnableOrDisableCustomerRequest request) throws SdkClientException {

        // Uses an explicit path instead of one derived from a bucket or key; the body is the
        // request serialized as JSON.
        OssHttpRequest<EnableOrDisableCustomerRequest> httpRequest = new OssHttpRequest<>(HttpMethod.POST,
                "/enableCustomer", request);

        doHttpResult(httpRequest);
    }

    @Override
    public void disableCustomer(EnableOrDisableCustomerRequest request) throws SdkClientException {
        // Same as enableCustomer except for the path.
        OssHttpRequest<EnableOrDisableCustomerRequest> httpRequest = new OssHttpRequest<>(HttpMethod.POST,
                "/disableCustomer", request);
        doHttpResult(httpRequest);
    }

    @Override
    public CopyPartResult copyPart(CopyPartRequest request) throws SdkClientException {
        OssHttpRequest<CopyPartRequest> httpRequest = new OssHttpRequest(HttpMethod.PUT, request);

        httpRequest.addHeader("x-amz-copy-source", ConvertUtils.getS3Path(request.getSourceBucketName(), request.getSourceKey()));
        httpRequest.addParameter("uploadId", request.getUploadId());
        httpRequest.addParameter("partNumber", Integer.toString(request.getPartNumber()));
        // A range is sent only when both ends are set, inclusive, e.g. first 0 and last 99 give
        // "bytes=0-99"; with either end null the whole source is copied.
        if (request.getFirstByte() != null && request.getLastByte() != null) {
            String range = "bytes=" + request.getFirstByte() + "-" + request.getLastByte();
            httpRequest.addHeader("x-amz-copy-source-range", range);
        }

        return doRequest(httpRequest, CopyPartResult.class);
    }


    @Override
    public boolean doesObjectExist(String bucketName, String objectName) throws SdkClientException {
        try {
            ObjectInfoRequest objectInfoRequest = new ObjectInfoRequest(bucketName, objectName);
            // Any successful HEAD means the object exists; the metadata itself is discarded.
            getObjectMetadata(objectInfoRequest);
            return true;
        } catch (SdkClientException e) {
            // Only 404 means absent. Other errors are rethrown, including network failures, which
            // doHttpRequest reports as 400.
            if (e.getStatusCode() == 404) return false;
            throw e;
        }
    }

    private static PutObjectResult createPutObjectResult(ObjectMetadata metadata) {
        // Copies the header-derived fields onto the result and keeps the full metadata alongside
        // them.
        PutObjectResult result = new PutObjectResult();
        result.setVersionId(metadata.getVersionId());
        result.setExpirationTime(metadata.getExpirationTime());
        result.setExpirationTimeRuleId(metadata.getExpirationTimeRuleId());
        result.setETag(metadata.getETag());
        result.setMetadata(metadata);
        return result;
    }

    @Override
    public String generatePresignedUrl(GeneratePresignedUrlRequest req)throws SdkClientException {

        // X-Amz-Expires is in seconds, so the default is 15 minutes; it is written back onto the
        // caller's request before validation.
        if(req.getExpiration() == null) {
            req.setExpiration(900);
        }

        req.validate();

        try {
            URL url = new URL(this.endpoint);
            String region = url.getHost().substring(0,url.getHost().indexOf("."));
            // Both stamps come from one UTC instant, so the date in the credential scope always
            // matches X-Amz-Date (pattern yyyyMMdd'T'HHmmss'Z').
            ZonedDateTime time = ZonedDateTime.now(ZoneOffset.UTC);
            String datestamp = time.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            String timestamp = datestamp + "T" + time.format(DateTimeFormatter.ofPattern("HHmmss")) + "Z";

            // SigV4 requires the canonical query string sorted by name, and these parameters are
            // listed alphabetically; one added out of order would make the server compute a
            // different signature. The credential is URL-encoded because it contains slashes.
            String standardizedQuerystring =
                    "X-Amz-Algorithm=AWS4-HMAC-SHA256"
                            + "&X-Amz-Credential=" + URLEncoder.encode(this.accessKey + "/" + datestamp + "/" + region + "/s3/aws4_request", StandardCharsets.UTF_8.toString())
                            + "&X-Amz-Date=" + timestamp + "&X-Amz-Expires=" + req.getExpiration() + "&X-Amz-SignedHeaders=host";

            // Each segment of the key is percent-encoded, as in every other request's path.
            String standardizedResource = ConvertUtils.getS3Path(req.getBucket(), req.getKey());
            // The body is unknown when signing, so the payload hash is the literal marker instead
            // of a digest.
            String payloadHash = "UNSIGNED-PAYLOAD";
            // Only the host is signed; each canonical header line ends in a newline, which is why
            // "\n\n" separates it from the signed-header list below.
            String standardizedHeaders = "host:" + url.getHost();
            String signedHeaders = "host";

            String standardizedRequest = req.getMethod().name() + "\n" + standardizedResource + "\n"
                    + standardizedQuerystring + "\n" + standardizedHeaders + "\n\n"
                    + signedHeaders + "\n" + payloadHash;

            logger.debug(standardizedRequest);

            String hashingAlgorithm = "AWS4-HMAC-SHA256";
            String credentialScope = datestamp + "/" +  region + "/s3/aws4_request";

            // The string to sign is the algorithm, the timestamp, the scope and the hex hash of
            // the canonical request, joined by newlines.
            String sts = hashingAlgorithm + "\n" + timestamp + "\n" + credentialScope + "\n" + CredentialUtils.hashHex(standardizedRequest);

            logger.debug(sts);

            // The signing key comes from the secret key, date, region and service "s3", then signs
            // the string to sign as a hex HMAC.
            byte[] signatureKey =  CredentialUtils.createSignatureKey(secretKey, datestamp, region, "s3");
            String signature = CredentialUtils.hmacHex(signatureKey, sts);

            // The URL must repeat exactly the resource and query that were signed, with the
            // signature appended last.
            return this.endpoint + standardizedResource + "?" + standardizedQuerystring
                    + "&X-Amz-Signature=" + signature;

        } catch (Exception ex) {
            // Any failure (malformed endpoint, missing host dot, encoding) is reported as status
            // 400.
            throw SdkClientException.getSdkClientException(400, ex.getMessage());
        }

    }

    @Override
    public BucketLifecycleConfiguration getBucketLifecycleConfiguration(GetBucketConfigurationRequest request) throws SdkClientException {
        request.validate();
        // Lifecycle calls all target "<path>?lifecycle"; this one parses the JSON body into the
        // configuration.
        request.setSubPath("lifecycle");
        OssHttpRequest<BaseRequest> httpRequest = new OssHttpRequest(HttpMethod.GET, request);
        return doRequest(httpRequest, BucketLifecycleConfiguration.class);
    }

    @Override
    public void setBucketLifecycleConfiguration(SetBucketLifecycleConfigurationRequest request)
            throws SdkClientException {
        request.validate();
        // PUT sends the request itself, rules included, as the JSON body; only the status is
        // checked.
        request.setSubPath("lifecycle");
        OssHttpRequest<SetBucketLifecycleConfigurationRequest> httpRequest = new OssHttpRequest(HttpMethod.PUT, request);
        doHttpResult(httpRequest);
    }

    @Override
    public void deleteBucketLifecycleConfiguration(DeleteBucketLifecycleConfigurationRequest request)
            throws SdkClientException {
        request.validate();
        // DELETE with no body; a 4xx or 5xx status throws through doHttpResult.
        request.setSubPath("lifecycle");
        OssHttpRequest<DeleteBucketLifecycleConfigurationRequest> httpRequest = new OssHttpRequest(HttpMethod.DELETE,
                request);
        doHttpResult(httpRequest);
    }
}
