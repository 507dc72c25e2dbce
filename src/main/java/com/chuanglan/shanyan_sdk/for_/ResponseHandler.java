/*
 * Turns an opened connection into a single callback. A non-2xx status, an I/O failure or a failed
 * body read goes to onError; otherwise onSuccess receives the whole body as bytes. Subclasses
 * supply onSuccess and onError. The two handleResponse overloads run identical steps and are
 * chosen by the static type the client passes. The input stream is closed and release runs on
 * every path.
 */
package com.chuanglan.shanyan_sdk.for_;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public abstract class ResponseHandler {

    public void handleResponse(HttpURLConnection conn) {
        BufferedInputStream in = null;

        try {
            // Any status outside 200–299 is an error, and the code itself is passed as errorName;
            // for example, 404 gives "Bad Response Code404" and "404".
            if (conn.getResponseCode() < 200 || conn.getResponseCode() >= 300) {
                onError("Bad Response Code" + conn.getResponseCode(),
                        "" + conn.getResponseCode());
                return;
            }

            String contentType = conn.getContentType();
            int contentLength = conn.getContentLength();

            onResponseInfo(new ResponseInfo(contentType, contentLength));

            in = new BufferedInputStream(conn.getInputStream());
            byte[] rawData = readAll(in);
            // A null result means readAll has already called onError, so returning here avoids a
            // second callback.
            if (rawData == null) {
                return;
            }
            onSuccess(rawData);
        }
        catch (IOException e) {
            onError(e.toString(), e.getClass().getSimpleName());
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            release();
        }
    }

    public void handleResponse(HttpsURLConnection conn) {
        BufferedInputStream in = null;

        try {
            if (conn.getResponseCode() < 200 || conn.getResponseCode() >= 300) {
                onError("Bad Response Code" + conn.getResponseCode(),
                        "" + conn.getResponseCode());
                return;
            }

            String contentType = conn.getContentType();
            int contentLength = conn.getContentLength();

            onResponseInfo(new ResponseInfo(contentType, contentLength));

            in = new BufferedInputStream(conn.getInputStream());
            byte[] rawData = readAll(in);
            if (rawData == null) {
                return;
            }
            onSuccess(rawData);
        }
        catch (IOException e) {
            onError(e.toString(), e.getClass().getSimpleName());
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            release();
        }
    }

    protected abstract void onSuccess(byte[] rawData);
    public abstract void onError(String error, String errorName);

    private void onResponseInfo(ResponseInfo responseInfo) {

    }

    /**
     * Copies the stream into memory, taking at most 2048 bytes per read until read returns -1; a
     * 5000-byte body takes at least three reads. On failure it calls onError and returns null
     * instead of throwing.
     */
    private byte[] readAll(InputStream in) {
        ByteArrayOutputStream result = null;

        try {
            result = new ByteArrayOutputStream();

            byte[] buf = new byte[2048];

            for (; ; ) {
                int count = in.read(buf, 0, buf.length);
                if (count == -1) {
                    break;
                }

                result.write(buf, 0, count);
            }
        } catch (Exception e) {
            onError(e.toString(), e.getClass().getSimpleName());
            return null;
        } finally {
            if (result != null) {
                try {
                    result.flush();
                    result.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        // Closing a ByteArrayOutputStream does not discard its contents, so the bytes are still
        // available after the finally block.
        return result.toByteArray();
    }

    private void release() {

    }
}
