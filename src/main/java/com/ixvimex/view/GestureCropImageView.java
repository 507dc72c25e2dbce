/*
 * Keeps a picture in the view so that it covers a centred crop rectangle of a chosen aspect ratio.
 * Touches feed a GestureDetector (drag, double-tap zoom), a ScaleGestureDetector (pinch) and
 * handleRotation (two-finger turn), and each of these changes the inherited image matrix through
 * postTranslate, postScale or postRotate. When the fingers lift, for__5 works out the scale and
 * shift that bring the crop rectangle back inside the bitmap and animates toward them. cropRect
 * and the scale bounds are recomputed on image layout and on a new target ratio, and do__8 renders
 * the covered region into a new bitmap.
 */
package com.ixvimex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Crop image view: the picture always covers the crop rectangle; it is dragged, pinched and
 * turned with the fingers and falls back to cover the rectangle when they are lifted.
 */
public class GestureCropImageView extends TransformImageView {

    /**
     * Told when the crop rectangle changes (after layout or a new aspect ratio).
     */
    public interface CropBoundsChangeListener {
        void onCropRectChanged(RectF cropRect);
    }

    /**
     * Length of the settle animation in milliseconds; frames are re-posted every 16 ms, about 31
     * frames in all.
     */
    private static final long WRAP_DURATION = 500;
    /**
     * maxScale is always minScale times this.
     */
    private static final float MAX_SCALE_MULTIPLIER = 10.0f;

    /**
     * In view coordinates; empty until updateCropRect runs with a positive size.
     */
    private final RectF cropRect = new RectF();
    private float targetAspectRatio = 0;
    /**
     * Smallest scale at which the unrotated picture covers cropRect; stays 1 until a drawable with
     * a positive size is measured.
     */
    private float minScale = 1;
    private float maxScale = 1;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private CropBoundsChangeListener cropBoundsChangeListener;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Angle in degrees of the line between the two fingers at the previous event.
     */
    private float lastRotation;
    private boolean rotating;
    /**
     * Midpoint of the first two pointers, refreshed on every multi-touch event before the
     * detectors run; it is the pivot for pinch and twist.
     */
    private float midX, midY;
    /**
     * Non-null while a settle frame is posted.
     */
    private Runnable wrapAnimation;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pivots on midX and midY, which onTouchEvent sets before this detector sees the
                // event.
                zoom(detector.getScaleFactor(), midX, midY);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Doubles the scale about the tap point, still clamped by zoom.
                zoom(2.0f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are the previous position minus the current one, so they
                // are negated to make the picture follow the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        }, null, true);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
        // A new listener receives the current rectangle at once, as a copy.
        if (listener != null && !cropRect.isEmpty()) {
            listener.onCropRectChanged(new RectF(cropRect));
        }
    }

