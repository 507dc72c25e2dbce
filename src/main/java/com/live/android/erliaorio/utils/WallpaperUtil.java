/*
 * Caches images on external storage in one subfolder chosen at construction, naming each file by
 * the decimal hashCode of its source URL string. The download methods open an HttpURLConnection
 * and, on a 200 response, copy the body through file_put_contents into my_card_path. IsExist,
 * getFileCashInputStream and getLocalWallpaperNofit rebuild the same hash name to find that file
 * again. my_card_path is the state that every method joins paths onto. loadAndSaveTempImage writes
 * under a _temp name and renames it to the plain name only after the copy call returns normally.
 */
package com.live.android.erliaorio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.live.android.erliaorio.app.AppConstants;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 墙纸Util类
 */
public class WallpaperUtil {

    // 根目录
    public String my_card_path = "";

    /**
     * fileCashType picks the subfolder: 1 gives <external root>/SAMPLE_FILE_PATH/gift_icon, 2
     * gives .../download and 3 gives .../webp. For any other value, or when storage is not
     * mounted, nothing is appended, so my_card_path ends up as the buffer's empty content.
     */
    public WallpaperUtil(int fileCashType) {

        StringBuffer sb = new StringBuffer();

        if (sdCardExist()) {

            switch (fileCashType) {

                case 1:

                    sb.append(Environment.getExternalStorageDirectory()
                            .getPath()).append(File.separator).
                            append(AppConstants.SAMPLE_FILE_PATH).append(File.separator).
                            append("gift_icon");

                    break;
                case 2:

                    sb.append(Environment.getExternalStorageDirectory()
                            .getPath()).append(File.separator).
                            append(AppConstants.SAMPLE_FILE_PATH).append(File.separator).
                            append("download");

                    break;
                case 3:

                    sb.append(Environment.getExternalStorageDirectory()
                            .getPath()).append(File.separator).
                            append(AppConstants.SAMPLE_FILE_PATH).append(File.separator).
                            append("webp");
                    break;
                default:
                    my_card_path = "";
                    break;
            }

        } else {
            my_card_path = "";
        }

        my_card_path = sb.toString();
    }

    // SDCARD是否存
    public boolean sdCardExist() {

        // The result is true only when the external storage state equals MEDIA_MOUNTED; an
        // exception from the query leaves it false.
        boolean isExist = false;
        try {

            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            isExist = sdCardExist;
        } catch (Exception e) {

        }
        return isExist;
    }

    /**
     * 判断文件是否存在
     */
    public boolean IsExist(String urls) {
        // Null or empty input returns false without touching disk. Otherwise the file name is the
        // URL's hashCode, so "abc" (hash 96354) checks for my_card_path/96354; URLs with equal
        // hash codes share one file.
        boolean isExist = false;
        try {
            if (urls != null && !urls.equals("")) {
                String myUrls = String.valueOf(urls.hashCode());
                File myfile = new File(my_card_path + "/" + myUrls);
                if (myfile.exists()) {
                    isExist = true;
                }
            }
        } catch (Exception e) {

        }
        return isExist;
    }

    /**
     * 返回文件件
     */
    public File getDireFile() {
        // Returns the cache folder whether or not it exists yet.
        return new File(my_card_path);
    }

