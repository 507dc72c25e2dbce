/*
 * Home recommendation tab built on TabFragment. The gender read in onCreate decides the pages and
 * titles: three pages (hot, new, follow) for male users, and two pages (nearby, follow) otherwise.
 * A shared top container shows either a location-permission tip on resume or a danmu layout for
 * float messages, and event code 40 clears it. Handler message 2036 parses a matched user and
 * opens a call one second later. EventBus is registered in onCreate and unregistered in onDestroy,
 * and tv-wall events are queued in LocalTvWallQueue before the lists are told to start.
 */
package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.FloatMessageInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.fragment.tvwall.TvWallBean;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LocalTvWallQueue;
import com.live.android.erliaorio.utils.PermissionUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.HomeDanmuLayout;
import com.live.android.erliaorio.widget.HomeFollowListView;
import com.live.android.erliaorio.widget.HomeHotListView;
import com.live.android.erliaorio.widget.HomeNewView;
import com.live.android.erliaorio.widget.NearByListView;
import com.live.android.erliaorio.widget.dialog.FemaleGreetDialog;
import com.live.android.erliaorio.widget.dialog.MatchingDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @for : 首页推荐
 **/
public class MainFragment extends TabFragment {
    /**
     * Each title array must have one entry per page that initView adds for the same gender, in
     * page order: two for non-male users and three for male users.
     */
    private static final String[] TITLES_BASIC = new String[]{"推荐", "关注"};
    private static final String[] TITLES_WITH_NEW = new String[]{"推荐", "新人", "关注"};
    private HomeHotListView hotListView;
    private HomeFollowListView followListView;
    private NearByListView nearByListView;
    private HomeDanmuLayout danmuLayout;
    private MatchingDialog matchingDialog;
    private UserBaseInfo userBaseInfo;

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView builds the pages by gender, before onCreateView would read it
        male = UserInfoSharedPreference.getUserInfoInt(getContext(), "gender", 1) == 1;
        init();
        // Registering here and unregistering in onDestroy makes the subscription span the whole
        // fragment lifetime, not just the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // The follow list is created for both genders and added last, so it is always the final
        // page.
        followListView = new HomeFollowListView(getActivity(), screenWidth);
        if (male) {
            hotListView = new HomeHotListView(getActivity(), screenWidth);
            pageViews.add(hotListView);
            pageViews.add(new HomeNewView(getContext()));
        } else {
            // nearByListView exists only for non-male users, and hotListView only for male users.
            // Code that touches either one null-checks it.
            nearByListView = new NearByListView(getActivity(), male);
            pageViews.add(nearByListView);
            nearByListView.setOnEventListener(new NearByListView.onEventListener() {
                @Override
                public void showGreetDialog() {
                FemaleGreetDialog.get().show(getChildFragmentManager());
                }
            });
        }
        pageViews.add(followListView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so the tip reappears each time the fragment resumes
        // without both coarse and fine location permissions. The view is inflated unattached and
        // added to the container explicitly below.
        if (!PermissionRequester.hasAllPermissions(getContext(), Arrays.asList(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}))) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_loc_tip, getTopContainer(), false);
            view.findViewById(R.id.iv_repair).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionRequester.requestLocation(getActivity(), new PermissionRequestCallback(mContext) {
                        @Override
                        public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
                            // When every permission is granted, the container is hidden but keeps
                            // its views. On denial, the views are removed, the container is
                            // hidden, and a dialog lists the descriptions of the denied
                            // permissions.
                            if (allGranted) {
                                getTopContainer().setVisibility(View.GONE);
                            } else {
                                getTopContainer().removeAllViews();
                                getTopContainer().setVisibility(View.GONE);
                                PermissionUtils.showPermissionDialog(String.format(Locale.getDefault(), "%s需要您开启以下权限:\n\n %s,开启陌生人推荐", getString(R.string.app_name), PermissionRequester.joinDescriptions(denied)), mContext);
                            }
                        }
                    });
                }
            });
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTopContainer().removeAllViews();
                    getTopContainer().setVisibility(View.GONE);
                }
            });

            // Removing all views before adding keeps repeated resumes from stacking tips. It also
            // replaces any danmu layout already shown.
            getTopContainer().setVisibility(View.VISIBLE);
            getTopContainer().removeAllViews();
            getTopContainer().addView(view);
        }
    }

    @Override
    public String[] getPageTitles() {

        if (male) {
            return TITLES_WITH_NEW;
        } else {
            return TITLES_BASIC;
        }
    }

    /**
     * Refreshes the first page's data with argument 0. This uses the hot list for male users and
     * the nearby list, if present, otherwise.
     */
    public void setupViewPager() {
        if (male) {
            hotListView.freshData(0);
        } else {
            if (nearByListView != null) {
                nearByListView.refresh(0);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2036 expects msg.obj to be a JSONObject containing "user". If that key is
        // missing, get throws JSONException, which is caught, and a retry text is passed to
        // handleScheme.
        if (msg.what == 2036) {
            JSONObject jsonObject = (JSONObject) msg.obj;
            try {
                userBaseInfo = GsonTools.fromJson(jsonObject.get("user").toString(), UserBaseInfo.class);
                // After 1000 ms, any matching dialog is dismissed and the call screen is started
                // with the parsed user.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (matchingDialog != null) {
                            matchingDialog.dismiss();
                        }
                        startMatchedCall();
                    }
                }, 1000);
            } catch (JSONException e) {
                e.printStackTrace();
                ErliaoApplication.getInstance().handleScheme("匹配失败，请重新尝试");
            }

        }
    }

    /**
     * Starts CallMainActivity with the parsed user and a fromAsk flag.
     */
    public void startMatchedCall() {
        // userBaseInfo holds whatever the last 2036 message parsed, and it is null until one
        // arrives.
        Intent intent = new Intent(getContext(), CallMainActivity.class);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", userBaseInfo);
        startActivity(intent);
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Code 37 refreshes the nearby list with argument 1 for non-male users only. Code 40
        // clears and hides the top container. All other codes are handled only by the superclass.
        switch (event.getCode()) {
            case 37:
                if (!male) {
                    if (nearByListView != null) {
                        nearByListView.refresh(1);
                    }
                }
                break;
            case 40:
                getTopContainer().removeAllViews();
                getTopContainer().setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Delivered on the main thread. Only code 60 is acted on, and its data must be a TvWallBean.
     * The bean is queued before either list is started, so that list can find it in the queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTvWallGift(MessageEvent messageEvent) {
        if (messageEvent.getMessageEventCode() == 60) {
            TvWallBean mProBean = (TvWallBean) messageEvent.getMessageEventData();
            LocalTvWallQueue.getInstance().addHeightProBean(mProBean);
            if (hotListView != null) {
                hotListView.start();
            }
            if (nearByListView != null && nearByListView.getAdapter() != null) {
                nearByListView.getAdapter().startTvWall();
            }
        }

    }


    /**
     * For non-blank HTML, the danmu layout is created once and reused: each message is added to
     * it, and it replaces whatever the container held. For blank HTML, the container is emptied
     * and hidden, which removes a location tip as well.
     */
    public void showFloatMessage(FloatMessageInfo message) {
        if (!StringUtils.isBlank(message.getHtml())) {
            if (danmuLayout == null) {
                danmuLayout = new HomeDanmuLayout(getContext());
            }
            danmuLayout.addItem(message);
            FrameLayout parent = getTopContainer();
            parent.removeAllViews();
            parent.addView(danmuLayout);
            parent.setVisibility(View.VISIBLE);
        } else {
            topContainer.removeAllViews();
            topContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // hotListView is created only for male users, so it is destroyed only when present.
        if (hotListView != null) {
            hotListView.onDestroy();
        }
    }
}
