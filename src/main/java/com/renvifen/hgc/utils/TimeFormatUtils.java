package com.renvifen.hgc.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Message times. formatTime writes "yyyy-MM-dd HH:mm"; parseTime reads that, the same with
 * seconds, a bare date, or milliseconds written as digits.
 */
public class TimeFormatUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** Milliseconds of the given time, or 0 when it is empty or not in a known form. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        String text = time.trim();
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException ignore) {
                // try the next pattern
            }
        }
        return 0L;
    }
}
