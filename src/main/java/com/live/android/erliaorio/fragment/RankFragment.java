/*
 * Shows one ranking of Rank entries, chosen by the int type given to newInstance, with the first
 * three entries drawn in a header above a load-more recycler. loadData sends a request through
 * LoveRankHandler tagged with REQ_LOAD_DATA. The reply arrives in handleMessage, which puts the
 * top three into rankList for updateTopThree and gives the full list to the adapter. Loads run
 * when the view is created, on pull-to-refresh, and when refresh is called. type is read in
 * onCreateView, which runs before onViewCreated starts the first load.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.ab.lib.widget.recyclerview.layoutmanger.ALinearLayoutManager;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.RankAdapter;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.bean.Rank;
import com.live.android.erliaorio.http.handler.LoveRankHandler;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    LoadMoreRecyclerView recyclerView;

    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Sent as topType with every request; 0 when the arguments have no TYPE entry.
     */
    private int type;

    private RankAdapter adapter;

    /**
     * Tag handed to the handler and matched against msg.what in handleMessage; any other what only
     * stops the refresh spinner.
     */
    private static final int REQ_LOAD_DATA = 2026;

    /**
     * Holds at most three entries, the ones drawn in the header; the full list lives only in the
     * adapter.
     */
    private List<Rank> rankList = new ArrayList<>();

    private View headerView;

    /**
     * White footer that exists only while the list has more than three entries; null means it is
     * not attached, which stops it being added twice across reloads.
     */
    private View placeholderView;


    /**
     * The TYPE key written here must match the key read in onCreateView.
     */
    public static RankFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initView, which uses recyclerView and refreshLayout.
        ButterKnife.bind(this, view);
        setupViews();
        type = getArguments().getInt("TYPE", 0);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new ALinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new RankAdapter(getContext()));
        // This is the only place headerView is assigned, so updateTopThree and bindRankItem do
        // nothing until initView has run.
        recyclerView.addHeaderView(createHeaderView());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView returns, so type is already set when this first
        // request is built.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    private View createHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_rank, recyclerView, false);
        return headerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The spinner is stopped for every message, before msg.what is checked.
        refreshLayout.setRefreshing(false);
        switch (msg.what) {
            case REQ_LOAD_DATA:
                // Unchecked cast: for this what the handler must put a List<Rank> in obj.
                List<Rank> list = (List<Rank>) msg.obj;
                if (list == null || list.size() == 0) {
                    // A null or empty result only swaps in the empty view, and rankList, the
                    // header and the adapter keep their previous contents.
                    statusView.showEmptyView();
                } else {
                    statusView.showContentView();
                    // With three or fewer entries, the header alone shows them and the spacer is
                    // removed. The adapter is cleared, so no earlier rows stay in it.
                    if (list.size() <=3) {
                        rankList.clear();
                        rankList.addAll(list);
                        updateTopThree();
                        adapter.clear();
                        if (placeholderView != null) {
                            recyclerView.removeFooterView(placeholderView);
                            placeholderView = null;
                        }
                    } else {
                        rankList.clear();
                        // Example: with 10 entries, entries 0 to 2 go to the header and all 10 go
                        // to the adapter, so the top three also appear as rows below it.
                        rankList.addAll(list.subList(0,3));
                        updateTopThree();
                        adapter.clear();
                        adapter.appendItems(list);
                        adapter.notifyDataSetChanged();
                        if (placeholderView == null) {
                            placeholderView = new View(getContext());
                            placeholderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                            // dip2px turns 400dp into pixels for this screen's density, and the
                            // value sets the footer's minimum height.
                            placeholderView.setMinimumHeight(DisplayUtils.dip2px(getContext(), 400f));
                            recyclerView.addFooterView(placeholderView);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Header slots are made visible for filled entries and hidden for unused ones, so a slot
     * filled by an earlier, longer list does not keep its old data on screen.
     */
    private void updateTopThree() {
        if (headerView == null) return;
        if (rankList.size() >= 1) {
            headerView.findViewById(R.id.ll_top_1).setVisibility(View.VISIBLE);
            bindRankItem(rankList.get(0), R.id.iv_top_1, R.id.tv_name_top_1, R.id.tv_income_1);
        } else {
            headerView.findViewById(R.id.ll_top_1).setVisibility(View.GONE);
        }
        if (rankList.size() >= 2) {
            headerView.findViewById(R.id.ll_top_2).setVisibility(View.VISIBLE);
            bindRankItem(rankList.get(1), R.id.iv_top_2, R.id.tv_name_top_2, R.id.tv_income_2);
        } else {
            headerView.findViewById(R.id.ll_top_2).setVisibility(View.GONE);
        }
        if (rankList.size() >= 3) {
            headerView.findViewById(R.id.ll_top_3).setVisibility(View.VISIBLE);
            bindRankItem(rankList.get(2), R.id.iv_top_3, R.id.tv_name_top_3, R.id.tv_income_3);
        } else {
            headerView.findViewById(R.id.ll_top_3).setVisibility(View.GONE);
        }
    }

    private void bindRankItem(Rank rank, int headId, int nameId, int incomeId) {
        if (rank == null || headerView == null) return;
        // Views are looked up inside headerView by id on each call. An empty or null name shows
        // the fixed fallback text. Income goes through %d, so an income of 1500 shows as "1500魅力";
        // income must be an integral type or String.format throws.
        ImageUtil.setCircleImage(rank.head, (ImageView) headerView.findViewById(headId));
        ((TextView) headerView.findViewById(nameId)).setText(TextUtils.isEmpty(rank.name) ? "保密" : rank.name);
        ((TextView) headerView.findViewById(incomeId)).setText(String.format("%d魅力", rank.income));
    }

    private void loadData() {
        // A new handler is built for each load, given this fragment as the receiver and
        // REQ_LOAD_DATA as the tag its reply carries.
        LoveRankHandler handler = new LoveRankHandler(this, ApiUrls.incomeTopUrl, REQ_LOAD_DATA);
        HashMap<String, Object> params = new HashMap<>();
        params.put("topType", type);
        handler.sendRequest(params, 0, null);
    }

    /**
     * Called by RankMainFragment when a tab is tapped; it reloads the same way pull-to-refresh
     * does but does not turn the spinner on itself.
     */
    public void refresh() {
        loadData();
    }
}
