/*
 * Shows the daily tasks in a RecyclerView and lets the user act on each one by tapping its
 * progress image. onCreateView binds the views, builds the adapter and then requests the task
 * list. Both the list reply and the reward-claim reply arrive in handleMessage, told apart by the
 * request codes 2024 and 2025. Each reply updates the shared tasks list and then refreshes the
 * adapter, and the adapter reads that same list for its count and its rows.
 */
package com.live.android.erliaorio.fragment.daily;

import android.os.Bundle;
import android.os.Message;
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
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.DailyTask;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.fragment.BaseFragment;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaleDailyJobFragment extends BaseFragment {
    /**
     * This is the single backing list for the adapter. It is refilled in place with clear then
     * addAll and never reassigned, so the inner adapter's reads see the current contents.
     */
    private List<DailyTask> tasks = new ArrayList<>();
    private DailyTaskAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_male_sign_in;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        initData();
        initView();
        // This call comes after initView because both reply branches call
        // adapter.notifyDataSetChanged.
        loadTasks();
        return v;
    }

    private void loadTasks() {
        // 2024 is the code that handleMessage matches for the list reply, and this request sends
        // no parameters.
        ApiResponseHandler handler  = new ApiResponseHandler(this, ApiUrls.taskListUrl, 2024);
        HashMap<String, Object> params = new HashMap<>();
        handler.sendRequest(params, 0, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2024) {
            List<DailyTask> tasks2 = (List) msg.obj;
            // A null or empty reply leaves the current rows untouched and passes a fixed message
            // to handleScheme instead.
            if (tasks2 == null || tasks2.size() == 0) {
                ErliaoApplication.getInstance().handleScheme("\u6682\u65f6\u6ca1\u6709\u4efb\u52a1");
                return;
            }
            tasks.clear();
            tasks.addAll(tasks2);
            adapter.notifyDataSetChanged();
        } else if (msg.what == 2025) {
            ErliaoApplication.getInstance().handleScheme((String) msg.obj);
            // The claimed task is found by the id in arg1 and marked as state 2 locally, so its
            // row switches to the claimed look without reloading the list. Every task with that id
            // changes.
            int id = msg.arg1;
            for (DailyTask t : tasks) {
                if (t != null && t.id == id) {
                    t.finishState = 2;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DailyTaskAdapter();
        rv.setAdapter(adapter);
    }

    private void claimReward(int id) {
        // The id is sent as a request parameter and is also passed to sendRequest. The 2025 branch
        // of handleMessage expects it back in msg.arg1.
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.taskUpdateUrl, 2025);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        handler.sendRequest(params, id, null);
    }

    /**
     * Lets a host react when the user taps a task in state 0. It is optional and is checked for
     * null before use.
     */
    public interface TaskListener {
        void onTaskAction();
    }

    private TaskListener taskListener;

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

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

        public DailyTaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * A single-row-type adapter over the fragment's tasks list. It is an inner class so that it
     * can read tasks, claimReward and taskListener directly.
     */
    public class DailyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_male_daily_task, parent, false);
            RecyclerView.ViewHolder viewHolder = new DailyTaskViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            final DailyTaskViewHolder viewHolder = (DailyTaskViewHolder) h;
            DailyTask task = tasks.get(position);
            viewHolder.tvname.setText(TextUtils.isEmpty(task.name)? "": task.name);
            viewHolder.tvdesc.setText(task.getDesc());
            Glide.with(viewHolder.itemView.getContext())
                    .load(task.image)
                    .into(viewHolder.ivPic);
            // The progress image's level is set straight from finishState, so the drawable can
            // show a different picture for each state.
            viewHolder.ivProgess.setImageLevel(task.finishState);
            // States 0 and 1 show the claimable amount in tvProfit, and state 2 hides tvProfit and
            // shows the claimed text in tvProfitStatus. For example, with balance 10 the text is
            // the fixed prefix, then 10, then the fixed suffix. Any other value falls through and
            // leaves the views as a recycled holder last set them.
            switch (task.finishState) {
                case 0: //未完成
                case 1: //完成
                    viewHolder.tvProfitStatus.setVisibility(View.GONE);
                    viewHolder.tvProfit.setVisibility(View.VISIBLE);
                    String text = "\u53ef\u9886\u53d6" + task.balance + "\u94bb";
                    viewHolder.tvProfit.setText(text);
                    break;
                case 2: //领取
                    viewHolder.tvProfitStatus.setVisibility(View.VISIBLE);
                    viewHolder.tvProfit.setVisibility(View.GONE);
                    text = "\u5df2\u9886\u53d6" + task.balance + "\u94bb";
                    viewHolder.tvProfitStatus.setText(text);
                    break;
            }
            // Each bind sets a fresh listener, which replaces the one left from the holder's
            // previous row.
            viewHolder.ivProgess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so a click
                    // stays correct after rows move; a holder with no position gives -1 and the
                    // click is ignored.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DailyTask tk = tasks.get(pos);
                    // State 0 posts a MessageEvent with code 39 carrying the task on the default
                    // EventBus and then notifies the listener. State 1 starts a reward claim, and
                    // state 2 only passes a fixed message to handleScheme.
                    if (tk.finishState == 0) { //未完成
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setMessageEventCode(39);
                        messageEvent.setMessageEventObject(tk);
                        EventBus.getDefault().post(messageEvent);
                        if (taskListener != null) {
                            taskListener.onTaskAction();
                        }
                    } else if (tk.finishState == 1) { //完成
                        claimReward(tk.id);
                    } else if (tk.finishState == 2) { //领取完成
                        ErliaoApplication.getInstance().handleScheme("\u5df2\u5b8c\u6210\u4efb\u52a1");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }
}
