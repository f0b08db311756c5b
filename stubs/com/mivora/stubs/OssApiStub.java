/*
 * Stand-in for the object storage service, which can't be reached from here: a small in-memory
 * server on the JDK's HTTP server. It takes the paths, sub-paths, query parameters, headers and
 * bodies that OssApi sends, keeps buckets, objects (bytes, metadata headers, ACL), multipart
 * uploads and lifecycle rules in memory, and answers in the JSON shapes the model classes read.
 * It accepts requests signed with its own key pair (YCS1-HMAC-SHA1), its own token, or a URL
 * presigned with its key pair (AWS Signature V4), and refuses the requests of a disabled customer.
 */
package com.mivora.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mivora.stubs.ProjectApiStub.Refusal;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * All buckets, objects and uploads live only in this instance's maps, so they vanish on stop or
 * with a new instance. Every request is also served one at a time through the synchronized
 * handler, unlike a real storage service, which keeps data and serves requests side by side.
 */
public class OssApiStub {

    /** Request headers kept as an object's metadata, besides the "x-oss-meta-" ones. */
    private static final Set<String> KEPT_HEADERS = new HashSet<>(Arrays.asList("content-type", "content-encoding",
            "content-disposition", "content-language", "cache-control", "expires"));

    /** x-amz-acl values and the ACL names that the "acl" response header carries. */
    private static final Map<String, String> ACLS = new LinkedHashMap<>();

    static {
        ACLS.put("inherit", "Inherit");
        ACLS.put("private", "Private");
        ACLS.put("public-read", "PublicRead");
    }

    private final String accessKey;
    private final String secretKey;
    private final String token;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Bucket> buckets = new TreeMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Set<String> disabledCustomers = new HashSet<>();
    private int lastUploadId;
    private HttpServer server;

