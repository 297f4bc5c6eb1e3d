/*
 * Formats the current local time as yyyy-MM-dd HH:mm:ss; a fresh formatter per call avoids sharing
 * SimpleDateFormat, which is not thread-safe.
 */
package com.socket.aiwei_controller.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateToString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
