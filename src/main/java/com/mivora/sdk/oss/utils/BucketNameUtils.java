package com.mivora.sdk.oss.utils;

import java.util.regex.Pattern;

public class BucketNameUtils {

    /**
     * 3 to 63 lower-case letters, digits, dots and hyphens, beginning and ending with a letter or
     * a digit.
     */
    private static final Pattern BUCKET_NAME = Pattern.compile("[a-z0-9][a-z0-9.-]{1,61}[a-z0-9]");

    private static final Pattern IP_ADDRESS = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+");

    private BucketNameUtils() {
    }

    /**
     * Refuses a name that breaks the rules above, has a dot next to a dot or a hyphen, or reads as
     * an IP address.
     *
     * @throws IllegalArgumentException naming the bucket and the broken rule
     */
    public static void validateBucketName(String bucketName) {
        // A null name fails here, so the checks below never see null.
        if (bucketName == null || !BUCKET_NAME.matcher(bucketName).matches()) {
            throw new IllegalArgumentException("Bucket name '" + bucketName
                    + "' must be 3 to 63 lower-case letters, digits, dots or hyphens, beginning and ending with a letter or digit");
        }
        // The pattern allows these pairs: "a..b" passes it and fails here.
        if (bucketName.contains("..") || bucketName.contains(".-") || bucketName.contains("-.")) {
            throw new IllegalArgumentException("Bucket name '" + bucketName + "' must not have a dot next to a dot or a hyphen");
        }
        if (IP_ADDRESS.matcher(bucketName).matches()) {
            throw new IllegalArgumentException("Bucket name '" + bucketName + "' must not be an IP address");
        }
    }
}
