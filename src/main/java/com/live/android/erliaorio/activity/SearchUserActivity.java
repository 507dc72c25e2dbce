/*
 * Looks up one user by the typed search value and shows the result as a single card. A tap on the
 * right title text sends the query through UserInfoHandler; the reply comes back to
 * onHandleMessage as code 2058 with a UserBaseInfo, or as 100000 with a message. userInfo holds
 * the last user shown, and it is what a tap on the card opens in the detail screen.
 */
package com.live.android.erliaorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.http.handler.UserInfoHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StatusBarCompat;

public class SearchUserActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.gender_age_img)
    ImageView gender_age_img;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private UserBaseInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        butterknife.ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        initHandler();
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2058:
                // A null result means no match: the card is hidden and the no-data text is shown
                // instead.
                userInfo=  (UserBaseInfo) msg.obj;
               if (userInfo==null){
                   llContent.setVisibility(View.GONE);
                   tvNoData.setVisibility(View.VISIBLE);
               }else {
                   llContent.setVisibility(View.VISIBLE);
                   tvNoData.setVisibility(View.GONE);
                   tvAge.setText(String.valueOf(userInfo.getAge()));
                   tvLocation.setText(userInfo.getCity());
                   tvName.setText(userInfo.getName());
                   ImageUtil.setCircleImage(userInfo.getHead(),ivHead);
                   CommTool.setGenderImg(userInfo.getGender(),gender_age_img);
               }
                break;
            case 100000:
                // On 100000 the message text is shown and the card hidden; userInfo keeps its last
                // value.
                showToast((String) msg.obj);
                llContent.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.title_right_tv:
                // Blank input shows a prompt and sends nothing.
                if (TextUtils.isEmpty(etSearch.getText().toString())){
                    showToast("请输入用户id或者手机号");
                    return;
                }
                searchUser(etSearch.getText().toString());
                break;
            case R.id.content_ll:
               // The card opens details only once a search has returned a user.
               if (userInfo!=null){
                   Intent intent = new Intent( this, UserDetailActivity.class);
                   intent.putExtra("uid", userInfo.getUid());
                   startActivity(intent);
               }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the text as the searchValue parameter; the handler is built with 2058, the code the
     * reply is matched on in onHandleMessage.
     */
    private void searchUser(String searchValeu) {
        UserInfoHandler handler = new UserInfoHandler(this, ApiUrls.searchUserUrl, 2058);
        handler.addParam("searchValue", searchValeu);
        handler.request();
    }
}
