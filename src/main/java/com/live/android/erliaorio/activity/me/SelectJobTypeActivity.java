/*
 * Shows a pull-to-refresh list of options for one profile field, either the job (type 4) or the
 * kind, and submits the row the user taps. Options are requested when the screen starts and on
 * each refresh, and each reply replaces the list. A tap sets selectedValue, repaints the rows and
 * posts the value to the update-user endpoint. The 1018 reply to that post sends a
 * KW_USER_INFO_CHANGED event and closes the screen. The field being edited is fixed once from the
 * "type" extra, and it decides the title, the request and the parameter name that is sent.
 */
package com.live.android.erliaorio.activity.me;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectJobTypeActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private JobAdapter jobAdapter;
    /**
     * Replaced wholesale by each 1604 reply; the adapter reads it directly, so it must hold the
     * current list whenever notifyDataSetChanged runs.
     */
    private List<String> jobs = new ArrayList<>();
    /**
     * Starts from the "job" extra, which may be absent, and is overwritten on each row tap; rows
     * whose text equals it are drawn as selected.
     */
    private String selectedValue = "";

    /**
     * 为 4 时选择职业，否则选择类型
     */
    private int jobType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_list);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // Extras are read before initViews because the title depends on jobType; a missing "type"
        // extra yields 4, so the screen then edits the job.
        selectedValue = getIntent().getStringExtra("job");
        jobType = getIntent().getIntExtra("type", 4);
        initViews();
        initHandler();
        // The first request goes out only after initViews has created jobAdapter, which the 1604
        // branch notifies.
        requestOptionList();
    }

    /**
     * Loads the option list; jobType goes into sendRequest so the server
     * returns the list for that field, and the reply comes back as message 1604.
     */
    private void requestOptionList() {
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this,
                ApiUrls.keyListUrl, 1604);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        apiResponseHandler.sendRequest(params, jobType, null);
    }

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        // Replies that arrive after finish() are ignored, so a late response cannot touch the list
        // or post a second event.
        if (isFinishing()) {
            return;
        }

        // Any reply ends the refresh spinner, whatever its code.
        swipeRefreshLayout.setRefreshing(false);
        if (message.what == 1604) {
            jobs = (List<String>) message.obj;
            jobAdapter.notifyDataSetChanged();
        } else if (message.what == 100000) {
            ErliaoApplication.getInstance().handleScheme((String) message.obj);
        } else if (message.what == 1018) {
            ErliaoApplication.getInstance().handleScheme("保存成功");
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setMessageEventCode(KeywordIds.KW_USER_INFO_CHANGED);
            messageEvent.setIndex(jobType);
            // The event carries the field (jobType as index) and selectedValue as it is when the
            // reply arrives, which is the most recently tapped row.
            messageEvent.setMessageEventObject(selectedValue);
            EventBus.getDefault().post(messageEvent);
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if (jobType == 4) {
            titleTv.setText(getResources().getText(R.string.job));
        } else {
            titleTv.setText(getResources().getText(R.string.type));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        jobAdapter = new JobAdapter();
        rv.setAdapter(jobAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOptionList();
            }
        });
    }

    class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        LayoutInflater inflater = LayoutInflater.from(SelectJobTypeActivity.this);
        private int selectedColor;
        private int normalColor;

        /**
         * Colors are resolved once per adapter rather than on every bind.
         */
        private JobAdapter() {
            Resources resources = SelectJobTypeActivity.this.getResources();
            selectedColor = resources.getColor(R.color.btn_red);
            normalColor = resources.getColor(R.color.text_color_33);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_job, parent, false);
            RecyclerView.ViewHolder holder = new JobViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            JobViewHolder holder = (JobViewHolder) viewHolder;
            final String job = jobs.get(position);
            // The blank check runs first, so equals is reached only when selectedValue holds text.
            // Every other row gets the normal icon and color, which also resets recycled holders.
            if (!StringUtils.isBlank(selectedValue) && selectedValue.equals(job)) {
                holder.selectedImg.setImageResource(R.drawable.bg_select_red_20);
                holder.jobTv.setTextColor(selectedColor);
            } else {
                holder.selectedImg.setImageResource(R.drawable.bg_select_20_normal);
                holder.jobTv.setTextColor(normalColor);
            }

            holder.jobTv.setText(job);
            // The listener is replaced on every bind because holders are reused for other
            // positions; job is captured per bind, so a tap submits that row's text.
            holder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedValue = job;
                    // Repainting all rows moves the marker off the previous choice before the
                    // request is sent.
                    notifyDataSetChanged();
                    saveChoice();
                }
            });
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }
    }

    static class JobViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.job_tv)
        TextView jobTv;
        @BindView(R.id.selected_img)
        ImageView selectedImg;
        @BindView(R.id.content_ll)
        LinearLayout contentLl;

        JobViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @OnClick({R.id.left_img})
    public void onViewClicked() {
        finish();
    }

    private void submitChoice() {
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this,
                ApiUrls.updateUserUrl,
                1018);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        // For example, jobType 4 with tapped text "A" sends job=A, while any other jobType sends
        // kind=A.
        if (jobType == 4) {
            //从事职业
            params.put("job", selectedValue);
        } else {
            params.put("kind", selectedValue);
        }
        apiResponseHandler.sendRequest(params, 0, null);
    }

    private void saveChoice() {
        submitChoice();
    }

}
