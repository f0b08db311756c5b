package com.mivora.sdk.oss.utils;

public class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * "/bucket/key", the value of x-amz-copy-source.
     */
    public static String getS3Path(String bucket, String key) {
        return "/" + bucket + "/" + key;
    }
}
