/*
 * Base fragment that wires network callbacks to the main thread and shares UI helpers with its
 * subclasses. onAttach stores the context and screen size, then onCreateView inflates the layout
 * from getLayoutResId. ResponseListener replies arrive in handleResult or handleErrorInfo, are
 * packed into a Message and posted to BaseHandler on the main looper. BaseHandler passes each
 * message to the subclass's handleMessage only while the fragment is added. onDestroy closes the
 * loading dialog and drops pending messages and delayed tasks, so nothing reaches a destroyed
 * page.
 */
package com.live.android.erliaorio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.widget.dialog.CommLoadingDialog;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Base of the app's fragments: inflates the layout the subclass names, turns network callbacks
 * into messages handled by {@link #handleMessage(Message)} on the main thread, and holds the
 * loading dialog, toast and login data helpers. Subclasses bind their own views.
 */
public class BaseFragment extends Fragment implements ResponseListener {

    /**
     * Set in onAttach to the same value as mContext, so either field works in subclasses.
     */
    public Context context;
    public Context mContext;
    public Activity activity;
    public View rootView;
    /**
     * Created with the fragment, so it exists before onAttach and can take replies from requests
     * started at any point.
     */
    public BaseHandler handler = new BaseHandler(this);
    private CommLoadingDialog loadingDialog;
    private Toast toast;

    /**
     * Bundle keys under which handleResult stores the reply's data object, its type object and the
     * net type.
     */
    public String callbackKey1 = "call_back_data1";
    public String callbackKey2 = "call_back_data2";
    public String callbackIntKey = "call_back_data_int";
    /** Bundle key of a request's extra object (the user or item sent with it) in a reply. */
    public String dataKey = "call_back_data1";
    /**
     * userKey, KEY_EXTRA and EXTRA_DATA_KEY hold the same text as callbackKey1, so reading by any
     * of them returns the entry handleResult or handleErrorInfo stored under callbackKey1.
     */
    public String userKey = "call_back_data1";
    public static final String KEY_EXTRA = "call_back_data1";
    public static final String EXTRA_DATA_KEY = "call_back_data1";

    /**
     * Both stay 0 until initBase finds a context.
     */
    public int screenWidth;
    public int screenHeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = context;
        activity = getActivity();
        initBase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the defaults getLayoutResId returns 0, so nothing is inflated and rootView stays as
        // it was, null for a new fragment; subclasses that build their own view override
        // onCreateView instead.
        int layoutId = getLayoutResId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        }
        return rootView;
    }

    /**
     * Returning 0 means there is no layout to inflate.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The layout to inflate; the same as {@link #getLayoutId()} unless a subclass names it here.
     */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Keeps the context and the screen size for the subclass's views.
     */
    protected void initBase() {
        // onAttach sets context before calling here, so getActivity is only a fallback when a
        // subclass calls this later with context unset.
        if (context == null) context = getActivity();
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * Base set-up, then the subclass's views.
     */
    protected void init() {
        initBase();
        initView();
    }

    /**
     * These helpers, like setupViews and setupRecyclerView below, only rerun initBase; unlike init
     * they never call initView.
     */
    protected void initBaseView() {
        initBase();
    }

    protected void initBaseViews() {
        initBase();
    }

    protected void initCommon() {
        initBase();
    }

    protected void initParams() {
        initBase();
    }

    protected void setupViews() {
        initBase();
    }

    protected void setupRecyclerView() {
        initBase();
    }

    /**
     * Sizes the layout's fill_view to the status bar, for pages drawn under a transparent bar.
     */
    protected void initCustomStatusBar() {
        // Needs the inflated rootView, so it only works after onCreateView; below API 21 the
        // layout is left untouched.
        if (rootView == null || Build.VERSION.SDK_INT < 21) return;
        View fillView = rootView.findViewById(R.id.fill_view);
        if (fillView != null) {
            ViewGroup.LayoutParams lp = fillView.getLayoutParams();
            lp.height = DisplayUtils.getStatusBarHeight();
            fillView.setLayoutParams(lp);
        }
    }

    /**
     * Shows the loading dialog while a request that changes the shown data is under way.
     */
    protected void refreshData() {
        showLoading();
    }

    public void handleMessage(Message msg) {
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
    }

    public void showLoading() {
        showLoading(null, R.string.loading_data);
    }

    public void showLoading(String msg, int resId) {
        // With no activity, or one that is finishing, no dialog is shown.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // One dialog is created lazily and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = new CommLoadingDialog(getActivity());
        }
        // A non-null msg wins; otherwise the text of resId is shown, for example
        // R.string.loading_data from showLoading().
        loadingDialog.showDialog(msg != null ? msg : getString(resId), resId);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void cancelLoading() {
        dismissLoading();
    }

    /**
     * Closes the loading dialog a moment later, so a quick answer does not flash it.
     */
    public void dismissDialogDelayed() {
        // The 300 ms task runs through handler, so onDestroy's removeCallbacksAndMessages(null)
        // cancels it if the page goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 300);
    }

    /**
     * Error answer (100000): closes the loading dialog and shows the message text.
     */
    public void handleToastMessage(Message msg) {
        dismissLoading();
        // A null msg or obj shows nothing; any other obj is shown through String.valueOf.
        if (msg != null && msg.obj != null) {
            showToast(String.valueOf(msg.obj));
        }
    }

    /**
     * A request for the user's own data failed: the message is shown.
     */
    public void onLoginFail(String info) {
        dismissLoading();
        showToast(info);
    }

    /**
     * An error text from a request or a bind is shown to the user.
     */
    public void showError(String text) {
        showToast(text);
    }

    public void showToast(String text) {
        // Falls back to the activity when context is unset; null or empty text is ignored.
        Context ctx = context != null ? context : getActivity();
        if (ctx == null || text == null || text.length() == 0) return;
        if (toast == null) {
            // A single Toast is reused, so a new text replaces the one on screen instead of
            // queueing another; the application context keeps it from holding the activity.
            toast = Toast.makeText(ctx.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * getUid and getUserId both return getUserId2's value.
     */
    public long getUid() {
        return getUserId2();
    }

    public long getUserId() {
        return getUserId2();
    }

    public long getUserId2() {
        Context ctx = context != null ? context : getActivity();
        // Returns 0 when there is no context or no saved "uid".
        return ctx == null ? 0 : UserInfoSharedPreference.getUserInfoLong(ctx, "uid", 0);
    }

    public String getLoginKey() {
        Context ctx = context != null ? context : getActivity();
        return ctx == null ? "" : UserInfoSharedPreference.getUserInfoString(ctx, "loginKey", "");
    }

    @Override
    public void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                             int firstInt, int secondInt, int netType) {
        // Example: a reply to request code 1700 arrives with what 1700, the result in obj,
        // firstInt and secondInt in arg1 and arg2, and netType under callbackIntKey; the extra
        // argument is not carried.
        Message message = new Message();
        message.what = cmd;
        message.obj = result;
        message.arg1 = firstInt;
        message.arg2 = secondInt;
        message.getData().putInt(callbackIntKey, netType);
        // Only Serializable values can go into the Bundle; others are left out, and readers then
        // get null for that key.
        if (data instanceof Serializable)
            message.getData().putSerializable(callbackKey1, (Serializable) data);
        if (type instanceof Serializable)
            message.getData().putSerializable(callbackKey2, (Serializable) type);
        handler.sendMessage(message);
    }

    @Override
    public void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                                int firstInt, int secondInt) {
        Message message = new Message();
        // 100000 is the shared error code; msg.obj is the error text.
        message.what = 100000;
        message.obj = errorText;
        // arg1 carries the failed request's code and arg2 the error id, so a subclass can tell
        // which request the error text belongs to.
        message.arg1 = cmd;
        message.arg2 = errorId;
        if (extra instanceof Serializable)
            message.getData().putSerializable(callbackKey1, (Serializable) extra);
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog and clears every pending message and posted task on handler, including
        // dismissDialogDelayed's.
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Delivers messages while the fragment is attached.
     */
    public static class BaseHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding a finished fragment in memory.
         */
        private final WeakReference<BaseFragment> fragmentRef;

        public BaseHandler(BaseFragment fragment) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // sent the message.
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is detached or collected are dropped without
            // reaching the subclass.
            if (fragment != null && fragment.isAdded()) {
                fragment.handleMessage(msg);
            }
        }
    }
}
