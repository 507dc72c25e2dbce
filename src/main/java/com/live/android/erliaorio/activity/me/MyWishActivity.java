/*
 * Shows the signed-in user's own wishes in a three-column grid and lets them add one. On open it
 * requests the user's wishes (code 90004). The adapter's add tile calls onAdd, which fetches the
 * gift catalog (90001) and shows it in a WishDialog. The dialog's callback calls makeWish, which
 * posts the new wish (90003), and a non-null reply to that reloads the list. Each reply is handled
 * in onHandleMessage by its what code. The wishes list is the same instance the adapter draws, so
 * it is only changed in place and then followed by notifyDataSetChanged.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.ChoiceWishAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.ChoiceWishBean;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.int_.wish.WishCallback;
import com.live.android.erliaorio.utils.MapUtil;
import com.live.android.erliaorio.widget.wishdialog.ServiceWishBean;
import com.live.android.erliaorio.widget.wishdialog.UserWishBean;
import com.live.android.erliaorio.widget.wishdialog.WishDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyWishActivity extends  BaseActivity implements ChoiceWishAdapter.ChoiceListener, ResponseListener {


    private ChoiceWishAdapter adapter;
    /**
     * Passed by reference to ChoiceWishAdapter, so replacing this list instead of mutating it
     * would leave the grid showing the old one.
     */
    private List<ChoiceWishBean> wishes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish);
        applyStatusBar(true);
        ((TextView) findViewById(R.id.title_tv)).setText("我的心愿");
        findViewById(R.id.left_img).setOnClickListener(v -> onBackClick(v));
        initHandler();

        setupRecycler();
        emptyHook();
        loadWishes();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void loadWishes() {
        // A reload replaces the list: it is emptied here and refilled by the 90004 branch when the
        // reply arrives.
        wishes.clear();
        WishCallback wishCallback = new WishCallback(this, ApiUrls.checkOwnWishUrl, 90004);
        HashMap<String, Object> map = new HashMap<>()   ;
        map.put("loginKey", getLoginKey());
        map.put("uid", getUserId2());

        wishCallback.sendWithParams(map);
    }

    private void makeWish(String count) {
        ChoiceWishBean b = null;
        // This loop just leaves b holding the last value visited in the shared MapUtil map. With
        // one entry that is the entry; an empty map leaves b null.
        for (Map.Entry<String, ChoiceWishBean> entry : MapUtil.getInstance().mHashMap.entrySet()) {
            b = entry.getValue();
        }
        // With nothing in the map, a message is shown and no add request is sent.
        if (null == b) {
            ErliaoApplication.getInstance().handleScheme("数据出错啦");
            return;
        }

        WishCallback wishCallback = new WishCallback(this, ApiUrls.addWishUrl, 90003);
        HashMap<String, Object> map = new HashMap<>()   ;
        map.put("loginKey", getLoginKey());
        map.put("uid", getUserId2());
        map.put("giftCode", b.getId());
        map.put("giftName", b.getTxt());
        // The count from the dialog is sent as the string it was entered as, with no parsing or
        // range check here.
        map.put("giftNum", count);
        map.put("iconUrl", b.getUrl());
        wishCallback.sendWithParams(map);
    }

    private void setupRecycler() {
        RecyclerView rv = findViewById(R.id.rv);
        adapter = new ChoiceWishAdapter(this, wishes);
        adapter.setCanAdd(true);

        // Three columns with vertical scrolling turned off, so the RecyclerView itself never
        // scrolls.
        GridLayoutManager glm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(glm);


        rv.setAdapter(adapter);

        adapter.setChooserListener(this);

    }

    /**
     * Picking an existing wish does nothing on this screen.
     */
    @Override
    public void onChoice(ChoiceWishBean b) {
    }

    @Override
    public void onAdd() {
        // Requests only the first page of up to 50 gifts; a catalog longer than that is never
        // shown.
        WishCallback wishCallback = new WishCallback(this, ApiUrls.wishGiftsUrl, 90001);
        HashMap<String, Object> map = new HashMap<>()   ;
        map.put("page", 1);
        map.put("pageSize", 50);
        wishCallback.sendWithParams(map);
    }

    @Override
    public void   onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        // Replies that arrive after finishing has begun are dropped, so no dialog or list update
        // hits a closing screen.
        if (isFinishing()) return;

        if (null == msg) return;

        int what = msg.what;
        switch (what) {
            // Code 100000 carries a plain message string, which is shown to the user.
            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
            case 90001:
                JSONObject jsonObject = (JSONObject) msg.obj;
                 String giftsJson = jsonObject.optString("list");
                Gson helper = new Gson();
                List<ServiceWishBean> serviceDatas =
                        helper.fromJson(giftsJson, new TypeToken<ArrayList<ServiceWishBean>>() {}.getType());

                // optString gives "" when "list" is missing, and Gson returns null for empty
                // input, so a missing list ends here without a dialog.
                if (null == serviceDatas) return;

                if (serviceDatas.size() == 0)   return;

                List<ChoiceWishBean> datas = new ArrayList<>();
                for (int i = 0; i < serviceDatas.size(); i ++) {
                    ServiceWishBean sb = serviceDatas.get(i);
                    ChoiceWishBean cb = new ChoiceWishBean(sb.getIconUrl(), sb.getGiftNum(), sb.getGiveNum(), sb.getName(), sb.getGiftCode(), sb.getExpensePrice());
                    datas.add(cb);
                }

                WishDialog wishDialog = new WishDialog(this).setMakeWishOnClickListener(new WishDialog.MakeWishOnClickListener() {
                    @Override
                    public void onMakeWish(String count) {
                        // Once the wish count reaches the adapter's maximum, the dialog's confirm
                        // does nothing, so no add request is sent.
                        if (wishes.size() >= adapter.getMaxCount()) return;

                        makeWish(count);
                    }
                });
                wishDialog.setData(datas).show();
                break;
            case 90003:
                // Only a non-null reply triggers a reload; a null reply leaves the current list as
                // it is.
                if (null != (JSONObject) msg.obj) {
                    loadWishes();
                }
                break;
            case 90004:
                jsonObject = (JSONObject) msg.obj;
                 String userWishJson = jsonObject.optString("data");
                if (userWishJson.equals("") || userWishJson.isEmpty()) {
                    return;
                }

                helper = new Gson();

                UserWishBean userWishBean = helper.fromJson(userWishJson, UserWishBean.class);
                if (null == userWishBean) return;


                String msgStr = jsonObject.optString("msg");
                // States 3, 1 and 2 each show the server's "msg" text and return before the list
                // is filled; only other states reach the wish entries below.
                if (userWishBean.getState() == 3) {
                    ErliaoApplication.getInstance().handleScheme(msgStr);
                    return;
                }
                if (userWishBean.getState() == 1) {
                    ErliaoApplication.getInstance().handleScheme(msgStr);
                    return;
                }

                if (userWishBean.getState() == 2) {
                    ErliaoApplication.getInstance().handleScheme(msgStr);
                    return;
                }


                if (null == userWishBean.getUserWish()) return;

                if (userWishBean.getUserWish().size() == 0) return;


                for (int i = 0; i < userWishBean.getUserWish().size(); i ++) {
                    ServiceWishBean b = userWishBean.getUserWish().get(i);
                    ChoiceWishBean c = new ChoiceWishBean();
                    // State 0 marks a wish unfinished; every other value marks it finished.
                    if (b.getState() == 0) {
                        c.setFinish(false);
                    } else {
                        c.setFinish(true);
                    }
                    c.setUrl(b.getIconUrl());
                    c.setTxt(b.getGiftName());
                    c.setCurrentNum(b.getGiveNum());
                    c.setMaxNum(b.getGiftNum());
                    wishes.add(c);
                }
                // Notified once after all entries are appended, instead of once per item.
                adapter.notifyDataSetChanged();
                break;

        }
    }

    private void emptyHook() {
    }
}
