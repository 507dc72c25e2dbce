/*
 * Bottom-sheet share picker with four share targets and a cancel button. The share text, image,
 * link and title either come straight from the caller through showDialog or are fetched through
 * ShareRewardRequest in showDialogRequest, whose callback fills the same fields later.
 * shareInfoReady links the two paths: share() does nothing until it is true. Once it is true,
 * share() dismisses the sheet and starts CommShareActivity with the data and a numeric share type
 * as intent extras.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.CommShareActivity;
import com.live.android.erliaorio.bean.ShareInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.share.ShareRewardRequest;
import com.live.android.erliaorio.utils.StringUtils;

public class CommShareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView title_tv;
    private ViewGroup mViewGroup = null;
    private String shareCode = "";
    /**
     * Only showDialog assigns this field. showDialogRequest sends 0 as the room id but leaves this
     * field as it was, and share() puts this field into the intent.
     */
    private long roomId = 0;
    private String share_content;
    private String share_image;
    private String share_link;
    private String share_title;
    /**
     * Gates share(). showDialog sets it at once, while showDialogRequest clears it and leaves
     * setting it to the request callback.
     */
    private boolean shareInfoReady = false;

    public CommShareDialog(Context context, int type) {
        super(context, R.style.MyDialogStyle);

        this.context = context;
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_share_pop_white, null);

        mViewGroup.findViewById(R.id.weixin_tv).setOnClickListener(this);
        mViewGroup.findViewById(R.id.pyq_tv).setOnClickListener(this);
        mViewGroup.findViewById(R.id.qq_tv).setOnClickListener(this);
        mViewGroup.findViewById(R.id.qzone_tv).setOnClickListener(this);
        mViewGroup.findViewById(R.id.cancel_tv).setOnClickListener(this);
        title_tv = (TextView) mViewGroup.findViewById(R.id.title_tv);
        setCanceledOnTouchOutside(true);
    }

    public void showDialog(String share_content, String share_image, String share_link, String share_title, String title, String shareCode, long roomId) {
        this.shareCode = shareCode;
        this.roomId = roomId;
        // A blank title hides the header row instead of showing an empty one.
        if (!StringUtils.isBlank(title)) {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        } else {
            title_tv.setVisibility(View.GONE);
        }
        this.share_content = share_content;
        this.share_image = share_image;
        this.share_link = share_link;
        this.share_title = share_title;
        shareInfoReady = true;

        // Content, full-width bottom layout and the AnimationBottom animation are reapplied on
        // each show. Zero decor padding lets the sheet reach the screen edges.
        Window window = getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        show();
    }

    //请求分享内容后显示
    public void showDialogRequest(String shareCode) {
        this.shareCode = shareCode;
        // This path takes no title, so the header row is hidden.
        title_tv.setVisibility(View.GONE);

        // The callback fills the fields later; taps before it returns are ignored.
        shareInfoReady = false;
        share_content = null;
        share_image = null;
        share_link = null;
        share_title = null;
        ShareRewardRequest request = new ShareRewardRequest(new ShareRewardRequest.ShareInfoCallback() {
            @Override
            public void onShareInfo(ShareInfo shareInfo, Object extraData) {
                // A null result leaves the share targets inactive.
                if (shareInfo != null) {
                    share_content = shareInfo.getShare_content();
                    share_image = shareInfo.getShare_image();
                    share_link = shareInfo.getShare_link();
                    share_title = shareInfo.getShare_title();
                    shareInfoReady = true;
                }
            }
        });

        // Identity comes from stored user info, falling back to uid 0 and an empty login key when
        // nothing is stored.
        request.requestShareInfo(UserInfoSharedPreference.getUserInfoLong(context, "uid", 0),//用户id
                0l,//房间id为0
                UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""),//登录key
                shareCode
        );

        Window window = getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        show();
    }

    @Override
    public void onClick(View view) {
        // Each target maps to the share_type code sent to CommShareActivity: 1, 2, 4 or 5. Ids not
        // listed here are ignored.
        switch (view.getId()) {
            case R.id.weixin_tv:
                //微信
                share(1);
                break;
            case R.id.pyq_tv:
                //朋友圈
                share(2);
                break;
            case R.id.qq_tv:
                //QQ
                share(4);
                break;
            case R.id.qzone_tv:
                //QZONE
                share(5);
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }

    private void share(int shareType) {
        // Taps before the share data is ready leave the sheet open and do nothing.
        if (!shareInfoReady) {
            return;
        }
        // The sheet closes before the activity is launched.
        dismiss();
        Intent intent = new Intent(context, CommShareActivity.class);

        // These extra keys are what CommShareActivity receives, and roomId goes in as a long
        // extra.
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_content", share_content);
        intent.putExtra("share_image", share_image);
        intent.putExtra("share_link", share_link);
        intent.putExtra("share_title", share_title);
        intent.putExtra("shareCode", shareCode);
        intent.putExtra("roomId", roomId);

        context.startActivity(intent);
    }

}
