package com.mivora.sdk.oss.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * 一些有用的处理日期和时间的工具方法。
 *
 */
public class DateUtils {

    private static Logger logger = Logger.getLogger(DateUtils.class);
    /**
     * The pattern and Locale.US give English day and month names whatever the default locale is.
     * The GMT zone is set in the static block.
     */
    private static final DateFormat RFC822_DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'",
            Locale.US);

    static {
    	// Without this line, formatting would use the JVM default zone while still printing the
    	// literal 'GMT', giving a wrong time.
    	RFC822_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * 将 Date装换成 RFC822 格式 ("EEE, dd MMM yyyy HH:mm:ss 'GMT'")
     *
     * @param date 等待被格式化的Date。
     * @return Date被格式化成RFC822格式的字符串。
     * @see #parseRFC822Date(String)
     */
    public static final synchronized String formatRFC822Date(Date date) {
        // SimpleDateFormat is not thread-safe and this one instance is shared by every caller of
        // both methods, so they take turns.
        return RFC822_DATE_FORMAT.format(date);
    }

    /**
     * 将一个RFC822格式的字符串("EEE, dd MMM yyyy HH:mm:ss 'GMT'")解析成Date.
     *
     * @param dateString
     *            包含被格式化成RFC822日期格式的字符串。
     * @return
     *            转换成Date.
     * @throws ParseException 当解析字符串出错时。
     * @see #formatRFC822Date(Date)
     */
    public static final synchronized Date parseRFC822Date(String dateString) throws ParseException {
        return RFC822_DATE_FORMAT.parse(dateString);
    }
}
