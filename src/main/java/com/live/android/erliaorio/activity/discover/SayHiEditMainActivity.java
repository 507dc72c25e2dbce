/*
 * Shows and edits the user's greeting setup: a text message and a recorded voice message, one of
 * which can be picked as the default way (-1 none, 0 text, 1 voice). onCreate sizes the two equal
 * card frames and asks the server for the current FindGreetInfo. The reply arrives in
 * onHandleMessage under what 2004, is kept in greetInfo and drives refreshViews. Clicks open the
 * text editor activity or the recording dialog. Each successful edit, recording or selection calls
 * saveDefaultWay, and its 2006 reply updates the selection icons. Until greetInfo is loaded,
 * clicks on the cards only pass a retry message to handleScheme.
 */
package com.live.android.erliaorio.activity.discover;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.FindGreetInfo;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.DisRuleDialog;
import com.live.android.erliaorio.widget.dialog.RecordVoiceDialog;

import java.util.HashMap;

public class SayHiEditMainActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.edit_text_msg_empty_img)
    ImageView editTextMsgEmptyImg;
    @BindView(R.id.text_msg_tv)
    TextView textMsgTv;
    @BindView(R.id.text_msg_fl)
    LinearLayout textMsgFl;
    @BindView(R.id.content_left_fl)
    FrameLayout contentLeftFl;
    @BindView(R.id.left_select_img)
    ImageView leftSelectImg;
    @BindView(R.id.edit_voice_msg_empty_img)
    ImageView editVoiceMsgEmptyImg;
    @BindView(R.id.voice_msg_tv)
    TextView voiceMsgTv;
    @BindView(R.id.voice_msg_fl)
    LinearLayout voiceMsgFl;
    @BindView(R.id.content_right_fl)
    FrameLayout contentRightFl;
    @BindView(R.id.right_select_img)
    ImageView rightSelectImg;
    @BindView(R.id.right_img)
    ImageButton rightImg;
    @BindView(R.id.tv_msg_auth_status)
    TextView tvMsgAuthStatus;
    @BindView(R.id.tv_voice_auth_status)
    TextView tvVoiceAuthStatus;

    private CommDialog commDialog;
    /**
     * Server copy of the greeting setup, null until the 2004 reply arrives. Click branches and
     * dialog callbacks check it before use. Local edits (text, recording, default way) are written
     * into it so the views can be redrawn without another fetch.
     */
    private FindGreetInfo greetInfo;
    // 打开文本编辑页时置为1
    private int isEditingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_say_hi_eidt_main);
        ButterKnife.bind(this);

        applyStatusBar(true);
        // initViews must run after ButterKnife.bind, because it resizes the bound frames and text
        // views.
        initViews();
        initHandler();
        // 请求服务器, 显示界面
        requestTheView();
    }

    /**
     * 请求服务器, 显示界面
     */
    private void requestTheView() {
        // The 2004 passed here is the msg.what that onHandleMessage matches to store the reply as
        // greetInfo.
        FindResponseHandler findRequest = new FindResponseHandler(this, ApiUrls.findGreetingsUrl, 2004);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", getUserId2());
        requestParams.put("loginKey", getLoginKey());
        findRequest.sendRequest(requestParams, 0, null);
    }

    /**
     * Saves type (0 text, 1 voice) as the default way on the server while a loading indicator
     * shows. greetInfo and the selection icons change only when the 2006 branch of onHandleMessage
     * runs and stores msg.arg1. Type is passed both as a parameter and as sendRequest's second
     * argument.
     */
    private void saveDefaultWay(int type) {
        showLoading(R.string.loading_data,null);
        FindResponseHandler findRequest = new FindResponseHandler(this, ApiUrls.settingGreetingsUrl, 2006);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", getUserId2());
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("type", type);
        findRequest.sendRequest(requestParams, type,null);
    }

    private void updateTextMsgView() {
        if (greetInfo == null) {
            return;
        }
        // A blank message shows the empty placeholder instead of the text card, and the auth
        // label's visibility is left as it was.
        if (StringUtils.isBlank(greetInfo.getMsgContent())) {
            editTextMsgEmptyImg.setVisibility(View.VISIBLE);
            textMsgFl.setVisibility(View.GONE);
        } else {
            editTextMsgEmptyImg.setVisibility(View.GONE);
            textMsgFl.setVisibility(View.VISIBLE);
            textMsgTv.setText(greetInfo.getMsgContent());
            // 更新是否认证
            if (greetInfo.getMsgStatus() == 0) {
                // Status 0 shows the auth-status label; any other value hides it.
                tvMsgAuthStatus.setVisibility(View.VISIBLE);
            } else {
                tvMsgAuthStatus.setVisibility(View.GONE);
            }
        }
    }

    private void updateVoiceMsgView() {
        // A blank voice URL means no recording, so the empty placeholder is shown. Otherwise the
        // length is shown in seconds with a double-prime mark, e.g. second 15 shows 15″.
        if (StringUtils.isBlank(greetInfo.getVoiceUrl())) {
            editVoiceMsgEmptyImg.setVisibility(View.VISIBLE);
            voiceMsgFl.setVisibility(View.GONE);
        } else {
            editVoiceMsgEmptyImg.setVisibility(View.GONE);
            voiceMsgFl.setVisibility(View.VISIBLE);
            voiceMsgTv.setText(greetInfo.getSecond() + "″");
            // 更新是否认证
            if (greetInfo.getVoiceStatus() == 0) {
                tvVoiceAuthStatus.setVisibility(View.VISIBLE);
            } else {
                tvVoiceAuthStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws both cards and the selection from greetInfo, which must be non-null; the 2004 branch
     * only calls this after storing a non-null reply.
     */
    private void refreshViews() {
        updateTextMsgView();
        updateVoiceMsgView();
        updateSelectionState();
    }

    private void updateSelectionState() {
        // Both frames are reset to their plain backgrounds first, so only the chosen one ends up
        // with the selected background.
        textMsgFl.setBackgroundResource(R.drawable.bg_edit_text_msg);
        voiceMsgFl.setBackgroundResource(R.drawable.bg_edit_voice_msg);

        // -1 means neither way is chosen and 0 means text; any other value falls to the voice
        // branch.
        if (greetInfo.getDefaultWay() == -1) {
            // 文本、语音均没选
            leftSelectImg.setImageResource(R.drawable.ic_dis_unselect_red_30);
            rightSelectImg.setImageResource(R.drawable.ic_dis_unselect_red_30);
        } else if (greetInfo.getDefaultWay() == 0) {
            // 文本
            leftSelectImg.setImageResource(R.drawable.ic_dis_select_red_30);
            rightSelectImg.setImageResource(R.drawable.ic_dis_unselect_red_30);
            textMsgFl.setBackgroundResource(R.drawable.bg_edit_text_msg_selected);
        } else {
            // 语音
            leftSelectImg.setImageResource(R.drawable.ic_dis_unselect_red_30);
            // Only the voice frame gets the selected background here.
            rightSelectImg.setImageResource(R.drawable.ic_dis_select_red_30);
            voiceMsgFl.setBackgroundResource(R.drawable.bg_edit_voice_msg_selected);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        titleTv.setText("搭讪编辑");

        // 计算左/右图框的尺寸, 两框间距20dp

        int flWidth = (screenWidth - DisplayUtils.dip2px(this, 20f)) / 2; // 每个左/右框的宽
        // Each card frame takes half the screen width minus the 20dp gap, and its height follows
        // the 222:178 image ratio. Multiplying before dividing keeps integer precision, e.g.
        // screenWidth 1080 with a 60px gap gives flWidth 510 and height 510*222/178 = 636.
        LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) contentLeftFl.getLayoutParams();
        flp.width = flWidth;
        flp.height = flWidth * 222 / 178; // 图的比例是222:178
        contentLeftFl.setLayoutParams(flp);
        // 右图框
        flp = (LinearLayout.LayoutParams) contentRightFl.getLayoutParams();
        flp.width = flWidth;
        flp.height = flWidth * 222 / 178; // 图的比例是222:178
        contentRightFl.setLayoutParams(flp);

        // 文本、时长的尺寸
        LinearLayout.LayoutParams tvlp = (LinearLayout.LayoutParams) textMsgTv.getLayoutParams();
        // The text box size and both labels' offsets scale from the 178-wide image, so they land
        // on the same spot at any width. With flWidth 510 the text box is 315 wide and sits 352
        // from the top.
        tvlp.width = flWidth * 110 / 178;
        tvlp.topMargin = flWidth * 123 / 178;
        textMsgTv.setLayoutParams(tvlp);
        // 语音时长坐标
        tvlp = (LinearLayout.LayoutParams) voiceMsgTv.getLayoutParams();
        tvlp.topMargin = flWidth * 122 / 178;
        tvlp.leftMargin = flWidth * 78 / 178;
        voiceMsgTv.setLayoutParams(tvlp);

        // 语音时长数字为DIN字体
        Typeface typeface = Typeface.createFromAsset(ErliaoApplication.getInstance().getAssets(), "fonts/D-DINCondensed.otf");
        // The font is loaded from the application's assets on each initViews call and applied only
        // to the duration label.
        voiceMsgTv.setTypeface(typeface);

        // 显示规则
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.btn_rule);
        // The rule button is widened to 77dp with a 10dp right margin, and this cast requires its
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rightImg.getLayoutParams();
        rlp.width = DisplayUtils.dip2px(this, 77f);
        rlp.rightMargin = DisplayUtils.dip2px(this, 10f);
        rightImg.setLayoutParams(rlp);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Replies that arrive after the activity has started finishing are dropped, so the views
        // of a closing screen are not updated.
        if (isFinishing()) {
            return;
        }
        // The loading indicator is dismissed for every message, including codes this switch does
        // not handle.
        dismissLoading();
        switch (msg.what) {
            case 2004: // 显示界面
                // A null reply leaves greetInfo unchanged.
                if (msg.obj != null) {
                    greetInfo = (FindGreetInfo) msg.obj;
                    refreshViews();
                }
                break;
            case 2006: // 保存文本/语音切换
                // msg.arg1 carries the saved way; if greetInfo is still null the value is dropped.
                if (greetInfo != null) {
                    greetInfo.setDefaultWay(msg.arg1);
                    updateSelectionState();
                }
                break;
            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
        }
    }

    @OnClick({R.id.left_img, R.id.edit_text_msg_empty_img, R.id.text_msg_fl, R.id.left_select_img,
            R.id.edit_voice_msg_empty_img, R.id.voice_msg_fl, R.id.right_select_img, R.id.right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img: // 返回
                finish();
                break;
            case R.id.right_img: // 显示规则
                // The rule dialog is created on first use and reused afterwards.
                if (ruleDialog == null) {
                    ruleDialog = new DisRuleDialog(this);
                }
                ruleDialog.showRuleDialog();
                break;
            case R.id.left_select_img: { // 文本
                // Selecting text needs loaded data and a non-blank message. Otherwise a prompt is
                // shown whose listener, editMsgClickListener, opens the editor, and nothing is
                // saved.
                if (greetInfo == null) {
                    ErliaoApplication.getInstance().handleScheme("请获取数据后重试");
                    return;
                }
                // 请先编辑文本
                if (StringUtils.isBlank(greetInfo.getMsgContent())) {
                    // commDialog is created once and shared by both prompts, and each
                    // showDialogComm call passes the listener to use for that prompt.
                    if (commDialog == null) {
                        commDialog = new CommDialog(this);
                    }
                    commDialog.showDialogComm(editMsgClickListener, "请先编辑消息内容后再选择", null, "取消", "去编辑", "温馨提示", false);
                    return;
                }
                saveDefaultWay(0); // 文本作为默认
            }
            break;
            case R.id.right_select_img: { // 语音
                // Same checks for voice: a missing recording leads to a prompt with
                // recordVoiceClickListener, which opens the recording dialog.
                if (greetInfo == null) {
                    ErliaoApplication.getInstance().handleScheme("请获取数据后重试");
                    return;
                }
                // 请先录音
                if (StringUtils.isBlank(greetInfo.getVoiceUrl())) {
                    if (commDialog == null) {
                        commDialog = new CommDialog(this);
                    }
                    commDialog.showDialogComm(recordVoiceClickListener, "请先录音后再选择", null, "取消", "去录制", "温馨提示", false);
                    return;
                }
                saveDefaultWay(1); // 语音作为默认
            }
            break;
            case R.id.edit_text_msg_empty_img: // 编辑文本, 无文本
            case R.id.text_msg_fl: // 编辑文本, 有文本
                // Both the empty placeholder and the filled card open the editor, so existing text
                // is edited in place.
                if (greetInfo == null) {
                    ErliaoApplication.getInstance().handleScheme("请获取数据后重试");
                    return;
                }
                openEditTextMsg();
                break;
            case R.id.edit_voice_msg_empty_img: // 编辑语音, 无语音
            case R.id.voice_msg_fl: // 编辑语音, 有语音
                if (greetInfo == null) {
                    ErliaoApplication.getInstance().handleScheme("请获取数据后重试");
                    return;
                }
                showVoiceRecordDialog();
                break;
        }
    }

    private void openEditTextMsg() {
        isEditingText = 1;
        // The current text is passed under textMsg so the editor starts from it; the result is
        // read in onActivityResult.
        Intent intent = new Intent(this, EditTextMsgActivity.class);
        intent.putExtra("textMsg", greetInfo.getMsgContent());
        startActivityForResult(intent, 1312);
    }

    private View.OnClickListener recordVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener is handed only to commDialog after it has been created, so commDialog
            // is set when it runs.
            commDialog.dismiss();
            // 打开录音页
            showVoiceRecordDialog();
        }
    };

    private View.OnClickListener editMsgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            commDialog.dismiss();
            // 打开编辑消息页
            openEditTextMsg();
        }
    };

    private RecordVoiceDialog voiceDialog;
    private DisRuleDialog ruleDialog;

    private void showVoiceRecordDialog() {
        if (greetInfo == null) {
            return;
        }
        // The dialog and its listener are built once and reused. Each show passes the voice URL
        // and length read at show time, not when the dialog was built.
        if (voiceDialog == null) {
            voiceDialog = new RecordVoiceDialog(this, ImageType.sayHiVoice, new RecordVoiceDialog.RecordListener() {
                @Override
                public void recordSuccess(int second, String recordUrl) {
                    // 录音返回后, 刷新显示
                    if (greetInfo != null) {
                        // The new recording is stored locally; the selection icons change only
                        // when the 2006 reply to saveDefaultWay arrives.
                        greetInfo.setSecond(second);
                        greetInfo.setVoiceUrl(recordUrl);
                    }
                    updateVoiceMsgView();
                    // 录音后默认选择"语音", 并保存到服务器
                    saveDefaultWay(1);
                }

                @Override
                public void deleteSuccess() {
                    // 请求服务器, 删除录音
                    requestDeleteVoice();
                    // The local copy is cleared as soon as the delete request is sent. The default
                    // falls back to text and is saved when a message exists; otherwise it becomes
                    // -1 locally and no save request is made.
                    if (greetInfo != null) {
                        greetInfo.setSecond(0);
                        greetInfo.setVoiceUrl("");
                        // 选择默认为"文本"并保存到服务器
                        if (!TextUtils.isEmpty(greetInfo.getMsgContent())) {
                            greetInfo.setDefaultWay(0);
                            updateSelectionState();
                            // 选择"文本"并保存到服务端
                            saveDefaultWay(0);
                        } else { // 会没有文本, 也没有语音了
                            greetInfo.setDefaultWay(-1);
                            updateSelectionState();
                        }
                    }
                    updateVoiceMsgView();
                }
            });
        }
        voiceDialog.showVoiceDialog(greetInfo.getVoiceUrl(), greetInfo.getSecond());
    }

    private void requestDeleteVoice() {
        // type 1 names the voice entry, the same value saveDefaultWay uses for voice.
        GreetRequest greetRequest = new GreetRequest(ApiUrls.deleteGreetingsUrl, 2005);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", getUserId2());
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("type", 1);
        greetRequest.sendRequest(requestParams, 0, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch keys on result code 1312, the same number openEditTextMsg uses as request
        // code, and a missing textMsg extra leaves the text unchanged.
        if (resultCode == 1312) {
            if (data.getExtras() != null) {
                if (data.getExtras().get("textMsg") != null) {
                    String textMsg = data.getExtras().getString("textMsg");
                    if (greetInfo != null) {
                        // New text makes text the default and saves it, even if voice was chosen
                        // before.
                        greetInfo.setMsgContent(textMsg);
                        updateTextMsgView();
                        // 编辑文本消息, 并默认选择"文本"并保存到服务端
                        saveDefaultWay(0);
                    }
                }
            }
        }
    }
}
