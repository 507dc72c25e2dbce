/*
 * A view that lists the users the signed-in user follows, followed by a grid of recommended users
 * who can be followed in place. The Activity constructor inflates the layout, builds both
 * RecyclerViews and sends two requests. Replies reach handleResult or handleErrorInfo, are wrapped
 * in Messages keyed by request tag and posted to MyHandler, which forwards them to handleMessage
 * to swap in the new list and refresh its adapter. The recommendation block is a separately
 * inflated view that FollowAdapter shows as its last row, after the empty view when nothing is
 * followed. Pull-to-refresh sends both requests again.
 */
package com.live.android.erliaorio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.HomeHotInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.http.handler.HomeDataCallback;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFollowListView extends LinearLayout implements ResponseListener {
    private LayoutInflater mInflater;
    private Activity context;
    private MyHandler handler;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv;
    private FollowAdapter homeFollowAdapter;
    private RecommendAdapter homeFollowRecAdapter;
    /**
     * Both lists are replaced whole by handleMessage; the only in-place change is the follow flag
     * set from the recommendation grid.
     */
    private List<HomeHotInfo> followList = new ArrayList<>();
    private List<HomeHotInfo> recommendList = new ArrayList<>();
    private int screenWidth;
    /**
     * Recommendation block, inflated once and shown as an item of the outer list; it holds rec_rv
     * and the change button.
     */
    private View recView;
    private LinearLayout rec_content_ll;
    private ImageView change_img;
    private RecyclerView rec_rv;
    /**
     * Single instance reused as the empty-list item of the outer list.
     */
    private EmptyView emptyView;

    /**
     * The handler is created here, so replies are delivered on the looper of the thread that built
     * this view.
     */
    public HomeFollowListView(Activity context, int screenWidth) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        mInflater = LayoutInflater.from(context);
        handler = new MyHandler(this);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.home_fresh_view, this);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        emptyView = new EmptyView(context);
        emptyView.setContent("还没有关注任何人", R.drawable.ic_home_empty_1, DisplayUtils.dip2px(context, 16));

        // Inflated without a parent so it can later be given to a ViewHolder as its item view.
        recView = LayoutInflater.from(context).inflate(R.layout.home_follow_recommend, null);
        change_img = (ImageView) recView.findViewById(R.id.change_img);
        rec_content_ll = (LinearLayout) recView.findViewById(R.id.rec_content_ll);
        rec_rv = (RecyclerView) recView.findViewById(R.id.rec_rv);
        initWidget();
        freshData();
    }

    /**
     * Only the superclass is set up here; inflation, adapters and requests run only in the
     * Activity constructor.
     */
    public HomeFollowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two requests are independent; each reply stops the refresh spinner on its own.
     */
    private void freshData() {
        getFollow();
        getRecFollow();
    }

    private void getRecFollow() {
        // 1303 is the type tag this request is sent with; handleMessage fills the recommendation
        // block with the reply.
        HomeDataCallback homeRequestCallback = new HomeDataCallback(this, ApiUrls.recFollowListUrl, 1303);
        HashMap<String, Object> param = new HashMap<>();
        // uid and loginKey come from saved user preferences and default to 0 and an empty string
        // when absent.
        param.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
        param.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        homeRequestCallback.sendRequest(param, 0, null);
    }

    /**
     * Sends a follow request (flag 1) for user tid. No listener is passed, so the reply is not
     * seen here; the grid marks the user as followed locally.
     */
    public void addFollow(long tid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", 1);
        params.put("tid", tid);
        params.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
        params.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        GreetRequest greetRequest = new GreetRequest(ApiUrls.followUrl, 0);
        greetRequest.sendRequest(params,0,null);
    }


    private void getFollow() {
        // 1302 tags the followed-users reply; handleMessage uses it to replace followList.
        HomeDataCallback homeRequestCallback = new HomeDataCallback(this, ApiUrls.followListUrl, 1302);
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
        param.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        homeRequestCallback.sendRequest(param, 0, null);
    }

    private void initWidget() {
        // Pull-to-refresh reloads both lists; the spinner is stopped in handleMessage.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        homeFollowAdapter = new FollowAdapter();
        rv.setAdapter(homeFollowAdapter);

        // Three columns, matching the width split in RecommendAdapter.itemSize.
        GridLayoutManager recGridLayoutManager = new GridLayoutManager(context, 3);
        rec_rv.setItemAnimator(new DefaultItemAnimator());
        // Change animations take no time, so rebound cells update without a cross-fade.
        rec_rv.getItemAnimator().setChangeDuration(0);
        rec_rv.setLayoutManager(recGridLayoutManager);
        homeFollowRecAdapter = new RecommendAdapter();
        rec_rv.setAdapter(homeFollowRecAdapter);
        rec_rv.setFocusableInTouchMode(false);
        // Fetches a new batch of recommendations; the reply replaces recommendList.
        change_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecFollow();
            }
        });
    }

    /**
     * Holds the view only weakly, so queued messages do not keep a discarded view alive; messages
     * for a collected view are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<HomeFollowListView> homeHotListViewWeakReference;

        private MyHandler(HomeFollowListView homeHotListView) {
            homeHotListViewWeakReference = new WeakReference<>(homeHotListView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFollowListView homeHotListView = homeHotListViewWeakReference.get();
            if (homeHotListView != null) homeHotListView.handleMessage(msg);
        }
    }

    /**
     * Replies are ignored once the Activity is finishing. Any message, errors included, stops the
     * refresh spinner.
     */
    public void handleMessage(Message msg) {
        if (context == null || context.isFinishing()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 1302:
                // msg.obj is the originObject from handleResult and is cast to the list type
                // without a check.
                followList = (List<HomeHotInfo>) msg.obj;
                homeFollowAdapter.notifyDataSetChanged();
                // The empty view is shown only when the new list has no entries.
                emptyView.setEmptyState(followList.size() > 0 ? GONE : VISIBLE);
                break;
            case 1303:
                recommendList = (List<HomeHotInfo>) msg.obj;
                homeFollowRecAdapter.notifyDataSetChanged();
                break;

            // Errors carry the raw error JSON, which the application object handles.
            case 100000:
                String errorString = (String) msg.obj;
                ErliaoApplication.getInstance().handleScheme(errorString);
                break;
        }

    }

    public void logOutError(Object object, Object origin, Object identifier) {

    }

    @Override
    public void handleResult(Object originObject, Object bizObject, Object resultObject, Object originResult, int httpType, int type, int arg1, int identifier) {
        Message msg = new Message();
        msg.what = httpType;
        msg.obj = originObject;
        msg.arg1 = type;
        msg.arg2 = arg1;
        if (bizObject != null) msg.getData().putSerializable("data1", (Serializable) bizObject);
        handler.sendMessage(msg);
    }

    @Override
    public void handleErrorInfo(String errorJSON, Object originObject, int type, int arg1, int code, int identifier) {
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = errorJSON;
        msg.arg1 = arg1;
        msg.arg2 = type;
        handler.sendMessage(msg);
    }

    class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Side of a square cell: screen width minus 48 dp, split in three. Example: a 1080 px
         * screen where 48 dp is 144 px gives 312 px. Computed when initWidget creates the adapter,
         * after screenWidth is set.
         */
        int itemSize = (screenWidth - DisplayUtils.dip2px(context, 48)) / 3;

        private RecommendAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.list_item_home_rec_follow, parent, false);
            return new RecViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int adapterPosition) {
            RecViewHolder viewHolder = (RecViewHolder) holder;
            final HomeHotInfo homeHotInfo = recommendList.get(adapterPosition);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) viewHolder.contentFl.getLayoutParams();
            // Makes each cell square at itemSize; the cast requires contentFl's parent in the cell
            // layout to be a LinearLayout.
            linearLayoutParams.height = linearLayoutParams.width = itemSize;
            viewHolder.contentFl.setLayoutParams(linearLayoutParams);
            // Opens the user's detail screen with a partial UserBaseInfo (uid, head, name, gender)
            // plus the uid as a separate Long extra.
            viewHolder.contentFl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBaseInfo userBaseInfo = new UserBaseInfo();
                    userBaseInfo.setUid(homeHotInfo.getUid());
                    userBaseInfo.setHead(homeHotInfo.getHead());
                    userBaseInfo.setName(homeHotInfo.getName());
                    userBaseInfo.setGender(homeHotInfo.getGender());
                    Intent i = new Intent(context, UserDetailActivity.class);
                    i.putExtra("userBaseInfo", userBaseInfo);
                    i.putExtra("uid", Long.valueOf(userBaseInfo.getUid()));
                    context.startActivity(i);
                }
            });
            viewHolder.nameTv.setText(homeHotInfo.getName() == null ? "" : homeHotInfo.getName());
            ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), homeHotInfo.getHead(), viewHolder.headImg, 7);
            // Users not yet followed get an enabled follow button; followed ones show a disabled
            // followed label.
            if (!homeHotInfo.isFollow()) {
                viewHolder.follow_btn.setEnabled(true);
                viewHolder.follow_btn.setText("关注");
                viewHolder.follow_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays right if rows moved; NO_POSITION means the holder is no longer
                        // bound to an item.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        addFollow(homeHotInfo.getUid());
                        recommendList.get(position).setFollow(true);
                        // Rebinding shows the button disabled at once, before the server replies.
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.follow_btn.setEnabled(false);
                viewHolder.follow_btn.setText("已关注");
            }

        }

        @Override
        public int getItemCount() {
            return recommendList.size();
        }

    }

    static class RecViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.status_img)
        ImageView statusImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_fl)
        FrameLayout contentFl;
        @BindView(R.id.follow_btn)
        Button follow_btn;

        RecViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row layout: with n followed users, rows 0 to n-1 are users (type 0) and row n is the
     * recommendation block (type 2); with none, row 0 is the empty view (type 1) and row 1 is the
     * block. Example n = 3: 4 rows, and row 3 is type 2.
     */
    class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            if (followList.size() == 0) {
                if (position == 0)
                    return 1;//空白
                else
                    return 2;//推荐
            } else {
                if (position == followList.size()) {
                    return 2;//推荐
                } else
                    return 0;//关注
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = mInflater.inflate(R.layout.list_item_home_follow, parent, false);
                return new FollowViewHolder(view);
            } else if (viewType == 1) {
                // Types 1 and 2 wrap the shared emptyView and recView instances instead of
                // inflating new views.
                return new PlaceholderViewHolder(emptyView);
            } else {
                return new PlaceholderViewHolder(recView);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
            // Placeholder rows are not bound; their content is set up outside this adapter.
            if (holder instanceof FollowViewHolder) {
                FollowViewHolder viewHolder = (FollowViewHolder) holder;
                final HomeHotInfo homeHotInfo = followList.get(adapterPosition);
                viewHolder.aboutTv.setText(homeHotInfo.getAbout() == null ? "" : homeHotInfo.getAbout());
                CommTool.setStatusImgText(homeHotInfo.getStatus(), viewHolder.statusImg, viewHolder.status_tv);
                viewHolder.nameTv.setText(homeHotInfo.getName() != null ? homeHotInfo.getName() : "");
                ImageUtil.setCircleImage(homeHotInfo.getHead(), viewHolder.headImg, R.drawable.comm_head_round);
                // Same detail-screen launch as a recommendation cell, for a followed user.
                viewHolder.content_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBaseInfo userBaseInfo = new UserBaseInfo();
                        userBaseInfo.setUid(homeHotInfo.getUid());
                        userBaseInfo.setHead(homeHotInfo.getHead());
                        userBaseInfo.setName(homeHotInfo.getName());
                        userBaseInfo.setGender(homeHotInfo.getGender());
                        Intent i = new Intent(context, UserDetailActivity.class);
                        i.putExtra("userBaseInfo", userBaseInfo);
                        i.putExtra("uid", Long.valueOf(userBaseInfo.getUid()));
                        context.startActivity(i);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the recommendation block, plus the empty row when the follow list
            // is empty.
            if (followList.size() == 0)
                return 2;//包括空白
            else
                return followList.size() + 1;//推荐
        }

    }

    static class FollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.about_tv)
        TextView aboutTv;
        @BindView(R.id.status_img)
        ImageView statusImg;
        @BindView(R.id.status_tv)
        TextView status_tv;
        @BindView(R.id.content_ll)
        LinearLayout content_ll;

        FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Plain holder for views built elsewhere; it binds no fields.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        PlaceholderViewHolder(View itemView) {
            super(itemView);
        }

    }


}
