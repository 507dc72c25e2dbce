/*
 * Keeps image files in the app's own cache area: it resolves an image directory, saves bitmaps
 * there as JPEGs, turns content URIs into file paths, and renames files. getImageCacheDir is
 * called on every save or copy and creates the directory when needed, so callers need no setup,
 * but it depends on ErliaoApplication.getInstance() returning a context. getRealPathFromURI first
 * asks the media store for a path and, when that yields nothing usable, copies the stream's bytes
 * into the same directory. Streams and cursors are always closed through CommTool.close in finally
 * blocks.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.live.android.erliaorio.app.ErliaoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具，文件都放在应用自己的缓存目录下
 */
public class FileUtil {

    public static boolean sdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 图片缓存目录，以"/"结尾；外部存储可用时放在应用的外部缓存目录，否则放在内部缓存目录
     */
    public static String getImageCacheDir() {
        Context context = ErliaoApplication.getInstance();
        File base = null;
        if (sdCardExist()) {
            // getExternalCacheDir can return null even while storage is mounted, which is why the
            // null check below runs in both cases.
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, as the two methods
        // below do.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 把图片存成 jpg 文件，失败时返回 null
     */
    public static File saveBitmapToSdCard(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Named by the current time in milliseconds.
        File file = new File(getImageCacheDir() + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 of 100; any transparency in the bitmap is lost in this format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (Exception e) {
            // Removes a partly written file, so a failed save leaves nothing behind.
            file.delete();
            return null;
        } finally {
            CommTool.close(out);
        }
    }

    /**
     * content:// 地址转文件路径；媒体库查不到路径时把内容复制到缓存目录
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if (uri == null || context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, which holds a file path for media-store URIs.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    // A path is used only if it is non-blank and the file still exists; otherwise
                    // control falls through to copying.
                    if (!StringUtils.isBlank(path) && new File(path).exists()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            CommTool.close(cursor);
        }
        // Reached after an exception, an empty or null cursor, a missing column, or a blank or
        // stale path.
        return copyToCache(uri, context);
    }

    private static String copyToCache(Uri uri, Context context) {
        InputStream in = null;
        OutputStream out = null;
        // The copy is named by the current time and has no file extension.
        File file = new File(getImageCacheDir() + System.currentTimeMillis());
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Deletes the partial copy so a failed read never returns a truncated file.
            file.delete();
            return null;
        } finally {
            CommTool.close(in);
            CommTool.close(out);
        }
    }

    /**
     * 重命名文件，目标已存在时先删除
     */
    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        File newFile = new File(newPath);
        // Any existing target is removed first so the rename replaces it.
        if (newFile.exists()) {
            newFile.delete();
        }
        File parent = newFile.getParentFile();
        // Missing parent folders are created so the file can be moved into a new directory.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The result is renameTo's own; it returns false, for example, when the move crosses file
        // systems.
        return oldFile.renameTo(newFile);
    }
}
