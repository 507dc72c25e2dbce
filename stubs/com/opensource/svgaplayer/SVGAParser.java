/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer): not served by the registry. Reads an
 * animation file from the assets on a worker thread and hands the entity (or the failure) back on
 * the main thread. do__13 is the name the app uses for init.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public static final Companion Companion = new Companion();

    private static final SVGAParser sharedParser = new SVGAParser(null);
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void do__13(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        if (context == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // The entity only wraps the raw file bytes, while SVGAPlayer parses the file
                    // into sprites, images and frames before completing.
                    final SVGAVideoEntity entity = new SVGAVideoEntity(name, out.toByteArray());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(entity);
                        }
                    });
                } catch (IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        });
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static class Companion {

        public SVGAParser shareParser() {
            return sharedParser;
        }
    }
}
