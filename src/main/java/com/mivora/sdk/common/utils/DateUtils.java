package com.mivora.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * ISO 8601 in UTC, e.g. "2026-12-12T15:30:00Z"; a null date means now.
     */
    public static String getISO8601Time(Date date) {
        // A new format on each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // Offset zero keeps the literal 'Z' true.
        format.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return format.format(date == null ? new Date() : date);
    }
}
