/*
 * Shows and edits the current user's profile fields, purpose tags and cover photo strip. Data
 * comes from intent extras or preferences. In request mode it comes instead from a user-detail
 * reply, which onHandleMessage stores before populateUserInfo draws it. Dialog edits go to the
 * server at once through saveUserInfo, while edits made on other screens come back as EventBus
 * events to onEvent. Photo picks run through PhotoUtil, and onCroped routes each upload to the
 * cover list or the head by the image type set beforehand. In the login flow the back key is
 * blocked, and non-male users must fill the required fields before next.
 */
package com.live.android.erliaorio.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.work.WorkStationBaseInfoActivity;
import com.live.android.erliaorio.activity.unlogin.WelcomeActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.PhotoInfo;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.bean.TagsBean;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.WorkStationUserBaseInfo;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.PhotoUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.CustomLinearLayoutManager;
import com.live.android.erliaorio.widget.FlowLayout;
import com.live.android.erliaorio.widget.dialog.CommListViewDialog;
import com.live.android.erliaorio.widget.dialog.CommSelectDialog;
import com.live.android.erliaorio.widget.dialog.DatePickDialog;
import com.live.android.erliaorio.widget.dialog.RecordVoiceDialog;
import com.live.android.erliaorio.widget.dialog.SelectFigureDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screen state lives in userBaseInfo, photoList and selectedTags. Each network reply arrives as a
 * message carrying the request code given to its handler, and onHandleMessage switches on those
 * codes.
 */
public class UserInfoEditActivity extends BaseActivity implements PhotoUtil.OnPhotoResult {

    /**
     * Created in onCreate with crop and upload turned on. Its image type is set before each pick
     * so that onCroped can tell a cover upload from a head upload.
     */
    private PhotoUtil photoUtil;
    /**
     * Stays null unless a user-detail reply (code 1010) arrives, so the audit checks in
     * populateUserInfo only apply in request mode.
     */
    UserDetailInfo userDetailInfo;
    /**
     * Shared by every click branch that starts another screen; each branch overwrites it.
     */
    Intent intent;
    private SelectFigureDialog figureDialog;
    private CommSelectDialog emotionDialog;
    private CommSelectDialog heightDialog;
    private CommSelectDialog incomeDialog;
    /**
     * One list dialog serves both the date choice and the photo actions. Each show sets a new item
     * listener, which replaces the previous one.
     */
    private CommListViewDialog listDialog;
    /**
     * Backs the cover strip. CoverAdapter reads it directly, so any change here must be followed
     * by notifyDataSetChanged.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    private CoverAdapter coverAdapter;

    /**
     * These labels come back as the clicked item's tag and are compared with equal literals in
     * createPhotoActionListener, so both places must change together.
     */
    private String[] photoOptions = {"拍照", "选择照片"};
    private String[] deleteOptions = {"删除"};
    private String[] dateOptions = {"可约", "保密"};
    /**
     * Caps the strip. Below this count an add slot is shown first; at or above it only the first
     * six photos are shown.
     */
    private int maxPhotoCount = 6;

