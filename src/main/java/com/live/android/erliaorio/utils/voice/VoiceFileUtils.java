/*
 * Builds paths in the media_voice folder under the app's external storage directory, which holds
 * both downloaded voice files and the temporary recording record_temp.mp3. Every method recomputes
 * the folder through getCacheFileMainPath instead of storing it.
 */
package com.live.android.erliaorio.utils.voice;

import android.os.Environment;

import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.utils.CommTool;

import java.io.File;

public class VoiceFileUtils {

    public static String recordTempFileName = "record_temp.mp3";

    /**
     * 获取文件夹的路径
     */
    public static String getCacheFileMainPath() {

        // Stays empty if building the path throws, and that empty string is what gets returned.
        String fileDir = "";

        try {
            StringBuffer sb = new StringBuffer();

            sb.append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).
                    append(AppConstants.SAMPLE_FILE_PATH).append(File.separator).
                    append("media_voice");

            fileDir = sb.toString();

        } catch (Exception e) {

        }

        return fileDir;
    }

    public static void makeDirs() {

        try {

            /***
             * 创建存储缓存语音的文件夹
             */
            File myCaptureFile = new File(VoiceFileUtils.getCacheFileMainPath());
            if (!myCaptureFile.exists()) {
                myCaptureFile.mkdirs();
            }

        } catch (Exception e) {

            System.out.println(CommTool.getErrorStack(e, -1));
        }

    }

    /**
     * Looks up the file named by urls.hashCode(), the same naming DownLoadVoiceUtils uses. Returns
     * its absolute path, or an empty string when the file is absent or urls is null.
     */
    public static String isCacheFileExist(String urls) {

        String filePath = "";

        try {

            String fileName = String.valueOf(urls.hashCode());
            File myfile = new File(VoiceFileUtils.getCacheFileMainPath() + "/" + fileName);
            if (myfile.exists()) {
                filePath = myfile.getAbsolutePath();
                return filePath;
            }

        } catch (Exception e) {

        }

        return filePath;
    }

    /**
     * Removes the fixed recording file, so the next recording does not find an old one at that
     * path.
     */
    public static void deleteRecordTempFile() {
        try {

            File myfile = new File(VoiceFileUtils.getCacheFileMainPath() + "/" + recordTempFileName);
            if (myfile.exists()) {
                myfile.delete();
            }
        } catch (Exception e) {

        }

    }

    public static String getRecordTempFilePath() {
        return VoiceFileUtils.getCacheFileMainPath() + "/" + recordTempFileName;
    }

    /**
     * Same location as getRecordTempFilePath, wrapped in a File.
     */
    public static File getRecordTempFile() {
        return new File(VoiceFileUtils.getCacheFileMainPath() + "/" + recordTempFileName);
    }
}
