/*
 * Constant strings for request signing: a newline separator, an algorithm label and several HTTP
 * header names.
 */
package com.mivora.sdk.oss.auth;

public interface SignerConstants {

    String LINE_SEPARATOR = "\n";

    String YV_SIGNING_ALGORITHM = "YCS1-HMAC-SHA1";

    String DATE = "Date";

    String NONCE = "Nonce";

    String VERSION = "Version";

    String AUTHORIZATION = "Authorization";

    String HOST = "Host";
}
