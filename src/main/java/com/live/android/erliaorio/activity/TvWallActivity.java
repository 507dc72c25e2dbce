/*
 * Lists queued gift broadcasts in a RecyclerView. Each time the screen resumes, it rebuilds one
 * list from the LocalTvWallQueue singleton, with app-wide gift broadcasts first and the wall's own
 * entries after. It then refreshes the adapter and shows an empty-state text when the list is
 * empty. The inner adapter reads that shared list directly, so the list must only change together
 * with a notifyDataSetChanged call.
 */
package com.live.android.erliaorio.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.fragment.tvwall.TvWallBean;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.LocalTvWallQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV wall: the gift broadcasts waiting in LocalTvWallQueue, the app-wide broadcasts first,
 * then the wall's own list.
 */
public class TvWallActivity extends BaseActivity {

    /**
     * The adapter's backing list. It is replaced in full on each resume, never edited entry by
     * entry.
     */
    private final List<TvWallBean> beans = new ArrayList<>();
    private RecyclerView rv;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_wall);
        applyStatusBar(true);
        ((TextView) findViewById(R.id.title_tv)).setText("电视墙");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; onResume, which follows onCreate, fills it.
        rv.setAdapter(new TvWallAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalTvWallQueue queue = LocalTvWallQueue.getInstance();
        // Cleared first so that entries shown before leaving the screen don't appear twice on
        // return.
        beans.clear();
        beans.addAll(queue.getAppGifBroad());
        beans.addAll(queue.getTvWall());
        rv.getAdapter().notifyDataSetChanged();
        tvEmpty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class TvWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_wall, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract. Each bind
            // looks its views up by id.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TvWallBean bean = beans.get(position);
            // Missing names show as empty text. The gift count gets an x prefix, so 3 shows as x3.
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_send)).setText(bean.getName() == null ? "" : bean.getName());
            ((TextView) v.findViewById(R.id.tv_accept)).setText(bean.getToName() == null ? "" : bean.getToName());
            ((TextView) v.findViewById(R.id.tv_gift_name)).setText(bean.getGiftName() == null ? "" : bean.getGiftName());
            ((TextView) v.findViewById(R.id.tv_num)).setText("x" + bean.getGiftNum());
            ImageUtil.setCircleImage(bean.getHead(), (ImageView) v.findViewById(R.id.circle_view));
            ImageUtil.setCommonImage(bean.getGiftIcon(), (ImageView) v.findViewById(R.id.iv_gift), 0);
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }
    }
}
