/*
 * Shows a pull-to-refresh, load-more list of friends of one gender, and opens a private chat when
 * a row is tapped. The constructor inflates the layout, wires up the list and both listeners, then
 * asks for the first page at once. Every request goes through requestFriendList, which moves the
 * shared page counter forward. The HTTP callback reads that counter to decide whether a result
 * replaces the list or is added to it, and moves it back on failure.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.Friend;
import com.live.android.erliaorio.int_.callback.MainThreadListener;
import com.live.android.erliaorio.http.handler.FriendInfoHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.ImageUtil;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class FriendListView extends LinearLayout{
    private Context context;
    private LinearLayout llEmpty;
    private LayoutInflater mInflater;
    private FriendAdapter mAdapter;
    private LoadMoreRecyclerView mRvUser;
    private MySwipeRefreshLayout refreshLayout;
    /**
     * Number of the last page requested. 0 means none yet, because requestFriendList increments it
     * before sending, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Set once by the constructor; it picks the gender value of every request, 1 when true and 2
     * otherwise.
     */
    private boolean isMale=false;
    public FriendListView(Context context,boolean isMale){
        super(context);
        this.context = context;
        this.isMale = isMale;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.refresh_load_view,this);
        mRvUser = (LoadMoreRecyclerView) findViewById(R.id.rv);
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        llEmpty = (LinearLayout)findViewById(R.id.ll_empty);
        mRvUser.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new FriendAdapter();
        mRvUser.setAdapter(mAdapter);
        mRvUser.setLoadMoreEnabled(true);

        // Load-more asks for the next page without resetting the counter, so results are added
        // after the current rows.
        mRvUser.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoad() {
                requestFriendList();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next request page 1, which the callback treats as a
                // fresh list and uses to replace the old rows.
                page = 0;
                requestFriendList();
            }
        });
        page = 0;
        requestFriendList();
    }
    //http回调
    private MainThreadListener httpMsg = new MainThreadListener() {

        @Override
        public void onSuccess(int what, Object data, MainThreadListener.ResultInfo resultInfo) {
            // Stops the refresh spinner for every result, whether it came from a pull-to-refresh
            // or a load-more.
            refreshLayout.setRefreshing(false);
            switch (what) {
                // 2061 is the what code given to the handler in requestFriendList, so only
                // friend-list responses reach this branch.
                case 2061://关注列表
                    List<Friend> friends = (List<Friend>) data;
                    // A null or empty result on page 1 means there are no friends, so the list is
                    // emptied and the empty view is shown. On any page, it turns off further
                    // loading.
                    if (friends == null || friends.size() == 0) {
                        if(page == 1){
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        mRvUser.setNoMore(true);
                    } else {
                        // Page 1 replaces the old rows and turns load-more back on, since an
                        // earlier empty result may have turned it off. Later pages are added to
                        // what is already there.
                        if(page == 1){
                            mAdapter.clear();
                            mRvUser.setNoMore(false);
                        }
                        llEmpty.setVisibility(View.GONE);
                        mAdapter.appendItems(friends);
                        mAdapter.notifyDataSetChanged();
                        // Ends the load-more state so that scrolling to the bottom can fire onLoad
                        // again.
                        mRvUser.loadMoreComplete();
                    }
                    break;
                default:
                    break;
            }
        }

        // Failures stop the refresh spinner, end the pending load-more and step page back so the
        // same page is requested again.
        @Override
        public void onFailure(int what, String resultCode, int op) {
            refreshLayout.setRefreshing(false);
            if (what == 2061) {
                page--;
                mRvUser.loadMoreComplete();
            }
        }
    };

    private void requestFriendList(){
        // 请求关注数据
        FriendInfoHandler friendListHandler = new FriendInfoHandler(httpMsg, ApiUrls.friendListUrl, 2061);
        // Pre-increment: with page at 0 this sends 1 and leaves page at 1, which is the value the
        // callback checks to decide whether to clear the list.
        friendListHandler.putCache("page", ++page);
        friendListHandler.putCache("gender", isMale?1:2);
        friendListHandler.sendEmpty();
    }

    /**
     * Adapter with a single row type. Items live in BaseRecyAdapter and are filled by appendItems
     * and emptied by clear in the HTTP callback.
     */
    class FriendAdapter extends BaseRecyAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns a FriendViewHolder.
            bindFriendViewHolder((FriendViewHolder)holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFriendViewHolder(parent,viewType);
        }

        public FriendViewHolder createFriendViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false gives the row the RecyclerView's layout
            // params but leaves attaching it to the RecyclerView.
            View view = mInflater.inflate(R.layout.item_friend, parent, false);
            return new FriendViewHolder(view);
        }

        public void bindFriendViewHolder(FriendViewHolder holder, int position) {
            // Final so the click listener below can capture the friend bound to this position.
            final Friend friend = (Friend) getItem(position);
            ImageUtil.setCircleImage(friend.getHead(), holder.headImg);
            holder.nameTv.setText(friend.getName());
            holder.contentTv.setText(friend.getAbout());
            CommTool.setStatusImg(friend.getStatus(),holder.ivStatus);
            // A new listener is set on every bind, so a recycled row opens the chat of the friend
            // it now shows, keyed by that friend's uid as a string.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(friend.getUid()),friend.getName(),null);
                }
            });
        }

        /**
         * Fields are filled by ButterKnife through the binding class, which looks up each view by
         * the id in its annotation.
         */
        class FriendViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.head_img)
            ImageView headImg;
            @BindView(R.id.name_tv)
            TextView nameTv;
            @BindView(R.id.about_tv)
            TextView contentTv;
            @BindView(R.id.status_img)
            ImageView ivStatus;

            public FriendViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
