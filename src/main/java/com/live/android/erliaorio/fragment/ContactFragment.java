package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.MyWishActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.ApplyNum;
import com.live.android.erliaorio.bean.GiftMessageInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.OnlineUser;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.GiftDao;
import com.live.android.erliaorio.db.MessageDao;
import com.live.android.erliaorio.db.OnlineUserDao;
import com.live.android.erliaorio.db.RemoteMessageDao;
import com.live.android.erliaorio.db.ReplyUserIdManger;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.async.AsyncExecutor;
import com.live.android.erliaorio.net.ApplyResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.int_.wish.WishCallback;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.widget.dialog.CommListViewDialog;
import com.live.android.erliaorio.widget.dialog.FemaleTakeGiftDialog;
import com.live.android.erliaorio.widget.wishdialog.WishCenterDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the message, friend and call-log tabs. Receives network replies through handleMessage,
 * keyed by the request code each request was built with (1010, 900018), and receives app events
 * through EventBus between onCreateView and onDestroyView.
 */
public class ContactFragment extends BaseFragment implements ResponseListener {
    Unbinder unbinder;
    @BindView(R.id.tl_tab)
    TabLayout mTabTl;
    @BindView(R.id.vp_content)
    ViewPager mContentVp;
    @BindView(R.id.iv_unread)
    ImageView iv_unread;
    public CallFragment callFragment;
    public ConversationFragment conversationFragment;
    public FriendFragment friendFragment;
    private String[] menuItems = {"一键已读", "关闭全部会话", "删除全部会话"};
    private List<Fragment> fragments;
    private List<String> titles;
    private CommListViewDialog commListViewDialog;
    private PagesAdapter pagesAdapter;
    private boolean isFemaleUser;
    private MessageDao messageDao;
    private RemoteMessageDao remoteMessageDao;
    private UserDetailInfo userDetailInfo;
    private OnlineUserDao onlineUserDao;
    private GiftDao giftDao;

    @Override
    protected void initData() {
        // Read once per view creation; the online-notice branch of onEvent and the wish-wall check
        // both depend on this cached value.
        isFemaleUser = !UserStateManager.getInstance().isMaleUser();
        setupRecyclerView();
        // Registered here and unregistered in onDestroyView, so events only arrive while the views
        // and child fragments exist.
        EventBus.getDefault().register(this);
        // setupWithViewPager runs before the adapter is set in initViewPager, so tabs are rebuilt
        // from the adapter's titles once it is attached.
        initTabLayout();
        initViewPager();

    }

    /**
     * The wish-wall request is only sent for non-female users who have no stored
     * "sp_key_first_wish" flag (default false). Its reply comes back as message 900018.
     */
    private void checkWishDialog() {
        //如果是女生
        if (isFemaleUser) {
            return;
        }
        //如果不是女生
        Boolean firstIn = (Boolean) SharedPreferencesUtil.getData(getContext(), "sp_key_first_wish", false);
        //不是第一次进来
        if (firstIn) {
            return;
        }
        //是第一次进来的
        WishCallback wishCallback = new WishCallback(this, ApiUrls.wishPopupUrl, 900018);
        wishCallback.sendEmpty();
    }

