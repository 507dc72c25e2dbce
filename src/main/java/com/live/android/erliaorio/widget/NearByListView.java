/*
 * Pull-to-refresh, three-column grid of user items with a full-width banner row on top, a paged
 * list loaded from the server, and a greet button. Construction requests the system config and the
 * banner. The banner reply (1300) clears the adapter and loads page 1, and each list reply either
 * rebuilds the list (page 1) or appends to it. Network results arrive through the ResponseListener
 * methods, which post Messages to MyHandler. MyHandler hands them to handleMessage on the looper
 * of the thread that built the view. The fields loading, page, hasMore and isRefresh tie
 * refreshing, bottom paging and reply handling together.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ab.lib.widget.recyclerview.itemdecoration.AGridSpaceDecoration;
import com.ab.lib.widget.recyclerview.layoutmanger.AGridLayoutManager;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.discover.SayHiEditMainActivity;
import com.live.android.erliaorio.adapter.NearByAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.GlobalHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.HomeBanner;
import com.live.android.erliaorio.bean.HomeHotInfo;
import com.live.android.erliaorio.bean.IMultiType;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.db.OnlineUserDao;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.http.handler.HomeDataCallback;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.CommLoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearByListView extends FrameLayout implements ResponseListener {
    private Context context;
    private NearByAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AGridLayoutManager manager;
    private MyHandler handler;
    private String url;
    /**
     * Request code for list loads: 2040 for the hot list and 2041 for discover. It is also the
     * message "what" for list replies and is matched against arg1 on errors.
     */
    private int code;
    /**
     * Page numbers start at 1. Both the banner reply and freshData reset the page to 1.
     */
    private int page;
    /**
     * Only pull-to-refresh sets this, and once it is set, every later list reply starts the
     * adapter's refresh animation.
     */
    private boolean isRefresh;
    /**
     * True while a list or refresh load is in flight. It blocks bottom paging and a second
     * pull-to-refresh.
     */
    private boolean loading;
    public CommLoadingDialog commLoadingDialog;
    int firstVisible;
    private List<IMultiType> homeHotInfoList = new ArrayList();
    private HomeBanner banner;
    /**
     * True when the last list reply had any items, so an empty page stops further bottom loads.
     */
    private boolean hasMore;
    /**
     * Zero means not read yet, so a stored uid of 0 is read from preferences again on each call.
     */
    private long myUid = 0;

    private String loginKey;
    private MoveFrameLayout mfGreet;

    private HomeHotInfo mGreetHomeHotInfo;
    /**
     * Adapter position of the greeted item. The greet success handler skips the update when it is
     * 0 (the banner slot when a banner exists) or larger than the list size.
     */
    private int greetItemPosition;
    private CommDialog commDialog;
    private OnlineUserDao onlineUserDao;

    public NearByListView(Context context, boolean top) {
        super(context);
        this.context = context;
        // configListener is set by a field initializer, which runs right after super(), so it is
        // already non-null here.
        SystemConfigHolder.addListener(configListener);
        mAdapter = new NearByAdapter(context);
        onlineUserDao = new OnlineUserDao(ErliaoApplication.getInstance().getDatabase());
        View view = LayoutInflater.from(context).inflate(R.layout.view_near_by, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mfGreet = view.findViewById(R.id.mf_greet);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemListener(new NearByAdapter.AdapterClickListener() {
        });

        // With no item animator, the frequent notifyDataSetChanged calls redraw the items without
        // change animations.
        recyclerView.setItemAnimator(null);
        manager = new AGridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        // Banner items fill all three columns as a row of their own, and every other item takes
        // one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                if (viewType == HomeBanner.TYPE_BANNER) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        AGridSpaceDecoration decoration = new AGridSpaceDecoration(1, true, DisplayUtils.dip2px(context, 10));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // 滑到底部时加载下一页
                if (state == RecyclerView.SCROLL_STATE_IDLE && isBottom(recyclerView) &&
                        !refreshLayout.isRefreshing() && !loading && mAdapter.getDataList().size() > 2
                        && hasMore) {
                    // Paging runs only once scrolling has stopped at the bottom, with no refresh
                    // or load running, more than two items listed, and the last page non-empty.
                    // The page number is incremented before the request goes out.
                    getData(++page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Records the top visible position, which refresh(0) reads to decide whether
                    // to reload.
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // A pull during a running load only hides the spinner again and starts nothing.
                if (loading) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                refreshLayout.setRefreshing(true);
                loading = true;
                // Refresh goes through the banner request, whose reply then loads page 1. The
                // layout stays frozen until a list reply or a failed list or banner request
                // unfreezes it.
                getBanner();
                recyclerView.setLayoutFrozen(true);
            }
        });
        addView(view);
        handler = new MyHandler(this);
        this.url = top ? ApiUrls.hotListUrl : ApiUrls.discoverUrl;
        // The request code has to match the "what" that list replies are handled under in
        // handleMessage.
        this.code = top ? 2040 : 2041;
        requestGetSystemConfig();
        // The first list load is chained off the banner reply, not started here.
        getBanner();
        mfGreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showGreetDialog();
                }

            }
        });
    }

    public NearByAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * A key of 0 reloads page 1 only when the grid is scrolled to its top item, and any other key
     * reloads it every time.
     */
    public void refresh(int key) {
        if (key == 0) {
            if (firstVisible == 0) {
                freshData();
            }
        } else {
            freshData();
        }
    }


    /**
     * A change in the shared system config rebinds every item.
     */
    private final SystemConfigHolder.ConfigListener configListener = new SystemConfigHolder.ConfigListener() {
        @Override
        public void onConfigChanged() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private onEventListener listener;

    public void setOnEventListener(onEventListener listener) {
        this.listener = listener;
    }

    public interface onEventListener {
        void showGreetDialog();
    }

    private void greetOperation(HomeHotInfo homeHotInfo, int position) {
        showLoadingDialog();
        // The greet reply comes back under code 2001, and the position and item go along as extra
        // request data.
        FindResponseHandler responseHandler = new FindResponseHandler(this, ApiUrls.findGreetUrl, 2001);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getMyUid());
        map.put("tid", homeHotInfo.getUid());
        map.put("loginKey", getLoginKey());
        responseHandler.sendRequest(map, position, homeHotInfo);
    }

    public long getMyUid() {
        if (myUid == 0) {
            myUid = UserInfoSharedPreference.getUserInfoLong(context, "uid", 0);
        }
        return myUid;
    }

    public String getLoginKey() {
        // A blank stored key is read from preferences again on the next call.
        if (StringUtils.isBlank(loginKey)) {
            loginKey = UserInfoSharedPreference.getUserInfoString(context, "loginKey", "");
        }
        return loginKey;
    }

    private boolean isBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        // For example, with a range of 2000, an extent of 800 and an offset of 1200, 1200 + 800 >=
        // 2000 counts as the bottom. Content shorter than the view also counts, since the offset
        // is 0 and the extent equals the range.
        if (offset + extent >= range) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the handler's looper. It dispatches on the request code: 1300 banner, 2040/2041 list
     * page, 100000 error, 2001 greet success, 2049 system config.
     */
    public void handleMessage(Message msg) {
        if (context == null) {
            return;
        }
        switch (msg.what) {
            case 1300:
                // The adapter is emptied and the banner held until page 1 arrives, when the banner
                // is put back at index 0.
                mAdapter.clear();
                List bannerInfoList = (List) msg.obj;
                banner = new HomeBanner();
                banner.setBannerInfoList(bannerInfoList);
                page = 1;
                getData(page);
                break;
            case 2040:
            case 2041:
                refreshLayout.setRefreshing(false);
                loading = false;
                List<IMultiType> list = (List<IMultiType>) msg.obj;
                // An empty page marks the list as finished for bottom paging.
                hasMore = list.size() > 0;
                // Page 1 rebuilds the list with the held banner first. Later pages append, and an
                // empty later page shows a message instead.
                if (page == 1) {
                    mAdapter.getDataList().clear();
                    if (banner != null) {
                        mAdapter.getDataList().add(banner);
                    }
                    mAdapter.getDataList().addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.getDataList().addAll(list);
                    mAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        ErliaoApplication.getInstance().handleScheme("没有更多内容了");
                    }
                }
                // Layout is unfrozen here once the data has arrived; a failed list or banner request
                // unfreezes it in the 100000 case.
                recyclerView.setLayoutFrozen(false);
                mAdapter.notifyDataSetChanged();
                if (isRefresh) {
                    if (mAdapter.getRefreshAnimation() != null) {
                        mAdapter.getRefreshAnimation().start();
                    }
                }
                break;
            case 100000:
                closeLoadingDialog();
                refreshLayout.setRefreshing(false);
                // arg1 is the request code: only a failed list or banner load ends the loading.
                if (msg.arg1 == code || msg.arg1 == 1300) {
                    loading = false;
                    recyclerView.setLayoutFrozen(false);
                }
                String content = (String) msg.obj;
                // Error number 620 opens a dialog that leads to the greeting-content editor, and
                // any other error shows its text.
                if (msg.arg2 == 620) {
                    showTipDialog();
                } else {
                    ErliaoApplication.getInstance().handleScheme(content);
                }
                break;
            case 2001:
                closeLoadingDialog();
                ErliaoApplication.getInstance().handleScheme("打招呼成功");
                if (greetItemPosition == 0 || greetItemPosition > mAdapter.getDataList().size()) {
                    return;
                }
                ((HomeHotInfo) mAdapter.getItem((greetItemPosition))).setGreet(1);
                mAdapter.notifyItemChanged(greetItemPosition);
                if (mGreetHomeHotInfo != null) {

                    EventBus.getDefault().post(new MessageEvent(38));
                    onlineUserDao.updateGreet(mGreetHomeHotInfo.getUid());
                }
                break;
            case 2049:
                // The parsed config is stored globally. A batch-greet switch of 0 hides the greet
                // button, and otherwise the button keeps its current visibility.
                SystemConfig systemConfig = GsonTools.fromJson((String) msg.obj, SystemConfig.class);
                SystemConfigHolder.setConfig(systemConfig);
                if (SystemConfigHolder.getConfig() != null && SystemConfigHolder.getConfig().getBatchGreetSwitch() == 0) {
                    mfGreet.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    private void showTipDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(context);
        }
        // Confirming dismisses the dialog and opens the greeting editor, while the cancel button
        // has no listener here.
        commDialog.showDialogComm(new OnClickListener() {
            @Override
            public void onClick(View view) {
                commDialog.dismiss();
                Intent intent = new Intent(context, SayHiEditMainActivity.class);
                context.startActivity(intent);
            }
        }, "你还没有设置打招呼内容，设置后即可打招呼", null, "取消", "去设置", "温馨提示", false);

    }

    /**
     * Reloads page 1 without asking for a new banner, so the page-1 reply reuses the banner
     * already held.
     */
    private void freshData() {
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        // Set before sending so bottom paging and pull-to-refresh stay blocked until a reply or
        // error clears it.
        loading = true;
        HomeDataCallback dataCallback = new HomeDataCallback(this, url, code);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 10);
        // uid and loginKey are read from preferences on each request rather than through the
        // cached getters.
        map.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
        map.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        dataCallback.sendRequest(map, page, null);
    }

    private void getBanner() {
        // The reply is handled as 1300, which clears the adapter and starts the page-1 load.
        HomeDataCallback dataCallback = new HomeDataCallback(this, ApiUrls.bannerListUrl, 1300);
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", CommTool.getChannel(context));
        map.put("version", CommTool.getVersionCode(context));
        map.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
        map.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        dataCallback.sendRequest(map, 0, null);
    }


    @Override
    public void handleResult(Object result, Object data1, Object data2, Object data3, int code, int msg_id, int error_no, int page) {
        // Packs the result so handleMessage can dispatch on what (the request code). arg1 carries
        // msg_id and arg2 the error number.
        Message message = new Message();
        message.what = code;
        message.obj = result;
        message.arg1 = msg_id;
        message.arg2 = error_no;
        if (data1 != null) {
            message.getData().putSerializable("data1", (Serializable) data1);
        }
        handler.sendMessage(message);
    }

    @Override
    public void handleErrorInfo(String errorInfo, Object data1, int error_no, int msg_id, int arg1, int arg2) {
        Message message = new Message();
        // Every failure is routed to the single 100000 case, with msg_id in arg1 so that case can
        // tell which request failed.
        message.what = 100000;
        message.obj = errorInfo;
        message.arg1 = msg_id;
        message.arg2 = error_no;
        handler.sendMessage(message);
    }

    public void logOutError(Object error_no, Object error, Object errorInfo) {

    }

    public void showLoadingDialog(String content, int textId) {
        if (commLoadingDialog == null) {
            commLoadingDialog = new CommLoadingDialog(context);
        }
        commLoadingDialog.showDialog(content, textId);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null, R.string.loading_data);
    }

    public void closeLoadingDialog() {
        // The dialog closes after 500 ms, and the null check runs when the task fires, not when it
        // is posted.
        GlobalHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commLoadingDialog != null) {
                    commLoadingDialog.closeDialog();
                }
            }
        }, 500);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the view alive.
     * Once the view is collected, its messages are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<NearByListView> nearByListViewWeakReference;

        private MyHandler(NearByListView view) {
            nearByListViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NearByListView fragment = nearByListViewWeakReference.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }

    private void requestGetSystemConfig() {
        RawDataHandler handler = new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049);
        handler.sendEmpty();
    }
}