    public OssApiStub(String accessKey, String secretKey, String token) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.token = token;
    }

    /**
     * Settings: -Dport (9000), -DaccessKey (demo-ak), -DsecretKey (demo-sk) and -Dtoken (demo-token).
     */
    public static void main(String[] args) throws IOException {
        int port = new OssApiStub(System.getProperty("accessKey", "demo-ak"), System.getProperty("secretKey", "demo-sk"),
                System.getProperty("token", "demo-token")).start(Integer.getInteger("port", 9000));
        System.out.println("Object storage stand-in listening on 127.0.0.1:" + port);
    }

    /**
     * Listens on the loopback address; port 0 takes a free port. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static class Bucket {
        final Map<String, Object> info = new LinkedHashMap<>();
        final TreeMap<String, Stored> objects = new TreeMap<>();
        Object lifecycle;
    }

    static class Stored {
        byte[] data;
        Map<String, String> headers;
        String acl;
        long lastModified = System.currentTimeMillis();

        String etag() {
            return md5Hex(data);
        }
    }

    static class Upload {
        String bucket;
        String key;
        Map<String, String> headers;
        String acl;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] body = ProjectApiStub.readAll(exchange);
            authenticate(exchange, method, query);
            String customer = exchange.getRequestHeaders().getFirst("x-oss-customer-id");
            if (path.equals("/enableCustomer") || path.equals("/disableCustomer")) {
                if (customer == null) {
                    throw new Refusal(400, "InvalidArgument: x-oss-customer-id is required");
                }
                if (path.equals("/enableCustomer")) {
                    disabledCustomers.remove(customer);
                } else {
                    disabledCustomers.add(customer);
                }
                sendJson(exchange, 200, new LinkedHashMap<>());
                return;
            }
            if (customer != null && disabledCustomers.contains(customer)) {
                throw new Refusal(403, "CustomerDisabled: customer " + customer + " is disabled");
            }
            String[] parts = path.substring(1).split("/", 2);
            if (parts[0].isEmpty()) {
                List<Object> all = new ArrayList<>();
                for (Bucket bucket : buckets.values()) {
                    all.add(bucketInfo(bucket));
                }
                sendJson(exchange, 200, all);
            } else if (parts.length == 1 || parts[1].isEmpty()) {
                bucketCall(exchange, method, parts[0], query, body);
            } else {
                objectCall(exchange, method, bucket(parts[0]), parts[0], parts[1], query, body);
            }
        } catch (RuntimeException e) {
            Refusal refusal = e instanceof Refusal ? (Refusal) e : new Refusal(500, "InternalError: " + e);
            Map<String, Object> error = new LinkedHashMap<>();
            int colon = refusal.getMessage().indexOf(':');
            error.put("code", refusal.getMessage().substring(0, colon));
            error.put("message", refusal.getMessage().substring(colon + 2));
            error.put("requestId", Long.toHexString(System.nanoTime()));
            if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.sendResponseHeaders(refusal.status, -1);
            } else {
                sendJson(exchange, refusal.status, error);
            }
        }
        exchange.close();
    }

    private void bucketCall(HttpExchange exchange, String method, String name, Map<String, String> query, byte[] body)
            throws IOException {
        if (method.equals("PUT") && query.isEmpty()) {
            if (buckets.containsKey(name)) {
                throw new Refusal(409, "BucketAlreadyExists: " + name);
            }
            Bucket bucket = new Bucket();
            bucket.info.put("name", name);
            bucket.info.put("created", System.currentTimeMillis());
            bucket.info.put("cannedAcl", acl(exchange.getRequestHeaders(), "Private"));
            buckets.put(name, bucket);
            sendJson(exchange, 200, bucketInfo(bucket));
            return;
        }
        Bucket bucket = bucket(name);
        if (query.containsKey("acl") && method.equals("PUT")) {
            bucket.info.put("cannedAcl", acl(exchange.getRequestHeaders(), (String) bucket.info.get("cannedAcl")));
            sendJson(exchange, 200, bucketInfo(bucket));
        } else if (query.containsKey("lifecycle")) {
            if (method.equals("PUT")) {
                bucket.lifecycle = mapper.readValue(body, Map.class).get("configuration");
            } else if (method.equals("DELETE")) {
                bucket.lifecycle = null;
            } else if (bucket.lifecycle == null) {
                throw new Refusal(404, "NoSuchLifecycleConfiguration: " + name + " has no lifecycle rules");
            }
            sendJson(exchange, 200, method.equals("GET") ? bucket.lifecycle : new LinkedHashMap<>());
        } else if (query.containsKey("uploads")) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Upload> upload : uploads.entrySet()) {
                if (upload.getValue().bucket.equals(name)) {
                    list.add(map("key", upload.getValue().key, "uploadId", upload.getKey()));
                }
            }
            sendJson(exchange, 200, map("multipartUploads", list));
        } else if (query.containsKey("delete")) {
            List<String> deleted = new ArrayList<>();
            for (Object key : (List<?>) mapper.readValue(body, Map.class).get("keys")) {
                if (bucket.objects.remove(key) != null) {
                    deleted.add((String) key);
                }
            }
            sendJson(exchange, 200, map("deleted", deleted));
        } else if (method.equals("DELETE")) {
            if (!bucket.objects.isEmpty() && !"true".equals(query.get("purgeObjects"))) {
                throw new Refusal(409, "BucketNotEmpty: " + name + " holds objects");
            }
            buckets.remove(name);
            sendJson(exchange, 200, new LinkedHashMap<>());
        } else {
            listObjects(exchange, bucket, query);
        }
    }

    private void listObjects(HttpExchange exchange, Bucket bucket, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        String marker = query.get("marker");
        int maxKeys = Integer.parseInt(query.getOrDefault("maxKeys", "1000"));
        List<Object> summaries = new ArrayList<>();
        String last = null;
        boolean truncated = false;
        for (Map.Entry<String, Stored> entry : (marker == null ? bucket.objects : bucket.objects.tailMap(marker, false)).entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                continue;
            }
            if (summaries.size() == maxKeys) {
                truncated = true;
                break;
            }
            Stored stored = entry.getValue();
            summaries.add(map("key", entry.getKey(), "size", stored.data.length, "etag", stored.etag(), "lastModified", stored.lastModified));
            last = entry.getKey();
        }
        sendJson(exchange, 200, map("truncated", truncated, "nextMarker", truncated ? last : null, "objectSummaries", summaries));
    }

    private void objectCall(HttpExchange exchange, String method, Bucket bucket, String bucketName, String key,
            Map<String, String> query, byte[] body) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String uploadId = query.get("uploadId");
        String copySource = headers.getFirst("x-amz-copy-source");
        if (method.equals("PUT") && query.containsKey("acl")) {
            Stored stored = object(bucket, key);
            stored.acl = acl(headers, stored.acl);
            sendText(exchange, stored.acl);
        } else if (method.equals("PUT") && copySource != null) {
            String[] source = URI.create(copySource).getPath().substring(1).split("/", 2);
            Stored from = object(bucket(source[0]), source[1]);
            if (uploadId != null) {
                byte[] data = from.data;
                String range = headers.getFirst("x-amz-copy-source-range");
                if (range != null) {
                    String[] ends = range.substring("bytes=".length()).split("-");
                    data = Arrays.copyOfRange(data, Integer.parseInt(ends[0]), Integer.parseInt(ends[1]) + 1);
                }
                putPart(exchange, upload(uploadId, bucketName, key), query, data);
                return;
            }
            Stored copy = new Stored();
            copy.data = from.data;
            copy.headers = "REPLACE".equals(headers.getFirst("x-amz-metadata-directive")) ? metadataOf(headers) : from.headers;
            copy.acl = acl(headers, from.acl);
            bucket.objects.put(key, copy);
            sendJson(exchange, 200, map("etag", copy.etag()));
        } else if (method.equals("PUT") && uploadId != null) {
            putPart(exchange, upload(uploadId, bucketName, key), query, checkedBody(headers, body));
        } else if (method.equals("PUT")) {
            Stored stored = new Stored();
            stored.data = checkedBody(headers, body);
            stored.headers = metadataOf(headers);
            stored.acl = acl(headers, "Inherit");
            bucket.objects.put(key, stored);
            exchange.getResponseHeaders().set("ETag", stored.etag());
            exchange.sendResponseHeaders(200, -1);
        } else if (method.equals("POST") && query.containsKey("uploads")) {
            Upload upload = new Upload();
            upload.bucket = bucketName;
            upload.key = key;
            upload.headers = metadataOf(headers);
            upload.acl = acl(headers, "Inherit");
            String id = "upload-" + (++lastUploadId);
            uploads.put(id, upload);
            sendJson(exchange, 200, map("uploadId", id));
        } else if (method.equals("POST") && uploadId != null) {
            completeUpload(exchange, bucket, bucketName, key, uploadId, body);
        } else if (method.equals("GET") && uploadId != null) {
            List<Object> parts = new ArrayList<>();
            for (Map.Entry<Integer, byte[]> part : upload(uploadId, bucketName, key).parts.entrySet()) {
                parts.add(map("partNumber", part.getKey(), "etag", md5Hex(part.getValue()), "size", part.getValue().length));
            }
            sendJson(exchange, 200, map("parts", parts));
        } else if (method.equals("DELETE") && uploadId != null) {
            upload(uploadId, bucketName, key);
            uploads.remove(uploadId);
            sendJson(exchange, 200, new LinkedHashMap<>());
        } else if (method.equals("DELETE")) {
            object(bucket, key);
            bucket.objects.remove(key);
            sendJson(exchange, 200, new LinkedHashMap<>());
        } else {
            Stored stored = object(bucket, key);
            Headers answer = exchange.getResponseHeaders();
            for (Map.Entry<String, String> header : stored.headers.entrySet()) {
                answer.set(header.getKey(), header.getValue());
            }
            answer.set("ETag", stored.etag());
            answer.set("Last-Modified", rfc822().format(new Date(stored.lastModified)));
            if (query.containsKey("acl")) {
                answer.set("acl", stored.acl);
            }
            if (method.equals("HEAD")) {
                answer.set("Content-Length", Integer.toString(stored.data.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                byte[] content = query.containsKey("acl") ? new byte[0] : stored.data;
                exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
        }
    }

    /**
     * Joins the listed parts in part order, each of which must carry the ETag of its upload.
     */
    private void completeUpload(HttpExchange exchange, Bucket bucket, String bucketName, String key, String uploadId,
            byte[] body) throws IOException {
        Upload upload = upload(uploadId, bucketName, key);
        TreeMap<Integer, String> listed = new TreeMap<>();
        for (Object item : (List<?>) mapper.readValue(body, Map.class).get("partETags")) {
            Map<?, ?> part = (Map<?, ?>) item;
            listed.put(((Number) part.get("partNumber")).intValue(), (String) part.get("etag"));
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (Map.Entry<Integer, String> part : listed.entrySet()) {
            byte[] data = upload.parts.get(part.getKey());
            if (data == null || !md5Hex(data).equals(part.getValue())) {
                throw new Refusal(400, "InvalidPart: part " + part.getKey() + " was not uploaded with that ETag");
            }
            joined.write(data);
        }
        Stored stored = new Stored();
        stored.data = joined.toByteArray();
        stored.headers = upload.headers;
        stored.acl = upload.acl;
        bucket.objects.put(key, stored);
        uploads.remove(uploadId);
        sendJson(exchange, 200, map("etag", stored.etag()));
    }

    private void putPart(HttpExchange exchange, Upload upload, Map<String, String> query, byte[] data) throws IOException {
        int partNumber = Integer.parseInt(query.get("partNumber"));
        upload.parts.put(partNumber, data);
        sendJson(exchange, 200, map("partNumber", partNumber, "etag", md5Hex(data)));
    }

    /**
     * A presigned URL is checked by its query; any other request by its Authorization header.
     */
    private void authenticate(HttpExchange exchange, String method, Map<String, String> query) {
        if (query.containsKey("X-Amz-Signature")) {
            checkPresigned(exchange, method, query);
            return;
        }
        Headers headers = exchange.getRequestHeaders();
        String authorization = headers.getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            if (!authorization.substring("Bearer ".length()).equals(token)) {
                throw new Refusal(403, "InvalidToken: the token is not accepted");
            }
            return;
        }
        String prefix = "YCS1-HMAC-SHA1 " + accessKey + ":";
        String signed = String.join("\n", method, exchange.getRequestURI().getRawPath(), headers.getFirst("Date"),
                headers.getFirst("Nonce"), headers.getFirst("Version"));
        if (authorization == null || !authorization.equals(prefix + Base64.getEncoder().encodeToString(hmac("HmacSHA1",
                secretKey.getBytes(StandardCharsets.UTF_8), signed)))) {
            throw new Refusal(403, "SignatureDoesNotMatch: the request signature does not match");
        }
    }

    private void checkPresigned(HttpExchange exchange, String method, Map<String, String> query) {
        try {
            String[] scope = query.get("X-Amz-Credential").split("/");
            SimpleDateFormat amzDate = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            amzDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            long expires = amzDate.parse(query.get("X-Amz-Date")).getTime() + 1000L * Long.parseLong(query.get("X-Amz-Expires"));
            if (!scope[0].equals(accessKey) || System.currentTimeMillis() > expires) {
                throw new Refusal(403, "AccessDenied: unknown key or expired URL");
            }
            StringBuilder canonicalQuery = new StringBuilder();
            for (Map.Entry<String, String> entry : new TreeMap<>(query).entrySet()) {
                if (!entry.getKey().equals("X-Amz-Signature")) {
                    canonicalQuery.append(canonicalQuery.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String canonicalRequest = method + "\n" + exchange.getRequestURI().getRawPath() + "\n" + canonicalQuery
                    + "\nhost:" + host + "\n\nhost\nUNSIGNED-PAYLOAD";
            String credentialScope = scope[1] + "/" + scope[2] + "/" + scope[3] + "/" + scope[4];
            String stringToSign = "AWS4-HMAC-SHA256\n" + query.get("X-Amz-Date") + "\n" + credentialScope + "\n"
                    + hex(MessageDigest.getInstance("SHA-256").digest(canonicalRequest.getBytes(StandardCharsets.UTF_8)));
            byte[] key = ("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8);
            for (int i = 1; i <= 4; i++) {
                key = hmac("HmacSHA256", key, scope[i]);
            }
            if (!hex(hmac("HmacSHA256", key, stringToSign)).equals(query.get("X-Amz-Signature"))) {
                throw new Refusal(403, "SignatureDoesNotMatch: the URL signature does not match");
            }
        } catch (Refusal refusal) {
            throw refusal;
        } catch (Exception e) {
            throw new Refusal(403, "AccessDenied: malformed presigned URL");
        }
    }

    private Bucket bucket(String name) {
        Bucket bucket = buckets.get(name);
        if (bucket == null) {
            throw new Refusal(404, "NoSuchBucket: " + name);
        }
        return bucket;
    }

    private static Stored object(Bucket bucket, String key) {
        Stored stored = bucket.objects.get(key);
        if (stored == null) {
            throw new Refusal(404, "NoSuchKey: " + key);
        }
        return stored;
    }

    private Upload upload(String uploadId, String bucket, String key) {
        Upload upload = uploads.get(uploadId);
        if (upload == null || !upload.bucket.equals(bucket) || !upload.key.equals(key)) {
            throw new Refusal(404, "NoSuchUpload: " + uploadId);
        }
        return upload;
    }

    private static Map<String, Object> bucketInfo(Bucket bucket) {
        Map<String, Object> info = new LinkedHashMap<>(bucket.info);
        info.put("fileCount", bucket.objects.size());
        info.put("storeBytes", bucket.objects.values().stream().mapToLong(stored -> stored.data.length).sum());
        return info;
    }

    /**
     * The ACL name of the x-amz-acl header, or the fallback when none was sent.
     */
    private static String acl(Headers headers, String fallback) {
        String header = headers.getFirst("x-amz-acl");
        if (header != null && !ACLS.containsKey(header)) {
            throw new Refusal(400, "InvalidArgument: unknown ACL " + header);
        }
        return header == null ? fallback : ACLS.get(header);
    }

    private static Map<String, String> metadataOf(Headers headers) {
        Map<String, String> metadata = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            String name = header.getKey().toLowerCase(Locale.ROOT);
            if (KEPT_HEADERS.contains(name) || name.startsWith("x-oss-meta-")) {
                metadata.put(name, header.getValue().get(0));
            }
        }
        return metadata;
    }

    /**
     * The body, refused when a Content-MD5 header was sent that does not match it.
     */
    private static byte[] checkedBody(Headers headers, byte[] body) {
        String md5 = headers.getFirst("Content-MD5");
        if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
            throw new Refusal(400, "BadDigest: Content-MD5 does not match the body");
        }
        return body;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        byte[] json = mapper.writeValueAsBytes(value);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static SimpleDateFormat rfc822() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static byte[] hmac(String algorithm, byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] data) {
        return hex(md5(data));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
