/*
 * End-of-call screen that shows the call duration, the score, the peer's avatar and name, and an
 * optional tip, plus a dialog when the call ended with an interruption. The user picks one to five
 * stars, which updates the star icons and texts, then submits an evaluation request with id 1904.
 * When the response message arrives, whether success 1904 or error 100000, its object is passed to
 * the application's handleScheme and the screen closes. The hardware back key is swallowed, so
 * btn_back or the response closes the screen.
 */
package com.live.android.erliaorio.activity.call;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.CallFinishInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.http.handler.CallStatusHandler;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.HashMap;

import org.json.JSONArray;

public class CallFinishAnchorActivity extends BaseActivity {
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.income_tv)
    TextView incomeTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.star_img1)
    ImageView starImg1;
    @BindView(R.id.star_img2)
    ImageView starImg2;
    @BindView(R.id.star_img3)
    ImageView starImg3;
    @BindView(R.id.star_img4)
    ImageView starImg4;
    @BindView(R.id.star_img5)
    ImageView starImg5;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.dec_tv)
    TextView decTv;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Zero until a star is tapped, then 1 to 5; submitting before any tap sends star 0.
     */
    private int starScore;
    /**
     * Indexed by starScore - 1, so a three-star rating shows the element at index 2.
     */
    private String[] scoreTexts = {"非常不满意", "有点不满意", "一般满意", "比较满意", "非常满意"};
    /**
     * Makes the bottom bar appear on the first star tap and stay visible afterwards.
     */
    boolean firstRender = true;
    private CallFinishInfo finishInfo;
    private CommDialog interruptDialog;
    private UserBaseInfo userInfo;//用户信息
    private long callId;//通话id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_finish_anchor);
        ButterKnife.bind(this);

        applyStatusBar(false);

        // Extras must be present; finishInfo and userInfo are used without null checks in
        // bindFinishInfo, and callId defaults to 0.
        finishInfo = (CallFinishInfo) getIntent().getExtras().get("callFinishInfo");
        userInfo = (UserBaseInfo) getIntent().getExtras().get("userBaseInfo");
        callId = getIntent().getLongExtra("callId",0);

        initViews();
        // Set up before any request is sent, so evaluation responses have somewhere to be
        // delivered.
        initHandler();

        bindFinishInfo();

        //有中断说明时弹窗提示
        if(finishInfo != null && !StringUtils.isBlank(finishInfo.getInterruptDesc())){
            interruptDialog = new CommDialog(this);
            interruptDialog.showOneButtonDialog(finishInfo.getInterruptDesc(),"我知道了","通话结束",null);
        }
    }

    final void reportPeer() {
        // Report request with id 1012, type 0, the peer's uid as tid and fixed reason and remark
        // texts; no callback is passed.
        GreetRequest greetRequest = new GreetRequest(ApiUrls.reportUrl, 1012);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uid", getUserId2());
        param.put("loginKey", getLoginKey());
        param.put("type", 0);
        param.put("tid", userInfo.getUid());
        param.put("reason", "对方拉人");
        param.put("remark", "对方拉人");
        greetRequest.sendRequest(param, 0, null);
    }

    private void bindFinishInfo() {
        // A null duration string is shown as empty text.
        timeTv.setText("" + (finishInfo.getCallDurationStr() == null ? "" : finishInfo.getCallDurationStr()));
        incomeTv.setText("" + finishInfo.getScore());

        ImageUtil.setCircleImage(userInfo.getHead(),headImg,R.drawable.comm_head_round);
        nameTv.setText(userInfo.getName() != null ? userInfo.getName() : "");
        //有提示语时显示
        if (!TextUtils.isEmpty(finishInfo.getWomanMessage())){
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(finishInfo.getWomanMessage());
        }
    }


    @Override
    public void initViews() {
        super.initViews();
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (isFinishing()) return;

        // The loading indicator shown by submitEvaluation is dismissed for any message, before the
        // switch.
        dismissLoading();
        switch (msg.what) {
            case 1904:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                finish();
                break;

            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                finish();
                break;

        }
    }

    private void updateStarImages(){
        // All stars are reset first, then lit up to starScore. For example, with 3, stars 1 to 3
        // are lit and 4 and 5 are dark.
        starImg1.setImageResource(R.drawable.icon_star_32);
        starImg2.setImageResource(R.drawable.icon_star_dark_32);
        starImg3.setImageResource(R.drawable.icon_star_dark_32);
        starImg4.setImageResource(R.drawable.icon_star_dark_32);
        starImg5.setImageResource(R.drawable.icon_star_dark_32);

        if(starScore > 1) starImg2.setImageResource(R.drawable.icon_star_32);
        if(starScore > 2) starImg3.setImageResource(R.drawable.icon_star_32);
        if(starScore > 3) starImg4.setImageResource(R.drawable.icon_star_32);
        if(starScore > 4) starImg5.setImageResource(R.drawable.icon_star_32);

        updateScoreText();

        if(firstRender){
            firstRender = false;
            bottomLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without dispatching makes the hardware back key do nothing on this
        // screen.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          return false;
        }
        return super.dispatchKeyEvent(event);
    }

    private void updateScoreText(){
        // Callers set starScore to 1..5 first, so the index stays within 0..4. The second text
        // depends on the score: 4 or 5 gives the positive text, and 1 to 3 gives the other.
        scoreTv.setText(scoreTexts[starScore - 1]);
        decTv.setText(starScore >= 4 ? "你的评价有助遇见更好的Ta":"你的评价将会减少遇见Ta的机会");
    }

    @OnClick({R.id.btn_back, R.id.commit_btn ,R.id.star_img1,R.id.star_img2,R.id.star_img3,R.id.star_img4,R.id.star_img5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.commit_btn:
                submitEvaluation();
                break;
            case R.id.star_img1:
                starScore = 1;
                updateStarImages();
                break;
            case R.id.star_img2:
                starScore = 2;
                updateStarImages();
                break;
            case R.id.star_img3:
                starScore = 3;
                updateStarImages();
                break;
            case R.id.star_img4:
                starScore = 4;
                updateStarImages();
                break;
            case R.id.star_img5:
                starScore = 5;
                updateStarImages();
                break;
        }
    }

    private void submitEvaluation() {
        // The loading indicator stays up until onHandleMessage dismisses it on the response.
        showLoading(R.string.operationing,null);
        // Request id 1904 matches the success case in onHandleMessage.
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callEvaluateUrl, 1904);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("loginKey",getLoginKey());
        params.put("uid", getUserId2());
        params.put("callId",callId);
        params.put("star", starScore);
        // Always sent as an empty label array; only the star count carries the rating.
        params.put("labels", new JSONArray());
        handler.sendRequest(params,0,null);
    }

    /**
     * Fills a report dialog: the cancel view only dismisses it, while the report view sends
     * reportPeer, shows a confirmation through handleScheme and dismisses.
     */
    static class ReportDialogListener extends ViewConvertListener {
        CallFinishAnchorActivity activity;

        ReportDialogListener(CallFinishAnchorActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
            holder.getView(R.id.tv_no_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.reportPeer();
                    ErliaoApplication.getInstance().handleScheme("举报成功，感谢您的反馈");
                    dialog.dismiss();
                }
            });
            TextView viewById = (TextView)holder.getView(R.id.tv_reward);
            // The reward figure is always 200; only the unit changes with the user's gender.
            if (UserStateManager.getInstance().isMaleUser()) {
                viewById.setText("请勿恶意举报，核实举报属实的奖励 " + 200 + " 钻石");
            } else {
                viewById.setText("请勿恶意举报，核实举报属实的奖励 " + 200 + " 魅力");
            }

        }
    }
}
