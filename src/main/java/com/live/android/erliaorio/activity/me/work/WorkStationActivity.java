/*
 * Shows the work-station screen in one of two widget views, chosen by the status the server
 * returns. Each onResume fetches the info under request code 1500. The reply arrives in
 * onHandleMessage, which shows and fills WorkStationMainCheck for status 3 and
 * WorkStationMainUnCheck otherwise. submitAudit and updateVideoPrice send their own requests, and
 * their replies (1503, 1018) come back through the same switch; 1503 triggers a fresh fetch. An
 * EventBus subscription, held from onCreate to onDestroy, shows an AuthResultDialog when an
 * AUTH_RESULT event arrives.
 */
package com.live.android.erliaorio.activity.me.work;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.WorkStationInfo;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.widget.WorkStationMainCheck;
import com.live.android.erliaorio.widget.WorkStationMainUnCheck;
import com.live.android.erliaorio.widget.dialog.AuthResultDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台
 */
public class WorkStationActivity extends BaseActivity {
    @BindView(R.id.work_station_main_check)
    WorkStationMainCheck workStationMainCheck;
    @BindView(R.id.work_station_main_uncheck)
    WorkStationMainUnCheck workStationMainUncheck;

    /**
     * Created on the first AUTH_RESULT event and reused for later ones, so repeated events share
     * one dialog instance.
     */
    private AuthResultDialog authResultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_station);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // Registration here is paired with unregister in onDestroy; without that the bus would
        // keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);

        initViews();
        initHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume, not only in onCreate, refreshes the view after the user
        // returns from another screen.
        requestWorkStationInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void requestWorkStationInfo() {
        // The code 1500 is the what value that onHandleMessage matches to handle this reply.
        ApiResponseHandler apiHandler = new ApiResponseHandler(this, ApiUrls.anchorIndexUrl, 1500);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        apiHandler.sendRequest(map, 0, null);
    }

    public void submitAudit() {
        showLoading(R.string.operationing, null);
        // The 1503 reply leads to a new requestWorkStationInfo call, so the view shows the status
        // after submission.
        ApiResponseHandler apiHandler = new ApiResponseHandler(this, ApiUrls.anchorSubmitUrl, 1503);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());

        apiHandler.sendRequest(map, 0, null);
    }

    public void updateVideoPrice(int temp) {
        showLoading(R.string.operationing, null);
        ApiResponseHandler apiHandler = new ApiResponseHandler(this, ApiUrls.updateUserUrl, 1018);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        map.put("videoPrice", temp);
        // temp is also given as sendRequest's second argument; the 1018 branch reads the new price
        // from message.arg1 to update the check view.
        apiHandler.sendRequest(map, temp, null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        if (event.getMessageEventCode() == KeywordIds.AUTH_RESULT) {
            // 弹窗
            if (authResultDialog == null) {
                authResultDialog = new AuthResultDialog(this);
            }

            // A null event object becomes an empty string, and the event's index is passed through
            // as the first argument.
            authResultDialog.showDialogComm(event.getIndex(), event.getMessageEventObject() == null ? "" : (String) event.getMessageEventObject());
        }
    }

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        // Replies can land after the user has left; returning here keeps a finishing activity from
        // touching its views or dialogs.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        switch (message.what) {
            case 1500:
                if (message.obj != null) {
                    WorkStationInfo info = (WorkStationInfo) message.obj;
                    // Only status 3 selects the check view; every other value, such as 0 or 1,
                    // selects the uncheck view. Each widget gets init called only while its isInit
                    // reports false.
                    if (info.getStatus() == 3) {
                        workStationMainCheck.setVisibility(View.VISIBLE);
                        workStationMainUncheck.setVisibility(View.GONE);
                        if (!workStationMainCheck.isInit()) {
                            workStationMainCheck.init(this, screenWidth);
                        }

                        workStationMainCheck.setContent(info);
                    } else {
                        workStationMainCheck.setVisibility(View.GONE);
                        workStationMainUncheck.setVisibility(View.VISIBLE);
                        if (!workStationMainUncheck.isInit()) {
                            workStationMainUncheck.init(this);
                        }
                        workStationMainUncheck.setContent(info);
                    }
                }
                break;
            case 100000:
                // Both widgets are told to stop refreshing, since either may be the visible one,
                // before the message text goes to handleScheme.
                workStationMainCheck.setUnRefresh();
                workStationMainUncheck.setUnRefresh();
                ErliaoApplication.getInstance().handleScheme((String) message.obj);
                break;
            case 1503:
                dismissLoading();
                requestWorkStationInfo();
                break;
            case 1018:
                workStationMainCheck.updatePriceText(message.arg1);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The uncheck view is initialised up front, before any status is known; the 1500 branch
        // calls init again only if isInit reports false.
        workStationMainUncheck.init(this);
    }
}