    /**
     * Width / height of the crop rectangle; 0 or less takes the picture's own ratio.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        // Before layout only the ratio is stored; onImageLaidOut applies it later.
        if (getWidth() > 0 && getHeight() > 0) {
            updateCropRect();
            if (bitmapLaidOut) {
                for__5();
            }
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    private float pictureRatio() {
        Drawable drawable = getDrawable();
        // With no drawable or a zero height the ratio is 1, a square.
        if (drawable == null || drawable.getIntrinsicHeight() <= 0) {
            return 1;
        }
        return drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
    }

    /**
     * The largest rectangle of the target ratio centred inside the padding.
     */
    private void updateCropRect() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        // With no room inside the padding, cropRect, the scale bounds and the listener are all
        // left untouched.
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : pictureRatio();
        // Fills the width first and falls back to the height, e.g. view 1080x1920 at ratio 4/3
        // gives 1080x810 at y 555; at ratio 0.5 on 1080x1000, 2160 is too tall, so the result is
        // 500x1000 at x 290.
        float cropWidth = width;
        float cropHeight = width / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratio;
        }
        float x = left + (width - cropWidth) / 2;
        float y = top + (height - cropHeight) / 2;
        cropRect.set(x, y, x + cropWidth, y + cropHeight);
        updateScaleBounds();
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropRectChanged(new RectF(cropRect));
        }
    }

    private void updateScaleBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Takes the larger ratio so both sides are covered, e.g. crop 1080x810 on a 2000x3000
        // picture gives max(0.54, 0.27) = 0.54; the width fits exactly and the height overflows.
        minScale = Math.max(cropRect.width() / drawable.getIntrinsicWidth(),
                cropRect.height() / drawable.getIntrinsicHeight());
        maxScale = minScale * MAX_SCALE_MULTIPLIER;
    }

    /**
     * First placement: the picture just covers the crop rectangle, centred on it.
     */
    @Override
    protected void onImageLaidOut() {
        // Runs first so that minScale matches the current crop before it is used below.
        updateCropRect();
        Drawable drawable = getDrawable();
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0 || cropRect.isEmpty()) {
            super.onImageLaidOut();
            return;
        }
        currentImageMatrix.reset();
        currentImageMatrix.postScale(minScale, minScale);
        // The scaled picture's centre lands on the crop centre.
        currentImageMatrix.postTranslate(cropRect.centerX() - w * minScale / 2, cropRect.centerY() - h * minScale / 2);
        setImageMatrix(currentImageMatrix);
    }

    /**
     * Scales by the factor about the point, kept between the min and max scale.
     */
    private void zoom(float factor, float px, float py) {
        if (!scaleEnabled) {
            return;
        }
        // Allows shrinking down to half of minScale, e.g. scale 0.3, minScale 0.27 and factor 0.4
        // aim at 0.12 < 0.135, so the factor becomes 0.135 / 0.3 = 0.45; for__5 restores cover
        // when the fingers lift.
        float target = getCurrentScale() * factor;
        if (target > maxScale) {
            factor = maxScale / getCurrentScale();
        } else if (target < minScale * 0.5f) {
            factor = minScale * 0.5f / getCurrentScale();
        }
        postScale(factor, px, py);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || !bitmapLaidOut) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A new touch stops any settle animation, so the fingers take over from the current
        // matrix.
        if (action == MotionEvent.ACTION_DOWN) {
            cancelWrapAnimation();
        }
        if (event.getPointerCount() > 1) {
            midX = (event.getX(0) + event.getX(1)) / 2;
            midY = (event.getY(0) + event.getY(1)) / 2;
        }
        gestureDetector.onTouchEvent(event);
        // The gesture detector is always fed, so dragging works whatever the flags; zoom itself
        // checks scaleEnabled for double taps.
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (rotateEnabled) {
            handleRotation(event);
        }
        // Settles only when the last finger lifts or the gesture is cancelled, not on
        // ACTION_POINTER_UP.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for__5();
        }
        return true;
    }

    private void handleRotation(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Rotation starts only when a POINTER_DOWN brings the count to exactly two; a
                // third finger does not reset it.
                if (event.getPointerCount() == 2) {
                    lastRotation = fingerAngle(event);
                    rotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating && event.getPointerCount() >= 2) {
                    float angle = fingerAngle(event);
                    float delta = angle - lastRotation;
                    // Keeps the step within ±180, e.g. last 179 and now -179 gives -358, which
                    // becomes +2.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    postRotate(delta, midX, midY);
                    lastRotation = angle;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lifted finger stops rotation; it restarts only on a POINTER_DOWN that makes
                // two pointers again.
                rotating = false;
                break;
            default:
                break;
        }
    }

    private static float fingerAngle(MotionEvent event) {
        // atan2 gives the direction from pointer 0 to pointer 1 in the range -180 to 180 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Turns the picture by the angle about the crop centre, then brings it back over the crop
     * rectangle.
     */
    public void do__10(float deltaAngle) {
        if (getDrawable() == null) {
            return;
        }
        // A pending frame is cancelled first so it cannot overwrite the turn; for__5 then covers
        // any corners the turn uncovered.
        cancelWrapAnimation();
        postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
        for__5();
    }

    /**
     * The crop rectangle's corners in the bitmap's own coordinates (undoing the matrix).
     */
    private RectF cropBoundsInBitmap(Matrix matrix) {
        Matrix inverse = new Matrix();
        // When the matrix cannot be inverted, inverse stays identity and the screen corners come
        // back unchanged.
        matrix.invert(inverse);
        float[] corners = {
                cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(corners);
        // The bounding box of the four mapped corners is used, since under rotation they form a
        // tilted quadrilateral.
        RectF bounds = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            bounds.union(corners[i], corners[i + 1]);
        }
        return bounds;
    }

    /**
     * Whether the picture covers the whole crop rectangle now.
     */
    public boolean isImageWrapCropBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        RectF inBitmap = cropBoundsInBitmap(currentImageMatrix);
        // Half a bitmap pixel of slack absorbs float rounding.
        float eps = 0.5f;
        return inBitmap.left >= -eps && inBitmap.top >= -eps
                && inBitmap.right <= drawable.getIntrinsicWidth() + eps
                && inBitmap.bottom <= drawable.getIntrinsicHeight() + eps;
    }

    /**
     * Moves (and scales, when it is too small or too large) the picture so that it covers the
     * crop rectangle, eased over a short time.
     */
    public void for__5() {
        Drawable drawable = getDrawable();
        if (drawable == null || !bitmapLaidOut || cropRect.isEmpty()) {
            return;
        }
        cancelWrapAnimation();
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        final float px = cropRect.centerX();
        final float py = cropRect.centerY();

        // the scale that lets the crop rectangle fit inside the picture
        RectF inBitmap = cropBoundsInBitmap(currentImageMatrix);
        float scale = 1;
        // Scaling by s about the crop centre shrinks the crop box in the bitmap by 1/s, e.g. a box
        // spanning 2400x1500 of a 2000x3000 picture needs max(1.2, 0.5) = 1.2.
        float need = Math.max(inBitmap.width() / w, inBitmap.height() / h);
        if (need > 1) {
            scale = need;
        }
        float current = getCurrentScale();
        // Pulls back toward maxScale but never below need, so cover wins: current 3.0, max 2.7 and
        // need 0.6 give max(0.6, 0.9) = 0.9.
        if (current * scale > maxScale && maxScale > 0) {
            scale = Math.max(need, maxScale / current);
        }

        // then the shift that brings it inside
        Matrix scaled = new Matrix(currentImageMatrix);
        scaled.postScale(scale, scale, px, py);
        inBitmap = cropBoundsInBitmap(scaled);
        float dx = 0, dy = 0;
        // After the scale the box fits within each dimension, so at most one side per axis
        // overflows.
        if (inBitmap.left < 0) {
            dx = -inBitmap.left;
        } else if (inBitmap.right > w) {
            dx = w - inBitmap.right;
        }
        if (inBitmap.top < 0) {
            dy = -inBitmap.top;
        } else if (inBitmap.bottom > h) {
            dy = h - inBitmap.bottom;
        }
        // moving the crop window by (dx, dy) in the bitmap moves the picture the other way on screen
        float[] shift = {dx, dy};
        // mapVectors applies the matrix without its translation, turning the bitmap-space shift
        // into screen pixels with the current scale and rotation.
        scaled.mapVectors(shift);
        final float tx = -shift[0];
        final float ty = -shift[1];
        final float targetScale = scale;
        // Already covering: no animation runs and the listener is not called.
        if (targetScale == 1 && tx == 0 && ty == 0) {
            return;
        }

        // Every frame rebuilds from this snapshot, so frames do not accumulate.
        final Matrix start = new Matrix(currentImageMatrix);
        final long startTime = System.currentTimeMillis();
        wrapAnimation = new Runnable() {
            @Override
            public void run() {
                // Capped so the last frame uses exactly WRAP_DURATION.
                long elapsed = Math.min(WRAP_DURATION, System.currentTimeMillis() - startTime);
                float f = Easing.easeOut(elapsed, 0, 1, WRAP_DURATION);
                Matrix m = new Matrix(start);
                // The scale is moved from 1 toward targetScale by f about the fixed crop centre,
                // then the picture is shifted by f of tx and ty.
                m.postScale(1 + (targetScale - 1) * f, 1 + (targetScale - 1) * f, px, py);
                m.postTranslate(tx * f, ty * f);
                currentImageMatrix.set(m);
                setImageMatrix(currentImageMatrix);
                if (elapsed < WRAP_DURATION) {
                    postDelayed(this, 16);
                } else {
                    wrapAnimation = null;
                    // The listener gets the new current scale through if__4 only when the scale
                    // changed.
                    if (transformImageListener != null && targetScale != 1) {
                        transformImageListener.if__4(getCurrentScale());
                    }
                }
            }
        };
        // getHandler is null while the view is not attached to a window.
        if (getHandler() != null) {
            post(wrapAnimation);
        } else {
            // not attached: jump to the end
            currentImageMatrix.set(start);
            currentImageMatrix.postScale(targetScale, targetScale, px, py);
            currentImageMatrix.postTranslate(tx, ty);
            setImageMatrix(currentImageMatrix);
            wrapAnimation = null;
        }
    }

    private void cancelWrapAnimation() {
        if (wrapAnimation != null) {
            // Removed so that a queued frame cannot overwrite later matrix changes.
            removeCallbacks(wrapAnimation);
            wrapAnimation = null;
        }
    }

    /**
     * Crops: the part of the picture inside the crop rectangle, at the bitmap's own resolution
     * and with the current rotation; null when nothing is loaded.
     */
    public Bitmap do__8() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || bitmap.isRecycled() || cropRect.isEmpty()) {
            return null;
        }
        // A running animation is stopped so the matrix read below stays fixed.
        cancelWrapAnimation();
        float scale = getCurrentScale();
        if (scale <= 0) {
            return null;
        }
        // Dividing view pixels by the scale gives bitmap pixels, e.g. a 1080x810 crop at scale
        // 0.27 gives 4000x3000; at least one pixel each way.
        int outWidth = Math.max(1, Math.round(cropRect.width() / scale));
        int outHeight = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix(currentImageMatrix);
        // Moves the crop's top-left corner to the origin, then undoes the scale so one output
        // pixel is one bitmap pixel; the rotation in the matrix is kept.
        m.postTranslate(-cropRect.left, -cropRect.top);
        m.postScale(1 / scale, 1 / scale);
        // Filtering smooths the sampling when the picture is rotated or scaled.
        canvas.drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return out;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending frames are removed so they do not run after the view is detached.
        cancelWrapAnimation();
        super.onDetachedFromWindow();
    }
}
