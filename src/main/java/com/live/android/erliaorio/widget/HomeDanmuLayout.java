/*
 * Shows queued broadcast messages one at a time as a banner that slides in from the right, scrolls
 * overlong text to the left, then slides out to the left. addItem starts a banner when no child
 * view is attached and otherwise queues the message; the slide-out's end callback pulls the next
 * queued one. The slide-in's end posts message 4 to mHandler, which starts a background loop that
 * shrinks the text's left margin and posts message 3 to apply it on the main thread, then message
 * 1 to slide out. The fields martin, ext, run and speed are shared between that loop and the main
 * thread.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.Animator;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.FloatMessageInfo;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDanmuLayout extends RelativeLayout {
    /**
     * Messages that arrive while a banner is on screen; they are taken in arrival order from the
     * slide-out's end callback.
     */
    private List<FloatMessageInfo> homeTextList = new ArrayList<FloatMessageInfo>();
    HorizontalScrollView horizontalscrollview;
    private View mView;
    private ImageView icon_img;
    private TextView enter_tv;
    /**
     * Visible width in pixels that the measured text is compared against; set to 200 dp for each
     * banner.
     */
    private int textViewWidth;
    /**
     * Current left margin of the text in pixels; starts at 0 and goes negative as the loop scrolls
     * the text left.
     */
    private int martin;
    /**
     * Pixels of text beyond textViewWidth; a negative value means the text fits and no scrolling
     * happens.
     */
    private int ext;
    private int textLength;
    private int screenWidth;

    public HomeDanmuLayout(Context c) {
        super(c);
        context = c;
    }

    public HomeDanmuLayout(Context c, AttributeSet a) {
        super(c, a);
        context = c;
    }

    public HomeDanmuLayout(Context c, AttributeSet a, int b) {
        super(c, a, b);
        context = c;
    }

    public int getSize() {
        return homeTextList.size();
    }

    /**
     * The child count acts as the busy flag: one banner view is attached at a time, so a message
     * arriving mid-show waits in homeTextList.
     */
    public void addItem(FloatMessageInfo msg) {
        if (getChildCount() > 0) {
            homeTextList.add(msg);
        } else {
            startDanmuAnimSystem(msg);
        }
    }

    /**
     * Must be set before items are added, since both slides travel screenWidth + 200 px; with 0
     * the banner would move only 200 px.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Returning true consumes every touch, so the user cannot drag the scroll view; only the
     * margin changes move the text.
     */
    private void setScroll(View view) {
        horizontalscrollview = (HorizontalScrollView) view.findViewById(R.id.horizontalscrollview);
        horizontalscrollview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void startDanmuAnimSystem(final FloatMessageInfo msg) {
        mView = View.inflate(getContext(), R.layout.include_home_float, null);
        setScroll(mView);
        // A null listener still marks the view clickable, so taps on the banner are consumed
        // instead of reaching views behind it.
        mView.setOnClickListener(null);
        enter_tv = (TextView) mView.findViewById(R.id.enter_tv);
        icon_img = (ImageView) mView.findViewById(R.id.icon_img);
        textViewWidth = DisplayUtils.dip2px(getContext(), 200);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margin, overflow and measured width are reset for each banner because these fields
        // outlive each view.
        martin = 0;
        ext = 0;
        textLength = 0;
        layoutParams.setMargins(martin, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        enter_tv.setGravity(Gravity.CENTER_VERTICAL);
        enter_tv.setLayoutParams(layoutParams);
        // Blank html gives empty text; otherwise the string is rendered as HTML markup.
        if (StringUtils.isBlank(msg.getHtml())) {
            enter_tv.setText("");
        } else {
            enter_tv.setText(Html.fromHtml(msg.getHtml()));
        }
        // Falls back to the bundled broadcast icon when no icon URL is given.
        if (StringUtils.isBlank(msg.getIcon())) {
            icon_img.setImageResource(R.drawable.icon_broadcast);
        } else {
            ImageUtil.seImageWithoutPlace(msg.getIcon(), icon_img);
        }

        run = false;
        // Pixels the text moves per 40 ms tick of the scroll loop.
        speed = DisplayUtils.dip2px(getContext(), 1.5f);
        addView(mView);
        doAnimator();
    }

    LinearLayout.LayoutParams layoutParams;
    boolean run = false;
    int speed = 0;

    /**
     * Stops the scroll loop at its next check and drops pending messages 1, 3 and 4, so a
     * scheduled slide-out or scroll start does not run.
     */
    public void clear() {
        run = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void doAnimator() {

        // Slides the banner from screenWidth + 200 px to its resting place over 1300 ms.
        ObjectAnimator pAnim = ObjectAnimator.ofFloat(mView, "translationX", screenWidth + 200, 0);
        pAnim.setDuration(1300);
        pAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The width is read only once the slide-in has ended, after the view was attached
                // and laid out; scrolling starts 200 ms later.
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

        pAnim.start();
    }

    private Context context;
    /**
     * Bound to the main looper so the scroll thread can hand layout changes to the UI thread.
     * Codes: 1 slides out, 3 applies the current margin to the text, 4 starts the scroll loop.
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
                    // A negative left margin shifts the text left inside its container; setting
                    // the params again requests a new layout.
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

    /**
     * Mirror of the slide-in: moves the view from 0 to -screenWidth - 200 px over 1300 ms.
     */
    private void hide(final View view) {
        ObjectAnimator pAnim = ObjectAnimator.ofFloat(view, "translationX", 0, -screenWidth - 200);
        pAnim.setDuration(1300);
        pAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view drops the child count to zero, so addItem starts the dequeued
                // message at once instead of queuing it again.
                removeView(view);
                if (homeTextList.size() > 0) {
                    FloatMessageInfo msg = homeTextList.remove(0);
                    addItem(msg);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        pAnim.start();
    }

    /**
     * Runs off the main thread and only changes fields and posts messages; all view work happens
     * in mHandler.
     */
    private void starChangeLocation() {
        run = true;
        new Thread() {
            public void run() {

                super.run();

                while (run) {
                    martin = martin - speed;
                    // Text that fits: the margin snaps back to 0, the loop ends after one pass,
                    // and the banner slides out 1500 ms later.
                    if (ext < 0) {
                        martin = 0;
                        run = false;
                        mHandler.sendEmptyMessage(3);
                        mHandler.sendEmptyMessageDelayed(1, 1500);
                    } else {
                        mHandler.sendEmptyMessage(3);
                        // Example: textViewWidth 400 px and text 700 px give ext 300; at 3 px per
                        // tick martin reaches -300 after 100 ticks, about 4 s, then the banner
                        // holds for 1500 ms before sliding out.
                        if (martin <= -ext) {
                            mHandler.sendEmptyMessageDelayed(1, 1500);
                            run = false;
                        }
                    }
                    try {
                        sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

}
