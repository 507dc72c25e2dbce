/*
 * Shows gift messages as banners that slide in from the right, scroll their sender text if it is
 * too wide, wait, then slide out to the left. Only one banner is a child at a time; items added
 * meanwhile wait in a list. Removing a banner starts the next waiting item. A main-looper handler
 * does all view changes. A background thread steps the text's left margin and posts each step to
 * that handler, and the two share the martin, ext and run fields.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.lovewall.FallInLoveWallActivity;
import com.live.android.erliaorio.bean.GiftMessageInfo;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftDanmuLayout extends RelativeLayout {

    private CircleImageView icon_img;
    private TextView tvGiftName;
    private ImageView ivGiftImg;
    private TextView enter_tv;
    private Context context;
    /**
     * Visible width for the sender text, 200dp in px; wider text gets scrolled.
     */
    private int textViewWidth;
    private View mView;
    /**
     * Items waiting for the current banner to leave, oldest first.
     */
    private List<GiftMessageInfo> homeTextList = new ArrayList<>();
    /**
     * Current left margin of enter_tv in px, moving from 0 toward -ext while the text scrolls.
     */
    private int martin;
    /**
     * Loop flag of the scroll thread, checked on each pass; cleared by the thread itself or by
     * clear.
     */
    boolean run = false;
    /**
     * Amount by which the text is wider than textViewWidth, in px; a negative value means the text
     * fits.
     */
    private int ext;
    int speed = 0;
    // 头上的textview
    LinearLayout.LayoutParams layoutParams;
    HorizontalScrollView horizontalscrollview;

    private int textLength;
    private int screenWidth;

    /**
     * Message 1 hides the banner, 3 applies martin as enter_tv's left margin, and 4 starts the
     * scroll thread. The thread posts 1 and 3 here because views may only be changed on the main
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hide(mView);
                    break;
                case 3:

                    // Reuses the same layoutParams object; calling setLayoutParams again makes the
                    // new margin take effect.
                    layoutParams.setMargins(martin, 0, 0, 0);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    enter_tv.setGravity(Gravity.CENTER_VERTICAL);
                    enter_tv.setLayoutParams(layoutParams);
                    break;
                case 4:
                    starChangeLocation();
                    break;

            }
        }
    };

    public GiftDanmuLayout(Context context) {
        super(context);
        this.context = context;

    }

    public GiftDanmuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GiftDanmuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public int getSize(){
        return  homeTextList.size();
    }

    /**
     * Having a child means a banner is on screen, so the item waits. hide removes the banner and
     * calls back here with the next item, which then finds no child.
     */
    public void addItem(GiftMessageInfo info) {
        if (getChildCount() > 0) {
            homeTextList.add(info);
        } else {
            startDanmuAnimSystem(info);
        }

    }
    /**
     * Must be set before addItem. While it is 0, the banner enters from only 200 px to the right
     * and leaves to -200 px.
     */
    public void setScreenWidth(int screenWidth){
        this.screenWidth = screenWidth;
    }

    private void setScroll(View view) {
        horizontalscrollview = (HorizontalScrollView) view
                .findViewById(R.id.horizontalscrollview);
        horizontalscrollview.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning true consumes every touch, so the user cannot scroll the text by hand;
                // only margin changes move it.
                return true;
            }
        });
    }

    public void startDanmuAnimSystem(GiftMessageInfo info) {
        // Inflated without a parent; addView below attaches it.
        mView = View.inflate(getContext(), R.layout.gift_message_float, null);
        mView.findViewById(R.id.emp_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context !=null){
                    context.startActivity(new Intent(context, FallInLoveWallActivity.class));
                }
            }
        });
        setScroll(mView);
        mView.setOnClickListener(null);
        enter_tv = (TextView) mView.findViewById(R.id.enter_tv);
        icon_img = (CircleImageView)mView.findViewById(R.id.icon_img);
        tvGiftName = (TextView) mView.findViewById(R.id.tv_gift_name);
        ivGiftImg = (ImageView) mView.findViewById(R.id.iv_gift_img);
        textViewWidth =DisplayUtils.dip2px(getContext(),200);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clears the scroll state left over from the previous banner.
        martin = 0;
        ext = 0;
        textLength = 0;
        layoutParams.setMargins(martin, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        enter_tv.setGravity(Gravity.CENTER_VERTICAL);
        enter_tv.setLayoutParams(layoutParams);
        enter_tv.setText(String.format("%s 送给 %s", info.getFromUserName(), info.getToUserName()));
        // With no sender avatar, a fixed broadcast icon is shown instead.
        if(StringUtils.isBlank(info.getFromUserHead()) ){
            icon_img.setImageResource(R.drawable.icon_broadcast);
        }else{
            ImageUtil.seImageWithoutPlace(info.getFromUserHead(), icon_img);
        }
        ImageUtil.seImageWithoutPlace(info.getGiftImage(), ivGiftImg);
        tvGiftName.setText(info.getGiftName());
        // run stays false until the slide-in ends and message 4 starts the thread.
        run = false;
        // The margin moves by this many px every 40 ms step.
        speed = DisplayUtils.dip2px(getContext(),1.5f);
        addView(mView);
        doAnimator();
    }
    public void clear(){
        run = false;
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     *  处理动画效果
     * */
    private void doAnimator(){
        // Slides in from screenWidth + 200 px to its place over 1500 ms.
        ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(mView, "translationX", screenWidth +200, 0);
        viewAnimator.setDuration(1500);
        viewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Measured after the slide-in, once enter_tv has been laid out. For example, with
                // a text width of 520 and a textViewWidth of 400, ext becomes 120.
                textLength = enter_tv.getMeasuredWidth();
                ext = textLength - textViewWidth;
                mHandler.sendEmptyMessageDelayed(4, 200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        viewAnimator.start();
    }
    /**
     * 隐藏动画 start  *
     **/
    private void hide(final View view) {
        // Slides out to 200 px past the left edge over 1300 ms.
        ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, -screenWidth -200);
        viewAnimator.setDuration(1300);
        viewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the banner first leaves no child, so addItem starts the next item
                // instead of queuing it.
                removeView(view);
                if (homeTextList.size() > 0) {
                    GiftMessageInfo giftMessageInfo =  homeTextList.remove(0);
                   addItem(giftMessageInfo);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        viewAnimator.start();

    }

    private void starChangeLocation() {
        run = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (run) {
                    martin -= speed;
                        // Text that fits keeps a margin of 0, posts one update, and hides after 5
                        // s.
                        if (ext < 0){
                            martin = 0;
                            run = false;
                            mHandler.sendEmptyMessage(3);
                            mHandler.sendEmptyMessageDelayed(1, 5000);
                        } else {
                            mHandler.sendEmptyMessage(3);
                            // Stops once the text has moved its whole overflow to the left. For
                            // example, with ext 120 and speed 3 this takes 40 steps, about 1.6 s,
                            // after which the banner waits 5 s and hides.
                            if (martin <= -ext ){
                                mHandler.sendEmptyMessageDelayed(1, 5000);
                                run = false;
                            }
                        }
                    try {
                        // The 40 ms sleep between steps sets the scroll rate.
                        sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }
}
