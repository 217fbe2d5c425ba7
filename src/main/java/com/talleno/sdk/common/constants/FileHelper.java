/*
 * Stores a device id string as a text file in a fixed directory on external storage, reads it
 * back, and builds a separate hidden-directory path. createDirFile creates the directory chain and
 * then overwrites the file. readXiguaConfigFile joins every line of that file into one string and
 * falls back to "" on any read error. xiguaFileIsExists checks only that the directory exists, not
 * the file inside it.
 */
package com.talleno.sdk.common.constants;

import android.os.Environment;

import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileHelper {

    private static final String TALLENO_FILE_NAME = "talleno";
    /**
     * The dot-prefixed name is used only by getXiguaPath; the device-id file lives under the plain
     * TALLENO_FILE_NAME directory instead.
     */
    private static final String XIGUA_FILE_NAME = ".talleno";
    private static final String XIGUA_CONFIG_FILE = "config";
    private static final String XIGUA_DEVICE_CONFIG = "xigua_device_config.txt";

    /**
     * Mutable globals that any caller can read or replace; each starts as an empty string.
     */
    public static String updateSdkUrl = "";
    public static String apkPath = "";
    public static String apkName = "";

    /**
     * When external storage is not mounted this falls back to the app's internal files directory,
     * so getXiguaPath always yields some usable root.
     */
    private static String getSDPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        File sdDir;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        } else {
            sdDir = XgUtils.getApp().getFilesDir();
        }
        return sdDir.toString();
    }

    public static String getXiguaPath() {
        return getSDPath() + File.separator + XIGUA_FILE_NAME;
    }

    /**
     * Resolves to <external root>/talleno/config/xigua_device_config.txt. Unlike getSDPath, it has
     * no mounted check and no internal-storage fallback.
     */
    private static String getXiguaFilePath() {
        return Environment.getExternalStorageDirectory()
                .getPath() + File.separator + TALLENO_FILE_NAME + File.separator + XIGUA_CONFIG_FILE + File.separator + XIGUA_DEVICE_CONFIG;
    }

    private static String getXiguaDirPath() {
        return Environment.getExternalStorageDirectory()
                .getPath() + File.separator + TALLENO_FILE_NAME + File.separator + XIGUA_CONFIG_FILE;
    }


    /**
     * Returns true only when storage is mounted and the config directory exists; the device file
     * inside may still be missing.
     */
    public static boolean xiguaFileIsExists() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String path = getXiguaDirPath();
            File fileDir = new File(path);
            if (fileDir.exists()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * mkdirs must run first because FileOutputStream does not create missing parent directories.
     * Opening the stream truncates any old content, and each call replaces the stored id. Failures
     * are only printed, including a null deviceId, which leaves the file empty.
     */
    public static void createDirFile(String deviceId) {

        File file = new File(getXiguaDirPath());
        file.mkdirs();
        try (FileOutputStream fops = new FileOutputStream(getXiguaFilePath())) {
            fops.write(deviceId.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are concatenated without separators, so "ab\ncd" becomes "abcd". A missing file makes
     * FileInputStream throw; the exception is caught and logged, and "" is returned.
     */
    public static String readXiguaConfigFile() {
        String forder = getXiguaFilePath();
        String content = "";
        File file = new File(forder);
        // Only a directory at this path takes this branch; a plain missing file goes to the else
        // branch and fails when it is opened.
        if (file.isDirectory()) {
            XgLog.d("The File doesn't not exist.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);

                String line;
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line;
                }
                instream.close();//关闭输入流
            } catch (Exception e) {
                XgLog.d(e.getMessage());
            }
        }
        XgLog.d("DeivcedId =" + content);
        return content;
    }
}
