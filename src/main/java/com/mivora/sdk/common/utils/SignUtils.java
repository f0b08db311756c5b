/*
 * Signs content by looking up the named signer in Signers and delegating the work to it.
 */
package com.mivora.sdk.common.utils;

import com.mivora.sdk.common.sign.ISigner;
import com.mivora.sdk.common.sign.Signers;

public class SignUtils {

    private SignUtils() {
    }

    public static String sign(String signerName, String content, String secretKey) {
        final ISigner signer = Signers.getSigner(signerName);
        // An unknown name makes the lookup return null; this turns that into a
        // NullPointerException naming the signer, instead of a bare one on the sign call.
        if (signer == null) {
            throw new NullPointerException("No valid signer for " + signerName);
        }
        return signer.sign(content, secretKey);
    }
}
