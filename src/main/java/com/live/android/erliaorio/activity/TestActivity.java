/*
 * Measures an image view once it is laid out and, when either of two buttons is tapped, plays a
 * combined rise, grow and fade-in animation on it. onCreate also registers a logging callback on a
 * TaskQueue. The distances saved from the layout pass must be set before a button is pressed;
 * otherwise the animation starts from an offset of 0.
 */
package com.live.android.erliaorio.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;

import com.library.task.queue.core.TaskQueue;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.api.ResultBean;
import com.live.android.erliaorio.utils.LogDataUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TestActivity extends AppCompatActivity {
    private float topDistance;
    private float bottomDistance;

    private final TaskQueue animationQueue = new TaskQueue();


    public final void setBottomDistance(float distance) {
        this.bottomDistance = distance;
    }

    public final void setTopDistance(float distance) {
        this.topDistance = distance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Registers a callback under id 1 that logs the message of the ResultBean passed to it and
        // returns Unit, as the Kotlin function type requires.
        animationQueue.addTask(1, (Function1<ResultBean, Unit>) item -> {
            LogDataUtils.log(item.getMsg());
            return Unit.INSTANCE;
        });
        ImageView imageView = findViewById(R.id.animation_view);
        Button btnStart = findViewById(R.id.btn_start);
        Button btnStart2 = findViewById(R.id.btn_start2);
        TestActivity activity = this;


        // post runs after the view has been laid out, so getTop and getBottom return real
        // positions rather than the 0 they would give during onCreate.
        imageView.post(() -> {
            LogDataUtils.log("距离屏幕底部:" + imageView.getBottom());
            LogDataUtils.log("距离屏幕顶部部:" + imageView.getTop());
            activity.setBottomDistance(imageView.getBottom());
            activity.setTopDistance(imageView.getTop());
        });

        btnStart.setOnClickListener(v -> {
            activity.playAnimation(imageView, true);
        });

        btnStart2.setOnClickListener(v -> {
            activity.playAnimation(imageView, false);
        });
    }


    private final void playAnimation(ImageView imageView, boolean enterAnimation) {
        // The view starts shifted down by its own bottom coordinate and slides back to its
        // laid-out place; with a bottom of 900 px, for example, it begins 900 px lower.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "translationY", bottomDistance, 0f).setDuration(800);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "scaleX", 0.2f, 1.2f).setDuration(800);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(imageView, "scaleY", 0.2f, 1.2f).setDuration(800);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(imageView, "alpha", 0.2f, 1).setDuration(800);

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -1280f).setDuration(800);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.5f).setDuration(800);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.5f).setDuration(800);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.2f).setDuration(800);

        AnimatorSet animatorSetIn = new AnimatorSet();


        // play(...).with(...) starts all four animators together, so translation, scale and alpha
        // run in parallel over the same 800 ms.
        animatorSetIn.play(animator2)
                .with(animator3)
                .with(animator1)
                .with(animator4);


        animatorSetIn.start();
    }
}
