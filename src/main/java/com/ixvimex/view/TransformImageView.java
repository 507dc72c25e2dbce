/*
 * Loads a picture from a uri into an ImageView whose position always comes from a matrix the class
 * owns. setImageUri decodes a sampled-down bitmap turned upright by its EXIF data and wraps it in
 * CropDrawable. setImageDrawable resets the matrix, and the first layout with a non-zero size
 * calls layoutImage. layoutImage records the padded view area, lets onImageLaidOut fit and centre
 * the picture, then tells the listener. After that, postScale, postRotate and postTranslate change
 * currentImageMatrix, push it to the view and report the scale or angle read back from the matrix
 * values.
 */
package com.ixvimex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * ImageView whose picture is placed by its own matrix: scale, rotate and translate change the
 * matrix, and the listener hears of the load and of each scale or rotation.
 */
public class TransformImageView extends ImageView {

    /**
     * Listener of the image's load and transforms.
     */
    public interface do__2 {

        /** The image is loaded and laid out in the view. */
        void do__5();

        /** The image could not be loaded. */
        void do__7(Exception e);

        /** The image was rotated; the angle in degrees. */
        void do__6(float currentAngle);

        /** The image was scaled; the scale against the bitmap's own size. */
        void if__4(float currentScale);
    }

    /**
     * Scratch array reused by every getMatrixValue call instead of allocating a new one.
     */
    private final float[] matrixValues = new float[9];
    /**
     * The picture's placement. setImageMatrix keeps it in step with the matrix the view draws
     * with.
     */
    protected final Matrix currentImageMatrix = new Matrix();
    protected do__2 transformImageListener;

    /** The view's area inside its padding. */
    protected final RectF viewRect = new RectF();
    /**
     * False until layoutImage runs for the current drawable. While it is false, every onLayout
     * places the picture again.
     */
    protected boolean bitmapLaidOut = false;
    /**
     * Zero means not yet computed; getMaxBitmapSize fills it on first use.
     */
    private int maxBitmapSize = 0;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(do__2 listener) {
        transformImageListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // the matrix places the picture; other scale types are ignored
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        }
    }

    /**
     * Longest side a loaded bitmap may have: twice the screen's longer side.
     */
    public int getMaxBitmapSize() {
        if (maxBitmapSize <= 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Example: a 1080×1920 screen gives 3840. The 2048 fallback covers display metrics
            // that report no size.
            maxBitmapSize = Math.max(metrics.widthPixels, metrics.heightPixels) * 2;
            if (maxBitmapSize <= 0) {
                maxBitmapSize = 2048;
            }
        }
        return maxBitmapSize;
    }

    /**
     * Loads the picture at the uri (file or content), sampled down to the max bitmap size and
     * turned upright by its EXIF orientation; a failure goes to the listener.
     */
    public void setImageUri(Uri uri) {
        try {
            Bitmap bitmap = decode(uri);
            // decode returns null when BitmapFactory can't read the data. Throwing here sends that
            // case down the same listener path as I/O errors.
            if (bitmap == null) {
                throw new IllegalArgumentException("cannot decode " + uri);
            }
            setImageBitmap(bitmap);
        } catch (Exception e) {
            if (transformImageListener != null) {
                transformImageListener.do__7(e);
            }
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the full image is not held in memory yet.
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        // The sample size doubles until the longest side fits. With a 3840 limit, a 9000 px image
        // goes 1 → 2 → 4, and 9000/4 = 2250 fits.
        while (longest / sample > getMaxBitmapSize()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = getContext().getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }
        int degrees = exifDegrees(uri);
        if (degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(degrees);
            // The last argument filters the pixels while rotating. createBitmap may return its
            // source, so the old bitmap is recycled only when a new one came back.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private int exifDegrees(Uri uri) {
        // File uris are read by path. Other uris need ExifInterface's stream constructor, which
        // exists only from API 24 (N), so on older versions they count as unrotated.
        boolean isFile = "file".equals(uri.getScheme()) && uri.getPath() != null;
        if (!isFile && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        InputStream in = null;
        try {
            ExifInterface exif;
            if (isFile) {
                exif = new ExifInterface(uri.getPath());
            } else {
                in = getContext().getContentResolver().openInputStream(uri);
                exif = new ExifInterface(in);
            }
            int orientation = exif
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only plain rotations are handled; flipped and transposed orientations fall through
            // to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // If the EXIF data can't be read, the bitmap is used as decoded.
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(new CropDrawable(bitmap));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (currentImageMatrix == null) {
            // called from ImageView's constructor, before the fields are set
            return;
        }
        // A new drawable starts from an identity matrix and must be laid out again. This happens
        // here when the view already has a size, and otherwise in onLayout.
        bitmapLaidOut = false;
        currentImageMatrix.reset();
        setImageMatrix(currentImageMatrix);
        if (getWidth() > 0 && getHeight() > 0 && drawable != null) {
            layoutImage();
        }
    }

    /**
     * @return the loaded bitmap, or null
     */
    public Bitmap getViewBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof CropDrawable) {
            return ((CropDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on size changes and once after each new drawable. A zero-sized layout is skipped
        // because nothing can be fitted into it.
        if ((changed || !bitmapLaidOut) && getDrawable() != null && right > left && bottom > top) {
            layoutImage();
        }
    }

    private void layoutImage() {
        viewRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The flag is set before the hook and listener run, so a later onLayout without a size
        // change won't place the picture again.
        bitmapLaidOut = true;
        onImageLaidOut();
        if (transformImageListener != null) {
            transformImageListener.do__5();
        }
    }

    /**
     * Places the picture when it is first laid out: fitted and centred in the view.
     */
    protected void onImageLaidOut() {
        Drawable drawable = getDrawable();
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size keeps the identity matrix.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Fit scale: a 2000×1000 picture in a 1000×1000 area gets min(0.5, 1) = 0.5. That makes it
        // 1000×500, moved down 250 to centre it.
        float scale = Math.min(viewRect.width() / w, viewRect.height() / h);
        currentImageMatrix.reset();
        currentImageMatrix.postScale(scale, scale);
        currentImageMatrix.postTranslate(viewRect.centerX() - w * scale / 2, viewRect.centerY() - h * scale / 2);
        setImageMatrix(currentImageMatrix);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        // A matrix passed in from outside is copied into the field, so later post calls build on
        // it. The copy is skipped when the field itself is passed, and also during the super
        // constructor, while the field is still null.
        if (currentImageMatrix != null && matrix != currentImageMatrix) {
            currentImageMatrix.set(matrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        // A zero delta is ignored, since scaling by 0 would collapse the matrix.
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.if__4(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            currentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.do__6(getCurrentAngle());
            }
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            // Moves are not reported to the listener; only scale and rotation are.
            setImageMatrix(currentImageMatrix);
        }
    }

    public float getCurrentScale() {
        return getMatrixScale(currentImageMatrix);
    }

    public float getCurrentAngle() {
        return getMatrixAngle(currentImageMatrix);
    }

    public float getMatrixScale(Matrix matrix) {
        float scaleX = getMatrixValue(matrix, Matrix.MSCALE_X);
        float skewY = getMatrixValue(matrix, Matrix.MSKEW_Y);
        // Returns the length of the matrix's first column, which stays equal to the scale under
        // rotation. Scale 2 rotated 90° has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public float getMatrixAngle(Matrix matrix) {
        // MSKEW_X holds -s·sinθ, so the negated atan2 gives θ in degrees, between -180 and 180. A
        // 30° rotation has MSKEW_X -0.5s and MSCALE_X 0.866s, which gives 30.
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    protected float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }
}
