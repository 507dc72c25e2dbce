/*
 * Shows a list of online or new users, paged backwards one hour at a time from the local database.
 * Background tasks query the DAO for one hour and post the list to the handler: code 2333 appends
 * an older hour, and code 2334 replaces the cached hour and rebuilds the list from usersByHour.
 * users is the flat list the adapter renders; hourCursor marks the oldest hour requested, and
 * loading stops scroll events from starting a second page load. The 2001 reply to a greet request
 * marks the user greeted in memory, in the manager and in the database.
 */
package com.live.android.erliaorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.discover.SayHiEditMainActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.OnlineUser;
import com.live.android.erliaorio.click.OnlineUserManager;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.live.android.erliaorio.async.AsyncExecutor;
import com.live.android.erliaorio.db.OnlineUserDao;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.widget.decoration.VerticalSpaceItemDecoration;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class OnlineUserActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;

    /**
     * True while an older-hour page is in flight; set before each loadUsersByHour call and cleared
     * only by the 2333 branch, when rows arrive or the hours run out.
     */
    private boolean loading = false;
    /**
     * Becomes true after any successful greet and is never reset, so every later onStop posts the
     * two events.
     */
    private boolean hasGreeted = false;

    private List<ArrayList<OnlineUser>> userGroups = new ArrayList<>();

    /**
     * Renders users with two row types taken from each bean's getViewType: 1 is a user row and 0
     * is a login-time row.
     */
    class OnlineUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected OnlineUserAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View v = LayoutInflater.from(OnlineUserActivity.this).inflate(R.layout.item_user_online_notice, parent, false);
                OnlineUserViewHolder holder = new OnlineUserViewHolder(v);
                return holder;
            } else if (viewType == 0) {
                View v = LayoutInflater.from(OnlineUserActivity.this).inflate(R.layout.item_add_time, parent, false);
                TimeViewHolder holder = new TimeViewHolder(v);
                return holder;
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof OnlineUserViewHolder) {
                OnlineUserViewHolder h = (OnlineUserViewHolder) holder;
                // position indexes the activity's users list directly; with the reversed layout,
                // position 0 is the bottom row.
                final OnlineUser user = users.get(position);
                h.tvUsername.setText(user.getName());

                Glide.with(h.itemView).load(user.getHead()).into(h.civAvatar);

                // 打招呼功能开启时按状态显示按钮
                if (SystemConfigHolder.isGreetEnabled()) {
                    // greet 0 means not yet greeted and shows the say-hi button; any other value
                    // shows the message button.
                    if (user.getGreet() == 0) {
                        Glide.with(h.itemView).load(R.drawable.btn_say_hi_normal).into(h.ivGreet);
                    } else {
                        Glide.with(h.itemView).load(R.drawable.btn_sms_normal).into(h.ivGreet);
                    }
                } else {
                    // With greeting switched off, the bean is forced to greet 1, so the button
                    // click below always opens a chat instead of sending a greet.
                    user.setGreet(1);
                    Glide.with(h.itemView).load(R.drawable.btn_sms_normal).into(h.ivGreet);
                }
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(OnlineUserActivity.this, UserDetailActivity.class);
                        i.putExtra("uid", user.getUid());
                        startActivity(i);
                    }
                });

                // The branch reads greet at click time, so a user marked greeted after this row
                // was bound opens a chat on the next tap.
                h.ivGreet.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (user.getGreet() == 1) { // 已打招呼 直接进入会话，不要再打招呼啦
                            startChat(user);
                        } else {
                            sayHi(user);
                        }
                    }
                });

                h.tvAbout.setText(user.getAbout());
                h.tvGenderAge.setText(String.valueOf(user.getAge()));
            } else if (holder instanceof TimeViewHolder) {
                TimeViewHolder h = (TimeViewHolder) holder;
                h.tvAddTime.setText(TimeUtils.getTime(users.get(position).getLoginTime()));
            }
        }

        // 已打招呼更改状态
        public void markGreeted(OnlineUser user) {
            // Matches by uid rather than by object, so every copy of the user in users is marked;
            // the whole list is then redrawn.
            for (OnlineUser oo : users) {
                if (oo.getUid() == user.getUid()) {
                    oo.setGreet(1);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return users.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class OnlineUserViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.civ_avatar)
            CircleImageView civAvatar;

            @BindView(R.id.tv_username)
            TextView tvUsername;

            @BindView(R.id.iv_greet)
            ImageView ivGreet;

            @BindView(R.id.tv_about)
            TextView tvAbout;

            @BindView(R.id.gender_age_tv)
            TextView tvGenderAge;

            public OnlineUserViewHolder(View itemView) {
                super(itemView);
                butterknife.ButterKnife.bind(this, itemView);
            }
        }

        // 上线时间
        class TimeViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_add_time)
            TextView tvAddTime;

            public TimeViewHolder(View itemView) {
                super(itemView);
                butterknife.ButterKnife.bind(this, itemView);
            }
        }
    }

    private CommDialog tipDialog;
    private OnlineUserAdapter adapter;
    private OnlineUserDao onlineUserDao;
    private List<OnlineUser> users = new ArrayList<>();
    /**
     * Hour caches ordered from the latest hour to the earliest, so iterating entrySet in the 2334
     * branch puts the current hour first, which the reversed layout shows at the bottom.
     */
    private NavigableMap<Integer, List<OnlineUser>> usersByHour = new TreeMap<>(new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareHoursDesc((Integer) o1, (Integer) o2);
        }

        public int compareHoursDesc(Integer a, Integer b) {
            // Plain subtraction is enough for hours 0 to 23: compare(5, 23) returns 18, so 23
            // sorts before 5.
            return b - a; // 小时从大到小排序
        }
    });

    /**
     * Decremented before each older-page query and may go below 0, which the 2333 branch treats as
     * no more data.
     */
    private int hourCursor; // 标记小时的位置
    private int userType;

    /**
     * Re-reads one hour off the main thread and reports it as 2334, which replaces that hour in
     * the cache instead of appending; it does not touch loading.
     */
    private void refreshUsersByHour(final int type, final int hour) {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<OnlineUser> users = onlineUserDao.getOnlineUserListByHour(type, hour);
                android.os.Message msg = android.os.Message.obtain();
                msg.obj = users;
                msg.what = 2334;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Same query as refreshUsersByHour, but reported as 2333, which appends the rows as an older
     * page.
     */
    private void loadUsersByHour(final int type, final int hour) {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<OnlineUser> users = onlineUserDao.getOnlineUserListByHour(type, hour);
                android.os.Message msg = android.os.Message.obtain();
                msg.obj = users;
                msg.what = 2333;
                handler.sendMessage(msg);
            }
        });
    }

    private void deleteOldUsers() {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onlineUserDao.deleteThreeDayAgoDatas();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_user);
        butterknife.ButterKnife.bind(this);
        ImmersionBar.with(this).if__8(true).init();

        initHandler();

        onlineUserDao = new OnlineUserDao(ErliaoApplication.getInstance().getDatabase());

        // 0: 新人通知，其它: 上线通知
        userType = getIntent().getIntExtra("TYPE", -1);
        if (userType == -1) {
            ErliaoApplication.getInstance().handleScheme("获取数据失败，请重新进入");
            finish();
        }

        if (userType == 0) {
            tvTitle.setText("新人通知");
        } else {
            tvTitle.setText("上线通知");
        }

        VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration(DisplayUtils.dip2px(this, 4.0F));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts position 0, the newest login of the current
        // hour, at the bottom, so appended older hours grow upward.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter = new OnlineUserAdapter());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 已经滑到顶部
                if (!recyclerView.canScrollVertically(-1) && !loading) {
                    // The flag is set before the query, so further scroll-state changes at the top
                    // start no other page until 2333 clears it.
                    loading = true;
                    loadUsersByHour(userType, --hourCursor);
                }

                // findFirstVisibleItemPosition counts partly visible rows; when position 0, the
                // bottom current-hour row, is on screen, the current hour is re-read to pick up
                // new logins.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition == 0) {
                    final Calendar cd = Calendar.getInstance();
                    refreshUsersByHour(userType, cd.get(Calendar.HOUR_OF_DAY));
                }
            }
        });

        // 0 - 23
        final Calendar cd = Calendar.getInstance();

        // 先调出当前小时的数据，然后按顺序依次上推
        hourCursor = cd.get(Calendar.HOUR_OF_DAY);
        loading = true;
        loadUsersByHour(userType, hourCursor);

        // 清理数据
        deleteOldUsers();

        // Removed in onDestroy; the listener field is initialised at construction, so it is
        // already set here.
        SystemConfigHolder.addListener(dataListener);
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            default:
                break;
        }
    }

    // 打招呼
    private void sayHi(OnlineUser user) {
        // The dialog shown here is dismissed in the 2001 branch, or in the 100000 branch when arg2
        // is 620.
        this.showDialog(null, R.string.greeting);
        FindResponseHandler handler = new FindResponseHandler(this, ApiUrls.findGreetUrl, 2001);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("tid", user.getUid());
        map.put("loginKey", getLoginKey());
        // The user is passed along with the request, and the 2001 branch reads an OnlineUser back
        // from the message data under callbackKey1.
        handler.request(map, 0, user);
    }

    private void startChat(OnlineUser user) {
        IMUtil.startConversation(this, Conversation.ConversationType.PRIVATE, String.valueOf(user.getUid()), user.getName(), null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Replies can arrive after the activity starts finishing; returning early avoids touching
        // its views.
        if (this.isFinishing())
            return;

        if (msg.what == 2001) { // 打招呼回调
            this.dismissLoading();

            ErliaoApplication.getInstance().handleScheme((String) msg.obj);
            if (msg.getData().get(callbackKey1) != null) {
                OnlineUser user = (OnlineUser) msg.getData().get(callbackKey1);
                // The user is marked greeted in OnlineUserManager, in the database and in the
                // adapter's list, so rebinding, reopening and the click branch all see greet 1.
                saveUser(user);

                // 本地数据库修改状态值
                if (user != null) {
                    onlineUserDao.updateGreet(user.getUid());
                }

                adapter.markGreeted(user);
                hasGreeted = true;
            }
        } else if (msg.what == 2333) {
            List<OnlineUser> onlineUserList = (List<OnlineUser>) msg.obj;
            // hourCursor below 0 means every hour down to 0 has been read, so the no-more-data
            // text is shown and paging is unlocked.
            if (hourCursor < 0) {
                ErliaoApplication.getInstance().handleScheme("没有更多数据");
                loading = false;
                return;
            }
            boolean refreshToButtom = false;
            if (onlineUserList == null || onlineUserList.size() == 0) { // 没有数据，继续前推一个小时
                // Empty hours chain straight to the previous one while loading stays true; for
                // example, opened at hour 5 with hours 5 and 4 empty, queries run for 5, 4 and 3
                // before any rows appear.
                loadUsersByHour(userType, --hourCursor);
                return;
            } else {
                sortByLoginTime(onlineUserList);
            }

            // 按小时缓存
            OnlineUser onlineUser = onlineUserList.get(0);
            // The key comes from the first row, so all rows of one query are taken to share that
            // hour.
            usersByHour.put(onlineUser.getHour(), onlineUserList);

            // 列表原本为空时才滚动
            refreshToButtom = users.size() == 0;
            users.addAll(onlineUserList);

            adapter.notifyDataSetChanged();
            // Only the first non-empty page scrolls to position 0; later older pages are appended
            // above without moving the view.
            if (refreshToButtom) { // 刷新到底部
                recyclerView.scrollToPosition(0); // 滚动到最底部
            }

            loading = false;
        } else if (msg.what == 2334) {
            List<OnlineUser> onlineUserList = (List<OnlineUser>) msg.obj;
            // An empty refresh leaves both the cache and the list untouched.
            if (onlineUserList == null || onlineUserList.size() == 0)
                return;

            sortByLoginTime(onlineUserList);
            // 按小时缓存
            OnlineUser onlineUser = onlineUserList.get(0);
            usersByHour.put(onlineUser.getHour(), onlineUserList);

            // users is rebuilt from every cached hour in descending hour order, so the refreshed
            // hour replaces its old rows instead of adding duplicates.
            users.clear();
            for (Map.Entry<Integer, List<OnlineUser>> entry : usersByHour.entrySet()) {
                users.addAll(entry.getValue());
            }
            adapter.notifyDataSetChanged();
        } else if (msg.what == 100000) {
            // arg2 620 is the only 100000 case handled here; it opens the tip to set up greeting
            // content.
            if (msg.arg2 == 620) {
                this.dismissLoading();
                showSayHiTip();
            }
        }
    }

    // 提示设置打招呼内容
    private void showSayHiTip() {
        if (tipDialog == null) {
            tipDialog = new CommDialog(this);
        }
        tipDialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
                Intent intent = new Intent(context, SayHiEditMainActivity.class);
                context.startActivity(intent);
            }
        }, "你还没有设置打招呼内容，设置后即可打招呼", null, "取消", "去设置", "温馨提示", false);
    }

    /**
     * Sorts in place with the latest login time first; equal times return 0 and keep no particular
     * order.
     */
    private void sortByLoginTime(List<OnlineUser> beans) {
        Collections.sort(beans, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareLoginTime((OnlineUser) o1, (OnlineUser) o2);
            }

            public int compareLoginTime(OnlineUser a,
                                        OnlineUser b) {

                if (b.getLoginTime() > a.getLoginTime()) {
                    return 1;
                } else if (b.getLoginTime() < a.getLoginTime()) {
                    return -1;
                } else {
                    return 0;
                }

            }

        });
    }

    /**
     * Records the greet in OnlineUserManager; the database and adapter are updated separately by
     * the 2001 branch.
     */
    private void saveUser(OnlineUser user) {
        OnlineUserManager.getInstance().markGreeted(user);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events 37 and 38 go out only once a greet has succeeded on this screen.
        if (hasGreeted) {
            EventBus.getDefault().post(new MessageEvent(37));
            EventBus.getDefault().post(new MessageEvent(38));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate so the config holder stops calling this activity.
        SystemConfigHolder.removeListener(dataListener);
    }

    private final SystemConfigHolder.ConfigListener dataListener = new SystemConfigHolder.ConfigListener() {
        @Override
        public void onConfigChanged() {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };
}
