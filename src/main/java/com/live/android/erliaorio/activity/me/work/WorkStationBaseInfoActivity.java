/*
 * Lets the user edit the profile sent to the anchor update endpoint: nickname, signature, head
 * image, and a front-camera selfie set beside an example picture. onCreate requests the stored
 * info (code 1501). Until it arrives userInfo is null, so the next button stays disabled and the
 * clicks that need the data return early. Head changes go through PhotoUtil with crop and upload
 * and come back in onCroped as a JSON reply; selfies skip both and are handed to
 * WorkStationPhotoSureActivity, and a SELFIE_TAKEN event stores a selfie in userInfo. Saving (code
 * 1502) copies the edited text into userInfo, posts it as BASE_INFO_UPDATED and closes the screen.
 */
package com.live.android.erliaorio.activity.me.work;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.WorkStationUserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.PhotoUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommListViewDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements PhotoUtil.OnPhotoResult so the PhotoUtil built in onCreate, which receives this
 * activity as its listener, can report picked, cropped or failed images back here.
 */
public class WorkStationBaseInfoActivity extends BaseActivity implements PhotoUtil.OnPhotoResult {
    @BindView(R.id.mask_ll)
    LinearLayout maskLl;
    @BindView(R.id.mask_tv1)
    TextView mask_tv1;
    @BindView(R.id.mask_tv2)
    TextView mask_tv2;
    @BindView(R.id.nick_et)
    EditText nickEt;
    @BindView(R.id.about_et)
    EditText aboutEt;
    @BindView(R.id.mask_view)
    View mask_view;
    @BindView(R.id.test_img)
    ImageView testImg;
    @BindView(R.id.my_photo_fl)
    FrameLayout myPhotoFl;
    @BindView(R.id.my_photo_img)
    ImageView myPhotoImg;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.take_photo_tv)
    TextView takePhotoTv;
    @BindView(R.id.nick_limit_tv)
    TextView nickLimitTv;
    @BindView(R.id.about_limit_tv)
    TextView aboutLimitTv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Null until the 1501 reply arrives; the click handlers return early while it is null.
     */
    private WorkStationUserBaseInfo userInfo;
    private PhotoUtil photoUtil;

    /**
     * Recreated on each opening unless one is already showing; kept as a field so onCroped can
     * dismiss it once the new head is in.
     */
    Dialog takePhotoDialog;
    private CommListViewDialog photoChoiceDialog;
    /**
     * Labels that photoOptionListener compares against each row's tag to pick camera or library.
     */
    private String[] photoOptions = {"拍照", "选择照片"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_station_base_info);
        ButterKnife.bind(this);
        applyStatusBar(true);
        EventBus.getDefault().register(this);

        // Created before any click handler can run, since the photo paths call it directly.
        photoUtil = new PhotoUtil(this, this);
        initViews();
        initHandler();
        requestUserInfo();
        // Runs while userInfo is still null, so the next button starts disabled until the 1501
        // reply fills the fields.
        updateNextButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestUserInfo() {
        // 1501 is the what value that onHandleMessage matches to store the reply as userInfo.
        ApiResponseHandler apiHandler = new ApiResponseHandler(this, ApiUrls.anchorInfoUrl, 1501);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        apiHandler.sendRequest(map, 0, null);
    }

    // 保存主播信息
    private void saveUserInfo() {
        // The save sends trimmed text from the fields but takes head, selfie and exampleSelfie
        // from userInfo, so image changes must be written into userInfo first, as onCroped and the
        // SELFIE_TAKEN event do.
        showDialog(null, R.string.operationing);
        ApiResponseHandler apiHandler = new ApiResponseHandler(this, ApiUrls.anchorUpdateUrl, 1502);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        map.put("about", aboutEt.getText().toString().trim());
        map.put("head", userInfo.getHead());
        map.put("name", nickEt.getText().toString().trim());
        map.put("selfie", userInfo.getSelfie());
        map.put("exampleSelfie", userInfo.getExampleSelfie());
        apiHandler.sendRequest(map, 0, null);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("基本资料设置");

        // Two equal squares share the row after 48dp of margins: at a width of 1080 px and density
        // 3, (1080 - 144) / 2 gives 468 px for both the example image and the selfie frame.
        int width = (screenWidth - DisplayUtils.dip2px(this, 48.0F)) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) testImg.getLayoutParams();
        params.width = width;
        params.height = width;
        testImg.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) myPhotoFl.getLayoutParams();
        params.width = width;
        params.height = width;
        myPhotoFl.setLayoutParams(params);

        nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length, so "Ann " reads 3/8. The watcher also
                // refreshes the next button, and the setText calls in showUserInfo trigger it too.
                nickLimitTv.setText(nickEt.getText().toString().trim().length() + "/8");
                updateNextButton();
            }
        });
        aboutEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                aboutLimitTv.setText(aboutEt.getText().toString().trim().length() + "/20");
                updateNextButton();
            }
        });
    }

    /**
     * The button is enabled only when a head URL, a non-blank signature and a non-blank nickname
     * all exist; the selfie is not part of the check.
     */
    private void updateNextButton() {
        if (userInfo == null) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(!StringUtils.isBlank(userInfo.getHead()) && !StringUtils.isBlank(aboutEt.getText().toString().trim()) && !StringUtils.isBlank(nickEt.getText().toString().trim()));
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        // Stores the event's selfie in userInfo so the next save sends it, shows it in the photo
        // frame and switches the prompt to retake.
        if (event.getMessageEventCode() == KeywordIds.SELFIE_TAKEN) {
            // 设置自拍
            userInfo.setSelfie((String) event.getMessageEventObject());
            ImageUtil.setCommonImage(userInfo.getSelfie(), myPhotoImg, R.drawable.comm_head_general);
            takePhotoTv.setText("点击重拍");
            mask_view.setVisibility(View.VISIBLE);

            updateNextButton();
        }
    }

    // 设置用户信息
    private void showUserInfo() {
        ImageUtil.setCommonImage(userInfo.getHead(), headImg, R.drawable.comm_head_general);
        nickEt.setText(userInfo.getName() == null ? "" : userInfo.getName());
        aboutEt.setText(userInfo.getAbout() == null ? "" : userInfo.getAbout());
        ImageUtil.setCommonImage(userInfo.getExampleSelfie(), testImg, R.drawable.comm_head_general);

        String temp = userInfo.getSelfie();
        // The mask is hidden first and shown again only when a selfie exists, so a blank selfie
        // leaves just the placeholder and the take prompt.
        mask_view.setVisibility(View.GONE);
        if (StringUtils.isBlank(temp)) {
            myPhotoImg.setImageResource(R.drawable.comm_head_squre);
            takePhotoTv.setVisibility(View.VISIBLE);
            takePhotoTv.setText("点击自拍");
        } else {
            ImageUtil.setCommonImage(userInfo.getSelfie(), myPhotoImg, R.drawable.comm_head_squre);
            takePhotoTv.setVisibility(View.VISIBLE);
            takePhotoTv.setText("点击重拍");
            mask_view.setVisibility(View.VISIBLE);
        }

        // A mask value of 0 hides the banner; any other value shows both titles, with null titles
        // shown as empty text.
        if (userInfo.getMask() == 0) {
            maskLl.setVisibility(View.GONE);
        } else {
            maskLl.setVisibility(View.VISIBLE);
            mask_tv1.setText(userInfo.getMaskTitle() == null ? "" : userInfo.getMaskTitle());
            mask_tv2.setText(userInfo.getMaskTitle2() == null ? "" : userInfo.getMaskTitle2());
        }
    }

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        // Replies that land after the user has left are dropped, so a finishing activity does not
        // touch its views.
        if (isFinishing()) {
            return;
        }
        switch (message.what) {
            case 1501:
                dismissLoading();
                if (message.obj != null) {
                    // userInfo is set before showUserInfo runs, so the text watchers fired by its
                    // setText calls already see it and enable the next button as the data allows.
                    userInfo = (WorkStationUserBaseInfo) message.obj;
                    showUserInfo();
                }
                break;
            case 1502:
                dismissLoading();
                ErliaoApplication.getInstance().handleScheme("保存成功");
                // The success message is shown even without userInfo, but the update event is only
                // posted when there is data to send.
                if (userInfo == null) {
                    return;
                }
                // The fields' current text, untrimmed, is copied into userInfo so subscribers to
                // the event see the edited name and signature.
                userInfo.setName(nickEt.getText().toString()); // 姓名
                userInfo.setAbout(aboutEt.getText().toString()); // 签名

                // 更新数据源
                MessageEvent event = new MessageEvent();
                event.setMessageEventCode(KeywordIds.BASE_INFO_UPDATED);
                event.setMessageEventObject(userInfo);
                event.setIndex(6);
                EventBus.getDefault().post(event);

                // The screen closes right after posting; the event carries the updated object to
                // any subscriber.
                finish();
                break;
            case 100000:
                dismissLoading();
                ErliaoApplication.getInstance().handleScheme((String) message.obj);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.content_ll:
                // Tapping the background hides the keyboard for both fields, since either may hold
                // focus.
                CommTool.closeKeyBord(this, nickEt);
                CommTool.closeKeyBord(this, aboutEt);
                break;
            case R.id.change_img_tv:
                if (userInfo == null) {
                    return;
                }

                // 换头像
                showTakePhotoDialog();
                break;
            case R.id.take_photo_tv:
            case R.id.my_photo_fl:
                if (userInfo == null) {
                    return;
                }

                // The selfie path sets type check with neither crop nor upload, overriding the
                // userHead settings left by the head dialog, and uses the front camera.
                photoUtil.setImageType(ImageType.check);
                photoUtil.setNeedUpload(false);
                photoUtil.setNeedCrop(false);
                photoUtil.getCameraPhotoFront();

                break;
            case R.id.next_btn:
                if (userInfo == null) {
                    return;
                }
                saveUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onPhotoResult(Uri resultUri, String filePath) {
        return false;
    }

    @Override
    public void onCroped(String filePath) {
        // Routes by the type last set on photoUtil: userHead for the head dialog, anything else
        // for the selfie.
        if (photoUtil.getImageType() == ImageType.userHead) {
            if (takePhotoDialog != null) {
                takePhotoDialog.dismiss();
            }

            // 截图后结果
            try {
                // For a head image the argument holds the upload reply as JSON, not a path, and
                // the new URL is read from data.url. Any parse failure leaves the head unchanged.
                JSONObject data = new JSONObject(filePath).optJSONObject("data");
                userInfo.setHead(data.getString("url"));

                // 头像 大头像
                UserInfoSharedPreference.saveUserInfoString(this, "head", userInfo.getHead());
                UserInfoSharedPreference.saveUserInfoString(this, "head_hd", userInfo.getHead());

                ImageUtil.setCommonImage(userInfo.getHead(), headImg, R.drawable.comm_head_general);
            } catch (Exception e) {

            }
        } else {
            // 是自拍 审核照片用
            Intent intent = new Intent(this, WorkStationPhotoSureActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("testUrl", userInfo.getExampleSelfie());
            startActivity(intent);
        }
    }

    @Override
    public void onImageError(String error, int code) {
    }

    private void showTakePhotoDialog() {
        // A dialog that is already visible is kept, so a double tap does not stack two sheets.
        if (takePhotoDialog != null && takePhotoDialog.isShowing()) {
            return;
        }
        takePhotoDialog = new Dialog(this, R.style.MyDialogStyle);
        View dialogView = View.inflate(ErliaoApplication.getInstance(), R.layout.dialog_take_photo, null);
        takePhotoDialog.setContentView(dialogView);
        Window window = takePhotoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationBottom);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet anchored to the
        // bottom.
        window.setLayout(-1, -2);
        takePhotoDialog.show();

        takePhotoDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoDialog.dismiss();
            }
        });

        // 换头像 主播头像
        photoUtil.setNeedCrop(true);
        photoUtil.setNeedUpload(true);
        photoUtil.setImageType(ImageType.userHead);

        takePhotoDialog.findViewById(R.id.iv_add_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the library path asks for storage permission; if any of it is denied,
                // nothing happens, while the camera button opens directly.
                PermissionRequester.requestStorage(WorkStationBaseInfoActivity.this, new PermissionRequestCallback(WorkStationBaseInfoActivity.this) {
                    @Override
                    public void onResult(boolean isAllGranted, List<String> grantedList, List<String> deniedList) {
                        super.onResult(isAllGranted, grantedList, deniedList);
                        if (isAllGranted) {
                            photoUtil.getLibraryPhoto(WorkStationBaseInfoActivity.this);
                        }
                    }
                });
            }
        });
        takePhotoDialog.findViewById(R.id.iv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoUtil.getCameraPhoto();
            }
        });
    }

    /**
     * Same head setup as the take-photo sheet, but chosen by row tag instead of separate buttons.
     */
    AdapterView.OnItemClickListener photoOptionListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            photoChoiceDialog.dismiss();
            // The row tag is stored under the R.string.app_name key and must equal one of
            // photoOptions; any other tag matches neither branch.
            String tag = (String) arg1.getTag(R.string.app_name);
            photoUtil.setImageType(ImageType.userHead);
            photoUtil.setNeedCrop(true);
            photoUtil.setNeedUpload(true);

            if (tag.equals("拍照")) {
                photoUtil.getCameraPhoto();
            } else if (tag.equals("选择照片")) {
                PermissionRequester.requestStorage(WorkStationBaseInfoActivity.this, new PermissionRequestCallback(WorkStationBaseInfoActivity.this) {
                    @Override
                    public void onResult(boolean isAllGranted, List<String> grantedList, List<String> deniedList) {
                        super.onResult(isAllGranted, grantedList, deniedList);
                        if (isAllGranted) {
                            photoUtil.getLibraryPhoto(WorkStationBaseInfoActivity.this);
                        }
                    }
                });
            }
        }
    };
}
