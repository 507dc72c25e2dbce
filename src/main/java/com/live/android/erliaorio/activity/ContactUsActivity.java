/*
 * Shows a fixed customer-service QQ number under a title and copies that number to the clipboard
 * when the copy view is tapped. The back image closes the screen.
 */
package com.live.android.erliaorio.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.StatusBarCompat;

public class ContactUsActivity extends BaseActivity {

    private boolean isMale;
    @BindView(R.id.tv_contact)
    public TextView tvContact;
    @BindView(R.id.title_tv)
    public TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Must follow setContentView, since binding looks up views in the layout just set.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarFontDark(true, this);
        // Reads the stored gender once, when the screen is created.
        isMale = isMaleUser();
        tvContact.setText("QQ：100000000");
        tvTitle.setText("联系客服");
    }

    @OnClick({R.id.left_img, R.id.tv_copy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.tv_copy:
                // The copied text is kept separately from the displayed text, so both must be
                // changed together.
                copyToClipboard(this, "100000000");
                showToast("复制成功");
                break;
        }
    }

    private void copyToClipboard(Context context, String text) {
        // Puts the text on the clipboard as a plain-text primary clip labelled "contact",
        // replacing whatever was there.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("contact", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * @return true when the stored gender is male (1, also the default)
     */
    private boolean isMaleUser() {
        return UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1;
    }


}
