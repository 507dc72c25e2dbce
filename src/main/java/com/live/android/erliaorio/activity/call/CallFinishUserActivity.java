/*
 * Shows the end-of-call summary for the other party of a finished call and lets the user rate that
 * person with one to five stars plus labels. onCreate reads the call summary, the peer's profile
 * and the call id from the launching intent, fills the header, and requests the label groups,
 * which come back in onHandleMessage under code 1605. Each star tap goes through onViewClicked to
 * updateStars. That relights the stars, runs a chained slide-and-fade animation on the first tap
 * only, and swaps the label grid to the group for that level. Submitting posts the level and the
 * selected label ids under code 1904, and that reply closes the page.
 */
package com.live.android.erliaorio.activity.call;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.recharge.RechargeLimiterActivity;
import com.live.android.erliaorio.adapter.RegisterTagAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.CallFinishInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.bean.UserLabelInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.CallStatusHandler;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CallFinishUserActivity extends BaseActivity {

    /**
     * Call summary from the intent extra callFinishInfo; it supplies the duration, tip text,
     * top-up type and interrupt notice.
     */
    private CallFinishInfo callFinishInfo;
    /**
     * Profile of the other party from the intent extra userBaseInfo; it supplies the head image,
     * the name and the uid that reportPeer reports.
     */
    private UserBaseInfo userBaseInfo;

    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.tips_tv)
    TextView tips_tv;

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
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
    @BindView(R.id.mid_ll)
    LinearLayout midLl;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    @BindView(R.id.star_comment_ll)
    LinearLayout star_comment_ll;

    /**
     * Label groups from the 1605 reply, one list per star level, where index starLevel - 1 picks
     * the group. Five groups must be present before any is shown, and the list is empty until the
     * reply arrives.
     */
    private List<List<UserLabelInfo>> labelGroups = new ArrayList<>();
    private RegisterTagAdapter tagAdapter;
    /**
     * Id of the finished call from the callId extra, 0 when the extra is absent; it is sent with
     * the evaluation.
     */
    private long callId;
    private CommDialog interruptDialog;

    /**
     * Current rating: 0 until a star is tapped, then 1 to 5. It drives the star icons, the score
     * text and the label group.
     */
    private int starLevel;

    @BindView(R.id.dec_tv)
    TextView decTv;

    /**
     * Posts a report against the peer with request code 1012. It uses userBaseInfo's uid as tid,
     * report type 0 and a fixed reason and remark text. Called from ReportDialogListener's report
     * button; nothing here reads the result.
     */
    final void reportPeer() {
        GreetRequest handler = new GreetRequest(ApiUrls.reportUrl, 1012);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("type", 0);
        params.put("tid", userBaseInfo.getUid());
        params.put("reason", "对方拉人");
        params.put("remark", "对方拉人");
        handler.post(params, 0, null);
    }

    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;

    private void bindCallInfo() {
        // Shows an empty string when the summary has no duration text, instead of concatenating
        // null.
        timeTv.setText("" + (callFinishInfo.getCallDurationStr() == null ? "" : callFinishInfo.getCallDurationStr()));
        ImageUtil.setCircleImage(userBaseInfo.getHead(), headImg, R.drawable.comm_head_round);
        nameTv.setText(userBaseInfo.getName() != null ? userBaseInfo.getName() : "");
        // Only users whose stored gender is male see the tip and the recharge button; for everyone
        // else the button is hidden.
        if (isMale()) {
            if (TextUtils.isEmpty(callFinishInfo.getManMessage())) {
                layout_tips.setVisibility(View.GONE);
            } else {
                // Highlight the first five characters of the tip in red
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(callFinishInfo.getManMessage());
                // Math.min keeps the span inside short texts: a three-character tip is coloured
                // over 0 to 3, a longer one over 0 to 5.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, Math.min(5, spannableStringBuilder.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tips_tv.setText(spannableStringBuilder);
            }
            ivRecharge.setVisibility(View.VISIBLE);
            // Top-up type 0 and 1 each get their own button image, and any other value hides the
            // button. openRecharge later sends 0 to the limiter page and any other value to the
            // main page.
            if (callFinishInfo.getTopUpType() == 0) {
                Glide.with(this).load(R.drawable.btn_immediately_charge).into(ivRecharge);
            } else if (callFinishInfo.getTopUpType() == 1) {
                Glide.with(this).load(R.drawable.btn_first_recharge).into(ivRecharge);
            } else {
                ivRecharge.setVisibility(View.GONE);
            }
        } else {
            ivRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_finish_user);
        // Views must be bound here, before initViews, bindCallInfo and the animations touch them.
        ButterKnife.bind(this);
        applyStatusBar(false);
        // Assumes the launching intent carries extras, since getExtras() is dereferenced directly.
        callFinishInfo = (CallFinishInfo) getIntent().getExtras().get("callFinishInfo");
        userBaseInfo = (UserBaseInfo) getIntent().getExtras().get("userBaseInfo");
        callId = getIntent().getLongExtra("callId", 0);
        // initViews creates tagAdapter, which both the 1605 reply from loadLabels and
        // submitEvaluation use, so it has to run before loadLabels.
        initViews();
        initData();
        bindCallInfo();
        loadLabels();

        // A non-blank interrupt description is shown once, in a single-button dialog over the
        // page.
        if (callFinishInfo != null && !StringUtils.isBlank(callFinishInfo.getInterruptDesc())) {
            interruptDialog = new CommDialog(this);
            interruptDialog.showOneButtonDialog(callFinishInfo.getInterruptDesc(), "我知道了", "通话结束", null);
        }
    }

    private void loadLabels() {
        // Requests the star-keyed label groups with star 0. The handler delivers them to
        // onHandleMessage as what 1605, with the list of groups in obj.
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.userLabelByStarUrl, 1605);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("star", 0);
        handler.post(params, 0, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is swallowed; the page is left through its own buttons
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Returning false without calling super keeps the back key-down away from the
                // activity; key-up events and other keys fall through to super below.
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({
            R.id.btn_back, R.id.commit_btn, R.id.iv_recharge,
            R.id.star_img1, R.id.star_img2, R.id.star_img3, R.id.star_img4, R.id.star_img5
    })
    public void onViewClicked(View view) {
        // Each star sets starLevel to its position before calling updateStars, so the rating can
        // be changed any number of times before submitting.
        switch (view.getId()) {
            case R.id.iv_recharge:
                openRecharge();
                break;
            case R.id.star_img1:
                starLevel = 1;
                updateStars();
                break;
            case R.id.star_img2:
                starLevel = 2;
                updateStars();
                break;
            case R.id.star_img3:
                starLevel = 3;
                updateStars();
                break;
            case R.id.star_img4:
                starLevel = 4;
                updateStars();
                break;
            case R.id.star_img5:
                starLevel = 5;
                updateStars();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.commit_btn:
                submitEvaluation();
                break;
        }
    }

    /**
     * Opens the recharge page chosen by top-up type, then finishes so the summary page does not
     * stay behind it.
     */
    private void openRecharge() {
        if (callFinishInfo.getTopUpType() == 0) {
            startActivity(new Intent(CallFinishUserActivity.this, RechargeLimiterActivity.class));
        } else {
            startActivity(new Intent(CallFinishUserActivity.this, RechargeMainActivity.class));
        }
        finish();
    }

    private void submitEvaluation() {
        // Shows a loading indicator that the 1904 reply dismisses. starLevel is sent as it stands,
        // which is 0 if no star was tapped.
        showLoading(R.string.operationing, null);
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callEvaluateUrl, 1904);
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginKey", getLoginKey());
        params.put("uid", getUserId2());
        params.put("callId", callId);
        params.put("star", starLevel);

        // Copies the adapter's selected label ids into a JSONArray in list order, so labelIds goes
        // out as an array; an empty selection sends an empty array.
        List<Long> ids = tagAdapter.getSelectedIds();
        JSONArray array = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            array.put(ids.get(i));
        }
        params.put("labelIds", array);
        handler.post(params, 0, null);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Three-column grid with vertical scrolling turned off, so the label list never scrolls on
        // its own inside the page.
        GridLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusableInTouchMode(false);
        tagAdapter = new RegisterTagAdapter(this);
        tagAdapter.setRegisterMode(false);
        rv.setAdapter(tagAdapter);
    }

    // Shows the label group that belongs to the chosen star level
    private void applyLabelGroup() {
        // Does nothing until five or more groups have loaded and a star is chosen; for example,
        // starLevel 2 shows labelGroups.get(1). It runs both when labels arrive and on each star
        // tap, so whichever happens last fills the grid.
        if (labelGroups.size() > 4 && starLevel > 0) {
            tagAdapter.setLabels(labelGroups.get(starLevel - 1));
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 1605) {
            // Replaces labelGroups with the reply list. The cast is unchecked and relies on the
            // 1605 reply carrying List<List<UserLabelInfo>>.
            labelGroups = (List<List<UserLabelInfo>>) msg.obj;
            applyLabelGroup();
        } else if (msg.what == 1904) {
            // Evaluation done: hide the loading indicator, pass the reply string to handleScheme,
            // and close the page.
            dismissLoading();
            ErliaoApplication.getInstance().handleScheme((String) msg.obj);
            finish();
        } else if (msg.what == 100000) {
            // Code 100000 takes the same route as 1904 but without dismissing the loading
            // indicator.
            ErliaoApplication.getInstance().handleScheme((String) msg.obj);
            finish();
        }
    }

    /**
     * One text per star level, from index 0 for one star through index 4 for five stars.
     */
    private String satisfactionTexts[] = new String[]{"非常不满意", "有点不满意", "一般满意", "比较满意", "非常满意"};

    private void updateScoreText() {
        // Requires starLevel 1 to 5; for example, level 4 reads index 3. Levels 4 and 5 get the
        // first description, levels 1 to 3 the second.
        scoreTv.setText(satisfactionTexts[starLevel - 1]);
        decTv.setText(starLevel >= 4 ? "你的评价有助遇见更好的Ta" : "你的评价将会减少遇见Ta的机会");
    }

    private void updateStars() {
        // Resets to one lit star and four dark ones, then lights more by level; for example, level
        // 3 lights stars 1 to 3 and leaves 4 and 5 dark.
        starImg1.setImageResource(R.drawable.icon_star_32);
        starImg2.setImageResource(R.drawable.icon_star_dark_32);
        starImg3.setImageResource(R.drawable.icon_star_dark_32);
        starImg4.setImageResource(R.drawable.icon_star_dark_32);
        starImg5.setImageResource(R.drawable.icon_star_dark_32);

        if (starLevel > 1) {
            starImg2.setImageResource(R.drawable.icon_star_32);
            if (starLevel > 2) {
                starImg3.setImageResource(R.drawable.icon_star_32);
                if (starLevel > 3) {
                    starImg4.setImageResource(R.drawable.icon_star_32);
                    if (starLevel > 4) {
                        starImg5.setImageResource(R.drawable.icon_star_32);
                    }
                }
            }
        }
        // The first rating runs the layout transition; later ones only update the text
        if (firstLoad) {
            // Cleared before the animations start, so a tap during them takes the else branch.
            firstLoad = false;
            fadeOutTopLayout();
            slideUpMidLayout();
            slideUpStarComment();
        } else {
            // Later taps write the score text at once. On the first tap, fadeInScore writes it at
            // the end of the chain, 800 + 600 = 1400 ms later.
            updateScoreText();
        }
        applyLabelGroup();
    }

    /**
     * True until the first star tap; only updateStars reads and clears it.
     */
    boolean firstLoad = true;

    private void fadeOutTopLayout() {
        // Fades the header to transparent over 600 ms. Only alpha changes, so the layout keeps its
        // space.
        ObjectAnimator animator = ObjectAnimator.ofFloat(topLl, "alpha", 1f, 0f);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void fadeInScore() {
        // Last step of the first-tap chain. The text is set from starLevel at this moment, so a
        // level changed during the chain still shows the latest value.
        updateScoreText();
        ObjectAnimator animator = ObjectAnimator.ofFloat(scoreTv, "alpha", 0f, 1f);
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void fadeInBottomLayout() {
        // Made visible before fading from alpha 0. This runs once midLl finishes sliding, and its
        // end listener starts fadeInScore.
        bottomLl.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLl, "alpha", 0f, 1f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                fadeInScore();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void slideUpMidLayout() {
        // Moves midLl up by 141 dp, converted to pixels, over 800 ms. Its end listener starts
        // fadeInBottomLayout, giving the order slide, fade in bottom, fade in score.
        ObjectAnimator animator = ObjectAnimator.ofFloat(midLl, "translationY", 0f, -DisplayUtils.dip2px(this, 141f));
        animator.setDuration(800);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                fadeInBottomLayout();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void slideUpStarComment() {
        // Lifts the star row by 74 dp over the same 800 ms as midLl, while commentLl fades out
        // over 1000 ms; both animations start together.
        ObjectAnimator animator = ObjectAnimator.ofFloat(star_comment_ll, "translationY", 0f, -DisplayUtils.dip2px(this, 74f));
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(commentLl, "alpha", 1f, 0f);
        animator2.setDuration(1000);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.start();
    }

    private boolean isMale() {
        // A missing gender value defaults to 1, so the user counts as male unless another value is
        // stored.
        return UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1;
    }

    /**
     * Fills a report dialog: one button only dismisses it, the other calls reportPeer, passes a
     * fixed thank-you text to handleScheme and dismisses. The activity field must be set before
     * convertView runs.
     */
    static class ReportDialogListener extends ViewConvertListener {

        CallFinishUserActivity activity;

        @Override
        protected void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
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
            TextView tvReward = (TextView) holder.getView(R.id.tv_reward);
            // The reward unit text depends on UserStateManager's male check rather than on isMale;
            // both branches quote the same amount, 200.
            if (UserStateManager.getInstance().isMaleUser()) {
                tvReward.setText("请勿恶意举报，核实举报属实的奖励 " + "200" + " 钻石");
            } else {
                tvReward.setText("请勿恶意举报，核实举报属实的奖励 " + "200" + " 魅力");
            }
        }
    }
}
