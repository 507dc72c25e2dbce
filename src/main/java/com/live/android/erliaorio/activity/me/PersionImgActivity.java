/*
 * Shows a user's photo album in a two-column grid. The user is given by the "uid" extra and the
 * title by the "name" extra. requestUserInfo asks for that user's details, choosing the self or
 * other-user endpoint, and the reply with code 1010 refills the shared photos list. Tapping a
 * photo opens BrowseImgActivity with the tapped URL and the full list of URLs in grid order.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.PersionImgAdapter;
import com.live.android.erliaorio.bean.PhotoInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersionImgActivity extends BaseActivity {

    /**
     * The same list instance is handed to the adapter and passed again through setData.
     */
    private List<PhotoInfo> photos = new ArrayList<>();
    private long uid;

    private PersionImgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_img);
        initHandler();
        applyStatusBar(true);
        // A missing "uid" extra gives 0, which is then sent as the target id.
        uid = getIntent().getLongExtra("uid", 0);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("name").equals("") ? "游客的相册" : getIntent().getStringExtra("name") + "的相册");
        findViewById(R.id.left_img).setOnClickListener(v -> onBackClick(v));


        RecyclerView rv = findViewById(R.id.rv);
        adapter = new PersionImgAdapter(photos);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                // URLs are collected in the same order as photos, so position indexes both the
                // tapped item and its place in the list passed on.
                ArrayList<String> img = new ArrayList<>();
                for (PhotoInfo pi : photos) {
                    img.add(pi.getPic());
                }
                Intent intent = new Intent(context, BrowseImgActivity.class);
                intent.putExtra("url", photos.get(position).getPic());
                intent.putExtra("list", img);
                context.startActivity(intent);
            }
        });
        requestUserInfo();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void requestUserInfo() {
        // If the viewed uid is the signed-in user, the self endpoint is used; otherwise the
        // general user-info endpoint is. Both requests send the viewer's uid and loginKey plus the
        // target as tid.
        ApiResponseHandler responseHandler = new ApiResponseHandler(this, getUserId2() == uid ? ApiUrls.userSelfUrl : ApiUrls.userInfoUrl, 1010);

        HashMap<String, Object> map = new HashMap<>()   ;
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        map.put("tid", uid);
        responseHandler.sendRequest(map, 0, null);
    }

    @Override
    public void  onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        int what = msg.what;

        switch (what) {
            case 1010:
                // Cleared before refilling so a repeated 1010 reply does not duplicate photos.
                photos.clear();
                UserDetailInfo info = (UserDetailInfo) msg.obj;
                if (info != null) {
                    // Only photos from the reply's photo list are shown; any other detail fields
                    // are ignored here.
                    photos.addAll(info.getPhoteList());
                    adapter.setData(photos);
                }
                break;
        }
    }
}
