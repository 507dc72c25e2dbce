/*
 * Shows whether the account has a phone number bound, and leads to BindPhoneActivity to bind or
 * change it. The state is read from stored user info in onResume rather than only in onCreate, so
 * returning from BindPhoneActivity shows the new number. The phone button's label, set at that
 * point, later decides which type the click handler sends.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.StringUtils;

/**
 * 账号与安全
 */
public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.safe_img)
    ImageView safeImg;
    @BindView(R.id.change_phone_btn)
    TextView changePhoneBtn;
    @BindView(R.id.change_pwd_btn)
    TextView changePwdBtn;
    @BindView(R.id.safe_state_tv)
    TextView safeStateTv;
    @BindView(R.id.current_phone_tv)
    TextView currentPhoneTv;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.no_safe_tv)
    TextView noSafeTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe_ext);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // initViews runs after ButterKnife.bind because it writes to titleTv.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPhoneBindState();
    }

    private void showPhoneBindState() {
        // The saved phone string is checked with StringUtils.isPhoneNum. The empty default, or any
        // value the check rejects, takes the low-safety branch.
        if (StringUtils.isPhoneNum(UserInfoSharedPreference.getUserInfoString(this, "phone", ""))) {
            safeImg.setImageResource(R.drawable.pic_safe);
            safeStateTv.setText("当前安全系数高");
            safeStateTv.setTextColor(getResources().getColor(R.color.safe_green));
            currentPhoneTv.setVisibility(View.VISIBLE);
            // Both branches set the visibility of every status view, so a state change on resume
            // fully replaces the earlier display.
            noSafeTv.setVisibility(View.GONE);
            phoneNumTv.setVisibility(View.VISIBLE);
            // The number is read from storage again rather than reused from the check above; both
            // reads use the "phone" key with an empty default.
            phoneNumTv.setText(UserInfoSharedPreference.getUserInfoString(this, "phone", ""));
            changePhoneBtn.setText("更换手机号");
            changePwdBtn.setVisibility(View.GONE);
        } else {
            safeImg.setImageResource(R.drawable.pic_no_safe);
            safeStateTv.setText("当前安全系数低");
            safeStateTv.setTextColor(getResources().getColor(R.color.btn_red));
            currentPhoneTv.setVisibility(View.GONE);
            phoneNumTv.setVisibility(View.GONE);
            changePhoneBtn.setText("去绑定手机");
            changePwdBtn.setVisibility(View.GONE);
            noSafeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("账号与安全");
    }

    @OnClick({R.id.left_img, R.id.change_phone_btn, R.id.change_pwd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.change_phone_btn:
                Intent intentPhone = new Intent(this, BindPhoneActivity.class);
                // The type is taken from the button text: 1 when a phone is bound, 0 when not; the
                // text here must match the labels set in showPhoneBindState.
                intentPhone.putExtra("type", changePhoneBtn.getText().toString().equals("更换手机号") ? 1 : 0);
                startActivity(intentPhone);
                break;
            case R.id.change_pwd_btn:
                Intent intentPwd = new Intent(this, BindPhoneActivity.class);
                // The password button sends type 2, alongside the 0 and 1 sent by the phone
                // button.
                intentPwd.putExtra("type", 2);
                startActivity(intentPwd);
                break;
        }
    }
}
