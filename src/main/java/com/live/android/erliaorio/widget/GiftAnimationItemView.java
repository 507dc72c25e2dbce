/*
 * Shows one gift notice at a time, with the sender's avatar and name and the gift's name and icon.
 * The notice slides in from the left, stays for a moment, then floats up and fades out. Gifts that
 * arrive while one is showing wait in a list and are shown in order. The isAnimation flag, that
 * list and the main-looper handler form the cycle: setContent starts it, message 1 starts the
 * exit, and message 2 ends the cycle and takes the next waiting gift.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.ChannelGiftEntity;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftAnimationItemView extends LinearLayout {

    private ImageView head_img;
    private TextView name_tv;
    private TextView dec_tv;
    private ImageView gift_img;
    private LinearLayout gift_ll;
    Context context;
    /**
     * True from the moment a gift starts showing until message 2 arrives; while it is true,
     * setContent only queues.
     */
    boolean isAnimation;


    public GiftAnimationItemView(Context context) {
        super(context);
        init(context);
    }

    public GiftAnimationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_gift_animation_item, this);
        head_img = (ImageView) findViewById(R.id.head_img);
        name_tv = (TextView) findViewById(R.id.name_tv);
        dec_tv = (TextView) findViewById(R.id.dec_tv);
        gift_img= (ImageView) findViewById(R.id.gift_img);
        gift_ll = (LinearLayout) findViewById(R.id.gift_ll);
        ((TextView)findViewById(R.id.send_to_tv)).setText("送出");
    }

    /**
     * Gifts waiting their turn, oldest first: setContent adds to the end and the handler takes
     * from the front.
     */
    private List<ChannelGiftEntity> channelGiftEntityList = new ArrayList<>();
    public void setContent(ChannelGiftEntity giftEntity){
        if (isAnimation){
            channelGiftEntityList.add(giftEntity);
            return;
        }
        isAnimation = true;
        // The entity must carry both a user and a gift, because both are dereferenced here without
        // checks.
        ImageUtil.setCircleImage(giftEntity.getUser().getHead(), head_img, R.drawable.comm_head_round);
        name_tv.setText(giftEntity.getUser().getName());
        dec_tv.setText(giftEntity.getGift().getGiftName());
        ImageUtil.seImageWithoutPlace(giftEntity.getGift().getGiftIcon(), gift_img);
        leftAnimation();
    }

    private void leftAnimation(){
        setVisibility(View.VISIBLE);
        // Starts 150dp to the left of its place and slides to 0 in 150 ms.
        ObjectAnimator viewAnimator1 = ObjectAnimator.ofFloat(this, "translationX", -DisplayUtils.dip2px(context,150), 0);
        viewAnimator1.setDuration(150);
        viewAnimator1.setInterpolator(new LinearInterpolator());
        viewAnimator1.start();
        // The 1650 ms delay counts from the start of the slide, so the notice stays still for
        // about 1500 ms before message 1 starts the exit.
        handler.sendEmptyMessageDelayed(1, 1650);
    }

    private void upAnimation(){
        // Moves up 90dp while fading from opaque to transparent, both over 500 ms.
        ObjectAnimator viewAnimator1 = ObjectAnimator.ofFloat(this, "translationY", 0, -DisplayUtils.dip2px(context,90));
        ObjectAnimator viewAnimator2 = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(viewAnimator2, viewAnimator1);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once hidden, the view is put back to alpha 1 and translationY 0 by a 10 ms
                // animation, so the next gift starts from the normal position.
                setVisibility(View.GONE);
                ObjectAnimator viewAnimator1 = ObjectAnimator.ofFloat(GiftAnimationItemView.this, "alpha", 0, 1);
                ObjectAnimator viewAnimator2 = ObjectAnimator.ofFloat(GiftAnimationItemView.this, "translationY",-DisplayUtils.dip2px(context,90), 0);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(viewAnimator1, viewAnimator2);
                set.setDuration(10);
                set.setInterpolator(new LinearInterpolator());
                set.start();
                // Message 2, sent 200 ms later, ends this cycle and lets a waiting gift start.
                handler.sendEmptyMessageDelayed(2,200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }

    //处理事件
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is posted by leftAnimation and message 2 by the end of upAnimation, so
            // they alternate once per gift.
            if (msg.what == 1) {
                upAnimation();
            } else if(msg.what == 2){
                // The flag must be cleared before setContent, or setContent would just put the
                // gift back in the queue.
                isAnimation = false;
                if (channelGiftEntityList.size() > 0){
                    setContent(channelGiftEntityList.remove(0));
                }
            }
        }
    };

    /**
     * Empties the queue, so nothing that was waiting will show after this call.
     */
    public void clear(){
        channelGiftEntityList.clear();
        clearAnimation();
        // Dropping pending messages stops the cycle, so the flag is cleared to let the next gift show.
        handler.removeCallbacksAndMessages(null);
        isAnimation = false;
    }

}
