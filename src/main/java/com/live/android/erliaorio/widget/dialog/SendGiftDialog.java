/*
 * Wraps a ScrollSendGiftView in a transparent-styled dialog anchored to the bottom of the screen.
 * The constructor builds the gift view once for the given anchor and live IDs and hands it the
 * send and recharge listeners, so those callbacks go from the view straight to the caller.
 * showSendGiftDialog calls judgeGiftList on the view, sets the view as the window content, sizes
 * it full width and shows it. SendGiftListener reports a sent gift together with its count and a
 * type.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.widget.ScrollSendGiftView;

public class SendGiftDialog extends Dialog {
    /**
     * Kept because the gift view is built with a FragmentActivity rather than a plain Context.
     */
    private FragmentActivity context;

    private ScrollSendGiftView scrollSendGiftView;

    public SendGiftDialog(FragmentActivity context, long anchorId, SendGiftDialog.SendGiftListener sendGiftListener,
                          long liveId, ScrollSendGiftView.CallRechargeListener rechargeListener) {
        super(context, R.style.TranDialogStyle);
        this.context = context;
        this.setCanceledOnTouchOutside(true);
        initPersonal(anchorId, sendGiftListener, liveId, rechargeListener);
    }

    private void initPersonal(long anchorId, SendGiftDialog.SendGiftListener sendGiftListener,
                              long liveId, ScrollSendGiftView.CallRechargeListener rechargeListener) {
        // Built once per dialog, so its anchor and live IDs stay fixed for this dialog's lifetime.
        scrollSendGiftView = new ScrollSendGiftView(context, anchorId, liveId);
        scrollSendGiftView.setSendGiftListener(sendGiftListener);
        scrollSendGiftView.setCallRechargeListener(rechargeListener);
        // A click that reaches the gift view's own listener dismisses the dialog.
        scrollSendGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showSendGiftDialog() {
        // Called on every show, before the view becomes the window content.
        scrollSendGiftView.judgeGiftList();
        Window window = this.getWindow(); //得到窗口对象
        window.setContentView(scrollSendGiftView);
        WindowManager.LayoutParams params = window.getAttributes(); //得到懂屏幕布局参数对象
        params.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        params.gravity = Gravity.BOTTOM;  //将窗口放在指定位置
        params.windowAnimations = R.style.AnimationBottom;  //添加动画
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        show();
    }

    public interface SendGiftListener {
        void sendSuccess(GiftInfo giftInfo, int giftNumber, int type);

    }

}
