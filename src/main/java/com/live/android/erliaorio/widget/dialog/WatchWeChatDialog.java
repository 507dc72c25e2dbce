/*
 * Shows a cancelable, nearly full-width dialog filled from a WatchWeChatBean: avatar, a
 * current/max pair, texts, tips and a state-dependent action button. The bean and listener are set
 * through chained setters before show(). show() skips finishing activities and fills the views
 * only after super.show(), because Dialog runs onCreate, which finds the views, during the first
 * show. In state 1 the button copies the WeChat name to the clipboard and dismisses; in other
 * states it hands the state to the listener.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.WatchWeChatBean;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.picture.tools.ScreenUtils;

/**
 * 查看微信对话框，可取消
 */
public class WatchWeChatDialog extends Dialog {

    /**
     * Must be an Activity, because show() casts it to check isFinishing.
     */
    private Context mContext;
    private CircleImageView head;
    private AppCompatTextView mTextView, mTvTime, mTvSub, mGoToCall;
    private WatchWeChatBean mWatchWeChatBean;
    private TextView tipOne, tipTwo, tipThree;

    public WatchWeChatDialog(Context context) {
        super(context, R.style.MyWeChatDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_watch_wechat);
        mGoToCall = findViewById(R.id.tv_go_to_call);
        mTextView = findViewById(R.id.tv_time_short);
        mTvTime = findViewById(R.id.tv_call_time);
        mTvSub = findViewById(R.id.tv_submit);
        head = findViewById(R.id.head_img);
        tipOne = findViewById(R.id.tv_tip_one);
        tipTwo = findViewById(R.id.tv_tip_two);
        tipThree = findViewById(R.id.tv_tip_three);
        TextView tvCurrentTime = findViewById(R.id.tv_current_time);
        mTvSub.setOnClickListener(view -> {
            // Without a listener the button does nothing, even the state-1 copy; the bean must be
            // set before it is clicked.
            if (mWeChatListener != null) {
                if (mWatchWeChatBean.getState() == 1) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, mWatchWeChatBean.getWeChatName());
                    clipboard.setPrimaryClip(clip);
                    ErliaoApplication.getInstance().handleScheme("复制成功");
                    dismiss();
                } else {
                    mWeChatListener.onWeChat(mWatchWeChatBean.getState());
                }
            }
        });
        // The screen width in pixels is compared with 700dp converted to pixels, e.g. 1080 px at
        // density 3 is 360dp, so both times drop to 14sp.
        if (ScreenUtils.getScreenWidth(mContext) < ScreenUtils.dip2px(mContext, 700)) {
            tvCurrentTime.setTextSize(14);
            mTvTime.setTextSize(14);
        }
        window();
    }

    public void window() {
        Window window = getWindow();
        if (window != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.animation_fade; //设置window动画
            // The 35dp side padding on the decor view leaves margins inside the full-width window.
            window.getDecorView().setPadding(DisplayUtils.dip2px(mContext, 35), 0, DisplayUtils.dip2px(mContext, 35), 0);
            window.setAttributes(params);
        }
    }

    public WatchWeChatDialog setBean(WatchWeChatBean watchWeChatBean) {
        mWatchWeChatBean = watchWeChatBean;
        return this;
    }

    @Override
    public void show() {
        if (((Activity) mContext).isFinishing()) return;
        super.show();
        // Runs after super.show() so the views found in onCreate exist; a later setBean shows up
        // only on the next show().
        refreshView();
    }

    private void refreshView() {
        // Without a bean, the views keep their layout defaults.
        if (mWatchWeChatBean == null) return;
        ImageUtil.seImageWithoutPlace(mWatchWeChatBean.getUrl(), head);
        // E.g. currentTime 30 and maxTime 100 display "30℃/100℃".
        mTvTime.setText(mWatchWeChatBean.getCurrentTime() + "℃/" + mWatchWeChatBean.getMaxTime() + "℃");
        mTextView.setText(mWatchWeChatBean.getStrTime());
        AppCompatTextView tvSub = findViewById(R.id.tv_submit);
        tvSub.setText(mWatchWeChatBean.getStrButton());

        // States other than 0 and 1 leave mGoToCall, the WeChat name and the tipTwo colour as they
        // were.
        if (mWatchWeChatBean.getState() == 0) {
            mGoToCall.setVisibility(View.GONE);
            tipTwo.setTextColor(Color.parseColor("#8C8C8C"));
        } else if (mWatchWeChatBean.getState() == 1) {
            AppCompatTextView textView = findViewById(R.id.tv_wechat_name);
            textView.setText(mWatchWeChatBean.getWeChatName());
            mGoToCall.setText("可点击进行复制");
            mGoToCall.setVisibility(View.VISIBLE);
            tipTwo.setTextColor(Color.parseColor("#595959"));
        }
        tipOne.setText("特别提醒");

        tipTwo.setText(mWatchWeChatBean.getRemind());
        // isHideTips swaps the two blocks: true shows rl_has_time and hides rl_no_time, false does
        // the reverse.
        findViewById(R.id.rl_no_time).setVisibility(mWatchWeChatBean.isHideTips() ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_has_time).setVisibility(mWatchWeChatBean.isHideTips() ? View.VISIBLE : View.GONE);
    }


    private WeChatListener mWeChatListener;

    public WatchWeChatDialog setWeChatListener(WeChatListener weChatListener) {
        mWeChatListener = weChatListener;
        return this;
    }

    public interface WeChatListener {
        /**
         * Receives the bean's state; the click handler never passes state 1 here, since it handles
         * that state itself.
         */
        void onWeChat(int type);
    }
}
