package com.mivora.sdk.oss.utils;

import org.apache.http.client.utils.URLEncodedUtils;

public class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * "/bucket/key" with the key percent-encoded as in the request path: x-amz-copy-source, presigned URLs.
     */
    public static String getS3Path(String bucket, String key) {
        // Limit -1 keeps empty segments: bucket "b1" and key "a//b/" give "/b1/a//b/".
        return "/" + bucket + URLEncodedUtils.formatSegments(key.split("/", -1));
    }
}
