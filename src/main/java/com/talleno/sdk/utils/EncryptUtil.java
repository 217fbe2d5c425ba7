package com.talleno.sdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtil {

    /**
     * 小写十六进制的 MD5
     */
    public static String md5(String origin) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
