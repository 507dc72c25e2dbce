/*
 * Builds a treasure-box panel from the view_treasure_box layout: three box images that shake
 * together, a one/five/ten-times selector, and clickable rule and left-box areas. The constructor
 * binds the views, starts the animation, applies the default selection and wires the click
 * handlers, then attaches the inflated layout as its only child. Taps on the count labels go
 * through timeClickListener to slideTo, which restyles the labels. Taps on the rule text and the
 * left box are forwarded to the optional onRuleListener.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;

public class TreasureBoxView extends LinearLayout{


    /**
     * Kept so the animation, drawables and colours can be loaded after construction.
     */
    private Context context;

    private ImageView ivCenterBox;
    private ImageView ivLeftBox;
    private ImageView ivRightBox;
    private TextView tvSlide;
    private TextView tvOneTime;
    private TextView tvFiveTime;
    private TextView tvTenTime;

    /**
     * Optional receiver for rule and left-box taps. It may be set at any time, because each click
     * reads it at that moment and does nothing while it is null.
     */
    private onRuleListener mListener;


    public TreasureBoxView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_treasure_box, null);

        ivCenterBox = (ImageView) view.findViewById(R.id.iv_center_box);
        ivLeftBox = (ImageView) view.findViewById(R.id.iv_left_box);
        ivRightBox = (ImageView) view.findViewById(R.id.iv_right_box);

        tvOneTime = (TextView) view.findViewById(R.id.tv_one_time);
        tvFiveTime = (TextView) view.findViewById(R.id.tv_five_time);
        tvTenTime = (TextView) view.findViewById(R.id.tv_ten_time);

        setShakeAnim();
        setChooseTime();
        initListener(view);
        this.addView(view);
    }


    private void setShakeAnim() {
        // One Animation instance is attached to all three boxes, so starting it once makes them
        // shake in step.
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
        ivCenterBox.setAnimation(shakeAnimation);
        ivLeftBox.setAnimation(shakeAnimation);
        ivRightBox.setAnimation(shakeAnimation);
        shakeAnimation.start();
    }

    private void setChooseTime() {
        tvOneTime.setOnClickListener(timeClickListener);
        tvFiveTime.setOnClickListener(timeClickListener);
        tvTenTime.setOnClickListener(timeClickListener);

        // The one-time label starts selected, matching the state slideTo produces for tv_one_time.
        selected(tvOneTime);
        tvOneTime.setText("1次");
        unselecte(tvFiveTime);
        unselecte(tvTenTime);
    }


    private void initListener(View view){
        view.findViewById(R.id.tv_box_rule).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null)
                    mListener.onShowRuleBox();
            }
        });
        view.findViewById(R.id.iv_left_box).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null)
                    mListener.onShowBuySecretKeyDialog();
            }
        });
    }



    /**
     * Shared by the three count labels; the id of the clicked view decides the new selection.
     */
    private final OnClickListener timeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            slideTo(viewId);
        }
    };

    public void setOnRuleListener(onRuleListener listener){
        this.mListener = listener;
    }

    /**
     * Callbacks for panel taps; within this class only onShowRuleBox and onShowBuySecretKeyDialog
     * are invoked.
     */
    public interface onRuleListener{
        void onShowRuleBox();

        void onShowBuyKeyDialog();

        void onShowBuySecretKeyDialog();
    }


    /**
     * Styles the label matching viewId as selected and the other two as unselected, so one of the
     * three looks chosen; an id outside the three cases changes nothing. For example, tapping
     * tv_five_time makes it gold at 16sp with the slide background and text 5次, while the one- and
     * ten-time labels return to white at 14sp with no background.
     */
    private void slideTo(int viewId) {

        switch (viewId){
            case R.id.tv_one_time:{
                selected(tvOneTime);
                tvOneTime.setText("1次");
                unselecte(tvFiveTime);
                unselecte(tvTenTime);
                break;
            }
            case R.id.tv_five_time:{
                selected(tvFiveTime);
                tvFiveTime.setText("5次");
                unselecte(tvOneTime);
                unselecte(tvTenTime);
                break;
            }
            case R.id.tv_ten_time:{
                selected(tvTenTime);
                tvTenTime.setText("10次");
                unselecte(tvOneTime);
                unselecte(tvFiveTime);
                break;
            }
        }
    }



    /**
     * Selected look: the sp_slide_treasure background, gold text and 16sp size; unselecte reverses
     * all three.
     */
    private void selected(TextView view){
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.sp_slide_treasure);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_gold));
        view.setBackground(drawable);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Clears the background and returns the text to white at 14sp, the counterpart of selected.
     */
    public void unselecte(TextView view){
        view.setBackground(null);
        view.setTextColor(ContextCompat.getColor(context, R.color.white));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

}
