package com.mivora.sdk.oss.utils;

import org.apache.http.client.utils.URLEncodedUtils;

public class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * "/bucket/key" with the key percent-encoded as in the request path, the value of x-amz-copy-source.
     */
    public static String getS3Path(String bucket, String key) {
        return "/" + bucket + URLEncodedUtils.formatSegments(key.split("/", -1));
    }
}
