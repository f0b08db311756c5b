/*
 * Reads an Apache HttpClient response body as text, turning the checked IOException into the SDK's
 * unchecked SdkClientException.
 */
package com.mivora.sdk.oss.utils;

import com.mivora.sdk.oss.exception.SdkClientException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The body as UTF-8 text, or null when the response has none.
     */
    public static String getResponseBody(HttpResponse response) {
        try {
            // UTF-8 is only the fallback: EntityUtils.toString uses the charset in the entity's
            // Content-Type when one is given, and it consumes the content as it reads.
            return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The message and cause are kept, so callers still see the original I/O failure.
            throw new SdkClientException(e.getMessage(), e);
        }
    }
}
