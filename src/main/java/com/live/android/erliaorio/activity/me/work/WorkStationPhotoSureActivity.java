/*
 * Shows a new selfie beside a sample image, lets the user retake it, and on confirmation uploads
 * it and broadcasts the returned url. onCreate reads both paths from the intent and sets up a
 * PhotoUtil that reports back to this activity. sure_btn starts an upload whose outcome arrives in
 * onPhotoResult or onImageError. Those callbacks only post messages to handler. onHandleMessage
 * then closes the progress dialog and either posts the url as a SELFIE_TAKEN event and finishes,
 * or passes an error text to handleScheme.
 */
package com.live.android.erliaorio.activity.me.work;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.PhotoUtil;

import org.json.JSONObject;

public class WorkStationPhotoSureActivity extends BaseActivity implements PhotoUtil.OnPhotoResult{
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.test_img)
    ImageView testImg;
    @BindView(R.id.my_photo_img)
    ImageView myPhotoImg;
    private String testUrl;
    private String filePath;
    private PhotoUtil photoUtil;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_work_station_photo_sure);
        ButterKnife.bind(this);
        applyStatusBar(true);
        filePath = getIntent().getStringExtra("filePath");
        testUrl = getIntent().getStringExtra("testUrl");

        // The activity serves as both the context and the result listener, so upload and camera
        // results come back through the OnPhotoResult methods below.
        photoUtil = new PhotoUtil(this,this);
        //图片上传时不需要
        photoUtil.setNeedUpload(false);
        //照相时 不需要裁剪
        photoUtil.setNeedCrop(false);
        //图片类型
        photoUtil.setImageType(ImageType.check);
        // initViews sizes both ImageViews before any image is loaded into them.
        initViews();
        initHandler();
        ImageUtil.setFileImage(filePath, myPhotoImg);
        ImageUtil.setCommonImage(testUrl,testImg, R.drawable.comm_head_general);

    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("真人认证");
        // Both images get the same size: width is half of the screen width minus 48dp, and height
        // is the width scaled by 218/163. For example, with screenWidth 1080 and dip2px returning
        // 144, w = 468 and h = 468*218/163 = 625 in integer math.
        int w = (screenWidth - DisplayUtils.dip2px(this,48))/2;
        int h = w * 218/163;
        // The cast assumes each ImageView sits in a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) testImg.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        testImg.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) myPhotoImg.getLayoutParams();
        layoutParams1.width = w;
        layoutParams1.height = h;
        myPhotoImg.setLayoutParams(layoutParams1);

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // The dialog opened by sure_btn is dismissed for every message, and before the finishing
        // check, so it is not left showing while the activity closes.
        dismissDialogDelayed();
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                String url = (String) msg.obj;
                MessageEvent event = new MessageEvent();
                event.setMessageEventCode(KeywordIds.SELFIE_TAKEN);
                event.setMessageEventObject(url);
                // WorkStationBaseInfoActivity, keyed on SELFIE_TAKEN, receives the uploaded url;
                // the activity then closes.
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                finish();
                break;
            // Carries the text from onPhotoResult's failure branch or from onImageError.
            case 100000:
                //提示信息
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.left_img, R.id.sure_btn, R.id.re_take_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.sure_btn:
                // The dialog stays up until onHandleMessage receives the upload outcome.
                showDialog(null, R.string.operationing);
                photoUtil.uploadPic(filePath);
                break;
            case R.id.re_take_btn:
                photoUtil.getCameraPhotoFront();
                break;
        }
    }

    @Override
    public boolean onPhotoResult(Uri paramUri, String result) {
        try {
            // Expects a data object holding url. If data is missing, jsonObject is null and the
            // next call throws, which lands in the catch just as a parse error does.
            JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
            Message msg = new Message();
            msg.what = 1;
            msg.obj = jsonObject.optString("url");
            handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 100000;
            msg.obj = "数据返回错误";
            handler.sendMessage(msg);
        }
        return false;

    }

    @Override
    public void onCroped(String paramString) {
        // Replaces the stored path, so a later sure_btn uploads this image instead of the one from
        // the intent.
        filePath = paramString;
        ImageUtil.setFileImage(paramString, myPhotoImg);

    }

    @Override
    public void onImageError(String path, int paramInt) {
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = path;
        handler.sendMessage(msg);

    }
}
