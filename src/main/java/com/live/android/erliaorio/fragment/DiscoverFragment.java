/*
 * Shows the discover screen: a pull-to-refresh list of users to greet, plus a greeting quota drawn
 * as five hearts with an optional countdown. Requests go out through FindResponseHandler with a
 * code: 2002 loads the user list, 2003 loads the quota info and 2001 sends a greeting.
 * handleMessage receives each reply under that code as msg.what, and failures under 100000. State
 * is shared through fields: userList is replaced by each list reply and read by the adapter, while
 * countDownTime is set by showFindInfo and decremented once per second by message 100. Views must
 * be bound in onCreateView before initViews touches them, and onDestroyView drops pending ticks
 * before unbinding.
 */
package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.discover.SayHiEditMainActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.FindInfo;
import com.live.android.erliaorio.bean.FindUserInfo;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.widget.BottomView;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.swipeRefreshRv)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.add_count_tv)
    TextView addCountTv;
    @BindView(R.id.limit_time_tv)
    TextView limitTimeTv;
    @BindView(R.id.heart_img_1)
    ImageView heartImg1;
    @BindView(R.id.heart_img_2)
    ImageView heartImg2;
    @BindView(R.id.heart_img_3)
    ImageView heartImg3;
    @BindView(R.id.heart_img_4)
    ImageView heartImg4;
    @BindView(R.id.heart_img_5)
    ImageView heartImg5;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.fill_view)
    View fillView;
    @BindView(R.id.question_img)
    ImageView questionImg;
    @BindView(R.id.edit_img)
    TextView editImg;
    @BindView(R.id.tip_ll)
    FrameLayout tipLl;

    Unbinder unbinder;

    private LayoutInflater inflater;
    private DiscoverAdapter adapter;
    /**
     * Replaced wholesale by each 2002 reply rather than mutated. The adapter reads this field on
     * every call, so each replacement must be followed by notifyDataSetChanged.
     */
    private List<FindUserInfo> userList = new ArrayList<>();
    /**
     * Remaining countdown in seconds, since each tick of message 100 is scheduled 1000 ms after
     * the last and subtracts one.
     */
    private long countDownTime;
    private BottomView bottomView;
    private CommDialog commDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initViews, which uses swipeRefreshLayout and rv.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void initViews() {

        initCustomStatusBar();

        initParams();

        this.inflater = LayoutInflater.from(context);

        // The change button in this bottom view scrolls back to the top and reloads the list with
        // a loading dialog.
        bottomView = new BottomView(context, R.layout.include_dis_bottom);
        bottomView.findViewById(R.id.change_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is skipped for an empty list, where position 0 does not exist.
                if (adapter.getItemCount() > 0) {
                    rv.smoothScrollToPosition(0);
                }
                loadData(true);
            }
        });

        // Pull-to-refresh reloads both the list and the quota info, without the loading dialog
        // because the refresh spinner is already showing.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
                loadFindInfo();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        // A fresh list is created before the adapter exists, so the first layout pass sees zero
        // rows until the 2002 reply arrives.
        userList = new ArrayList<>();
        adapter = new DiscoverAdapter();
        rv.setAdapter(adapter);

        // Only the list is requested here; the quota info is loaded in onResume, which follows
        // view creation.
        loadData(false);
    }

    public void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading(null, R.string.loading_data);
        }

        FindResponseHandler findResponseHandler = new FindResponseHandler(this, ApiUrls.findUserListUrl, 2002);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        // This request sends no extra. sendGreet passes its user as the extra instead, which comes
        // back under KEY_EXTRA.
        findResponseHandler.sendRequest(params, 0, null);
    }

    public void loadFindInfo() {
        FindResponseHandler findResponseHandler = new FindResponseHandler(this, ApiUrls.findInfoUrl, 2003);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        findResponseHandler.sendRequest(params, 0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The quota is fetched on every resume, so counts and the countdown are refreshed each
        // time the fragment returns to the foreground.
        loadFindInfo();
    }

    private void showFindInfo(FindInfo findInfo) {
        tipTv.setText(findInfo.getGreetDesc() == null ? "" : findInfo.getGreetDesc());

        // Each unit of count is half a heart: two units fill one heart and an odd remainder adds a
        // half heart. For example, count 7 gives hearts 1–3 full, heart 4 half and heart 5 gray,
        // and any count of 10 or more fills all five.
        int count = findInfo.getNums();

        countTv.setText(count + "");

        countDownTime = findInfo.getCountDownTime();
        // Only a positive countdown starts ticking. The 2003 case removes pending ticks before
        // calling here, so only one chain of tick messages is alive at a time.
        if (findInfo.getCountDownTime() > 0) {
            limitTimeTv.setText(TimeUtils.showTimeRecord(findInfo.getCountDownTime()));
            if (findInfo.getAddNums() > 0) {
                addCountTv.setText("+" + findInfo.getAddNums());
            } else {
                addCountTv.setText("");
            }
            handler.sendEmptyMessageDelayed(100, 1000);
        } else {
            // With no countdown, the limit description replaces the timer and no bonus count is
            // shown.
            limitTimeTv.setText(StringUtils.isBlank(findInfo.getLimitDesc()) ? "" : findInfo.getLimitDesc());
            addCountTv.setText("");
        }


        // Every heart is reset to gray first, so the cases below only set the filled ones and a
        // lower count never leaves hearts over from a higher one.
        heartImg1.setImageResource(R.drawable.icon_dis_heart_gray_20);
        heartImg2.setImageResource(R.drawable.icon_dis_heart_gray_20);
        heartImg3.setImageResource(R.drawable.icon_dis_heart_gray_20);
        heartImg4.setImageResource(R.drawable.icon_dis_heart_gray_20);
        heartImg5.setImageResource(R.drawable.icon_dis_heart_gray_20);

        // A count of zero or below skips both branches, leaving all five hearts gray.
        if (count >= 10) {
            heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
            heartImg2.setImageResource(R.drawable.icon_dis_heart_20);
            heartImg3.setImageResource(R.drawable.icon_dis_heart_20);
            heartImg4.setImageResource(R.drawable.icon_dis_heart_20);
            heartImg5.setImageResource(R.drawable.icon_dis_heart_20);

        } else if (count > 0) {
            switch (count) {
                case 1:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_half_20);
                    break;
                case 2:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    break;
                case 3:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg2.setImageResource(R.drawable.icon_dis_heart_half_20);
                    break;
                case 4:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg2.setImageResource(R.drawable.icon_dis_heart_20);
                    break;
                case 5:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg2.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg3.setImageResource(R.drawable.icon_dis_heart_half_20);
                    break;
                case 6:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg2.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg3.setImageResource(R.drawable.icon_dis_heart_20);
                    break;
                case 7:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg2.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg3.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg4.setImageResource(R.drawable.icon_dis_heart_half_20);
                    break;
                case 8:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg2.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg3.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg4.setImageResource(R.drawable.icon_dis_heart_20);
                    break;
                case 9:
                    heartImg1.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg2.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg3.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg4.setImageResource(R.drawable.icon_dis_heart_20);
                    heartImg5.setImageResource(R.drawable.icon_dis_heart_half_20);
                    break;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Delayed ticks and network replies may arrive after the activity or the view is gone;
        // touching views then would fail.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
            return;
        }

        switch (msg.what) {

            // countdown tick
            case 100:
                // When the countdown reaches zero, the quota info is requested again instead of
                // scheduling another tick; its reply may start a new countdown.
                countDownTime--;
                if (countDownTime > 0) {
                    limitTimeTv.setText(TimeUtils.showTimeRecord(countDownTime));
                    handler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    loadFindInfo();
                }
                break;

            // msg.obj is handed to handleScheme. The user passed to sendGreet comes back under
            // KEY_EXTRA and is marked as greeted, and the quota is reloaded because a greeting
            // changes it.
            case 2001:
                dismissLoading();
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                if (msg.getData().get(KEY_EXTRA) != null) {
                    FindUserInfo findUserInfo = (FindUserInfo) msg.getData().get(KEY_EXTRA);
                    markGreeted(findUserInfo);
                }
                loadFindInfo();
                break;

            case 2002:
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                // The reply's list becomes the adapter's data source; the old list object is
                // discarded.
                userList = (List<FindUserInfo>) msg.obj;
                adapter.notifyDataSetChanged();
                break;

            // request failed
            case 100000:
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                // Error code 620 opens the dialog asking the user to set greeting content, 610 is
                // ignored without any message, and every other code is handed to handleScheme.
                if (msg.arg2 == 620) {
                    showSayHiSetDialog();
                } else if (msg.arg2 != 610) {
                    ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                }
                break;

            case 2003:
                // Removing the pending tick before showFindInfo keeps two countdowns from running
                // when info arrives during a countdown.
                handler.removeMessages(100);
                showFindInfo((FindInfo) msg.obj);
                // The help icon only appears after quota info has loaded once.
                questionImg.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Matches by uid and stops at the first match; if the user is no longer in the list, nothing
     * changes and no refresh happens.
     */
    private void markGreeted(FindUserInfo findUserInfo) {
        for (int i = 0; i < userList.size(); i++) {
            if (findUserInfo.getUid() == userList.get(i).getUid()) {
                userList.get(i).setHasGreet(true);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void showSayHiSetDialog() {
        // The dialog is created on first use and reused afterwards.
        if (commDialog == null) {
            commDialog = new CommDialog(getActivity());
        }
        commDialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog and opens the greeting editor.
                commDialog.dismiss();
                Intent intent = new Intent(context, SayHiEditMainActivity.class);
                context.startActivity(intent);
            }
        }, "你还没有设置打招呼内容，设置后即可打招呼", null, "取消", "去设置", "温馨提示", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fragment's view fields; pending ticks are dropped here and later handler
        // messages are stopped by the view check in handleMessage.
        handler.removeMessages(100);
        unbinder.unbind();
    }

    /**
     * tid carries the greeted user's uid. The whole FindUserInfo goes along as the extra, so the
     * 2001 reply can mark that same user as greeted.
     */
    private void sendGreet(FindUserInfo findUserInfo) {
        FindResponseHandler findResponseHandler = new FindResponseHandler(this, ApiUrls.findGreetUrl, 2001);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("tid", findUserInfo.getUid());
        params.put("loginKey", getLoginKey());
        findResponseHandler.sendRequest(params, 0, findUserInfo);
    }

    /**
     * Reads the outer userList on every call, not a copy, so replacing the field takes effect at
     * the next notifyDataSetChanged.
     */
    class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int textColor;
        private int newUserTextColor;

        public DiscoverAdapter() {
            // getActivity() must be non-null here; the adapter is built in initViews during
            // onCreateView, while the fragment is attached.
            Resources resources = getActivity().getResources();
            textColor = resources.getColor(R.color.dec_text_color);
            newUserTextColor = resources.getColor(R.color.new_user_yellow);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.list_item_dis_user, parent, false);
            return new DisViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DisViewHolder) {
                DisViewHolder disHolder = (DisViewHolder) holder;
                final FindUserInfo userInfo = userList.get(position);
                ImageUtil.setCircleImage(userInfo.getHead(), disHolder.headImg);
                disHolder.nameTv.setText(userInfo.getName() == null ? "" : userInfo.getName());

                // The listener is set again on every bind because holders are recycled across
                // rows. A greeted user's button opens a private chat; otherwise the tap sends a
                // greeting through ThrottledClickListener's onSingleClick.
                if (userInfo.isHasGreet()) {
                    disHolder.sayHiImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startChat(userInfo);
                        }
                    });
                } else {
                    disHolder.sayHiImg.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            sendGreet(userInfo);
                        }
                    });
                }

                // Both branches set the color as well as the text, so a recycled row never keeps
                // the yellow new-user color from an earlier row.
                if (userInfo.getIsNew() == 1) {
                    disHolder.countNewTv.setText("新用户");
                    disHolder.countNewTv.setTextColor(newUserTextColor);
                } else {
                    disHolder.countNewTv.setText("通话次数：" + userInfo.getCallNum());
                    disHolder.countNewTv.setTextColor(textColor);
                }

                // A tap anywhere on the row opens the user's detail page, keyed by uid.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*进入展示详情页*/
                        Intent intent = new Intent(getContext(), UserDetailActivity.class);
                        intent.putExtra("uid", userInfo.getUid());
                        startActivity(intent);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Both branches return the size, so an empty list simply shows no rows.
            return userList.size() == 0 ? 0 : userList.size();
        }
    }

    /**
     * Static so it holds no reference to the fragment; its fields are filled through
     * ButterKnife.bind in the constructor.
     */
    static class DisViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.count_new_tv)
        TextView countNewTv;
        @BindView(R.id.say_hi_img)
        ImageView sayHiImg;
        @BindView(R.id.content_ll)
        LinearLayout contentLl;

        DisViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The help icon shows the tip overlay, and tapping the overlay or its text hides it again.
     */
    @OnClick({R.id.edit_img, R.id.question_img, R.id.tip_ll, R.id.tip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_img:
                Intent intent = new Intent(context, SayHiEditMainActivity.class);
                context.startActivity(intent);
                break;
            case R.id.question_img:
                tipLl.setVisibility(View.VISIBLE);
                break;
            case R.id.tip_ll:
            case R.id.tip_tv:
                tipLl.setVisibility(View.GONE);
                break;
        }
    }

    private void startChat(FindUserInfo findUserInfo) {
        // The private conversation is keyed by the user's uid as a string and titled with the
        // user's name.
        IMUtil.startConversation(getContext(), Conversation.ConversationType.PRIVATE, String.valueOf(findUserInfo.getUid()), findUserInfo.getName(), null);
    }
}
