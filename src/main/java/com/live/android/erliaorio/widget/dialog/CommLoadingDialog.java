/*
 * Shows a modal, non-cancelable loading dialog whose only content is a Fresco drawee playing an
 * animated WebP spinner from the app assets. The constructor inflates the layout, configures the
 * window and attaches a controller with autoplay off. When the final image is set, the
 * controller's listener stores the Animatable and starts it. showDialog restarts that Animatable
 * and shows the window, and closeDialog stops it before dismissing, so the spinner plays only
 * while the dialog is up.
 */
package com.live.android.erliaorio.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.live.android.erliaorio.R;

public class CommLoadingDialog extends Dialog {

    /**
     * Null until Fresco delivers the final image, so showDialog and closeDialog skip animation
     * control before loading finishes.
     */
    private Animatable myAnimatable;
    private SimpleDraweeView animation_view;

    public CommLoadingDialog(Context context) {
        super(context, R.style.TranDialogStyle);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View loadView = inflater.inflate(R.layout.love_loading_flower_dialog, null);
            animation_view = (SimpleDraweeView) loadView.findViewById(R.id.animation_view);

            // Neither the back key nor a touch outside closes the dialog; it closes through
            // closeDialog or dismiss.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            Window window = getWindow();
            if (window != null) {
                window.setContentView(loadView);
                // A dim amount of 0 leaves the screen behind the spinner undarkened.
                window.setDimAmount(0f);
                window.getDecorView().setPadding(0, 0, 0, 0);
            }

            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {

        }

        // Fresco calls onFinalImageSet once the decoded image is attached. An animated image
        // yields a non-null Animatable and a still one yields null, which the check below skips.
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable animatable) {
                myAnimatable = animatable;
                if (myAnimatable != null) {
                    myAnimatable.start();
                }
            }
        };

        PipelineDraweeControllerBuilder tmp = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("asset:///spinner.webp"))
                .setAutoPlayAnimations(false)
                .setControllerListener(listener);
        DraweeController controller = tmp.build();
        animation_view.setController(controller);
    }

    @SuppressLint("InflateParams")
    public void showDialog(String tips, int style) {
        try {
            if (myAnimatable != null) {
                myAnimatable.start();
            }

            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            // An OutOfMemoryError while showing leaves the dialog hidden and only asks the runtime
            // for garbage collection.
            show();
        } catch (OutOfMemoryError oomEx) {
            System.gc();
        } catch (Exception ex) {

        }
    }

    public void closeDialog() {
        try {
            if (myAnimatable != null) {
                myAnimatable.stop();
            }
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
