/*
 * Confirmation dialog for removing a friend. It has two option rows (layout_tell and
 * layout_untell), a first button, and a second button whose label can show a countdown. The
 * constructor inflates the layout and finds its views, and showDialogComm fills the text, attaches
 * every click handler and shows the window. setSelect and setTimeDown only restyle existing views,
 * so the caller drives both the option choice and the countdown. Outside touches and the back key
 * don't close the dialog; btn_dialog1 dismisses it only when no okListener is given.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;

public class DeleteFriendDialog extends Dialog {


    private ViewGroup mViewGroup;
    private TextView btn_dialog1;
    private TextView btn_dialog2;
    private TextView dialog_text;
    private TextView content_text;
    private RelativeLayout layout_tell;
    private RelativeLayout layout_untell;
    private ImageView iv_tell;
    private ImageView iv_untell;

    public DeleteFriendDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        LayoutInflater factory = LayoutInflater.from(context);
        mViewGroup = (ViewGroup) factory.inflate(R.layout.delete_friend_dialog, null);
        btn_dialog1 = (TextView) mViewGroup.findViewById(R.id.btn_dialog1);
        btn_dialog2 = (TextView) mViewGroup.findViewById(R.id.btn_dialog2);
        dialog_text = (TextView) mViewGroup.findViewById(R.id.dialog_text);

        content_text = (TextView) mViewGroup.findViewById(R.id.content_text);

        iv_tell = (ImageView) mViewGroup.findViewById(R.id.iv_tell);
        iv_untell = (ImageView) mViewGroup.findViewById(R.id.iv_untell);

        layout_tell = (RelativeLayout) mViewGroup.findViewById(R.id.layout_tell);
        layout_untell = (RelativeLayout) mViewGroup.findViewById(R.id.layout_untell);

        //设置点击之外不影响
        setCanceledOnTouchOutside(false);
        //点击物理返回键不可以取消
        setCancelable(false);
    }


    /**
     * A null content shows as blank, and a null dialog1 or dialog2 keeps the layout's button text.
     * btn_dialog1 gets okListener, or a plain dismiss when okListener is null, and moneyListen
     * goes on btn_dialog2. If the window is null, nothing is shown.
     */
    public void showDialogComm(View.OnClickListener tellBackListen, View.OnClickListener untellBackListen, View.OnClickListener moneyListen,
                               String content, View.OnClickListener okListener,
                               String dialog1, String dialog2, String dialogTitle) {
        btn_dialog1.setVisibility(View.VISIBLE);
        btn_dialog2.setVisibility(View.VISIBLE);
        content_text.setVisibility(View.VISIBLE);

        if (content == null) {
            content = "";
        }
        content_text.setText(content);
        dialog_text.setText(dialogTitle);

        btn_dialog2.setOnClickListener(moneyListen);

        layout_tell.setOnClickListener(tellBackListen);
        layout_untell.setOnClickListener(untellBackListen);

        if (okListener != null) {
            btn_dialog1.setOnClickListener(okListener);
        } else {
            btn_dialog1.setOnClickListener(dismissClickListener);
        }

        if (dialog1 != null) {
            btn_dialog1.setText(dialog1);
        }
        if (dialog2 != null) {
            btn_dialog2.setText(dialog2);
        }

        Window win = this.getWindow();

        if (null != win) {
            win.setContentView(mViewGroup);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width at content height.
            this.getWindow().setLayout(-1, -2);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.windowAnimations = R.style.animation_fade; //设置窗口弹出动画
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setAttributes(lp); //改变显示效果
            show();

        }
    }

    /**
     * true highlights iv_tell and resets iv_untell, and false does the reverse. Both images are
     * set together, so one looks selected and the other normal.
     */
    public void setSelect(boolean check) {
        if (iv_tell != null && iv_untell != null) {
            if (check) {
                iv_tell.setBackground(this.getContext().getResources().getDrawable(R.drawable.ic_delete_friend_select));
                iv_untell.setBackground(this.getContext().getResources().getDrawable(R.drawable.ic_delete_friend_normal));
            } else {
                iv_tell.setBackground(this.getContext().getResources().getDrawable(R.drawable.ic_delete_friend_normal));
                iv_untell.setBackground(this.getContext().getResources().getDrawable(R.drawable.ic_delete_friend_select));
            }
        }
    }

    /**
     * Zero shows the plain label in the pink style. Any other value, such as 5, shows 解除好友关系5s in
     * the cancel style. Only the look changes; the click handler stays as showDialogComm set it.
     */
    public void setTimeDown(long timeDown) {
        if (timeDown == 0) {
            if (btn_dialog2 != null) {
                btn_dialog2.setText("解除好友关系");
                btn_dialog2.setBackground(this.getContext().getResources().getDrawable(R.drawable.bg_delete_friend_dialog_pink));
                btn_dialog2.setTextColor(this.getContext().getResources().getColor(R.color.white));
            }
        } else {
            if (btn_dialog2 != null) {
                btn_dialog2.setText("解除好友关系" + timeDown + "s");
                btn_dialog2.setBackground(this.getContext().getResources().getDrawable(R.drawable.bg_delete_friend_dialog_cancel));
                btn_dialog2.setTextColor(this.getContext().getResources().getColor(R.color.color_little_black));
            }
        }

    }

    /**
     * As a field initializer this exists before the constructor body runs, and showDialogComm
     * falls back to it when okListener is null.
     */
    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeleteFriendDialog.this.dismiss();
        }
    };
}