    /**
     * Bottom sheet for choosing a head image; onCroped dismisses it once a head upload succeeds.
     */
    Dialog takePhotoDialog;
    /**
     * Filled by the config reply (code 2049). Until then birthdayListener applies no age limit.
     */
    SystemConfig systemConfig;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.left_img)
    ImageButton leftImg;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.about_tv)
    TextView aboutTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.san_wei_tv)
    TextView sanWeiTv;
    @BindView(R.id.job_tv)
    TextView jobTv;
    @BindView(R.id.wechat_num_tv)
    TextView wechatNumTv;
    @BindView(R.id.qq_num_tv)
    TextView qqNumTv;
    @BindView(R.id.is_date_tv)
    TextView isDateTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.income_tv)
    TextView incomeTv;
    @BindView(R.id.emotion_tv)
    TextView emotionTv;
    @BindView(R.id.voice_time_tv)
    TextView voiceTimeTv;
    @BindView(R.id.click_record_tv)
    TextView clickRecordTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.income_ll)
    LinearLayout incomeLl;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.san_wei_layout)
    LinearLayout sanWeiLl;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.star_red_tv1)
    TextView starRedTv1;
    @BindView(R.id.star_red_tv2)
    TextView starRedTv2;
    @BindView(R.id.star_red_tv3)
    TextView starRedTv3;
    @BindView(R.id.star_red_tv4)
    TextView starRedTv4;
    @BindView(R.id.star_red_tv5)
    TextView starRedTv5;
    @BindView(R.id.tv_headImg_status)
    TextView tv_headImg_status;
    @BindView(R.id.tv_sign_status)
    TextView tv_sign_status;
    @BindView(R.id.tv_nickname_status)
    TextView tv_nickname_status;
    @BindView(R.id.voice_ll)
    LinearLayout llVoice;
    @BindView(R.id.ll_emotion)
    LinearLayout llEmotion;
    @BindView(R.id.tag_container)
    FlowLayout mTagContainerLayout1;

    /**
     * Read from the intent before initViews, which uses it to decide which login-flow controls to
     * show.
     */
    private boolean fromLogin;
    /**
     * Part of the next-button rule. It is set when a head URL is known, when a pending-review head
     * exists, or when a head upload finishes, and nothing here resets it to false.
     */
    private boolean hasHeadImage;
    List<TagsBean> tagList;
    /**
     * Maps purpose tag id to label for the tags currently selected. The tap handler in showTags
     * keeps it between one and three entries.
     */
    private Map<Integer,String> selectedTags = new HashMap<>();
    private DatePickDialog datePickDialog;
    private RecordVoiceDialog voiceDialog;

    private UserBaseInfo userBaseInfo;
    /**
     * When true, data is fetched from the server and drawn only after the reply; otherwise it is
     * drawn at once from extras or preferences.
     */
    private boolean requestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.bind(this);
        applyStatusBar(true);

        // Registered here and unregistered in onDestroy; onEvent receives the results from the
        // edit screens this activity opens.
        EventBus.getDefault().register(this);
        requestMode = getIntent().getBooleanExtra("request", false);
        // The urls extra is cast without a check, so the caller must put a List of PhotoInfo.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("urls") != null) {
            photoList = (List<PhotoInfo>) getIntent().getExtras().get("urls");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().get("userBaseInfo") != null) {
            userBaseInfo = (UserBaseInfo) getIntent().getExtras().get("userBaseInfo");
        } else {
            // With no userBaseInfo extra, the locally stored user is used.
            userBaseInfo = UserInfoSharedPreference.getUserInfo(this);
        }

        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        photoUtil = new PhotoUtil(this, this);
        photoUtil.setNeedCrop(true);
        photoUtil.setNeedUpload(true);

        // initViews must run after fromLogin is read and before populateUserInfo, which calls
        // notifyDataSetChanged on the adapter that initViews creates.
        initViews();
        initHandler();

        // In request mode drawing waits for the 1010 reply, which calls populateUserInfo itself.
        if (requestMode) {
            requestUserDetail();
        } else {
            populateUserInfo();
        }

        if (getIntent().getBooleanExtra("showVoiceDialog", false)) {
            showVoiceDialog();
        }

        // selectedTags only fills when the tag reply is drawn by showTags, so this first check
        // runs with no tags selected.
        updateNextButton();

        if (isMale()) {
            llEmotion.setVisibility(View.GONE);
        }

        // The voice row is hidden for every user, whatever the gender or flow.
        llVoice.setVisibility(View.GONE);

        // The config reply (code 2049) supplies the maximum registration age used by
        // birthdayListener.
        requestSystemConfig();
    }

    /**
     * 目的
     */
    private void showTags(final List<TagsBean> tagList) {
        // Draws one clickable label per purpose tag and preselects those found in userBaseInfo's
        // purpose list. A null or empty list draws nothing.
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        // The container gets a fixed height: 150 for up to three tags, 300 otherwise, so four tags
        // get 300.
        int everyLineHeight = 300;

        if (tagList.size() <= 3) {
            everyLineHeight = 150;
        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Per-tag margins. This one params object is shared by every tag view.
        params.setMargins(0, 20, 30, 0);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, everyLineHeight);
        layoutParams.setMargins(30, 30, 30, 30);
        mTagContainerLayout1.setLayoutParams(layoutParams);

        if(mTagContainerLayout1 != null) {
            mTagContainerLayout1.removeAllViews();
        }

        // Each tag shows its purpose text on one line, at most 10 ems wide, and starts in the
        // unselected grey style.
        for (int i = 0; i < tagList.size(); i++) {
            final TextView tagView = new TextView(this);
            tagView.setPadding(30, 15, 30, 15);
            tagView.setTextSize(14);
            tagView.setText(tagList.get(i).getPurpose());
            tagView.setMaxEms(10);
            tagView.setSingleLine();
            tagView.setBackgroundResource(R.drawable.shape_white2_15);
            tagView.setTextColor(getResources().getColor(R.color.color_8C));

            // Copy of i, because the click listener needs the index after the loop has moved on.
            final int position = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a selected tag removes it unless it is the last one, and tapping an
                    // unselected tag adds it unless three are already selected. Example: with ids
                    // 1 and 3 selected, tapping 2 adds it, and then tapping 5 shows the limit
                    // toast.
                    if (tagView.isSelected()) {
                        if (selectedTags.size() == 1) {
                            showToast("至少选择一个目的哦");
                            return;
                        }
                        selectedTags.remove(tagList.get(position).getId());
                        tagView.setSelected(false);
                        tagView.setBackgroundResource(R.drawable.shape_white2_15);
                        tagView.setTextColor(getResources().getColor(R.color.color_8C));
                    } else {
                        if (selectedTags.size() == 3) {
                            showToast("最多只能选择3个标签");
                            return;
                        }
                        selectedTags.put(tagList.get(position).getId(),tagList.get(position).getPurpose());
                        tagView.setSelected(true);
                        // Colour follows the tag id: 1 and 3 pink, 2 and 4 blue, any other id
                        // orange. The preselection below repeats the same mapping.
                        if (tagList.get(position).getId() == 1 || tagList.get(position).getId() == 3) {
                            tagView.setBackgroundResource(R.drawable.shape_pink_15);
                        } else if (tagList.get(position).getId() == 2 || tagList.get(position).getId() == 4) {
                            tagView.setBackgroundResource(R.drawable.shape_blue_15);
                        } else {
                            tagView.setBackgroundResource(R.drawable.shape_orange_15);
                        }
                        tagView.setTextColor(getResources().getColor(R.color.color_22));
                    }
                    // Only the non-male login flow gates the next button on tags, so only there is
                    // the button refreshed.
                    if (fromLogin) {
                        if (!isMale()) {
                            updateNextButton();
                        }
                    }
                }
            });
            // Preselection compares each of the user's purpose ids with this tag's id. On a match
            // it puts the tag in selectedTags and styles it as selected.
            if (userBaseInfo != null) {
                if (userBaseInfo.getPurPoseListIds() != null && userBaseInfo.getPurPoseListIds().size() > 0) {
                    for(int j = 0;j<userBaseInfo.getPurPoseListIds().size();j++) {
                        if (userBaseInfo.getPurPoseListIds().get(j).getId() == tagList.get(i).getId()) {
                            selectedTags.put(tagList.get(i).getId(),tagList.get(i).getPurpose());
                            tagView.setSelected(true);
                            if (userBaseInfo.getPurPoseListIds().get(j).getId() == 1 || userBaseInfo.getPurPoseListIds().get(j).getId() == 3) {
                                tagView.setBackgroundResource(R.drawable.shape_pink_15);
                            } else if (userBaseInfo.getPurPoseListIds().get(j).getId() == 2 || userBaseInfo.getPurPoseListIds().get(j).getId() == 4) {
                                tagView.setBackgroundResource(R.drawable.shape_blue_15);
                            } else {
                                tagView.setBackgroundResource(R.drawable.shape_orange_15);
                            }
                            tagView.setTextColor(getResources().getColor(R.color.color_22));
                        }
                    }
                    // Runs once per tag whenever the user has purposes, so the button reflects the
                    // preselected tags by the end of drawing.
                    updateNextButton();
                }
            }
            tagView.setLayoutParams(params);
            mTagContainerLayout1.addView(tagView, params);
        }
    }

    /**
     * Reads the stored gender. A missing value counts as male, because the default is 1.
     */
    private boolean isMale() {
        return UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1;
    }

    /**
     * Male users can always press next. Others need a head image, a non-blank nickname, about text
     * and birthday, and at least one tag, and for them the button colour follows the enabled
     * state.
     */
    private void updateNextButton() {
        if (isMale()) {
            titleRightTv.setEnabled(true);
        } else {
            if (hasHeadImage &&
                    !StringUtils.isBlank(nickTv.getText().toString()) &&
                    !StringUtils.isBlank(aboutTv.getText().toString()) &&
                    !StringUtils.isBlank(birthdayTv.getText().toString()) &&
                    selectedTags.size() >0) {
                titleRightTv.setEnabled(true);
                titleRightTv.setTextColor(getResources().getColor(R.color.red));
            } else {
                titleRightTv.setEnabled(false);
                titleRightTv.setTextColor(getResources().getColor(R.color.dec_text_color));
            }
        }
    }

    /**
     * Asks for the user's own detail, passing the user's own id as both uid and tid; the reply
     * arrives as code 1010.
     */
    private void requestUserDetail() {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.userSelfUrl, 1010);
        HashMap<String, Object> params = new HashMap();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("tid", getUserId2());
        handler.sendRequest(params, 0, null);
    }

    /**
     * Loads the purpose tags; the reply arrives as code 2088 and showTags draws it.
     */
    private void requestTags() {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.userPurposeUrl, 2088);
        HashMap<String, Object> params = new HashMap();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        handler.sendRequest(params, 0, null);
    }

    /**
     * Starts the tag request and redraws the cover strip, then writes userBaseInfo into the views.
     * Where UserStateManager holds pending-review values, those are shown instead.
     */
    private void populateUserInfo() {
        requestTags();
        coverAdapter.notifyDataSetChanged();
        // When the detail marks the head, name or about as under audit, that value is blanked in
        // userBaseInfo before the views are filled.
        if (userDetailInfo != null) {
            if (userDetailInfo.isAuditHead()) {
                userBaseInfo.setHead("");
            }
            if (userDetailInfo.isAuditName()) {
                userBaseInfo.setName("");
            }
            if (userDetailInfo.isAuditAbout()) {
                userBaseInfo.setAbout("");
            }
        }
        if (!TextUtils.isEmpty(userBaseInfo.getHead())) {
            hasHeadImage = true;
        }
        ImageUtil.setCircleImage(userBaseInfo.getHead(), headImg, R.drawable.comm_head_round);
        // A name state of 1 shows the pending name text from the detail and its status label
        // instead of the stored name; signature state 1 below does the same for the about text.
        if (UserStateManager.getInstance().getUserDetail() != null && UserStateManager.getInstance().getUserDetail().getOdooInfoVO() != null &&
                UserStateManager.getInstance().getUserDetail().getOdooInfoVO().getNameState() == 1) {
            tv_nickname_status.setVisibility(View.VISIBLE);
            nickTv.setText(UserStateManager.getInstance().getUserDetail().getOdooInfoVO().getNameText());
        }else {
            nickTv.setText(userBaseInfo.getName() == null ? "" : userBaseInfo.getName());
        }
        if (UserStateManager.getInstance().getUserDetail() != null && UserStateManager.getInstance().getUserDetail().getOdooInfoVO() != null &&
                UserStateManager.getInstance().getUserDetail().getOdooInfoVO().getSignatureState() == 1) {
            tv_sign_status.setVisibility(View.VISIBLE);
            aboutTv.setText(UserStateManager.getInstance().getUserDetail().getOdooInfoVO().getSignatureText());
        }else {
            aboutTv.setText(userBaseInfo.getAbout() == null ? "" : userBaseInfo.getAbout());
        }
        // Birthday and star sign joined by a space. With a null birthday only the star sign text
        // is shown.
        StringBuffer sbBirthday = new StringBuffer()
                .append(userBaseInfo.getBirthday() == null ? "" : userBaseInfo.getBirthday() + " ")
                .append(CommTool.getStarString(userBaseInfo.getStarSign()));
        birthdayTv.setText(sbBirthday.toString());
        jobTv.setText(userBaseInfo.getJob() == null ? "" : userBaseInfo.getJob());
        heightTv.setText(userBaseInfo.getHeight() == null ? "" : userBaseInfo.getHeight());
        // Bust, waist and hip joined by spaces, each dropped when null. Example: 86, null, 90
        // gives 86 90.
        StringBuffer sbStat = new StringBuffer()
                .append(userBaseInfo.getBust() == null ? "" : userBaseInfo.getBust() + " ")
                .append(userBaseInfo.getWaist() == null ? "" : userBaseInfo.getWaist() + " ")
                .append(userBaseInfo.getHip() == null ? "" : userBaseInfo.getHip());
        sanWeiTv.setText(sbStat.toString());
        isDateTv.setText(userBaseInfo.getCanSex() == null ? "" : userBaseInfo.getCanSex());
        typeTv.setText(userBaseInfo.getKind() == null ? "" : userBaseInfo.getKind());
        wechatNumTv.setText(userBaseInfo.getWechat() == null ? "" : userBaseInfo.getWechat());
        qqNumTv.setText(userBaseInfo.getQq() == null ? "" : userBaseInfo.getQq());
        incomeTv.setText(userBaseInfo.getSalary() == null ? "" : userBaseInfo.getSalary());
        emotionTv.setText(userBaseInfo.getEmotion() == null ? "" : userBaseInfo.getEmotion());
        // A head state of 1 counts as having a head image even with no stored head, and shows the
        // pending head URL when there is one.
        if (UserStateManager.getInstance().getUserDetail() != null && UserStateManager.getInstance().getUserDetail().getOdooInfoVO() != null &&
                UserStateManager.getInstance().getUserDetail().getOdooInfoVO().getHeadState() == 1) {
            if (UserStateManager.getInstance().getUserDetail().getOdooInfoVO().getHeadUrl() != null) {
                ImageUtil.setCircleImage(UserStateManager.getInstance().getUserDetail().getOdooInfoVO().getHeadUrl(), headImg, R.drawable.comm_head_round);
            }
            hasHeadImage = true;
            tv_headImg_status.setText("审核中");
            tv_headImg_status.setVisibility(View.VISIBLE);
        }
        // Chooses between the record prompt and the duration, based on the voice fields just
        // loaded.
        updateVoiceTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEvent event = new MessageEvent();
        event.setMessageEventCode(41);
        EventBus.getDefault().post(event);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the horizontal cover strip and the duration font, then shows the login-flow
     * controls. Non-male users get the tip, the required-field stars and the next button, with the
     * back arrow hidden; male users get only the next button.
     */
    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("编辑资料");
        rv.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration stops the default cross-fade when notifyDataSetChanged rebinds
        // the cover images.
        rv.getItemAnimator().setChangeDuration(0);
        rv.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        coverAdapter = new CoverAdapter();
        rv.setAdapter(coverAdapter);
        Typeface mtypeface = Typeface.createFromAsset(ErliaoApplication.getInstance().getAssets(), "fonts/D-DINCondensed.otf");
        voiceTimeTv.setTypeface(mtypeface);
        if (fromLogin && !isMale()) {
            tipTv.setVisibility(View.VISIBLE);
            starRedTv1.setVisibility(View.VISIBLE);
            starRedTv2.setVisibility(View.VISIBLE);
            starRedTv3.setVisibility(View.VISIBLE);
            starRedTv4.setVisibility(View.VISIBLE);
            starRedTv5.setVisibility(View.VISIBLE);
            titleRightTv.setVisibility(View.VISIBLE);
            leftImg.setVisibility(View.GONE);
            titleRightTv.setText("下一步");
        }
        if (fromLogin && isMale()) {
            titleRightTv.setVisibility(View.VISIBLE);
            titleRightTv.setText("下一步");
        }
    }

    @Override
    //禁止返回键
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super keeps the back key-down from reaching the
        // activity's key handling, so in the login flow back does nothing. Other keys and flows
        // are passed on as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fromLogin) {
                return false;
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // The indexes 0 to 5 line up with the type extras sent in onViewClicked: 0 name, 1 about,
        // 2 and 3 the two contact numbers, 4 job, 5 kind.
        if (event.getMessageEventCode() == KeywordIds.EDIT_PROFILE_RESULT) {
            switch (event.getIndex()) {
                case 0:
                    String name = (String) event.getMessageEventObject();
                    userBaseInfo.setName(name);
                    nickTv.setText(name);
                    // Only name and about take part in the next-button rule, so only these cases
                    // refresh it.
                    updateNextButton();
                    break;
                case 1:
                    String about = (String) event.getMessageEventObject();
                    userBaseInfo.setAbout(about);
                    aboutTv.setText(about);
                    updateNextButton();
                    break;
                case 2:
                    String wechat = (String) event.getMessageEventObject();
                    userBaseInfo.setWechat(wechat);
                    wechatNumTv.setText(wechat);
                    break;
                case 3:
                    String qq = (String) event.getMessageEventObject();
                    userBaseInfo.setQq(qq);
                    qqNumTv.setText(qq);
                    break;
                case 4:
                    String job = (String) event.getMessageEventObject();
                    userBaseInfo.setJob(job);
                    jobTv.setText(job);
                    break;
                case 5:
                    String kind = (String) event.getMessageEventObject();
                    userBaseInfo.setKind(kind);
                    typeTv.setText(kind);
                    break;
                // Index 6 carries work-station info. A null object ends handling; otherwise the
                // head is redrawn and always marked as under review. Name and about get a status
                // label only when they differ from what is already shown.
                case 6:
                    WorkStationUserBaseInfo workStationUserBaseInfo = (WorkStationUserBaseInfo) event.getMessageEventObject();
                    if (workStationUserBaseInfo == null) return;
                    ImageUtil.setCircleImage(workStationUserBaseInfo.getHead(), headImg, R.drawable.comm_head_round);
                    if (!TextUtils.isEmpty(workStationUserBaseInfo.getHead())) {
                        hasHeadImage = true;
                    }
                    tv_headImg_status.setText("审核中");
                    tv_headImg_status.setVisibility(View.VISIBLE);
                    if (!nickTv.getText().toString().equals(workStationUserBaseInfo.getName())) {
                        nickTv.setText(workStationUserBaseInfo.getName());
                        tv_nickname_status.setVisibility(View.VISIBLE);
                    }
                    if (!aboutTv.getText().toString().equals(workStationUserBaseInfo.getAbout())) {
                        aboutTv.setText(workStationUserBaseInfo.getAbout());
                        tv_sign_status.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches network replies by request code; once the activity is finishing, replies are
     * ignored.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (isFinishing()) return;
        switch (msg.what) {
            // A missing reply or missing user shows a message and closes the screen. Otherwise the
            // reply replaces userBaseInfo and photoList, is stored in UserStateManager and in
            // preferences, and is drawn.
            case 1010:
                if (msg.obj == null) {
                    ErliaoApplication.getInstance().handleScheme("数据返回错误");
                    finish();
                } else {
                    userDetailInfo = (UserDetailInfo) msg.obj;
                    if (userDetailInfo.getUser() == null) {
                        ErliaoApplication.getInstance().handleScheme("用户基础数据返回错误");
                        finish();
                    } else {
                        userBaseInfo = userDetailInfo.getUser();
                        UserStateManager.getInstance().setUserDetail(userDetailInfo);
                        UserInfoSharedPreference.saveUserInfoMe(this, userDetailInfo);
                        photoList = userDetailInfo.getPhoteList();
                        populateUserInfo();
                    }
                }
                break;
            // Reply code used by saveUserInfo for every edit it sends.
            case 1018:
                ErliaoApplication.getInstance().handleScheme("保存成功");
                break;
            // The config arrives as a raw JSON string, is parsed here, and is then shared through
            // SystemConfigHolder.
            case 2049:
                systemConfig = GsonTools.fromJson((String) msg.obj, SystemConfig.class);
                SystemConfigHolder.setConfig(systemConfig);
                break;
            // Stores the returned detail as login and register info, together with its show_new
            // flag, then returns to the welcome screen.
            case 1601:
                UserDetailInfo userDetail = (UserDetailInfo) msg.obj;
                UserInfoSharedPreference.saveUserInfoLoginRegister(this, userDetail);
                UserInfoSharedPreference.saveUserInfoString(UserInfoEditActivity.this, "show_new", userDetail.getShowNew());
                dismissLoading();
                restartToWelcome();
                break;
            // Only failures whose arg1 is 1601 are handled: the loading view is hidden and obj is
            // shown as the message.
            case 100000:
                if (msg.arg1 == 1601) {
                    dismissLoading();
                    ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                }
                break;
            // Keeps the tag list and draws it.
            case 2088:
                tagList = (List<TagsBean>) msg.obj;
                showTags(tagList);
                break;
        }
    }

    private void requestSystemConfig() {
        new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049).sendEmpty();
    }

    /**
     * Uploads the stored push token for this user when it is not blank, opens the welcome screen,
     * posts REGISTER_COMPLETE and finishes. finish also sends the selected tags.
     */
    private void restartToWelcome() {
        String deviceToken = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(), "device_token", "");
        if (!StringUtils.isBlank(deviceToken)) {
            ErliaoApplication.getInstance().uploadPushToken(getUserId2(), deviceToken, getLoginKey());
        }
        startActivity(new Intent(this, WelcomeActivity.class));
        MessageEvent event = new MessageEvent();
        event.setMessageEventCode(KeywordIds.REGISTER_COMPLETE);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Head, name and about edits go here instead for work-station users, as gated in
     * onViewClicked.
     */
    private void openWorkStationInfo() {
        intent = new Intent(this, WorkStationBaseInfoActivity.class);
        startActivity(intent);
    }

    /**
     * One handler serves every editable row. Each dialog is created on first use and reused
     * afterwards.
     */
    @OnClick({R.id.head_ll, R.id.nick_ll, R.id.about_ll, R.id.birthday_ll, R.id.height_ll, R.id.income_ll,
            R.id.job_ll, R.id.wechat_ll, R.id.qq_ll, R.id.type_ll, R.id.voice_fl, R.id.left_img, R.id.title_right_tv, R.id.date_ll,
            R.id.emotion_ll, R.id.voice_ll,R.id.san_wei_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_ll:
                // Outside the login flow, a user with userType 1 and authenticate 1 is sent to the
                // work-station screen instead of editing here. The same gate guards name and
                // about.
                if (!fromLogin && UserInfoSharedPreference.getUserInfoInt(this, "userType", 0) == 1 &&
                        UserInfoSharedPreference.getUserInfoInt(this, "authenticate", 0) == 1) {
                    openWorkStationInfo();
                    break;
                } else {
                    // Male users pick a head through the list dialog, others through the bottom
                    // sheet in showTakePhotoDialog.
                    if (isMale()) {
                        showPhotoPicker(false, 0, ImageType.userHead);
                    } else {
                        showTakePhotoDialog();
                    }
                    break;
                }
            case R.id.nick_ll:
                if (!fromLogin && UserInfoSharedPreference.getUserInfoInt(this, "userType", 0) == 1 &&
                        UserInfoSharedPreference.getUserInfoInt(this, "authenticate", 0) == 1) {
                    openWorkStationInfo();
                } else {
                    // Type 0 is the name; the edited text comes back through onEvent with index 0.
                    intent = new Intent(this, EditAboutNameActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("content", nickTv.getText().toString().trim());
                    startActivity(intent);
                }
                break;
            case R.id.about_ll:
                if (!fromLogin && UserInfoSharedPreference.getUserInfoInt(this, "userType", 0) == 1 &&
                        UserInfoSharedPreference.getUserInfoInt(this, "authenticate", 0) == 1) {
                    openWorkStationInfo();
                } else {
                    intent = new Intent(this, EditAboutNameActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("content", aboutTv.getText().toString().trim());
                    startActivity(intent);
                }
                break;
            case R.id.birthday_ll:
                // The date dialog is built once, with the birthday held at that moment; later taps
                // reuse it.
                if (datePickDialog == null) {
                    datePickDialog = new DatePickDialog(this, userBaseInfo.getBirthday());
                    datePickDialog.resetSureTv("保存");
                }
                datePickDialog.showDateDialog(birthdayListener);
                break;
            case R.id.date_ll:
                if (listDialog == null) {
                    listDialog = new CommListViewDialog(this);
                }
                // Marks the current choice. On a pick, the text read from the item's tag is sent
                // as canSex at once, and the local copy and label are updated.
                listDialog.showDialogList(dateOptions, isDateTv.getText().toString().trim());
                listDialog.setOnitemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        listDialog.dismiss();
                        String content = (String) view.getTag(R.string.app_name);
                        HashMap<String, Object> params = new HashMap();
                        params.put("canSex", content);
                        saveUserInfo(params);
                        userBaseInfo.setCanSex(content);
                        isDateTv.setText(content);
                    }
                });
                break;
            case R.id.emotion_ll:
                // Each CommSelectDialog is created once with a mode number (3 emotion, 0 height, 1
                // income) and reused on later taps.
                if (emotionDialog == null) {
                    emotionDialog = new CommSelectDialog(this, 3);
                }
                emotionDialog.showEmotionDialog(emotionListener, emotionTv.getText().toString().trim());
                break;
            case R.id.height_ll:
                if (heightDialog == null) {
                    heightDialog = new CommSelectDialog(this, 0);
                }
                heightDialog.showHeightDialog(heightListener, heightTv.getText().toString().trim());
                break;
            case R.id.san_wei_ll:
                if (figureDialog == null) {
                    figureDialog = new SelectFigureDialog(this);
                }
                figureDialog.showDateDialog(figureListener, userBaseInfo.getBust(), userBaseInfo.getWaist(), userBaseInfo.getHip());
                break;
            case R.id.income_ll:
                if (incomeDialog == null) {
                    incomeDialog = new CommSelectDialog(this, 1);
                }
                incomeDialog.showIncomeDialog(incomeListener, incomeTv.getText().toString().trim());
                break;
            // Job and kind share SelectJobTypeActivity; type 4 comes back as job and type 5 as
            // kind through onEvent.
            case R.id.job_ll:
                intent = new Intent(this, SelectJobTypeActivity.class);
                intent.putExtra("job", jobTv.getText().toString().trim());
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.wechat_ll:
                intent = new Intent(this, EditAboutNameActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("content", wechatNumTv.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.qq_ll:
                intent = new Intent(this, EditAboutNameActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("content", qqNumTv.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.type_ll:
                intent = new Intent(this, SelectJobTypeActivity.class);
                intent.putExtra("job", typeTv.getText().toString().trim());
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            // Both voice rows open the same recording dialog.
            case R.id.voice_ll:
            case R.id.voice_fl:
                showVoiceDialog();
                break;
            case R.id.left_img:
                finish();
                break;

            // Next in the login flow goes to the welcome screen; finish then sends the selected
            // tags.
            case R.id.title_right_tv:
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
                break;
        }

    }

    /**
     * The age limit applies only in the login flow and only once the config has loaded. Example:
     * with a maximum of 40, an age of 41 shows the toast and leaves the dialog open, while 40
     * passes and the birthday and star sign are saved.
     */
    private View.OnClickListener birthdayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (systemConfig != null && fromLogin && datePickDialog.getAge() > systemConfig.getRegisterMaxAge()) {
                showToast("年龄超过" + systemConfig.getRegisterMaxAge() + "岁不予注册");
            } else {
                datePickDialog.dismiss();
                birthdayTv.setText(datePickDialog.getResult());
                HashMap<String, Object> params = new HashMap();
                params.put("birthday", datePickDialog.getBirthday());
                params.put("starSign", datePickDialog.getStarSign());
                userBaseInfo.setBirthday(datePickDialog.getBirthday());
                userBaseInfo.setStarSign(datePickDialog.getStarSign());
                saveUserInfo(params);
                updateNextButton();
            }
        }
    };

    /**
     * Saves all three figures in one request and mirrors them into userBaseInfo.
     */
    private View.OnClickListener figureListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            figureDialog.dismiss();
            sanWeiTv.setText(figureDialog.getResult());
            HashMap<String, Object> params = new HashMap();
            params.put("bust", figureDialog.getBust());
            params.put("hip", figureDialog.getHip());
            params.put("waist", figureDialog.getWaist());
            userBaseInfo.setBust(figureDialog.getBust());
            userBaseInfo.setHip(figureDialog.getHip());
            userBaseInfo.setWaist(figureDialog.getWaist());
            saveUserInfo(params);
        }
    };

    /**
     * userBaseInfo gets the raw dialog result, while the server gets the trimmed label text.
     */
    private View.OnClickListener heightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            heightDialog.dismiss();
            heightTv.setText(heightDialog.getResult());
            userBaseInfo.setHeight(heightDialog.getResult());
            HashMap<String, Object> params = new HashMap();
            params.put("height", heightTv.getText().toString().trim());
            saveUserInfo(params);
        }
    };

    /**
     * Saves the chosen emotion, taken from the label text after it is set.
     */
    private View.OnClickListener emotionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            emotionDialog.dismiss();
            emotionTv.setText(emotionDialog.getResult());
            HashMap<String, Object> params = new HashMap();
            params.put("emotion", emotionTv.getText().toString().trim());
            saveUserInfo(params);
        }
    };

    /**
     * Saves the chosen income under the salary key, taken from the label text.
     */
    private View.OnClickListener incomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            incomeDialog.dismiss();
            incomeTv.setText(incomeDialog.getResult());
            HashMap<String, Object> params = new HashMap();
            params.put("salary", incomeTv.getText().toString().trim());
            saveUserInfo(params);
        }
    };


    /**
     * Holds the image and check label of one cover item; ButterKnife fills both through the
     * generated view binding.
     */
    static class CoverViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cover_img)
        ImageView coverImg;
        @BindView(R.id.tv_check)
        TextView tv_check;

        CoverViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every exit goes through here, so the selected tags are sent before event 41 is posted and
     * the activity closes.
     */
    @Override
    public void finish() {
        if (selectedTags.size() > 0) {
            // The ids are joined into a comma list by trimming the brackets off the list's text.
            // Example: ids 1 and 3 give [1, 3], which becomes 1, 3. The order follows the map's
            // iteration.
            List<Integer> listToShow = new ArrayList<>();
            for(Map.Entry<Integer,String> entry : selectedTags.entrySet()){
                listToShow.add(entry.getKey());
            }
            HashMap<String, Object> params = new HashMap();
            params.put("canSex", listToShow.toString().substring(1, listToShow.toString().length()-1));
            saveUserInfo(params);
        }
        MessageEvent event = new MessageEvent();
        event.setMessageEventCode(41);
        EventBus.getDefault().post(event);
        super.finish();
    }

    /**
     * A blank voice shows the record prompt; otherwise the duration is shown with a ″ mark, so 12
     * seconds reads 12″.
     */
    private void updateVoiceTime() {
        if (StringUtils.isBlank(userBaseInfo.getVoice())) {
            clickRecordTv.setVisibility(View.VISIBLE);
            voiceTimeTv.setVisibility(View.GONE);
        } else {
            clickRecordTv.setVisibility(View.GONE);
            voiceTimeTv.setText(userBaseInfo.getSecond() + "″");
            voiceTimeTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The dialog and its listener are made once. Recording and deleting both update userBaseInfo
     * and the duration, and deleting also clears the voice on the server.
     */
    private void showVoiceDialog() {
        if (voiceDialog == null) {
            voiceDialog = new RecordVoiceDialog(this, ImageType.userVoice, new RecordVoiceDialog.RecordListener() {
                @Override
                public void recordSuccess(int second, String path) {
                    userBaseInfo.setVoice(path);
                    userBaseInfo.setSecond(second);
                    updateVoiceTime();
                }

                @Override
                public void deleteSuccess() {
                    deleteVoice();
                    userBaseInfo.setVoice("");
                    userBaseInfo.setSecond(0);
                    updateVoiceTime();
                }
            });
        }
        voiceDialog.showVoiceDialog(userBaseInfo.getVoice(), userBaseInfo.getSecond());
    }


    private void deleteVoice() {
        GreetRequest handler = new GreetRequest(ApiUrls.updateUserUrl, 1018);
        HashMap<String, Object> params = new HashMap();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("voice", "");
        params.put("second", 0);
        handler.sendRequest(params, 0, null);
    }

    /**
     * Adds uid and loginKey to the caller's own map and sends it; the success reply arrives as
     * code 1018.
     */
    private void saveUserInfo(HashMap<String, Object> params) {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.updateUserUrl, 1018);
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        handler.sendRequest(params, 0, null);
    }

    /**
     * isEdit shows only the delete option for an existing photo; otherwise it shows the camera and
     * gallery options. position is the photoList index that delete uses.
     */
    private void showPhotoPicker(boolean isEdit, int position, ImageType imageType) {
        if (listDialog == null) {
            listDialog = new CommListViewDialog(this);
        }
        listDialog.showDialogList(isEdit ? deleteOptions : photoOptions, null);
        listDialog.setOnitemClick(createPhotoActionListener(position, imageType));
    }

    /**
     * Sends the photo id and its HD url together with the login keys.
     */
    private void deletePhoto(long photoId, String url) {
        HashMap<String, Object> params = new HashMap();
        params.put("id", photoId);
        params.put("uid", getUserId2());
        params.put("url", url);
        params.put("loginKey", getLoginKey());
        GreetRequest handler = new GreetRequest(ApiUrls.deletePhotoUrl, 1019);
        handler.sendRequest(params, 0, null);
    }

    /**
     * The image type is set before any action, so the later upload result lands in the right
     * place.
     */
    private AdapterView.OnItemClickListener createPhotoActionListener(final int position, final ImageType imageType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listDialog.dismiss();
                String option = (String) view.getTag(R.string.app_name);
                photoUtil.setImageType(imageType);
                // Deletion is refused when fewer than two photos remain, so at least one cover
                // stays. The photo is removed locally right after the request is sent, without
                // waiting for the reply.
                if (option.equals("删除")) {
                    if (photoList.size() < 2) {
                        ErliaoApplication.getInstance().handleScheme("删除失败，封面至少保留一张");
                    } else {
                        deletePhoto(photoList.get(position).getId(), photoList.get(position).getPicHD());
                        photoList.remove(position);
                        coverAdapter.notifyDataSetChanged();
                    }
                } else if (option.equals("拍照")) {
                    // The camera path asks for no permission here. The gallery path first requests
                    // storage and goes on only when all of it is granted.
                    photoUtil.getCameraPhoto();
                } else if (option.equals("选择照片")) {
                    PermissionRequester.requestStorage(UserInfoEditActivity.this, new PermissionRequestCallback(UserInfoEditActivity.this) {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                            super.onResult(allGranted, grantedPermissions, deniedPermissions);
                            if (allGranted) {
                                photoUtil.getLibraryPhoto(UserInfoEditActivity.this);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Draws photoList as a strip. Below maxPhotoCount the first slot is an add button and the
     * photos shift one position to the right.
     */
    class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        LayoutInflater inflater = LayoutInflater.from(UserInfoEditActivity.this);

        private CoverAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CoverViewHolder(inflater.inflate(R.layout.list_item_user_cover, viewGroup, false));
        }

        /**
         * Tapping an existing photo offers delete; tapping the add slot offers camera and gallery.
         * Both use the cover image type.
         */
        private View.OnClickListener createCoverClickListener(final boolean isEdit, final int position) {

            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPhotoPicker(isEdit, position, ImageType.userBg);
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            CoverViewHolder holder = (CoverViewHolder) viewHolder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverImg.getLayoutParams();
            getItemCount();
            // At the cap, position i shows photo i. Below it, position 0 is the add slot and
            // position i shows photo i-1. Example: 2 photos give 3 items: add, photo 0, photo 1.
            if (photoList.size() >= maxPhotoCount) {
                ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), photoList.get(i).getPic(), holder.coverImg, 6);
                // Status 1 hides the check label. Any other status, such as the 0 given to new
                // uploads, shows it.
                if (photoList.get(i).getStatus() == 1){
                    holder.tv_check.setVisibility(View.GONE);
                }else{
                    holder.tv_check.setVisibility(View.VISIBLE);
                }
                holder.coverImg.setOnClickListener(createCoverClickListener(true, i));
            } else {
                if (i == 0) {
                    holder.coverImg.setImageResource(R.drawable.btn_add_photo);
                    holder.coverImg.setOnClickListener(createCoverClickListener(false, 0));
                } else {
                    ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), photoList.get(i - 1).getPic(), holder.coverImg, 6);
                    if (photoList.get(i-1).getStatus() == 1){
                        holder.tv_check.setVisibility(View.GONE);
                    }else{
                        holder.tv_check.setVisibility(View.VISIBLE);
                    }
                    holder.coverImg.setOnClickListener(createCoverClickListener(true, i - 1));
                }
            }

        }

        /**
         * Size plus one for the add slot, capped at maxPhotoCount. Example: 3 photos give 4, 6
         * photos give 6, and 8 photos also give 6.
         */
        @Override
        public int getItemCount() {
            return photoList.size() >= maxPhotoCount ? maxPhotoCount : photoList.size() + 1;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onPhotoResult(Uri uri, String result) {
        return false;
    }

    @Override
    public void onImageError(String error, int code) {

    }

    @Override
    public void onCroped(String result) {
        try {
            // Reads the data object from the upload reply; without it nothing changes.
            JSONObject data = new JSONObject(result).optJSONObject("data");
            if (data != null) {
                // A cover upload becomes a new PhotoInfo with status 0, appended to the strip.
                // Once there are six photos the add slot disappears.
                if (photoUtil.getImageType() == ImageType.userBg) {
                    PhotoInfo newPhoto = new PhotoInfo();
                    newPhoto.setId(data.optLong("id", 0));
                    newPhoto.setPic(data.optString("url1", ""));
                    newPhoto.setPicHD(data.optString("url", ""));
                    newPhoto.setStatus(0);
                    photoList.add(newPhoto);
                    coverAdapter.notifyDataSetChanged();
                } else {
                    // A head upload closes the bottom sheet and stores the one url as both head
                    // and HD head, in memory and in preferences. It then redraws the head and
                    // refreshes the next button.
                    if (takePhotoDialog != null) {
                        takePhotoDialog.dismiss();
                    }
                    userBaseInfo.setHeadHD(data.optString("url", ""));
                    userBaseInfo.setHead(data.optString("url", ""));
                    UserInfoSharedPreference.saveUserInfoString(this, "head", userBaseInfo.getHead());
                    UserInfoSharedPreference.saveUserInfoString(this, "head_hd", userBaseInfo.getHeadHD());
                    ImageUtil.setCircleImage(userBaseInfo.getHead(), headImg, R.drawable.comm_head_round);
                    if (!TextUtils.isEmpty(userBaseInfo.getHead())) {
                        hasHeadImage = true;
                    }
                    updateNextButton();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns at once if the sheet is already showing, so repeated taps do not stack sheets.
     * Otherwise a new bottom-aligned, full-width sheet is built.
     */
    private void showTakePhotoDialog() {
        if (takePhotoDialog != null && takePhotoDialog.isShowing()) {
            return;
        }
        takePhotoDialog = new Dialog(this, R.style.MyDialogStyle);
        View view = View.inflate(ErliaoApplication.getInstance(), R.layout.dialog_take_photo, null);
        takePhotoDialog.setContentView(view);
        Window window = takePhotoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        takePhotoDialog.show();
        takePhotoDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoDialog.dismiss();
            }
        });
        // Set when the sheet opens, so the crop result from either button is treated as a head.
        photoUtil.setImageType(ImageType.userHead);
        takePhotoDialog.findViewById(R.id.iv_add_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery needs storage permission first and opens only when all of it is
                // granted.
                PermissionRequester.requestStorage(UserInfoEditActivity.this, new PermissionRequestCallback(UserInfoEditActivity.this) {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                        super.onResult(allGranted, grantedPermissions, deniedPermissions);
                        if (allGranted) {
                            photoUtil.getLibraryPhoto(UserInfoEditActivity.this);
                        }
                    }
                });
            }
        });

        takePhotoDialog.findViewById(R.id.iv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoUtil.getCameraPhoto();
            }
        });
    }
}
