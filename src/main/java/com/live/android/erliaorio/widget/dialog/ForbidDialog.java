/*
 * Shows a plain Dialog with account-ban details taken from a ForbidInfo. The constructor inflates
 * the layout once, finds the text views, wires the confirm button to dismiss and wires the contact
 * text to open the info's support URL in WebActivity. showForbidDialog stores the info, fills each
 * field with a fixed fallback for blank values, then lays out the window and shows it.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.WebActivity;
import com.live.android.erliaorio.bean.ForbidInfo;
import com.live.android.erliaorio.utils.StringUtils;

public class ForbidDialog extends Dialog {

    private ViewGroup mViewGroup;

    private TextView forbid_type_tv;
    private TextView forbid_id_tv;
    private TextView forbid_reason_tv;
    private TextView forbid_remove_tv;
    private TextView forbid_appeal_tv;
    private TextView tv_contact;
    ForbidInfo forbidinfo;

    /**
     * Shared dismiss listener, attached here only to the confirm button.
     */
    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public ForbidDialog(final Activity activity) {
        super(activity, R.style.MyDialogStyle);
        mViewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.love_include_dialog_warning, null);
        forbid_type_tv = mViewGroup.findViewById(R.id.forbid_type_tv);
        forbid_id_tv = mViewGroup.findViewById(R.id.forbid_id_tv);
        forbid_reason_tv = mViewGroup.findViewById(R.id.forbid_reason_tv);
        forbid_remove_tv = mViewGroup.findViewById(R.id.forbid_remove_tv);
        forbid_appeal_tv = mViewGroup.findViewById(R.id.forbid_appeal_tv);
        tv_contact = mViewGroup.findViewById(R.id.tv_contact);
        // Does nothing until showForbidDialog has set the info and the info carries a non-empty
        // waiterUrl.
        tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (forbidinfo != null && !TextUtils.isEmpty(forbidinfo.getWaiterUrl())) {
                    WebActivity.start(activity, forbidinfo.getWaiterUrl(), "在线客服");
                }
            }
        });

        Button confirmBtn = mViewGroup.findViewById(R.id.btn_dialog2);
        confirmBtn.setOnClickListener(dismissClickListener);

        setCanceledOnTouchOutside(true);
    }

    public void showForbidDialog(ForbidInfo forbidinfo) {
        this.forbidinfo = forbidinfo;
        // Blank values fall back to fixed texts: a default title, "无" for reason and removal, and
        // a support hint for appeal.
        forbid_type_tv.setText(
                StringUtils.isBlank(forbidinfo.getForbid_title()) ?
                        "账号被封!" : forbidinfo.getForbid_title()
        );
        // Appending "" turns the id into text whatever its type, so setText always receives a
        // CharSequence.
        forbid_id_tv.setText(forbidinfo.getForbid_id() + "");
        forbid_reason_tv.setText(
                StringUtils.isBlank(forbidinfo.getForbid_reason()) ? "无"
                        : forbidinfo.getForbid_reason()
        );
        forbid_remove_tv.setText(
                StringUtils.isBlank(forbidinfo.getForbid_remove()) ? "无"
                        : forbidinfo.getForbid_remove()
        );
        forbid_appeal_tv.setText(
                StringUtils.isBlank(forbidinfo.getForbid_appeal()) ? "官方客服QQ" : forbidinfo.getForbid_appeal()
        );
        // Without a window nothing is shown, though the fields and stored info are still updated.
        Window window = getWindow();
        if (window != null) {
            window.setContentView(mViewGroup);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.getWindow().setLayout(-1, -2);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.animation_fade;
            // Clearing the decor view's padding lets the content span the full window width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(lp);
            this.show();
        }
    }
}
