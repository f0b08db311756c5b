package com.mivora.sdk.oss.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * The hashing of AWS Signature Version 4.
 */
public class CredentialUtils {

    private CredentialUtils() {
    }

    /**
     * Lower-case hex of the SHA-256 of the UTF-8 text.
     */
    public static String hashHex(String text) {
        return DigestUtils.sha256Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lower-case hex of the HMAC-SHA256 of the UTF-8 text.
     */
    public static String hmacHex(byte[] key, String text) {
        return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key).hmacHex(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The signing key: "AWS4" + secret keys the date stamp, whose HMAC keys the region, then the
     * service, then "aws4_request".
     */
    public static byte[] createSignatureKey(String secretKey, String datestamp, String region, String service) {
        // Only this first key is text; every later key is the raw 32-byte HMAC, not hex.
        byte[] key = ("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8);
        // Order is fixed: date stamp, region, service, then "aws4_request"; any other order gives
        // another key.
        for (String part : new String[] {datestamp, region, service, "aws4_request"}) {
            key = new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key).hmac(part.getBytes(StandardCharsets.UTF_8));
        }
        return key;
    }
}
