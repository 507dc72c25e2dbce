/*
 * Full-screen reward dialog that plays an SVGA asset chosen by the award amount, reports the first
 * tap to a listener, and plays a success sequence once the caller confirms. Build it with get(),
 * then call setAward and setOnClickListener before showing, because convertView reads svgaName and
 * the tap handler reads listener. After the caller's claim succeeds, takeRewardSuccess fades out
 * the reward layout and shows the received image with an animation. The dialog dismisses two
 * seconds after that animation ends.
 */
package com.live.android.erliaorio.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

/**
 * 回首页引导领奖弹框
 * */
public class BackHomeRewardDialog extends BaseNiceDialog {
    private LinearLayout llReward;
    private ImageView ivReceived;
    private SVGAImageView svgaIv;
    private boolean isSucceed = false;
    private int award;
    private String svgaName;
    /**
     * Set after the first reported tap and not cleared anywhere here, so a later tap shows a
     * repeat-claim prompt instead of calling the listener again.
     */
    private boolean isTaking;
    private onRewardListener listener;

    public static BackHomeRewardDialog get(){
        return new BackHomeRewardDialog();
    }

    /**
     * Only 50 and 100 map to an asset; other values leave svgaName unchanged, which is null on a
     * fresh instance, so no animation is loaded.
     */
    public BackHomeRewardDialog setAward(int award){
        this.award = award;
        if (award == 50) {
            svgaName = "back_home_reward_50.svga";
        } else if (award == 100) {
            svgaName = "back_home_reward_100.svga";
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.full_screen_dialog,initTheme());
        setDimAmount(0.8f);
        // Outside touches do not close the dialog.
        setOutCancel(false);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_back_home_reward;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        llReward = holder.getView(R.id.ll_reward);
        ivReceived = holder.getView(R.id.iv_received);
        svgaIv = holder.getView(R.id.siv_get_reward);
        svgaIv.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Without a listener, taps do nothing and isTaking stays false.
                if (listener != null) {
                    if (isTaking) {
                        ErliaoApplication.getInstance().handleScheme("请勿重复领取");
                        return;
                    }
                    listener.onTakeReward(award);
                    isTaking = true;
                }
            }
        });
        if (!TextUtils.isEmpty(svgaName)) {
            final SVGAImageView svgaView = holder.getView(R.id.siv_get_reward);
            // Decoding is asynchronous; if the asset fails to parse, the dialog dismisses itself
            // rather than staying with no animation.
            SVGAParser.Companion.shareParser().decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    if (svgaView != null) {
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();
                    }
                }

                @Override
                public void onError() {
                    dismiss();
                }
            });
        }
    }

    public void takeRewardSuccess(){
        // isSucceed turns repeat calls into no-ops, so the success sequence runs only once.
        if (!isSucceed) {
            startAnimation();
            isSucceed = true;
        }
    }

    private void startAnimation(){
        // If starting the fade throws, the success prompt goes to handleScheme and the dialog
        // closes without animating.
        try {
            dispperAnimation();
        }catch (Exception e){
            ErliaoApplication.getInstance().handleScheme("领取成功");
            dismiss();
        }
    }


    private void dispperAnimation(){
        // Fades the reward layout from full to zero opacity over 500 ms, then hands over to
        // showSuccessAnimation when the fade ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llReward, "alpha", 1f, 0f)
                .setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showSuccessAnimation();
            }
        });
        animator.start();
    }

    private void showSuccessAnimation(){
        // Hides the faded layout and reveals the received image before animating it with
        // big_turn_small.
        llReward.setVisibility(View.GONE);
        ivReceived.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.big_turn_small);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the received image on screen for 2000 ms after its animation ends, then
                // closes the dialog.
                ivReceived.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivReceived.startAnimation(animation);
    }

    public interface onRewardListener{
        void onTakeReward(int award);
    }

    /**
     * Stores the onRewardListener that the tap handler calls, and returns this for chaining after
     * get().
     */
    public BackHomeRewardDialog setOnClickListener(onRewardListener l){
        this.listener = l;
        return this;
    }
}
