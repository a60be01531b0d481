package com.britenor.watchclient.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyTimeUtil {
    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times: 1 when the first is later, -1 when it is earlier,
     * 0 when equal or unreadable.
     */
    public static int compareDate(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return Integer.signum(format.parse(date1).compareTo(format.parse(date2)));
        } catch (ParseException e) {
            return 0;
        }
    }
}
