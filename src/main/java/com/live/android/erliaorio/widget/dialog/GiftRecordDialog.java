/*
 * Dialog that lists the gift records of one call in a RecyclerView, with pull-to-refresh and a
 * load-more check when scrolling stops at the bottom. getRecord sends a request tagged 1909; the
 * callbacks handleResult and handleErrorInfo repackage results as Messages and post them to
 * MyHandler, which hands them to handleMessageInfo to update the list, the loading flag and the
 * refresh spinner. The loading and hasMore flags, pageIndex and callGiftRecordInfoList are shared
 * between the request, the scroll listener and the adapter. showGiftDialog must be called to fetch
 * the first page and display the window.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.CallGiftRecordInfo;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.widget.EmptyView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftRecordDialog extends Dialog implements ResponseListener {
    private MyHandler handler;
    private ViewGroup mViewGroup;
    private BaseActivity context;
    /**
     * Must be true, together with an idle scroll at the bottom and no request in flight, before
     * another page is requested.
     */
    private boolean hasMore;
    /**
     * Set when a request starts and cleared by any handled message, success or error, so the
     * scroll listener does not send overlapping requests.
     */
    private boolean loading;
    private long callId;
    private List<CallGiftRecordInfo> callGiftRecordInfoList = new ArrayList<>();
    private GiftRecordAdapter giftRecordAdapter;
    private RecyclerView rv;
    private SwipeRefreshLayout swipe_fresh_layout;
    private EmptyView emptyView;
    private Button see_all_btn;
    private ImageButton closeImg;
    /**
     * 1-based page number of the last loaded result, taken from the page value delivered to
     * handleResult.
     */
    private int pageIndex = 1;

    /**
     * Inflates the layout with no parent; it is attached only when showGiftDialog sets it as the
     * window's content.
     */
    public GiftRecordDialog(BaseActivity context, long callId) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.callId = callId;
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_gift_record_dialog, null);
        // A single EmptyView instance is created here and reused as the placeholder row whenever
        // there are no records.
        emptyView = new EmptyView(context);
        emptyView.setContent("暂时还没收到礼物，让他送一个吧", R.drawable.ic_home_empty_6, DisplayUtils.dip2px(context, 32));
        rv = mViewGroup.findViewById(R.id.rv);
        swipe_fresh_layout = mViewGroup.findViewById(R.id.swipe_fresh_layout);
        see_all_btn = mViewGroup.findViewById(R.id.see_all_btn);
        closeImg = mViewGroup.findViewById(R.id.close_img);
        // Created here, so its messages are handled on the thread that constructs the dialog.
        handler = new MyHandler(this);
        this.setCanceledOnTouchOutside(true);
        initWidget();
    }

    /**
     * The 1909 code given to the request comes back as msg.what and selects the success branch in
     * handleMessageInfo.
     */
    private void getRecord(int pageIndex) {
        loading = true;
        ApiResponseHandler requestHandler = new ApiResponseHandler(this, ApiUrls.callGiftRecordsUrl, 1909);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", context.getUserId2());
        params.put("loginKey", context.getLoginKey());
        params.put("callId", callId);
        params.put("isAll", 1);
        // This local shadows the callId field: the field is still sent as callId, while this value
        // becomes recordId. For page 1, or an empty list, recordId is 0; otherwise it is
        // getCallId() of the last loaded record, e.g. with 20 records it comes from index 19.
        long callId = 0;
        if (pageIndex != 1 && callGiftRecordInfoList.size() > 0) {
            callId = callGiftRecordInfoList.get(callGiftRecordInfoList.size() - 1).getCallId();
        }
        params.put("recordId", callId);
        // The loading flag set above is what keeps the scroll listener from sending another
        // request before this one is answered.
        requestHandler.sendRequest(params, pageIndex, null);
    }

    private void initWidget() {
        closeImg.setOnClickListener(dismissClickListener);
        swipe_fresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for page 1, which also resets recordId to 0.
                getRecord(1);
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has settled at the bottom, the list
                // already has records, hasMore is set and no request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE //0
                        && GiftRecordDialog.this.isBottom(rv)
                        && callGiftRecordInfoList.size() > 0
                        && hasMore
                        && !loading) {
                    getRecord(pageIndex + 1);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(linearLayoutManager);
        giftRecordAdapter = new GiftRecordAdapter();
        rv.setAdapter(giftRecordAdapter);
    }

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GiftRecordDialog.this.dismiss();
        }
    };

    /**
     * True when the visible extent plus the scroll offset reaches the total range; e.g. range
     * 1000, extent 400 and offset 600 give 1000 >= 1000, so true. A null view counts as not at the
     * bottom.
     */
    private boolean isBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }


    /**
     * Instead of touching views directly, copies the result into a Message and posts it to
     * MyHandler, so the list is updated on the handler's thread.
     */
    @Override
    public void handleResult(Object object, Object o1, Object o2, Object o3, int type, int page, int hasNextPage, int pageSize) {
        Message message = new Message();
        message.what = type;
        message.obj = object;
        message.arg1 = page;
        message.arg2 = hasNextPage;
        // o1 is put into the bundle as data1 only when present, and it must be Serializable or the
        // cast throws.
        if (o1 != null) {
            message.getData().putSerializable("data1", (Serializable) o1);
        }
        handler.sendMessage(message);
    }

    /**
     * Errors use what = 100000 with the message string as obj; here arg1 carries hasNextPage and
     * arg2 the page, the reverse of handleResult.
     */
    @Override
    public void handleErrorInfo(String s, Object o, int page, int hasNextPage, int pageSize, int type) {
        Message message = new Message();
        message.what = 100000;
        message.obj = s;
        message.arg1 = hasNextPage;
        message.arg2 = page;
        handler.sendMessage(message);
    }

    public void logOutError(Object object, Object o1, Object o2) {

    }

    /**
     * Holds the dialog through a WeakReference so queued messages do not keep it reachable;
     * messages arriving after it is collected are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<GiftRecordDialog> giftRecordDialogWeakReference;

        private MyHandler(GiftRecordDialog giftRecordDialog) {
            giftRecordDialogWeakReference = new WeakReference<>(giftRecordDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftRecordDialog dialog = giftRecordDialogWeakReference.get();
            if (dialog != null) {
                dialog.handleMessageInfo(msg);
            }
        }
    }

    /**
     * Ignores messages once the activity is null or finishing; otherwise it stops the refresh
     * spinner and clears loading for every message before branching on what.
     */
    public void handleMessageInfo(Message msg) {
        if (context == null || context.isFinishing()) return;
        swipe_fresh_layout.setRefreshing(false);
        loading = false;
        switch (msg.what) {
            case 1909:
                pageIndex = msg.arg1;
                // The received list replaces the current one rather than being appended, and the
                // adapter is told to redraw all rows.
                callGiftRecordInfoList = (List<CallGiftRecordInfo>) msg.obj;
                giftRecordAdapter.notifyDataSetChanged();
                break;
            case 100000:
                // The error string is handed to the application's handleScheme.
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
        }
    }

    private class GiftRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LayoutInflater inflater = LayoutInflater.from(context);
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 inflates a record row; any other type wraps the shared emptyView.
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.list_item_call_gift_record, parent, false);
                return new GiftRecordViewHolder(view);
            } else {
                return new EmptyViewHolder(emptyView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GiftRecordViewHolder) {
                GiftRecordViewHolder giftRecordViewHolder = (GiftRecordViewHolder) holder;
                CallGiftRecordInfo callGiftRecordInfo = callGiftRecordInfoList.get(position);
                ImageUtil.setCommonImage(callGiftRecordInfo.getGiftIcon(), giftRecordViewHolder.giftImg, R.drawable.comm_head_general);
                giftRecordViewHolder.charmTv.setText(callGiftRecordInfo.getScore() + "魅力");
                // A null gift name becomes an empty string, so a record with no name and a count
                // of 3 shows as " x3".
                giftRecordViewHolder.giftNameTv.setText((callGiftRecordInfo.getGiftName() == null ? "" : callGiftRecordInfo.getGiftName()) + " x" + callGiftRecordInfo.getGiftNum());
                giftRecordViewHolder.giftTimeTv.setText(callGiftRecordInfo.getTime() == null ? "" : callGiftRecordInfo.getTime());
            }
        }

        @Override
        public int getItemCount() {
            // With no records the count is 1 so the single placeholder row appears;
            // getItemViewType gives it type 1, and onBindViewHolder leaves it alone because it is
            // not a GiftRecordViewHolder.
            return callGiftRecordInfoList.size() == 0 ? 1 : callGiftRecordInfoList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (callGiftRecordInfoList.size() == 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    static class GiftRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_img)
        ImageView giftImg;
        @BindView(R.id.gift_name_tv)
        TextView giftNameTv;
        @BindView(R.id.gift_time_tv)
        TextView giftTimeTv;
        @BindView(R.id.charm_tv)
        TextView charmTv;

        /**
         * ButterKnife fills the four annotated fields from itemView through the generated binding
         * class.
         */
        GiftRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Requests page 1 first, puts the caller's listener on the see-all button, then sets the
     * inflated layout as content at full width and wrapped height, with the fade animation and
     * zero decor padding. If the window is null the request is still sent but nothing is shown.
     */
    public void showGiftDialog(View.OnClickListener clickListener) {
        getRecord(1);
        see_all_btn.setOnClickListener(clickListener);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setContentView(mViewGroup);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.windowAnimations = R.style.animation_fade;//设置窗口的动画

            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
            this.show();
        }
    }
}
