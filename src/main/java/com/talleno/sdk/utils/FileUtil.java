package com.talleno.sdk.utils;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