    private void initTabLayout() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(ContextCompat.getColor(getContext(), R.color.colorAccent), ContextCompat.getColor(getContext(), R.color.btn_red));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.btn_red));
        // Called before setupWithViewPager, so whatever this does to the tab layout is in place
        // before the tabs are created.
        ViewCompat.setElevation(mTabTl, 10.0f);
        mTabTl.setupWithViewPager(mContentVp);
    }

    private void initViewPager() {
        titles = new ArrayList<>();
        titles.add("消息");
        titles.add("我的好友");
        titles.add("通话记录");
        fragments = new ArrayList<>();
        // The list order must match titles: index 0 is the message tab, and updateMessageTabTitle
        // rewrites titles[0].
        fragments.add(conversationFragment = new ConversationFragment());
        fragments.add(friendFragment = new FriendFragment());
        fragments.add(callFragment = new CallFragment());
        mTabTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab may be reported before it has a custom view; the layout is attached on
                // first use so that findViewById(text1) finds a TextView.
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tvPlaylist = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tvPlaylist.setTextAppearance(getContext(), R.style.TabLayoutTextRedSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tvPlaylist = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tvPlaylist.setTextAppearance(getContext(), R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pagesAdapter = new PagesAdapter(getChildFragmentManager());
        mContentVp.setAdapter(pagesAdapter);
        // With a limit of 4 and only 3 pages, all three child fragments stay alive. The public
        // fields then keep pointing at live instances.
        mContentVp.setOffscreenPageLimit(4);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(); binding must happen before initData touches
        // mTabTl and mContentVp.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @OnClick(R.id.iv_unread)
    public void onClick(View view) {
        // The dialog and its listener are built once and reused on later clicks. Positions map to
        // menuItems: 0 marks all read, 1 closes all, otherwise delete all.
        if (commListViewDialog == null) {
            commListViewDialog = new CommListViewDialog(getContext());
            commListViewDialog.setOnitemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    commListViewDialog.dismiss();
                    if (position == 0) {
                        IMUtil.getConversationList(new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                List<Conversation> conversationList = (List<Conversation>) o;
                                // A null or empty conversation list ends the action with no
                                // effect; errors are ignored.
                                if (conversationList == null) return;
                                if (conversationList.size() == 0) return;
                                for (int i = 0; i < conversationList.size(); i++) {
                                    IMUtil.clearUnreadMessage(conversationList.get(i).getTargetId(), conversationList.get(i).getConversationType());

                                }

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    } else if (position == 1) { //关闭全部会话
                        IMUtil.getConversationList(new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                List<Conversation> conversationList = (List<Conversation>) o;
                                if (conversationList == null) return;
                                if (conversationList.size() == 0) return;
                                for (int i = 0; i < conversationList.size(); i++) {
                                    // Only removes the conversation entries; messages and reply
                                    // records are left untouched.
                                    IMUtil.removeConversation(conversationList.get(i).getTargetId(), conversationList.get(i).getConversationType(), null);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    } else {//删除全部
                        IMUtil.getConversationList(new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                List<Conversation> conversationList = (List<Conversation>) o;
                                if (conversationList == null) return;
                                if (conversationList.size() == 0) return;
                                for (int i = 0; i < conversationList.size(); i++) {
                                    IMUtil.deleteMessage(conversationList.get(i).getTargetId(), conversationList.get(i).getConversationType());
                                }
                                //清空所有回复记录
                                ReplyUserIdManger.getinstance().deleteAll();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
            });
        }
        commListViewDialog.showDialogList(menuItems, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DAOs are created here, after onCreateView. onEvent branches that use them depend on
        // this having run first.
        messageDao = new MessageDao(ErliaoApplication.getInstance().getDatabase());
        remoteMessageDao = new RemoteMessageDao(ErliaoApplication.getInstance().getDatabase(), getContext());
        onlineUserDao = new OnlineUserDao(ErliaoApplication.getInstance().getDatabase());
        giftDao = new GiftDao(ErliaoApplication.getInstance().getDatabase());
        //清空昨天的礼物
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                giftDao.deleteYesterdayGifts();
            }
        });

        // Starts the cycle: 10649 runs onDelayedRefresh, and each 2055 reply queues another 10649
        // after 60 s.
        handler.sendEmptyMessage(10649);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume: ");
        if (conversationFragment != null) {
            // The stored counts default to 0 when no key exists.
            conversationFragment.setFriendAskUnread((int) SharedPreferencesUtil.getData(getContext(), "addFriendUnread", 0));
            conversationFragment.updateVisitorNum((int) SharedPreferencesUtil.getData(getContext(), "visitUnread", 0));
            refreshConversationList();
        }
    }

    public void refreshConversations() {
        if (conversationFragment != null) {
            conversationFragment.refreshConversations();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (conversationFragment != null) {
            conversationFragment.onPause();
        }
    }

    public void checkWish() {
        checkWishDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        if (event.getMessageEventCode() == KeywordIds.KW_MESSAGE_REFRESH) {
            // conversationFragment is not null-checked in this and the next branches; it is set in
            // initData before events can arrive.
            conversationFragment.loadMessagesAsync();
        } else if (event.getMessageEventCode() == KeywordIds.KW_ONLINE_NOTICE) {
            //只有男士才显示在线
            if (isFemaleUser) {
                return;
            }
            OnlineUser onlineUser = GsonTools.fromJson((String) event.getMessageEventData(), OnlineUser.class);
            if (onlineUser == null) return;
            conversationFragment.incrementOnlineNum();
            onlineUserDao.insertOrReplace(onlineUser);
        } else if (event.getMessageEventCode() == KeywordIds.KW_FRIEND_ONLINE) {
            OnlineUser onlineUser = GsonTools.fromJson((String) event.getMessageEventData(), OnlineUser.class);
            if (onlineUser == null) return;
            conversationFragment.incrementOnlineNum();
            onlineUserDao.insertOrReplace(onlineUser);
        } else if (event.getMessageEventCode() == KeywordIds.KW_MESSAGE_DELETE) {
            // The event data must contain "<>", and the target id is the part after the first
            // "<>". Without that separator, index 1 throws.
            String targetId = ((String) event.getMessageEventData()).split("<>")[1];
            if (TextUtils.isEmpty(targetId)) return;
            messageDao.deleteOneMessageByFid(targetId);
            //更新
            long remoteCount = remoteMessageDao.getMessageCount(targetId);
            if (remoteCount >= 1) {
                // The remote record is kept but its content is cleared when one or more rows exist
                // for this id.
                remoteMessageDao.updateContentByFid("", targetId, targetId);
            }
        } else if (event.getMessageEventCode() == KeywordIds.KW_GIFT_MESSAGE) {
            // Gifts are shown and stored only after user info (1010) has arrived and the love-wall
            // switch is on.
            if (userDetailInfo == null) return;
            if (!userDetailInfo.getLoveWallSwitch()) return;
            if (event.getMessageEventObject() == null) return;
            if (!(event.getMessageEventObject() instanceof GiftMessageInfo)) return;
            if (conversationFragment == null) return;
            GiftMessageInfo giftMessageInfo = (GiftMessageInfo) event.getMessageEventObject();
            conversationFragment.showGiftMessage(giftMessageInfo);
            //再插到数据库
            giftDao.insertGift(giftMessageInfo);
        } else if (event.getMessageEventCode() == 49) {
            if (conversationFragment != null) {
                conversationFragment.setFriendAskUnread((int) SharedPreferencesUtil.getData(getContext(), "addFriendUnread", 0));
                conversationFragment.updateVisitorNum((int) SharedPreferencesUtil.getData(getContext(), "visitUnread", 0));
            }
        } else if (event.getMessageEventCode() == 50) {
            if (event.getMessageEventObject() == null) return;
            // The event object must be an Integer boxed as Object; any other type fails the cast.
            int num = (int) event.getMessageEventObject();
            updateMessageTabTitle(num);
        } else if (event.getMessageEventCode() == 48) {
            if (event.getMessageEventObject() == null) return;
            // The list's element type is not checked, so a mismatch only surfaces when the
            // elements are used.
            List<Long> removeUserIds = (List<Long>) event.getMessageEventObject();
            updateUnreadTargets(removeUserIds);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //如果要显示
            if (UserStateManager.getInstance().isGiftAvailable()) {
                FemaleTakeGiftDialog.get().show(getChildFragmentManager());
                UserStateManager.getInstance().setGiftTaken(true);
            }
        }
        if (isVisibleToUser) {
            if (conversationFragment != null) {
                conversationFragment.refreshHook();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1010) {
            if (msg.obj instanceof UserDetailInfo) {
                userDetailInfo = ((UserDetailInfo) msg.obj);
                if (conversationFragment != null) {
                    conversationFragment.setGiftMessageVisible(userDetailInfo.getLoveWallSwitch());
                }
            }
        } else if (msg.what == 2055) {
            if (conversationFragment != null) {
                // msg.obj is assumed to be an ApplyNum and is not type-checked, unlike in the 1010
                // branch.
                ApplyNum applyNum = (ApplyNum) msg.obj;
                conversationFragment.addOnlineNum(applyNum.getNewOnlineNum());
            }
            //60秒之后再发送这条消息
            handler.sendEmptyMessageDelayed(10649, 60 * 1000);
        } else if (msg.what == 10649) {
            onDelayedRefresh();
        } else if (msg.what == 900018) {
            try {
                JSONObject jobj = (JSONObject) msg.obj;
                JSONObject content = jobj.getJSONObject("data");
                int state = content.getInt("state");
                //展示许愿墙
                if (state == 1) {
                    showWishCenterDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showWishCenterDialog() {
        new WishCenterDialog(getContext()).setListener(new WishCenterDialog.CommonListener() {
            @Override
            public void onCommit() {
                startActivity(new Intent(getContext(), MyWishActivity.class));
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void onDelayedRefresh() {
    }

    public void requestUserInfo() {
        ApplyResponseHandler applyResponseHandler = new ApplyResponseHandler(this, ApiUrls.userSelfUrl, 1010);
        HashMap<String, Object> para = new HashMap<>();
        // uid and tid are both the current user, so this request fetches the user's own details
        // into 1010.
        para.put("uid", getUserId2());
        para.put("loginKey", getLoginKey());
        para.put("tid", getUserId2());
        applyResponseHandler.sendRequest(para, 0, null);
    }

    public void setAddFriendUnreadCount(int num) {
        if (conversationFragment != null) {
            conversationFragment.setFriendAskUnread(num);
        }
    }

    public void setVisitUnreadCount(int num) {
        if (conversationFragment != null) {
            conversationFragment.updateVisitorNum(num);
        }
    }

    public void refreshConversationList() {
        if (conversationFragment != null) {
            conversationFragment.requestOnlineStatus();
        }
    }

    public void updateUnreadTargets(List<Long> removeUserIds) {
        if (conversationFragment != null) {
            conversationFragment.removeConversationItems(removeUserIds);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contant_tag;
    }

    /**
     * Counts over 99 are shown as "消息99". Example: 5 gives "消息5", 150 gives "消息99", 0 gives plain
     * "消息".
     */
    public void updateMessageTabTitle(int messageUnreadCount) {
        if (titles == null) return;
        if (pagesAdapter == null) return;
        if (messageUnreadCount == 0) {
            titles.set(0, "消息");
        } else if (messageUnreadCount > 99) {
            titles.set(0, "消息" + "99");
        } else {
            titles.set(0, "消息" + messageUnreadCount);
        }
        // The adapter is notified so that the attached TabLayout re-reads getPageTitle.
        pagesAdapter.notifyDataSetChanged();
    }

    /**
     * Pages and titles come from the two parallel lists; getCount uses titles, so both lists must
     * stay the same length.
     */
    class PagesAdapter extends FragmentPagerAdapter {
        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
