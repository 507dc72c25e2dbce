/*
 * Static helpers for files and streams: deleting a file tree depth-first, writing a byte array to
 * a path, and reading a stream fully into memory. Errors are caught and printed rather than
 * thrown, so readStream signals failure only by returning null and the other two give the caller
 * no signal at all.
 */
package com.sydetor.auth.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 * 用于文件删除、写入和读取操作
 */
public class FileUtils {

    /**
     * 递归删除文件或目录
     * @param file 要删除的文件或目录
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) return;
        if (file.isDirectory()) {
            // Children go first because File.delete only removes a directory once it is empty.
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }
        // The boolean from delete is ignored, so a failed deletion goes unnoticed.
        file.delete();
    }

    /**
     * 将字节数据写入文件
     * @param data 待写入的字节数组
     * @param filePath 文件路径
     */
    public static void writeBytesToFile(byte[] data, String filePath) {
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // FileOutputStream creates or truncates the file; the parent directory must already
            // exist or this throws and is caught below.
            fileOutputStream = new FileOutputStream(new File(filePath));
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭输出流
            if (bufferedOutputStream != null) {
                try {
                    // Closing the buffered stream also closes the underlying FileOutputStream, so
                    // the second close acts on an already closed stream and has no effect.
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取输入流内容
     * @param inputStream 输入流
     * @return 输入流内容的字节数组
     */
    public static byte[] readStream(InputStream inputStream) {
        byte[] result = null;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream(8192);

            byte[] buffer = new byte[8192];
            int length;
            // Only length bytes of each read are copied; a 10,000-byte stream arrives as 8192 then
            // 1808 bytes, and read returns -1 at the end.
            while ((length = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            // 刷新输出流
            output.flush();
            // If a read throws first, result stays null and that is what the caller gets.
            result = output.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    // The stream passed in is closed here, so callers must not use it afterwards.
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
