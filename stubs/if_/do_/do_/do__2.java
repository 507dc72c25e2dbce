/*
 * Stand-in for an image compressor library reached only under the obfuscated name if_.do_.do_.do__2:
 * not served by the registry. Scales a picture down to fit the largest width (if__4) and height
 * (do__5) it is given and writes it as a JPEG into the app's cache (do__6); the source is kept.
 */
package if_.do_.do_;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class do__2 {

    private final Context context;
    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    public do__2(Context context) {
        this.context = context;
    }

    /** Largest width of the output, in pixels. */
    public do__2 if__4(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /** Largest height of the output, in pixels. */
    public do__2 do__5(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public do__2 setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Compresses the file into a new file under the cache's "images" folder. */
    public File do__6(File imageFile) throws IOException {
        if (imageFile == null || !imageFile.isFile()) {
            throw new IOException("no image file: " + imageFile);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + imageFile);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + imageFile);
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "compressed_" + System.currentTimeMillis() + "_" + imageFile.getName());
        FileOutputStream fos = new FileOutputStream(out);
        try {
            if (!bitmap.compress(format, quality, fos)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    private int sampleSize(int width, int height) {
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }
}
