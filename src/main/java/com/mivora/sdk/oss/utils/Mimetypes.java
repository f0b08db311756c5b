package com.mivora.sdk.oss.utils;

import java.net.URLConnection;

/**
 * Guesses a content type from a file name's extension, with the JDK's table of types.
 */
public class Mimetypes {

    public static final String MIMETYPE_OCTET_STREAM = "application/octet-stream";

    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final Mimetypes INSTANCE = new Mimetypes();

    private Mimetypes() {
    }

    public static Mimetypes getInstance() {
        return INSTANCE;
    }

    /**
     * application/octet-stream for a null name or an unknown extension.
     */
    public String getMimetype(String fileName) {
        // Only the name is looked at, never the content: "note.txt" gives text/plain.
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return type == null ? MIMETYPE_OCTET_STREAM : type;
    }
}