    /**
     * A null url throws inside the try and is swallowed, so the call does nothing in that case.
     */
    public void deleteFile(String url) {
        try {
            String fileName = String.valueOf(url.hashCode());
            File myfile = new File(my_card_path + "/" + fileName);
            if (myfile.exists()) {
                myfile.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 删除临时图片
     */
    public void deleteTempFile(String url) {
        // Targets the partial download written by loadAndSaveTempImage, named by the hash plus the
        // _temp suffix.
        try {
            String fileName = String.valueOf(url.hashCode());
            File myfile = new File(my_card_path + "/" + fileName + "_temp");
            if (myfile.exists()) {
                myfile.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Deletes children before their parent, because File.delete cannot remove a non-empty
     * directory. The final delete then removes the emptied directory or the file itself.
     */
    public void deleteFiles(File deleteFile) {

        if (deleteFile.exists()) {

            if (deleteFile.isFile()) {

                deleteFile.delete();

            } else if (deleteFile.isDirectory()) {

                File[] childrenFiles = deleteFile.listFiles();

                for (int i = 0; i < childrenFiles.length; i++) {

                    deleteFiles(childrenFiles[i]);
                }
            }
            deleteFile.delete();

        }
    }

    /**
     * The name is used verbatim, not hashed, so IsExist and getLocalWallpaperNofit find this file
     * only if the caller passes the hash string. The image is written as JPEG at quality 100.
     * Every failure is caught here, so the declared IOException never leaves the body.
     */
    public void saveFile(Bitmap bm, String url) throws IOException {

        try {

            File myCaptureFile = new File(my_card_path);
            if (!myCaptureFile.exists()) {
                myCaptureFile.mkdirs();
            }
            myCaptureFile = new File(my_card_path + "/" + url);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile));

            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (Exception e) {

        }

    }

    /**
     * 下载图片
     */
    public void loadAndSaveimage(String filepath) {

        // Downloads straight into the final hash-named file. Any exception deletes the file for
        // that URL. An OutOfMemoryError is swallowed without cleanup.
        try {
            URL url = new URL(filepath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            InputStream inStream = conn.getInputStream();

            // Only a 200 status is written to disk; other statuses leave the cache as it was.
            if (conn.getResponseCode() == 200) {

                file_put_contents(my_card_path + "/" + filepath.hashCode(), inStream);
            }
        } catch (Exception e) {
            deleteFile(filepath);
        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * An exception deletes only the temp file and returns before the rename, so an earlier
     * complete file for the URL stays in place.
     */
    public void loadAndSaveTempImage(String filepath) {
        try {
            URL url = new URL(filepath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            InputStream inStream = conn.getInputStream();

            if (conn.getResponseCode() == 200) {

                file_put_contents(my_card_path + "/" + filepath.hashCode() + "_temp", inStream);
            }
        } catch (Exception e) {

            deleteTempFile(filepath);
            return;
        } catch (OutOfMemoryError e) {

            return;
        }

        // Moves the finished temp file to the plain hash name, where the lookup methods expect it.
        renameFile(my_card_path + "/" + filepath.hashCode() + "_temp", my_card_path + "/" + filepath.hashCode());

    }

    /**
     * The boolean from renameTo is ignored, so callers cannot tell whether the move happened.
     */
    public void renameFile(String fileFrom, String fileTo) {
        try {
            File myfile = new File(fileFrom);
            File myfile2 = new File(fileTo);
            myfile.renameTo(myfile2);
        } catch (Exception e) {

        }
    }

    /**
     * 下载图片
     */
    public boolean loadSaveimage(String filepath) {

        // The file gets a name from StringUtils.getRanUUID plus ".png", so the hash-based lookups
        // cannot find it. The method returns true once a 200 response has been handed to
        // file_put_contents, which catches its own write errors.
        boolean downFlag = false;

        try {
            URL url = new URL(filepath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            InputStream inStream = conn.getInputStream();

            if (conn.getResponseCode() == 200) {

                file_put_contents(my_card_path + "/" + StringUtils.getRanUUID() + ".png", inStream);
                downFlag = true;
            }
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
        return downFlag;
    }

    /**
     * 下载图片
     */
    public Bitmap loadAndSaveImage(String filepath) {
        // The whole body is held in memory, decoded into the returned bitmap, and on a 200
        // response also written under the URL's hash name. Any exception or OutOfMemoryError
        // returns null.
        try {
            URL url = new URL(filepath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            InputStream inStream = conn.getInputStream();
            // 先读入内存，解码和保存都用同一份数据
            byte[] data = streamToBytes(inStream);
            Bitmap firstBitmap = null;
            firstBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            if (conn.getResponseCode() == 200) {

                file_put_contents(my_card_path + "/" + filepath.hashCode(), new ByteArrayInputStream(data));
            }
            return firstBitmap;
        } catch (Exception e) {

            return null;

        } catch (OutOfMemoryError e) {

            return null;
        }
    }

    // 下载图片
    public Bitmap loadImage(String filepath) {
        // Decodes straight from the network stream and caches nothing. Returns null when decoding
        // fails, on any exception, or on OutOfMemoryError.
        Bitmap firstBitmap = null;
        try {
            URL url = new URL(filepath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            InputStream inStream = conn.getInputStream();

            firstBitmap = BitmapFactory.decodeStream(inStream);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            return null;
        }
        return firstBitmap;
    }

    // 保存网络获取的图片到本地
    public void file_put_contents(String name, InputStream data) {
        // name is a full path, but only my_card_path is created, so callers pass paths inside that
        // folder. The stream is copied in 4096-byte chunks until read returns -1. On failure the
        // partly written file is deleted, so no truncated image stays under a cache name. data is
        // read here but not closed.
        File file = null;
        OutputStream out = null;
        try {

            File myCaptureFile = new File(my_card_path);
            if (!myCaptureFile.exists()) {
                myCaptureFile.mkdirs();
            }
            File myTypeFile = new File(name);
            file = myTypeFile;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int readLength = 0;
            while ((readLength = data.read(buffer)) != -1) {
                out.write(buffer, 0, readLength);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null urls throws, because the hash is taken outside the try. The caller owns the returned
     * stream and must close it. null means there is no cached file or it could not be opened.
     */
    public InputStream getFileCashInputStream(String urls) {
        String fileName = String.valueOf(urls.hashCode());
        File myfile = new File(my_card_path + "/" + fileName);
        if (myfile.exists()) {
            try {
                InputStream inputStream = new FileInputStream(myfile);
                return inputStream;
            } catch (Exception e) {

                return null;
            }

        } else {
            return null;
        }
    }

    // 输入流转byte数组
    public byte[] streamToBytes(InputStream in) {
        // The output starts at 1024 bytes and grows as needed. Reading continues until read
        // returns a negative count, and an IOException returns null rather than a partial array.
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        byte[] b = new byte[1024];
        int len;
        if (in == null)
            return b;
        try {
            while ((len = in.read(b)) >= 0) {
                os.write(b, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return os.toByteArray();
    }

    // 获取本地图片
    public Bitmap getLocalWallpaperNofit(String urls) {
        // Decodes the cached file at full size with no sampling options. Returns null for empty
        // input, a missing file, a failed decode or OutOfMemoryError.
        Bitmap wl = null;
        try {
            if (urls != null && !urls.equals("")) {
                String url = String.valueOf(urls.hashCode());
                File myfile = new File(my_card_path + "/" + url);
                if (myfile.exists()) {
                    wl = BitmapFactory.decodeFile(my_card_path + "/" + url);
                }
            }

        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
        return wl;
    }
}
