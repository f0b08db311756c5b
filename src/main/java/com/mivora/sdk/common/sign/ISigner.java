/*
 * Signs content with a secret key; getName is the key that Signers matches when looking a signer
 * up.
 */
package com.mivora.sdk.common.sign;

public interface ISigner {

    String sign(String content, String secretKey);

    String getName();
}
