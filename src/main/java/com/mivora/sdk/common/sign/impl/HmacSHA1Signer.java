/*
 * Signs text by taking the HMAC-SHA1 of it with the secret as key, then Base64-encoding the
 * 20-byte digest, which gives a 28-character string.
 */
package com.mivora.sdk.common.sign.impl;

import com.mivora.sdk.common.sign.ISigner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * Base64 of the HMAC-SHA1 of the content, keyed with the secret.
 */
public class HmacSHA1Signer implements ISigner {

    @Override
    public String sign(String content, String secretKey) {
        // The key and the content are both encoded as UTF-8, so the signature does not depend on
        // the platform charset. A null secret or content throws NullPointerException here.
        byte[] mac = new HmacUtils(HmacAlgorithms.HMAC_SHA_1, secretKey.getBytes(StandardCharsets.UTF_8))
                .hmac(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(mac);
    }

    @Override
    public String getName() {
        return "YCS1-HMAC-SHA1";
    }
}
