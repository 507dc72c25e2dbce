/*
 * Work-station status screen for a record that is not yet checked, built as a LinearLayout. It
 * stays empty until init() is called with the owning WorkStationActivity, which inflates the
 * layout, wires the widgets and creates the stage list adapter. After that, each call to
 * setContent() with a WorkStationInfo recolours the status header, sets the submit button and
 * refreshes the stage list. Pull-to-refresh and the submit button pass control back to the
 * activity, which is expected to answer with a new setContent() or with setUnRefresh().
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.work.WorkStationActivity;
import com.live.android.erliaorio.bean.WorkStationInfo;
import com.live.android.erliaorio.bean.WorkStationStages;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.JumpActivityUtils;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkStationMainUnCheck extends LinearLayout implements View.OnClickListener {


    private ImageButton left_img;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout state_ll;
    private TextView state_tv_1;
    private TextView state_tv_2;
    private RecyclerView rv;
    private Button operation_btn;
    private LinearLayout content_ll;

    private List<WorkStationStages> workStationStagesList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Set by init(), so callers can tell whether the layout has been inflated and the widgets
     * looked up yet.
     */
    private boolean isInit;
    private WorkStationActivity workStationActivity;
    private WorkStationInfo workStationInfo;
    private WorkStationAdapter workStationAdapter;


    private int color_ext;
    private int color_green;
    private int color_red;
    private int color_yellow;


    public WorkStationMainUnCheck(Context context) {
        super(context);
    }

    public WorkStationMainUnCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Must be called before setContent() or setUnRefresh() can do anything, because every widget
     * field and the adapter are created here. The activity is stored first because initWidget()
     * and the adapter's field initializer both read it.
     */
    public void init(WorkStationActivity activity) {
        this.workStationActivity = activity;
        layoutInflater = LayoutInflater.from(activity);
        Resources resources = activity.getResources();
        color_ext = resources.getColor(R.color.ext_text_color);
        color_green = resources.getColor(R.color.check_state_green);
        color_red = resources.getColor(R.color.btn_red_2b);
        color_yellow = resources.getColor(R.color.check_state_yellow);
        LayoutInflater.from(getContext())
                .inflate(R.layout.include_work_station_main_uncheck, this);
        isInit = true;
        // The fill view is sized to the status bar height, so the content below it starts under
        // the system bar. The layout may not contain it, hence the null check.
        View fillView = findViewById(R.id.fill_view);
        if (fillView != null) {
            fillView.getLayoutParams().height = DisplayUtils.getStatusBarHeight();
        }
        initWidget();
    }

    private void initWidget() {
        left_img = findViewById(R.id.left_img);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        state_ll = findViewById(R.id.state_ll);
        state_tv_1 = findViewById(R.id.state_tv_1);
        state_tv_2 = findViewById(R.id.state_tv_2);
        rv = findViewById(R.id.rv);
        operation_btn = findViewById(R.id.operation_btn);
        content_ll = findViewById(R.id.content_ll);
        left_img.setOnClickListener(this);
        operation_btn.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                workStationActivity.requestWorkStationInfo();
            }
        });
        // Vertical scrolling is turned off and nested scrolling is disabled, so the list lays out
        // every stage and scrolls with its parent. Without this it would scroll inside the refresh
        // layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(workStationActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rv.setLayoutManager(linearLayoutManager);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusableInTouchMode(false);
        workStationAdapter = new WorkStationAdapter();
        rv.setAdapter(workStationAdapter);
    }

    /**
     * Reads workStationInfo, so it must not be called before setContent() has stored one. Only
     * canSubmit == 1 enables the button.
     */
    public boolean judgeButtonEnable() {
        return workStationInfo.getCanSubmit() == 1;
    }

    /**
     * Stops any running refresh spinner, replaces the list the adapter reads, and then styles the
     * header by status. For example, status 1 gives green text, the bg_work_state_2 background and
     * the label 审核中. Status 2 gives red text. Any other value, including 0, gives yellow.
     */
    public void setContent(WorkStationInfo workStationInfo) {
        this.workStationInfo = workStationInfo;
        content_ll.setVisibility(View.VISIBLE);
        operation_btn.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        // A null stage list becomes an empty list, so getItemCount() returns 0 instead of
        // throwing.
        if (workStationInfo.getStages() == null) {
            workStationStagesList = new ArrayList<>();
        } else {
            workStationStagesList = workStationInfo.getStages();
        }
        if (workStationInfo.getStatus() == 1) {
            state_ll.setBackgroundResource(R.drawable.bg_work_state_2);
            operation_btn.setEnabled(judgeButtonEnable());
            operation_btn.setText("审核中");
            state_tv_1.setTextColor(color_green);
            state_tv_2.setTextColor(color_green);
        } else if (workStationInfo.getStatus() == 2) {
            state_tv_1.setTextColor(color_red);
            state_tv_2.setTextColor(color_red);
            state_ll.setBackgroundResource(R.drawable.bg_work_state_3);
            operation_btn.setText("提交认证");
            operation_btn.setEnabled(judgeButtonEnable());
        } else {
            state_tv_1.setTextColor(color_yellow);
            state_tv_2.setTextColor(color_yellow);
            state_ll.setBackgroundResource(R.drawable.bg_work_state_1);
            operation_btn.setText("提交认证");
            operation_btn.setEnabled(judgeButtonEnable());
        }

        // A blank title hides its TextView completely, so the header shrinks rather than showing
        // an empty line.
        if (!StringUtils.isBlank(workStationInfo.getTitle1())) {
            state_tv_1.setVisibility(VISIBLE);
            state_tv_1.setText(workStationInfo.getTitle1());
        } else {
            state_tv_1.setVisibility(GONE);
        }
        if (!StringUtils.isBlank(workStationInfo.getTitle2())) {
            state_tv_2.setVisibility(VISIBLE);
            state_tv_2.setText(workStationInfo.getTitle2());
        } else {
            state_tv_2.setVisibility(GONE);
        }
        // The adapter reads the workStationStagesList field directly, so reassigning the field and
        // then notifying is enough to redraw every row.
        workStationAdapter.notifyDataSetChanged();
    }

    /**
     * Inner, non-static adapter: it shares the outer view's inflater, colours and stage list.
     */
    class WorkStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Built when the adapter is constructed inside initWidget(). By then init() has already
         * set workStationActivity.
         */
        JumpActivityUtils jumpActivityUtils = new JumpActivityUtils(workStationActivity);

        private WorkStationAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater
                    .inflate(R.layout.list_item_work_station, parent, false);
            WorkViewHolder workViewHolder = new WorkViewHolder(view);
            return workViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WorkViewHolder workViewHolder = (WorkViewHolder) holder;
            // Held final so the click listener below captures this row's stage.
            final WorkStationStages stage = workStationStagesList.get(position);

            // The listener is replaced on every bind, so a recycled holder always jumps to the
            // location of the stage it now shows.
            workViewHolder.contentLl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivityUtils.jumpToOtherActivity(stage.getLocation());
                }
            });

            workViewHolder.workStationTv.setText(stage.getText() == null ? "" : stage.getText());
            workViewHolder.workStationStateTv
                    .setText(stage.getState() == 2 ? "已完成" : "未完成");
            workViewHolder.workStationStateTv
                    .setTextColor(stage.getState() == 2 ? color_ext : color_red);
        }

        @Override
        public int getItemCount() {
            return workStationStagesList.size();
        }
    }

    /**
     * The back image finishes the activity, and the operation button asks it to submit the audit.
     * Enabling that button is left to setContent().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                workStationActivity.finish();
                break;
            case R.id.operation_btn:
                workStationActivity.submitAudit();
                break;
            default:
                break;
        }
    }


    /**
     * The null check allows this to be called before init() has created the refresh layout.
     */
    public void setUnRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Its fields are filled by the generated binding class when ButterKnife.bind() runs in the
     * constructor.
     */
    static class WorkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.work_station_tv)
        TextView workStationTv;
        @BindView(R.id.work_station_state_tv)
        TextView workStationStateTv;
        @BindView(R.id.content_ll)
        LinearLayout contentLl;

        WorkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
