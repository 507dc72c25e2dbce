/*
 * Shows a list of daily tasks in a dialog and reports both the close button and per-task image
 * clicks to one listener. Callers store tasks with addTasks. convertView then builds the
 * RecyclerView and attaches a fresh adapter, so the stored list appears on first show. The adapter
 * reads mDatas directly, so the dialog and adapter share that one list. updateTask marks tasks as
 * claimed (finishState 2) and redraws them, but it uses mAdapter, which is set only once
 * convertView has run.
 */
package com.live.android.erliaorio.widget.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.DailyTask;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskDialog extends BaseNiceDialog {
    /**
     * Shared with the adapter: its order gives the row positions, and updateTask matches its ids.
     */
    private List<DailyTask> mDatas = new ArrayList<>();
    private RecyclerView recyclerView;
    private DailyTaskAdapter mAdapter;
    /**
     * Single receiver for close and item clicks. It may be null, and each call site checks it
     * first.
     */
    private onItemClickListener listener;


    public static DailyTaskDialog get() {
        return new DailyTaskDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_daily_task;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        recyclerView = holder.getView(R.id.recycler);
        View view = holder.getView(R.id.iv_close);
        view.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onSingleClick(View v) {
                // The listener hears onDismiss before the dialog itself is dismissed.
                if(listener !=null){
                    listener.onDismiss();
                }
                DailyTaskDialog.this.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made on every convertView call, and the refresh makes it draw whatever
        // addTasks has already stored.
        recyclerView.setAdapter(mAdapter = new DailyTaskAdapter());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every task with a matching id is set to 2, not just the first one, because the loop never
     * breaks; null entries are skipped. For example, id 7 with tasks [3, 7] flips only the second
     * row, and then the whole list is redrawn.
     */
    public void updateTask(int id){
        for (DailyTask dailyTask:mDatas) {
            if(dailyTask!=null && dailyTask.id==id){
                dailyTask.finishState=2;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void addTasks(List<DailyTask> lst){
        // Replaces the contents rather than appending. A null list throws in addAll after clear
        // has already emptied mDatas.
        mDatas.clear();
        mDatas.addAll(lst);
    }

    public class DailyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_daily_task, parent, false);
            return new DailyTaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DailyTaskViewHolder viewHolder = (DailyTaskViewHolder) holder;
            DailyTask dailyTask = mDatas.get(position);
            // A null or empty name shows as blank text.
            viewHolder.tvname.setText(TextUtils.isEmpty(dailyTask.name) ? "" : dailyTask.name);
            viewHolder.tvdesc.setText(dailyTask.getDesc());
            Glide.with(viewHolder.itemView.getContext()).load(dailyTask.image).into(viewHolder.ivPic);

            // finishState doubles as the level of the progress image's drawable, so that drawable
            // can vary by state.
            viewHolder.ivProgess.setImageLevel(dailyTask.finishState);
            // States 0 and 1 show the claimable amount in tvProfit, and state 2 shows the claimed
            // amount in tvProfitStatus. With balance 50, state 1 reads 可领取50钻. Any other state
            // leaves both views as the reused holder last had them.
            switch (dailyTask.finishState) {
                case 0:
                case 1:
                    viewHolder.tvProfitStatus.setVisibility(View.GONE);
                    viewHolder.tvProfit.setVisibility(View.VISIBLE);
                    String tvProfitStr = "可领取" + dailyTask.balance + "钻";
                    viewHolder.tvProfit.setText(tvProfitStr);
                    break;
                case 2:
                    viewHolder.tvProfitStatus.setVisibility(View.VISIBLE);
                    viewHolder.tvProfit.setVisibility(View.GONE);
                    String tvProfitStatusStr = "已领取" + dailyTask.balance + "钻";
                    viewHolder.tvProfitStatus.setText(tvProfitStatusStr);
                    break;
            }
            viewHolder.ivProgess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, not captured at bind, so the
                    // item stays correct after the list shifts; a holder with no position gives -1
                    // and the click is ignored.
                    int pos = viewHolder.getAdapterPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(mDatas.get(pos), pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }


    /**
     * ButterKnife.bind runs the generated binding in the constructor, so every field is set before
     * onBindViewHolder uses it.
     */
    public static class DailyTaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvname;
        @BindView(R.id.tv_desc)
        TextView tvdesc;
        @BindView(R.id.tv_profit)
        TextView tvProfit;
        @BindView(R.id.tv_profit_status)
        TextView tvProfitStatus;
        @BindView(R.id.iv_progress)
        ImageView ivProgess;

        public DailyTaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * In this class only the close button calls onDismiss. onItemClick receives the task at the
     * clicked adapter position.
     */
    public interface onItemClickListener {
        void onDismiss();
        void onItemClick(DailyTask data, int position);
    }
}
