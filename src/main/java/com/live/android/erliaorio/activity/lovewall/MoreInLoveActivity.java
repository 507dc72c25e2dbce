/*
 * Shows a scrolling list of gift records, each naming a sender, a receiver and a gift, or an empty
 * panel when the server returns none. onCreate binds the views, attaches a vertical list with a
 * spacing decoration, and only then asks LoveRankHandler for the list with message code 2020. The
 * reply reaches onHandleMessage, which refills the shared loves list and refreshes the adapter.
 * The inner adapter reads that same list for its row count and for each row, so the list must
 * change only right before notifyDataSetChanged.
 */
package com.live.android.erliaorio.activity.lovewall;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.bean.MoreLove;
import com.live.android.erliaorio.http.handler.LoveRankHandler;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.widget.decoration.VerticalSpaceItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreInLoveActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Backing data for the adapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps reading the same list object.
     */
    private List<MoreLove> loves = new ArrayList<>();
    private MoreLoveWallAdaptr adapter;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.fl_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_in_love);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.if__8(true).do__7();
        // ButterKnife.bind must run before tvTitle and recyclerView are used below; until then
        // those fields are null.
        ButterKnife.bind(this);
        initHandler();
        tvTitle.setText("恩爱墙");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoreLoveWallAdaptr();
        recyclerView.setAdapter(adapter);
        // Adds a 4 dp gap between rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DisplayUtils.dip2px(this, 4.0F)));
        // This sends the list request; it runs last so the adapter is attached when the reply
        // arrives.
        requestLoveList();
    }

    @OnClick(R.id.left_img)
    public void onViewClick(View view){
        if (view.getId() == R.id.left_img) finish();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // 2020 is the same code passed to LoveRankHandler in requestLoveList.
        if (msg.what == 2020) {
            List<MoreLove> list = (List<MoreLove>) msg.obj;
            // A null or empty reply shows the empty panel but leaves any rows already in loves
            // untouched.
            if (list == null || list.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
                loves.clear();
                loves.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void requestLoveList() {
        // An empty parameter map is sent with the list URL, and the reply comes back to
        // onHandleMessage as message code 2020.
        LoveRankHandler handler = new LoveRankHandler(this, ApiUrls.giftLoveListUrl, 2020);
        handler.sendRequest(new HashMap<String, Object>(), 0, null);
    }

    /**
     * Adapter over the outer activity's loves list. Each row is inflated from item_more_love and
     * filled from one MoreLove entry.
     */
    class MoreLoveWallAdaptr extends RecyclerView.Adapter<MoreLoveWallAdaptr.MoreLoveWallViewHolder> {

        @Override
        public void onBindViewHolder(MoreLoveWallViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public MoreLoveWallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public MoreLoveWallViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false gives the row layout params from the
            // RecyclerView but leaves attaching it to the RecyclerView.
            View view = LayoutInflater.from(MoreInLoveActivity.this).inflate(R.layout.item_more_love, parent, false);
            return new MoreLoveWallViewHolder(view);
        }

        public void bindItem(MoreLoveWallViewHolder holder, int position) {
            MoreLove more = loves.get(position);
            // Builds one line such as "A  送给  B Rose" from the sender name, receiver name and gift
            // name. The double spaces around the middle word come from the format string.
            holder.tvSendText.setText(String.format("%s  送给  %s %s", more.getFromUserName(), more.getToUserName(), more.getGiftName()));
            holder.tvTime.setText(more.getTime());
            // Sets the sender avatar, the receiver avatar and the gift picture from the record's
            // values, without a placeholder image.
            ImageUtil.setImageNoPlaceholder(MoreInLoveActivity.this, more.getFromUserHead(), holder.civSender);
            ImageUtil.setImageNoPlaceholder(MoreInLoveActivity.this, more.getToUserHead(), holder.civGetter);
            ImageUtil.setImageNoPlaceholder(MoreInLoveActivity.this, more.getGiftImage(), holder.ivGift);
        }

        @Override
        public int getItemCount() {
            return loves.size();
        }

        class MoreLoveWallViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_gift)
            ImageView ivGift;
            @BindView(R.id.civ_sender)
            CircleImageView civSender;
            @BindView(R.id.civ_getter)
            CircleImageView civGetter;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_send_text)
            TextView tvSendText;

            public MoreLoveWallViewHolder(View itemView) {
                super(itemView);
                // Fills the five annotated fields from this row's view so that bindItem can set
                // them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
