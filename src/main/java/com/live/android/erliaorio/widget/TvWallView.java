/*
 * Shows a rotating gift-broadcast banner: it fetches a list from the TV wall endpoint, queues the
 * entries in the shared LocalTvWallQueue and shows them one at a time on a countdown. Network
 * results arrive through handleResult and are posted to MyHandler, which fills the queue, picks
 * the countdown length from the head entry's type and restarts the timer. The timer's first tick
 * plays the up animation and binds the head entry to the views. onFinish advances the queue, sets
 * the next length, plays the down animation and fetches again once the queue is empty. Errors stop
 * the timer and hide the view, and a tap opens TvWallActivity.
 */
package com.live.android.erliaorio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.TvWallActivity;
import com.live.android.erliaorio.net.TvWallResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.fragment.tvwall.TvWallBean;
import com.live.android.erliaorio.utils.AnimationUtil;
import com.live.android.erliaorio.utils.CountDownTimerUtil;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.LocalTvWallQueue;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class TvWallView extends RelativeLayout implements View.OnClickListener, ResponseListener {

    private AppCompatTextView tvTimeView;
    private AppCompatTextView tvSend;
    private AppCompatTextView tvAccept;
    private RelativeLayout rlTvWall;
    private View mView;
    private CircleImageView mCircleImageView;
    private AppCompatImageView ivGift;
    private AppCompatTextView tvGiftName;
    private Handler mHandler;
    private OnTvWallRefreshListener mOnTvWallRefreshListener;

    /**
     * Initial countdown length in ms. With a 1000 ms interval, 10100 shows 10 on a tick at the
     * start, since 10100 / 1000 = 10.
     */
    private int TIME = 10100;

    private AnimationUtil mAnimationUtil;
    /**
     * isRunning turns true on each tick and false on finish. isFirst marks that the next tick must
     * animate in and bind a new entry.
     */
    private boolean isRunning = false;
    private boolean isFirst = true;
    private CountDownTimerUtil mCountDownTimer = new CountDownTimerUtil(TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFirst) {  //第一次刷新动画
                isFirst = false;
                rlTvWall.startAnimation(mAnimationUtil.getUp());
                // The views are rebound only when the queue has a head entry; otherwise the
                // previous texts stay on screen.
                TvWallBean bean = LocalTvWallQueue.getInstance().getBean();
                if (bean != null) {
                    ImageUtil.setCircleImage(bean.getHead(), mCircleImageView);
                    tvAccept.setText(bean.getToName());
                    tvSend.setText(bean.getName());
                    Glide.with(getContext()).load(bean.getGiftIcon()).into(ivGift);
                    tvGiftName.setText(bean.getGiftName());
                }
            }
            isRunning = true;
            // Shows whole seconds left; for example, 3100 ms remaining displays 3.
            tvTimeView.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            isFirst = true;
            isRunning = false;
            // The queue advances before its head is read, so the length chosen here belongs to the
            // next entry: type 1 gets 10100 ms and any other type gets 3100 ms.
            LocalTvWallQueue.getInstance().update();
            if (LocalTvWallQueue.getInstance().getBean() != null) {
                if (LocalTvWallQueue.getInstance().getBean().getType() == 1) {
                    mCountDownTimer.setMillisInFuture(10100);
                } else {
                    mCountDownTimer.setMillisInFuture(3100);
                }
            }
            //结束向下动画
            rlTvWall.startAnimation(mAnimationUtil.getDown());
            // With nothing left to show, the timer is stopped and a new list is requested through
            // start.
            if (LocalTvWallQueue.getInstance().isEmpty()) {
                mCountDownTimer.cancel();
                TvWallView.this.start();
            }
        }
    };
    private Context mContext;

    public CountDownTimerUtil getCountDownTimer() {
        return mCountDownTimer;
    }

    /**
     * Gives the animation helper the same timer instance held here, after its init.
     */
    private void setAnimation(AnimationUtil animationUtil) {
        this.mAnimationUtil = animationUtil;
        this.mAnimationUtil.init();
        this.mAnimationUtil.setCountDownTimerUtil(mCountDownTimer);
    }

    public TvWallView(Context context) {
        this(context, null);
    }

    public TvWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // Created on the constructing thread, so results posted from handleResult are handled on
        // that thread's looper.
        mHandler = new MyHandler(this);
        mView = LayoutInflater.from(getContext()).inflate(R.layout.include_tv_wall, null);
        initTvWall(mView);
        AnimationUtil animationUtil = new AnimationUtil();
        animationUtil.setCountDownTimerUtil(getCountDownTimer());
        setAnimation(animationUtil);
        addView(mView);
        setOnClickListener(this);
    }

    private void initTvWall(View view) {
        tvTimeView = (AppCompatTextView) view.findViewById(R.id.tv_time);
        tvSend = (AppCompatTextView) view.findViewById(R.id.tv_send);
        rlTvWall = (RelativeLayout) view.findViewById(R.id.rl_tv_wall);
        tvAccept = (AppCompatTextView) view.findViewById(R.id.tv_accept);
        tvGiftName = (AppCompatTextView) view.findViewById(R.id.tv_gift_name);
        ivGift = (AppCompatImageView) view.findViewById(R.id.iv_gift);
        mCircleImageView = (CircleImageView) view.findViewById(R.id.circle_view);
    }


    public void start() {
        getTvWallList();
    }

    private void getTvWallList() {
        // 900001 is the request code MyHandler checks before it processes a result.
        TvWallResponseHandler tvWallResponseHandler = new TvWallResponseHandler(this, ApiUrls.tvListUrl, 900001);
        tvWallResponseHandler.sendEmpty();
    }

    public void setOnTvWallRefreshListener(OnTvWallRefreshListener onTvWallRefreshListener) {
        mOnTvWallRefreshListener = onTvWallRefreshListener;
    }

    public interface OnTvWallRefreshListener {
        void onTvWallRefresh();
    }


    @Override
    public void handleResult(Object result, Object tag, Object uriTag, Object param, int requestCode, int arg1, int arg2, int arg3) {
        Message msg = new Message();
        msg.what = requestCode;
        msg.obj = result;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        mHandler.sendMessage(msg);
    }

    @Override
    public void handleErrorInfo(String info, Object tag, int requestCode, int arg1, int arg2, int arg3) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCountDownTimer.cancel();
                setVisibility(GONE);
            }
        });
    }

    public void logOutError(Object tag, Object uriTag, Object param) {

    }

    /**
     * Processes fetched lists, reading and changing the outer view's fields directly.
     */
    public class MyHandler extends Handler {
        private WeakReference<View> nearByListViewWeakReference;

        private MyHandler(View nearByListView) {
            nearByListViewWeakReference = new WeakReference<>(nearByListView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 900001) {
                setVisibility(VISIBLE);
                // The list is added to the shared queue. If that leaves no head entry, the banner
                // hides and no countdown is started.
                LocalTvWallQueue.getInstance().addList((List<TvWallBean>) msg.obj);
                if (LocalTvWallQueue.getInstance().getBean() == null) {
                    setVisibility(GONE);
                    return;
                }
                // Here type 0 gets 3111 ms and any other type gets 10111 ms; for example, a type 1
                // head shows 10 on its first tick.
                if (LocalTvWallQueue.getInstance().getBean().getType() == 0) {
                    mCountDownTimer.setMillisInFuture(3111);
                } else {
                    mCountDownTimer.setMillisInFuture(10111);
                }
                // When the queue reports broadcast entries and a countdown is already running, the
                // current one is left alone. Otherwise, after this check, a running countdown is
                // cancelled, isFirst is reset so the next tick rebinds the head entry, and the
                // timer starts again.
                if (LocalTvWallQueue.getInstance().getAppGifBroad().size() > 0) {  //判断是否有新数据
                    if (isRunning) {
                        return;
                    }
                    mCountDownTimer.start();
                }
                if (isRunning) {
                    mCountDownTimer.cancel();
                }
                isFirst = true;
                mCountDownTimer.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap anywhere on the banner opens the full TV wall screen.
        getContext().startActivity(new Intent(getContext(), TvWallActivity.class));
    }




    /**
     * Stops the countdown and drops the pending handler messages, so results already posted are
     * not processed.
     */
    public void onCancel() {
        mCountDownTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }
}
