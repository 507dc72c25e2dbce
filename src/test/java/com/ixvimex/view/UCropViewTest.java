/*
 * Robolectric test of UCropView with native graphics, so bitmaps hold real pixels. A 400 by 400
 * view gets a square crop frame over an 800 by 400 picture that is red on the left and blue on the
 * right; the test checks the crop rect that GestureCropImageView and the overlay share, then the
 * pixels of the bitmap do__8 returns, before and after do__10(90f).
 */
package com.ixvimex.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The crop view behind CropAndSendImg: a square crop frame over a wide picture, cropped at
 * the picture's own resolution from its middle, and turned by 90 degrees.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropViewTest {

    @Test
    public void squareFrameCropsTheMiddleOfAWidePicture() {
        UCropView view = new UCropView(RuntimeEnvironment.getApplication());
        // Measured and laid out at exactly 400 by 400, so the crop frame has a known size.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        GestureCropImageView crop = view.getCropImageView();
        crop.setTargetAspectRatio(1f);

        // left half red, right half blue
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Canvas canvas = new Canvas(picture);
        // Clipping to the right half makes drawColor paint only x 400 to 800 blue.
        canvas.clipRect(400, 0, 800, 400);
        canvas.drawColor(Color.BLUE);
        crop.setImageBitmap(picture);

        // A square frame in a square view fills the whole view.
        assertEquals(new RectF(0, 0, 400, 400), crop.getCropRect());
        assertEquals(crop.getCropRect(), view.getOverlayView().getCropRect());
        // The picture is 400 tall, so it fits the 400 frame at scale 1 and is centred, putting
        // picture x 200..600 inside the crop; crop x 100 is picture x 300 (red) and crop x 300 is
        // picture x 500 (blue).
        Bitmap out = crop.do__8();
        assertEquals(400, out.getWidth());
        assertEquals(400, out.getHeight());
        assertEquals(Color.RED, out.getPixel(100, 200));
        assertEquals(Color.BLUE, out.getPixel(300, 200));

        // do__10(90f) turns the image by 90 degrees, as getCurrentAngle confirms.
        crop.do__10(90f);
        assertEquals(90f, crop.getCurrentAngle(), 0.01f);
        out = crop.do__8();
        assertEquals(400, out.getWidth());
        // turned clockwise: the red half is now on top
        assertEquals(Color.RED, out.getPixel(200, 100));
        assertEquals(Color.BLUE, out.getPixel(200, 300));
    }
}
