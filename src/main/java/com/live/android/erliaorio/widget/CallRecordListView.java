/*
 * Shows the call history for the given uid as a pull-to-refresh list that loads further pages on
 * scroll, with a single empty-state row when there are no records. Requests go out through
 * CallStatusHandler with this view as the ResponseListener. handleResult and handleErrorInfo wrap
 * each reply in a Message and post it to MyHandler, which forwards it to handleMessage on the
 * handler's thread. handleMessage replaces the list for page 1 or appends for later pages, and the
 * loading, hasMore and page fields it sets decide whether the next scroll fetches more.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.CallRecordInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.CallStatusHandler;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.TimeUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallRecordListView extends LinearLayout implements ResponseListener{
	private MyHandler handler;
	private Activity context;
	private LayoutInflater mInflater;
	private RecyclerView rv;
	private MySwipeRefreshLayout swipeRefreshLayout;
	/**
	 * True from the moment a request is sent until its reply or error is handled; the scroll
	 * listener starts no new page while it is set.
	 */
	private boolean loading;
	/**
	 * Set only when the last reply held at least AppConstants.cacheSize records, which is required
	 * before scrolling asks for another page.
	 */
	private boolean hasMore;
	private long uid;
	private List<CallRecordInfo> callRecordInfoList = new ArrayList<>();
	/**
	 * Page number of the most recently handled reply, read from msg.arg1; the scroll listener asks
	 * for page + 1.
	 */
	private int page;
	private EmptyView emptyView;
	private RecordAdapter followFansAdapter;
	/**
	 * Inflates the refresh layout, prepares the empty-state view, wires the list and requests page
	 * 1 at once; the reply arrives later through handleResult.
	 */
	public CallRecordListView(Activity context, long uid) {
		super(context);
		this.context = context;
		this.uid = uid;
		mInflater = LayoutInflater.from(context);
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// posted replies are handled there.
		handler = new CallRecordListView.MyHandler(this);
		LayoutInflater inflater=(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_fresh_view,this);
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		rv = (RecyclerView) findViewById(R.id.rv);
		emptyView = new EmptyView(context);
		emptyView.setContent("你还没有跟别人视频过", R.drawable.ic_home_empty_5, -1);
		initWidget();
		getData(1);
	}
	public CallRecordListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Paging is keyed by call id rather than offset: page 1 sends lastCallId 0, later pages send
	 * the id of the last loaded record, e.g. a list ending in call id 5120 makes the next request
	 * carry lastCallId 5120; if the list is empty on a later page, lastCallId is left out.
	 */
	private void getData(int page) {
		loading = true;
		// 1906 is the value handleMessage matches on msg.what to choose the records branch.
		CallStatusHandler considerCoinHandler = new CallStatusHandler(this, ApiUrls.callRecordsUrl, 1906);
		HashMap<String, Object> params = new HashMap<>();
		params.put("uid", uid);
		params.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
		params.put("tid", uid);
		if (page == 1) {
			params.put("lastCallId",0);
		} else {
			if (callRecordInfoList.size() > 0) {
				params.put("lastCallId",callRecordInfoList.get(callRecordInfoList.size() - 1).getCallId());
			}
		}
		considerCoinHandler.sendRequest(params, page, null);
	}


	private void initWidget() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData(1);
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		rv.setLayoutManager(layoutManager);
		followFansAdapter = new RecordAdapter();
		rv.setAdapter(followFansAdapter);
		rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// More is loaded only after scrolling settles at the bottom, with no request
				// pending, more than one record shown and the last page full, so a fling cannot
				// fire several requests.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (isBottom(rv) && !loading && callRecordInfoList.size() > 1 && hasMore) {
						getData(page + 1);
					}
				}
			}
		});
	}

	public void refreshRecordList() {
		getData(1);
	}

	/**
	 * Counts as the bottom when the scroll offset plus the visible extent reaches the scroll
	 * range, e.g. offset 1200 plus extent 800 against range 2000 gives true.
	 */
	private boolean isBottom(RecyclerView recyclerView) {
		if (recyclerView == null) {
			return false;
		} else {
			int offset = recyclerView.computeVerticalScrollOffset();
			int extent = recyclerView.computeVerticalScrollExtent();
			int range = recyclerView.computeVerticalScrollRange();
			return offset + extent >= range;
		}

	}

	static class FollowViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.head_img)
		ImageView headImg;
		@BindView(R.id.name_tv)
		TextView nameTv;
		@BindView(R.id.time_tv)
		TextView time_tv;
		@BindView(R.id.content_tv)
		TextView content_tv;
		@BindView(R.id.content_ll)
		LinearLayout content_ll;

		FollowViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	static class EmptyViewHolder extends RecyclerView.ViewHolder {

		EmptyViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * View type 0 is a real record row; type 1 is one empty-state row used while the list is
	 * empty, and it reuses the single EmptyView built in the constructor.
	 */
	class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 0) {
				View view = mInflater.inflate(R.layout.list_item_call_record, parent, false);
				return new FollowViewHolder(view);
			}
				return new EmptyViewHolder(emptyView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof FollowViewHolder) {
				FollowViewHolder followViewHolder = (FollowViewHolder) holder;
				// position indexes the list directly, which holds because getItemViewType gives
				// type 0 only when the list has records.
				CallRecordInfo recordInfo = callRecordInfoList.get(position);
				followViewHolder.content_tv.setText(recordInfo.getCallDurationStr() == null ? "" : recordInfo.getCallDurationStr());
				followViewHolder.nameTv.setText(recordInfo.getName() != null ? recordInfo.getName() : "");
				ImageUtil.setCircleImage(recordInfo.getHead(),followViewHolder.headImg, R.drawable.comm_head_round);
				followViewHolder.time_tv.setText(TimeUtils.getDaysBetweenMessage(recordInfo.getCallTime()));
				// The listener captures this row's record, so a tap opens the profile of the user
				// shown, passing a UserBaseInfo and the uid as a Long extra.
				followViewHolder.content_ll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						UserBaseInfo userBaseInfo = new UserBaseInfo();
						userBaseInfo.setUid(recordInfo.getUid());
						userBaseInfo.setName(recordInfo.getName());
						userBaseInfo.setHead(recordInfo.getHead());
						Intent intentUser = new Intent(context, UserDetailActivity.class);
						intentUser.putExtra("userBaseInfo", userBaseInfo);
						intentUser.putExtra("uid", Long.valueOf(userBaseInfo.getUid()));
						context.startActivity(intentUser);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			// An empty list still reports one item so the empty-state row appears: 0 records gives
			// a count of 1, 3 records gives 3.
			return callRecordInfoList.size() == 0 ? 1 : callRecordInfoList.size();
		}

		@Override
		public int getItemViewType(int position) {
			if (callRecordInfoList.size() == 0) {
				return 1;
			}
			return 0;
		}
	}
	/**
	 * Runs for replies and errors alike: it does nothing once the Activity is gone, otherwise it
	 * clears loading and the refresh spinner before dispatching on msg.what.
	 */
	public void handleMessage(Message msg) {
		if (context == null || context.isFinishing()) {
			return;
		}
		loading = false;
		swipeRefreshLayout.setRefreshing(false);
		switch (msg.what) {
			case 1906:
				page = msg.arg1;
				List<CallRecordInfo> records = (List<CallRecordInfo>) msg.obj;
				// A reply of at least AppConstants.cacheSize records keeps paging open; a shorter
				// one stops it until the next refresh.
				hasMore = records.size() >= AppConstants.cacheSize;
				if (page == 1) {
					// Page 1 replaces the list object itself, so a refresh discards everything
					// loaded before; later pages append to it.
					callRecordInfoList = records;
					followFansAdapter.notifyDataSetChanged();
				} else {
					callRecordInfoList.addAll(records);
					followFansAdapter.notifyDataSetChanged();
				}

				break;
			// Errors arrive as what 100000 with the message text in obj, which is handed to the
			// application's handleScheme.
			case 100000:
				ErliaoApplication.getInstance()
						.handleScheme((String) msg.obj);
				break;
		}
	}

	//静态内部类的好处就是处理这类容易产生内存泄露的情况比较有效
	public static class MyHandler extends Handler{
		//定义一个弱引用
		private WeakReference<CallRecordListView> fansFollowListViewWeakReference;
		/**
		 * Holds the view weakly so a queued message does not keep it alive; messages that arrive
		 * after the view is collected are dropped.
		 */
		private MyHandler(CallRecordListView fansFollowListView) {
			fansFollowListViewWeakReference=new WeakReference<>(fansFollowListView);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CallRecordListView fansFollowListView=fansFollowListViewWeakReference.get();
			if(fansFollowListView!=null){
				fansFollowListView.handleMessage(msg);
			}
		}
	}
	/**
	 * Copies the request code, payload and two ints into a Message so the result is handled on the
	 * handler's thread; data1, when present, travels in the message bundle.
	 */
	@Override public void handleResult(Object data, Object data1, Object data2, Object data3, int arg0, int arg1, int arg2, int arg3) {
		Message msg = new Message();
		msg.what = arg0;
		msg.obj = data;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if (data1 != null)
			msg.getData().putSerializable("data1", (Serializable) data1);
		handler.sendMessage(msg);
	}

	@Override
	public void handleErrorInfo(String errorMsg, Object data1, int errorCode, int arg0, int arg1, int arg2) {
		// Every error is tagged 100000 so handleMessage sends it to the message branch, with the
		// request code in arg1 and the error code in arg2.
		Message msg = new Message();
		msg.what = 100000;
		msg.obj = errorMsg;
		msg.arg1 = arg0;
		msg.arg2 = errorCode;
		handler.sendMessage(msg);
	}

	public void logOutError(Object data1, Object data2, Object data3) {

	}



}
