/*
 * Paints the crop overlay on top of the picture: a translucent fill everywhere outside a clear
 * rectangle or oval, optional grid lines across that area and an optional white outline. The
 * setters store state and call invalidate so that onDraw repaints. setCropRect and
 * setOvalDimmedLayer also rebuild the shared clip path, which onDraw cuts out of the fill. That
 * path must therefore always match the current rectangle and shape flag.
 */
package com.ixvimex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws over the picture: the dimmed area outside the crop rectangle (or oval), the crop frame
 * and, when asked, a grid of thirds inside it.
 */
public class OverlayView extends View {

    private final RectF cropRect = new RectF();
    /**
     * Outline of the clear area, rebuilt by updateClipPath. It stays empty while the crop
     * rectangle is empty.
     */
    private final Path clipPath = new Path();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fill for everything outside the clear shape.
     */
    private int dimmedColor = Color.parseColor("#8C000000");
    private boolean ovalDimmedLayer = false;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    /**
     * These count the lines drawn, not the cells: 2 lines split the rectangle into three equal
     * bands.
     */
    private int gridRows = 2;
    private int gridColumns = 2;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Both strokes are at least one pixel wide. On a density 3 screen the frame is 3 px and
        // the grid 1.5 px.
        framePaint.setStrokeWidth(Math.max(1, density));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#80FFFFFF"));
        gridPaint.setStrokeWidth(Math.max(1, density / 2));
    }

    public void setDimmedColor(int dimmedColor) {
        this.dimmedColor = dimmedColor;
        invalidate();
    }

    public int getDimmedColor() {
        return dimmedColor;
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        this.ovalDimmedLayer = ovalDimmedLayer;
        updateClipPath();
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        invalidate();
    }

    public boolean isShowCropGrid() {
        return showCropGrid;
    }

    /**
     * The rectangle left clear, in this view's coordinates.
     */
    public void setCropRect(RectF rect) {
        // The values are copied into the field, so later changes to the caller's rectangle don't
        // move the overlay.
        cropRect.set(rect);
        updateClipPath();
        invalidate();
    }

    public RectF getCropRect() {
        // Returns a copy, so the overlay's rectangle only changes through setCropRect.
        return new RectF(cropRect);
    }

    private void updateClipPath() {
        clipPath.reset();
        // An empty rectangle leaves the path reset; onDraw does not use the path in that case.
        if (cropRect.isEmpty()) {
            return;
        }
        if (ovalDimmedLayer) {
            clipPath.addOval(cropRect, Path.Direction.CW);
        } else {
            clipPath.addRect(cropRect, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no crop rectangle the whole view is dimmed and no grid or frame is drawn.
        if (cropRect.isEmpty()) {
            canvas.drawColor(dimmedColor);
            return;
        }
        canvas.save();
        // DIFFERENCE keeps only the area outside the path, so drawColor fills around the clear
        // shape. save and restore drop the clip again before the grid and frame are drawn inside
        // it.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(dimmedColor);
        canvas.restore();

        // Grid lines span the bounding rectangle, even when the clear shape is an oval.
        if (showCropGrid) {
            for (int i = 1; i <= gridRows; i++) {
                // Example: with top 100, height 300 and gridRows 2, the lines fall at y 200 and
                // 300.
                float y = cropRect.top + cropRect.height() * i / (gridRows + 1);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
            for (int i = 1; i <= gridColumns; i++) {
                float x = cropRect.left + cropRect.width() * i / (gridColumns + 1);
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            if (ovalDimmedLayer) {
                canvas.drawOval(cropRect, framePaint);
            } else {
                canvas.drawRect(cropRect, framePaint);
            }
        }
    }
}
