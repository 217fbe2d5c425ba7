package com.talleno.sdk.utils;

public class TimeUtil {

    /**
     * 当前 Unix 时间戳（秒）
     */
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
