/*
 * Shows a vertically scrolling feed of circle posts, loaded page by page from the server, in a
 * RecyclerView where the user can like, delete, preview images or open a chat. The type passed to
 * the constructor picks the list to request: 1 the general zone list, 2 the followed list,
 * anything else the user's list. Type 3 also enables delete and refresh. Every request reports
 * back through the ResponseListener callbacks, which wrap the result in a Message and post it to
 * MyHandler, so handleMessage applies all list and state changes on the handler's thread. The
 * initial load, pull-to-refresh, load-more and failure handling all share the page counter, and
 * mDatas is the list the adapter reads.
 */
package com.live.android.erliaorio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.circle.CircleTopicActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.preview.CustomImagePreviewActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.Circle;
import com.live.android.erliaorio.bean.CircleImage;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.live.android.erliaorio.http.handler.MessageResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.widget.dialog.CommLoadingDialog;
import com.previewlibrary.GPreviewBuilder;
import com.shehuan.statusview.StatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleListView extends LinearLayout implements ResponseListener {

    private MySwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView rv;
    /**
     * Number of the last page requested. Each request pre-increments it, so 0 means nothing has
     * been requested yet and the first request asks for page 1.
     */
    private int page = 0;
    private Handler handler;
    /**
     * Backing list of the adapter. handleMessage replaces or extends it, and the like and delete
     * replies edit it in place.
     */
    List<Circle> mDatas = new ArrayList<>();
    private final CircleAdapter mAdapter = new CircleAdapter();
    private LinearLayoutManager manager;
    private LayoutInflater mInflater;
    /**
     * List kind: 1 general zone list, 2 followed list, anything else the user's list. The value 3
     * also shows the trash icon, hides the greet button and allows refresh().
     */
    private int type;
    /**
     * Sent as uid with every list and like request, and also as tid for the user list.
     */
    private long uid;
    private Context context;
    private int gender;
    private StatusView statusView;
    private Activity activity;
    private View noMoreView;
    private CommLoadingDialog loadingDialog;
    private Fragment fragment;

    /**
     * Builds the view tree from view_recycler, wires the widgets and at once starts the first page
     * request for the chosen type, so the list begins loading as soon as the view is constructed.
     */
    public CircleListView(Context context, Activity activity, final int device, int type, long uid, int gender) {
        super(context);
        this.uid = uid;
        this.gender = gender;
        this.activity = activity;
        this.context = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.view_recycler, this);
        // Created on the constructing thread, so that thread's looper later runs handleMessage for
        // all network replies.
        handler = new MyHandler(this);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv = (LoadMoreRecyclerView) findViewById(R.id.rv);
        // With no item animator, row updates and removals appear without animation.
        rv.setItemAnimator(null);

        statusView = (StatusView) findViewById(R.id.status_view);
        statusView.setEmptyView(R.layout.status_empty_view_2);
        statusView.showContentView();
        loadingDialog = new CommLoadingDialog(getContext());

        // The footer the recycler shows once setNoMore(true) is called after an empty later page.
        noMoreView = LayoutInflater.from(context).inflate(R.layout.include_home_bottom, null);
        rv.setNoMoreView(noMoreView);

        initWidget();
        if (type == 1) {//圈子
            requestZoneList();
        } else if (type == 2) {//关注
            requestFollowZoneList();
        } else {//个人
            requestUserZoneList();
        }
    }

    public CircleListView(Context context, Fragment fragment, final int device, int type, long uid, int gender) {
        // Delegates with the fragment's activity; requireActivity throws if the fragment is not
        // attached at this point.
        this(context, fragment.requireActivity(), device, type, uid, gender);
    }

    /**
     * Pull-to-refresh and load-more share one request path per type; the only difference is that
     * refresh first resets page to 0.
     */
    private void initWidget() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next request send page 1, which handleMessage treats as
                // a replacement of the whole list, not an append.
                page = 0;
                if (type == 1) {
                    requestZoneList();
                } else if (type == 2) {
                    requestFollowZoneList();
                } else {
                    requestUserZoneList();
                }
            }
        });

        manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);

        rv.setLoadMoreEnabled(true);
        rv.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more leaves page as it is, so the request asks for the page after the last
                // one requested, e.g. page 2 after the first load.
                if (type == 1) {
                    requestZoneList();
                } else if (type == 2) {
                    requestFollowZoneList();
                } else {
                    requestUserZoneList();
                }
            }
        });
    }

    /**
     * Runs on the handler's thread for every reply posted by handleResult or handleErrorInfo.
     * msg.what is the request code given to MessageResponseHandler, or 100000 for an error.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 2030://圈子列表
            case 2034://关注列表
                // Both loading indicators are stopped first, whatever the reply holds.
                swipeRefreshLayout.setRefreshing(false);
                rv.loadMoreComplete();
                String string = (String) msg.obj;
                // A null or empty body shows the empty view on any page and leaves mDatas
                // untouched.
                if (!TextUtils.isEmpty(string)) {
                    List<Circle> temp = GsonTools.toList(string, Circle.class);
                    if (!temp.isEmpty()) {
                        statusView.showContentView();
                        // page equals 1 only for the first load or a refresh, so the list is
                        // replaced. E.g. after pages 1 and 2 have loaded, a refresh sets page to
                        // 0, sends page 1, and this branch drops both old pages.
                        if (page == 1) {
                            mDatas.clear();
                            mDatas.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mDatas.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty first page means there are no posts at all. An empty later page
                        // only marks the end, so load-more stops.
                        if (page == 1) {
                            statusView.showEmptyView();
                        } else {
                            rv.setNoMore(true);
                        }
                    }
                } else {
                    statusView.showEmptyView();
                }
                break;
            // Handles the user list the same way as the zone and follow lists above; only the
            // request code differs.
            case 2031://用户圈子列表
                swipeRefreshLayout.setRefreshing(false);
                rv.loadMoreComplete();
                String string1 = (String) msg.obj;
                if (!TextUtils.isEmpty(string1)) {
                    List<Circle> temp = GsonTools.toList(string1, Circle.class);
                    if (!temp.isEmpty()) {
                        statusView.showContentView();
                        if (page == 1) {
                            mDatas.clear();
                            mDatas.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mDatas.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page == 1) {
                            statusView.showEmptyView();
                        } else {
                            rv.setNoMore(true);
                        }
                    }
                } else {
                    statusView.showEmptyView();
                }
                break;
            case 2029://点赞
                // The like or delete click showed this dialog; it is dismissed before the result
                // is applied.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The Circle read back here is the one passed as data when the like was requested,
                // so its isLike is the state before the toggle.
                if (msg.getData().get("data1") != null) {
                    Circle circle = (Circle) msg.getData().get("data1");
                    changeLikeState(circle);
                }
                break;
            case 2033://删除
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ErliaoApplication.getInstance().handleScheme("删除成功");
                if (msg.getData().get("data1") != null) {
                    // pos is the adapter position recorded when delete was clicked and carried
                    // through the request; deleteItem removes by this index, not by matching the
                    // circle.
                    int pos = msg.getData().getInt("call_back_data_int");
                    Circle circle = (Circle) msg.getData().get("data1");
                    mAdapter.deleteItem(circle, pos);
                }
                break;
            // Failure dismisses the dialog. A failed list request also stops the refresh and
            // load-more indicators and steps the page back.
            case 100000://请求失败
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // arg1 carries the failed request's code.
                int failedUrl = msg.arg1;
                if (failedUrl == 2030 || failedUrl == 2031 || failedUrl == 2034) {
                    swipeRefreshLayout.setRefreshing(false);
                    rv.loadMoreComplete();
                    // Stepping back undoes the failed request's pre-increment, so the next
                    // load-more asks for the same page again. E.g. page 3 fails, page becomes 2,
                    // and the next load-more sends 3 again. The guard keeps page from going below
                    // 0.
                    if (page > 0) {
                        page--;
                    }
                }
                break;
        }
    }

    /**
     * 点赞或不点赞
     */
    private void changeLikeState(Circle circle) {
        // Finds the post by id and flips its like state based on the copy carried by the reply.
        // isLike 1 with likeNum 5 becomes 0 and 4; isLike 0 with likeNum 5 becomes 1 and 6. Only
        // the first matching id changes.
        for (int i = 0; i < mDatas.size(); i++) {
            if (circle.id == mDatas.get(i).id) {
                boolean wasLiked = circle.isLike != 0;
                mDatas.get(i).isLike = wasLiked ? 0 : 1;
                mDatas.get(i).likeNum = wasLiked ? (mDatas.get(i).likeNum - 1) : (mDatas.get(i).likeNum + 1);
                break;
            }
        }
        // The whole list is redrawn even when no id matched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleResult(Object result, Object data, Object obj, Object data1, int response_url, int response_status, int arg2, int pos) {
        Message msg = new Message();
        msg.what = response_url;
        msg.obj = result;
        msg.arg1 = response_status;
        msg.arg2 = arg2;
        // pos and data go into the bundle under the keys handleMessage reads back for the like and
        // delete replies.
        msg.getData().putInt("call_back_data_int", pos);
        // Without data the bundle has no data1 entry, and the like and delete branches skip their
        // list update.
        if (data != null) {
            msg.getData().putSerializable("data1", (Serializable) data);
        }
        handler.sendMessage(msg);
    }

    @Override
    public void handleErrorInfo(String errorInfo, Object data1, int arg2, int response_status, int url, int pos) {
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = errorInfo;
        msg.arg1 = response_status;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }

    public void logOutError(Object code, Object msg, Object url) {

    }

    /**
     * 刷新某一个页面
     */
    public void refresh() {
        // Other list types ignore this call; they refresh only through pull-to-refresh.
        if (type == 3) {//仅用户时才有刷新功能
            page = 0;
            requestUserZoneList();
        }
    }

    /**
     * 获取用户的圈子列表
     */
    private void requestUserZoneList() {
        // Each request builds a new MessageResponseHandler bound to this listener and tagged with
        // the code that handleMessage switches on.
        MessageResponseHandler response = new MessageResponseHandler(this, ApiUrls.userZoneListUrl, 2031);
        HashMap<String, Object> urlParams = new HashMap<>();
        // The user list sends the same id as both uid and tid.
        urlParams.put("uid", uid);
        urlParams.put("tid", uid);
        // The pre-increment both advances page and sends the new value, e.g. page 0 becomes 1 and
        // page=1 is sent.
        urlParams.put("page", ++page);
        response.sendRequest(urlParams, 0, null);
    }

    /**
     * 获取圈子列表
     */
    private void requestZoneList() {
        MessageResponseHandler response = new MessageResponseHandler(this, ApiUrls.zoneListUrl, 2030);
        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("uid", uid);
        // Only the general zone list sends gender.
        urlParams.put("gender", gender);
        urlParams.put("page", ++page);
        response.sendRequest(urlParams, 0, null);
    }

    /**
     * 获取关注列表
     */
    private void requestFollowZoneList() {
        MessageResponseHandler response = new MessageResponseHandler(this, ApiUrls.followZoneListUrl, 2034);
        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("uid", uid);
        urlParams.put("page", ++page);
        response.sendRequest(urlParams, 0, null);
    }

    /**
     * 请求点赞或者干掉这个赞，
     */
    private void requestLikeOrNot(Circle circle, int pos) {
        // Sends the post's current isLike as type. The circle and position go along as callback
        // data and come back in the 2029 reply.
        MessageResponseHandler response = new MessageResponseHandler(this, ApiUrls.zoneLikeUrl, 2029);
        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("zoneId", circle.id);
        urlParams.put("uid", uid);
        urlParams.put("tid", circle.uid);
        urlParams.put("type", circle.isLike);
        response.sendRequest(urlParams, pos, circle);
    }

    /**
     * 干掉这个
     */
    private void requestDelete(Circle circle, int pos) {
        // Only the post id is sent; the circle and position come back with the 2033 reply so the
        // row can be removed.
        MessageResponseHandler response = new MessageResponseHandler(this, ApiUrls.zoneDelUrl, 2033);
        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("zoneId", circle.id);
        response.sendRequest(urlParams, pos, circle);
    }

    /**
     * Holds the view only weakly, so queued replies do not keep a detached list alive. A message
     * that arrives after the view has been collected is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<CircleListView> homeHotListViewWeakReference;

        private MyHandler(CircleListView homeHotListView) {
            this.homeHotListViewWeakReference = new WeakReference<>(homeHotListView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CircleListView homeHotListView = homeHotListViewWeakReference.get();
            if (homeHotListView != null) {
                homeHotListView.handleMessage(msg);
            }
        }
    }

    /**
     * Adapter over mDatas whose rows use CircleViewHolder; every click handler it installs calls
     * back into the outer view's request methods.
     */
    public class CircleAdapter extends RecyclerView.Adapter<CircleViewHolder> {

        @Override
        public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CircleViewHolder(mInflater.inflate(R.layout.item_circle, parent, false));
        }

        @Override
        public void onBindViewHolder(CircleViewHolder holder, final int position) {
            // Each bind sets every listener and visibility again, so a recycled row never keeps a
            // previous post's state.
            final Circle circle = mDatas.get(position);
            //绑定数据
            holder.mNglContent.setImagesData(circle.getImgUrlList());
            holder.tvContent.setText(circle.getContent());
            // The topic tag is hidden when the post has no topic; clicking it opens
            // CircleTopicActivity with that topic's name and id.
            if (circle.zoneTopic != null) {
                holder.tvTag.setVisibility(VISIBLE);
                holder.tvTag.setText(String.format("#%s#", circle.zoneTopic.name));
                holder.tvTag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleTopicActivity.start(context, circle.zoneTopic.name, circle.zoneTopic.id);
                    }
                });
            } else {
                holder.tvTag.setVisibility(GONE);
            }

            // Only the user's own list offers deletion. The click shows the loading dialog and
            // sends the position this row had when it was bound.
            if (type == 3) {//仅用户自己
                holder.ivTrash.setVisibility(VISIBLE);
                holder.ivTrash.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadingDialog != null) {
                            loadingDialog.showDialog("正在请求网络", 0);
                        }
                        requestDelete(circle, position);
                    }
                });
            } else {
                holder.ivTrash.setVisibility(GONE);
            }

            // isLike 0 means not liked and shows the dark icon; any other value shows the red
            // icon.
            if (circle.isLike == 0) {
                holder.ivLike.setImageResource(R.drawable.icon_dynamic_likes_normal_dark);
            } else {
                holder.ivLike.setImageResource(R.drawable.icon_dynamic_likes_sele_red);
            }

            Glide.with(context).load(circle.head).into(holder.civAvatar);
            // A zero count shows a label in place of 0, and an empty name falls back to a fixed
            // placeholder.
            holder.tvLike.setText((circle.likeNum == 0) ? "点赞" : String.valueOf(circle.likeNum));
            holder.tvName.setText(TextUtils.isEmpty(circle.name) ? "保密" : circle.name);
            holder.tvTime.setText(circle.createTime);

            //为了跳到详情页
            holder.civAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("uid", circle.uid);
                    context.startActivity(intent);
                }
            });

            // Unlike the delete click, the like click reads the holder's adapter position at click
            // time and takes the post from mDatas at that index.
            holder.llLike.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (loadingDialog != null) {
                        loadingDialog.showDialog("正在请求网络", 0);
                    }
                    requestLikeOrNot(mDatas.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });
            // The greet button, which opens a private chat with the post's author through IMUtil,
            // is hidden on the user's own list.
            if (type == 3) {
                holder.tvGreet.setVisibility(GONE);
            } else {
                holder.tvGreet.setVisibility(VISIBLE);
                holder.tvGreet.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(circle.uid), circle.name, null);
                    }
                });
            }

            // Before the preview opens, each thumbnail's on-screen bounds are written into the
            // image list, and the post is serialized to JSON and passed under "DATA".
            holder.mNglContent.setItemImageClickListener(new ItemImageClickListener<CircleImage>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<CircleImage> list) {
                    holder.computeBoundsBackward(list);

                    // The two chains are the same except for do__6, which only lists other than
                    // the user's own set to CustomImagePreviewActivity.
                    if (type == 3) {//预览我自己发的帖子
                        GPreviewBuilder
                                .do__5(activity)
                                .do__7(list)   //图片集合
                                .do__10(true) //是否可以左右滑动
                                .do__8(index) //图片下跳转的位置
                                .do__9(GPreviewBuilder.IndicatorType.Dot) //显示圆点
                                .do__12("DATA", GsonTools.toJson(circle));
                    } else {
                        GPreviewBuilder
                                .do__5(activity)
                                .do__6(CustomImagePreviewActivity.class) //若要在预览上添加自己的view设置此项为自己的 Activity
                                .do__7(list)   //图片集合
                                .do__10(true) //是否可以左右滑动
                                .do__8(index) //图片下跳转的位置
                                .do__9(GPreviewBuilder.IndicatorType.Dot) //显示圆点
                                .do__12("DATA", GsonTools.toJson(circle));

                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Removes by position only; the circle argument is not consulted, and the full list is
         * redrawn.
         */
        public void deleteItem(Circle circle, int position) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Row holder whose fields the generated view binding fills in its constructor.
     */
    public class CircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ngl_images)
        NineGridImageView<CircleImage> mNglContent;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_username)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_greet)
        TextView tvGreet;
        @BindView(R.id.ll_like)
        LinearLayout llLike;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.iv_trash)
        ImageView ivTrash;

        /**
         * Image adapter for the nine-grid: each cell is a center-cropped ImageView loaded through
         * ImageUtil with corner radius 8. Clicks are handled by the listener set in
         * onBindViewHolder, not here.
         */
        private NineGridImageViewAdapter<CircleImage> mAdapter = new NineImageViewAdapter() {

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Object o) {
                loadImage(context, imageView, (CircleImage) o);
            }

            protected void loadImage(Context context, ImageView imageView, CircleImage item) {
                ImageUtil.setImageWithWithRadius(context, item.getUrl(), imageView, 8);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                //不使用adapter进行初始化操作，废弃
            }
        };

        public CircleViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setAdapter, because mNglContent is null until ButterKnife
            // fills it.
            ButterKnife.bind(this, itemView);
            mNglContent.setAdapter(mAdapter);
        }

        /**
         * Walks the grid's child views in order and stores each one's visible screen rectangle in
         * the image at the same index, so the list must hold at least as many images as the grid
         * has children. A null child leaves an empty Rect.
         */
        private void computeBoundsBackward(List<CircleImage> itemImages) {
            for (int i = 0; i < mNglContent.getChildCount(); i++) {
                View itemView = mNglContent.getChildAt(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    ImageView imageView = (ImageView) itemView;
                    imageView.getGlobalVisibleRect(bounds);
                }
                itemImages.get(i).setBounds(bounds);
                itemImages.get(i).setUrl(itemImages.get(i).getUrl());
            }
        }

    }
}
