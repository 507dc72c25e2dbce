/*
 * Shows a paged, pull-to-refresh list of visitor records and opens a user's detail screen when a
 * row is tapped. The three-argument constructor inflates the layout, wires the refresh and scroll
 * listeners and requests page 1. Each request carries the id 2014, and its response or error
 * arrives through the ResponseListener callbacks, which wrap it in a Message and post it to
 * MyHandler. MyHandler passes the message back to handleMessage on the thread that built the view,
 * where page 1 replaces the list, later pages are appended, and the loading and hasMore flags gate
 * further requests.
 */
package com.live.android.erliaorio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.net.ApplyResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.Vistor;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VistorListView extends LinearLayout implements ResponseListener {

    private Handler handler;
    private MySwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout empty_ll;
    private RecyclerView rv;
    private View noMoreView;
    private TextView not_more_tv;

    /**
     * This is the last page confirmed by a response (msg.arg1), not the one requested, so it
     * advances only when a load succeeds. The next scroll load asks for page + 1.
     */
    private int page;
    private int index;
    /**
     * True from sending a request until its result or error is handled. Refresh and scroll loading
     * both check it, so neither starts a second request while one is pending.
     */
    private boolean loading;
    /**
     * Cleared when a response returns no items. This stops scroll loads until a page-1 refresh
     * returns some.
     */
    private boolean hasMore = true;
    /**
     * Replaced wholesale by a page-1 response and appended to by later pages. The adapter reads
     * this field on every call, so reassigning it before notifyDataSetChanged is enough.
     */
    private List<Vistor> vistors = new ArrayList<>();
    private LinearLayoutManager manager;
    private VistorAdapter adapter;
    private Activity context;
    private int screenWidth;
    private LayoutInflater mInflater;
    private int type;

    public VistorListView(Activity context, int screenWidth, int type1) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        this.type = type1;
        mInflater = LayoutInflater.from(context);

        handler = new MyHandler(VistorListView.this);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vistor_list, this);

        swipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);

        empty_ll = this.findViewById(R.id.empty_ll);
        rv = this.findViewById(R.id.rv);

        noMoreView = LayoutInflater.from(context).inflate(R.layout.include_home_bottom, null);
        not_more_tv = (TextView) noMoreView.findViewById(R.id.not_more_tv);

        initWidget();
        getData(1);

    }

    /**
     * Inflates nothing, creates no handler and starts no load. Only the three-argument constructor
     * sets the list up.
     */
    public VistorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Asks for 10 records of the given page and this instance's type, with uid and loginKey taken
     * from shared preferences. The page is also passed to sendRequest, and handleMessage reads the
     * loaded page back from msg.arg1.
     */
    private void getData(int page) {
        loading = true;
        ApplyResponseHandler r = new ApplyResponseHandler(this, ApiUrls.visitListUrl, 2014);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("type", type);
        params.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0L));
        params.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        r.sendRequest(params, page, null);
    }

    /**
     * 初始化控件
     */
    private void initWidget() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    getData(1);
                }
            }
        });

        manager = new LinearLayoutManager(context);
        adapter = new VistorAdapter();

        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only after scrolling stops at the bottom, with no request
                // pending, at least one record shown and the last response not empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isBottom(rv)) {
                        if (!loading && vistors.size() > 0) {
                            if (hasMore) {
                                getData(page + 1);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * The list is at the bottom when the visible height plus the scrolled distance reaches the
     * total content height. Extent 800 and offset 1200 against range 2000 gives 2000 >= 2000,
     * which is true, while offset 1100 gives 1900, which is false.
     */
    private boolean isBottom(RecyclerView rv) {
        if (rv == null) {
            return false;
        }
        if (rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset()
                >= rv.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }


    /**
     * Called after a page-1 result and after an error. Because of that, an error keeps earlier
     * records on screen and shows the placeholder only if none are held.
     */
    private void judgeEmpty() {
        if (vistors.size() == 0) {
            empty_ll.setVisibility(VISIBLE);
        } else {
            empty_ll.setVisibility(GONE);
        }
    }

    public void handleMessage(Message msg) {
        // Drops results that arrive after the activity has finished or while it is finishing.
        if (context == null || context.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 2014:
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                page = msg.arg1;

                if (page == 1) {
                    index = msg.arg2;
                    // msg.obj must be a List for id 2014, or this cast throws ClassCastException.
                    // An empty first page sets hasMore to false and shows the empty placeholder.
                    vistors = (List<Vistor>) msg.obj;
                    hasMore = vistors.size() > 0;
                    not_more_tv.setText(hasMore ? "" : "没有更多内容了");
                    judgeEmpty();
                    adapter.notifyDataSetChanged();
                } else {
                    List<Vistor> vistors1 = (List<Vistor>) msg.obj;
                    hasMore = vistors1.size() > 0;
                    not_more_tv.setText(hasMore ? "" : "没有更多内容了");
                    // Later pages are appended after the records already shown. An empty page
                    // stops further loads and passes the no-more text to handleScheme.
                    vistors.addAll(vistors1);
                    adapter.notifyDataSetChanged();
                    if (vistors1.size() == 0) {
                        ErliaoApplication.getInstance().handleScheme("没有更多内容了");
                    }
                }
                break;

            // Every error from handleErrorInfo lands here, whatever the request id was. The
            // spinner stops, the error text goes to handleScheme, loading is cleared so a refresh
            // or scroll can retry, and the list is kept.
            case 100000:
                swipeRefreshLayout.setRefreshing(false);
                String sResponse = (String) msg.obj;
                ErliaoApplication.getInstance().handleScheme(sResponse);
                loading = false;

                judgeEmpty();
                break;

            default:
                break;
        }
    }

    @Override
    public void handleResult(Object sResponse, Object oResponse2, Object oResponse3, Object extraData, int id, int arg1, int arg2, int status) {
        Message msg = new Message();
        msg.what = id;
        msg.obj = sResponse;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (oResponse2 != null) {
            msg.getData().putSerializable("data1", (Serializable) oResponse2);
        }
        handler.sendMessage(msg);
    }

    @Override
    public void handleErrorInfo(String info, Object extraData, int arg2, int arg1, int id, int status) {
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = info;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }

    public void logOutError(Object extraData, Object extra2, Object extra3) {
        // do nothing
    }


    //检查性别
    private boolean isMale() {
        int gender = UserInfoSharedPreference.getUserInfoInt(getContext(), "gender", 1);
        return (gender == 1) ? true : false;
    }


    class VistorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return vistors.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = mInflater.inflate(R.layout.item_vistior, parent, false);
            return new VistorViewHolder(layout);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VistorViewHolder) {
                final VistorViewHolder vistorViewHolder = (VistorViewHolder) holder;
                final Vistor vistor = vistors.get(position);
                if (isMale()) {
                    vistorViewHolder.ivRealMan.setVisibility(View.GONE);
                } else {
                    vistorViewHolder.ivRealMan.setVisibility(View.GONE);
                }

                // 显示 状态 图标
                CommTool.setStatusImg(vistor.getStatus(), vistorViewHolder.ivStatus);

                // 显示性别
                CommTool.setGenderImg(vistor.getGender(), vistorViewHolder.ivGenderimg);

                ImageUtil.seImageWithoutPlace(vistor.getHead(), vistorViewHolder.civAvatar);
                vistorViewHolder.tvName.setText(vistor.getName());
                vistorViewHolder.tvDesc.setText(vistor.getAbout());
                vistorViewHolder.tvTime.setText(vistor.getVisiTime());
                vistorViewHolder.tvAge.setText(String.valueOf(vistor.getAge()));
                // Each bind sets a new listener that captures this position's record. When the
                // holder is reused, a tap opens UserDetailActivity with the uid of the record it
                // currently shows.
                vistorViewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("uid", vistor.getUid());
                        context.startActivity(intent);
                    }
                });

            }
        }


    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the matching binding
     * class, which fails if a listed id is missing from item_vistior.
     */
    static class VistorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.fl_age_box)
        FrameLayout flAgeBox;
        @BindView(R.id.iv_real_man)
        ImageView ivRealMan;
        @BindView(R.id.gender_age_tv)
        TextView tvAge;

        @BindView(R.id.iv_status)
        ImageView ivStatus;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.gender_age_img)
        ImageView ivGenderimg;

        public VistorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the list view weakly so queued messages do not keep it alive. Messages that arrive
     * after it is collected are dropped.
     */
    public static class MyHandler extends Handler {

        private WeakReference<VistorListView> homeHotListViewWeakReference;

        private MyHandler(VistorListView homeHotListView) {
            homeHotListViewWeakReference = new WeakReference<>(homeHotListView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VistorListView homeHotListView = homeHotListViewWeakReference.get();
            if (homeHotListView != null) {
                homeHotListView.handleMessage(msg);
            }
        }
    }
}
