package com.mivora.sdk.oss.utils;

import com.mivora.sdk.oss.model.ObjectMetadata;

import java.text.ParseException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.log4j.Logger;

public class MetadataUtils {

    private static final String USER_METADATA_PREFIX = "x-oss-meta-";

    /**
     * Header names are kept in these spellings whatever case a server sends them in, so that
     * OssApi.ignoredHeaders finds them when metadata is replayed onto a copy.
     */
    private static final String[] STANDARD_HEADERS = {"Content-Length", "ETag", "Last-Modified", "Accept-Ranges",
            "X-XSS-Protection", "X-Frame-Options", "X-Content-Type-Options", "x-amz-metadata-directive"};

    private MetadataUtils() {
    }

    /**
     * "x-oss-meta-" headers become user metadata without the prefix, Expires the HTTP expires
     * date, and every other header raw metadata.
     */
    public static ObjectMetadata populateObjectMetadata(HttpResponse response, ObjectMetadata metadata) {
        // The given metadata is filled in place and also returned.
        for (Header header : response.getAllHeaders()) {
            String name = header.getName();
            // Case is ignored for the prefix only: "X-OSS-Meta-Color" becomes user key "Color".
            if (name.toLowerCase().startsWith(USER_METADATA_PREFIX)) {
                metadata.getUserMetadata().put(name.substring(USER_METADATA_PREFIX.length()), header.getValue());
            } else if (name.equalsIgnoreCase("Expires")) {
                try {
                    // An unreadable date is logged and skipped, leaving any earlier value.
                    metadata.setHttpExpiresDate(DateUtils.parseRFC822Date(header.getValue()));
                } catch (ParseException e) {
                    Logger.getLogger(MetadataUtils.class).warn("Unreadable Expires: " + header.getValue());
                }
            } else {
                // Names outside STANDARD_HEADERS keep the server's spelling.
                metadata.setHeader(standardName(name), header.getValue());
            }
        }
        return metadata;
    }

    /**
     * First case-insensitive match in STANDARD_HEADERS, or the name as sent.
     */
    private static String standardName(String name) {
        for (String standard : STANDARD_HEADERS) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }
}
