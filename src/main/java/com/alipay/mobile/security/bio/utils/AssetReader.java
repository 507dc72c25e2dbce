/*
 * Reads a whole asset file into a byte array, starting from either a Context or a Resources
 * object. Both methods open the asset, read it with StreamUtils.readAllBytes and close it in
 * finally. An IOException is logged through BioLog and yields null.
 */
package com.alipay.mobile.security.bio.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    public static byte[] readAssetBytes(Context context, String fileName) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = context.getAssets().open(fileName);
            data = StreamUtils.readAllBytes(in);
        } catch (IOException e) {
            BioLog.error(e);
        } finally {
            // Runs on success or failure, and closeQuietly accepts the null left here when open
            // throws.
            StreamUtils.closeQuietly(in);
        }
        return data;
    }

    public static byte[] readResourceBytes(Resources resources, String fileName) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = resources.getAssets().open(fileName);
            data = StreamUtils.readAllBytes(in);
        } catch (IOException e) {
            BioLog.error(e);
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return data;
    }

}
