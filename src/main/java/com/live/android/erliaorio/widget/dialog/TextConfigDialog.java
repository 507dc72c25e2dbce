/*
 * Platform statement dialog whose background and linked page depend on the stored gender value.
 * convertView picks both when the dialog is created, and makes the confirm button open
 * GeneralWebViewActivity on that page and then dismiss. A RecyclerView adapter and view holder
 * render the strings in mDatas, which addTasks replaces.
 */
package com.live.android.erliaorio.widget.dialog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.GeneralWebViewActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TextConfigDialog extends BaseNiceDialog {

    private RecyclerView recyclerView;
    private TextView tv_confirm;

    private RelativeLayout layout_text_config;

    private DailyTaskAdapter mAdapter;
    /**
     * Backing list read by DailyTaskAdapter; addTasks replaces its contents in place.
     */
    private List<String> mDatas = new ArrayList<>();

    /**
     * Chosen in convertView and read when confirm is clicked.
     */
    private String url;

    public static TextConfigDialog get() {
        return new TextConfigDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_text_config;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        tv_confirm = (TextView) holder.getView(R.id.tv_confirm);
        layout_text_config = (RelativeLayout) holder.getView(R.id.layout_text_config);
        // Gender defaults to 1 when no value is stored, so that case also takes the first branch;
        // any value other than 1 takes the second.
        if (UserInfoSharedPreference.getUserInfoInt(getContext(), "gender", 1) == 1) {
            url = "http://static.example/platform_statement.png";
            layout_text_config.setBackground(getContext()
                    .getResources().getDrawable(R.drawable.bg_male_text_config));
        } else {
            url = "http://static.example/cmsfeisound/20211221104040450";
            layout_text_config.setBackground(getContext()
                    .getResources().getDrawable(R.drawable.bg_female_text_config));
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GeneralWebViewActivity.class);
                // The web activity receives url, name set to 平台声明, and an empty shareCode.
                intent.putExtra("url", url);
                intent.putExtra("name", "平台声明");
                intent.putExtra("shareCode", "");
                getContext().startActivity(intent);
                // Dismissed right after startActivity, so the dialog closes as the page opens.
                dismiss();
            }
        });
    }

    public void addTasks(List<String> tasks) {
        // Clearing first means repeated calls replace rather than append; a null tasks throws at
        // addAll.
        mDatas.clear();
        mDatas.addAll(tasks);
    }

    public class DailyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_text_config, viewGroup, false);
            return new DailyTaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DailyTaskViewHolder holder = (DailyTaskViewHolder) viewHolder;
            // The position indexes mDatas directly, in step with getItemCount.
            holder.tvdesc.setText(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * Static, so the holder keeps no reference to the dialog; tvdesc is filled by ButterKnife.bind
     * through the generated binding class.
     */
    public static class DailyTaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desc)
        TextView tvdesc;

        public DailyTaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
