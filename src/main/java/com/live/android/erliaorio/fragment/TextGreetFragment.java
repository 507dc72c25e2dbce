/*
 * Lists the user's text greetings and lets them add one, up to 3, or delete one by long press.
 * Each onResume sends a list request; handleMessage gets its result under code 2068 and replaces
 * the adapter's items. This also refreshes the list after returning from GreetMessageEditActivity.
 * A long press records the row in editPosition and opens a confirm dialog. Confirming sends a
 * delete request with that greeting's id, and its result under code 2045 closes the loading dialog
 * and reloads the list.
 */
package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.ab.lib.widget.recyclerview.itemdecoration.ALinearSpaceDecoration;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.GreetMessageEditActivity;
import com.live.android.erliaorio.bean.Greeting;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import java.util.List;

//文字问候语
public class TextGreetFragment extends BaseFragment{

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.ll_text_greet)
    LinearLayout llAddTextGreet;

    private TextGreetAdapter adapter;

    /**
     * Written by a row's long-press listener and read by deleteClickListener, which together tie
     * the confirm dialog to one row.
     */
    private int editPosition;

    /**
     * Created on first use in showDeleteDialog and reused afterwards.
     */
    private CommDialog commDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initData, which uses recyclerView.
        ButterKnife.bind(this,view);
        initViews();
        initData();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_greet;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned inline here; onViewClick and handleMessage rely on it being
        // non-null.
        recyclerView.setAdapter(adapter = new TextGreetAdapter());
        recyclerView.addItemDecoration(new ALinearSpaceDecoration(LinearLayout.VERTICAL, DisplayUtils.dip2px(getContext(),8)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first one.
        loadGreetings();
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_text_greet) {
            // Counts the items loaded so far; for example, with 3 loaded the tap shows a toast and
            // the edit screen is not opened.
            if(adapter.getItems().size() >= 3){
                showToast("文字招呼语最多为3条");
                return;
            }
            startActivity(new Intent(getContext(), GreetMessageEditActivity.class));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Result code of deleteGreeting: closes the loading dialog from deleteClickListener,
            // shows the returned text and fetches the list again.
            case 2045:
                dismissDialogDelayed();
                showToast((String) msg.obj);
                loadGreetings();
                break;

            case 2068:
                // Clearing first makes each result replace the list rather than add to it.
                List textGreets = (List) msg.obj;
                adapter.clear();
                adapter.appendItems(textGreets);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any exception in these steps ends the click with no request and no message.
            try {
                if (commDialog != null) {
                    commDialog.dismiss();
                }
                showLoadingDialog();
                // The loading dialog stays until the 2045 result arrives in handleMessage.
                deleteGreeting(((Greeting) adapter.getItem(editPosition)).getId());
            } catch (Exception e) {
            }
        }
    };

    private void loadGreetings() {
        // Result arrives in handleMessage under 2068, the code given here.
        new GreetingHandler(this, ApiUrls.greetingListUrl, 2068).execute();
    }

    private void deleteGreeting(final long id) {
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.deleteGreetingsUrl, 2045);
        // The greeting's server id picked from the adapter at editPosition.
        handler.addParam("id",id);
        handler.execute();

    }

    private void showDeleteDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(getContext());
        }
        // deleteClickListener is passed on every call, so the reused dialog acts on whatever
        // editPosition holds when it is confirmed.
        commDialog.showDialogComm(deleteClickListener, "确定删除吗？",null,"取消","确定",null,false);

    }

    /**
     * Items come from BaseRecyAdapter's list as Greeting objects, and every row uses
     * item_text_greet.
     */
    public class TextGreetAdapter extends BaseRecyAdapter{
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((TextGreetViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public TextGreetViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            //加载条目布局
            View itemView = LayoutInflater.from(TextGreetFragment.this.getContext())
                    .inflate(R.layout.item_text_greet, parent, false);
            return new TextGreetViewHolder(itemView);
        }

        /**
         * Audit status 0 shows the status label with the text "审核中"; any other status hides it.
         * The label is set both ways because holders are reused across rows.
         */
        public void bindViewHolder(TextGreetViewHolder viewHolder, final int position) {
            Greeting greeting =  ((Greeting) getItem(position));
            viewHolder.tvGreetName.setText(greeting.getContent());
            if (greeting.getAuditStatus() == 0) {
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("审核中");
            } else {
                viewHolder.tvStatus.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // position is the one captured when this row was bound.
                    editPosition = position;
                    showDeleteDialog();
                    return true;
                }
            });
        }

        public class TextGreetViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.tv_text_greet_name)
            TextView tvGreetName;

            @BindView(R.id.tv_status)
            TextView tvStatus;

            public TextGreetViewHolder(View itemView) {
                super(itemView);
                // Fills tvGreetName and tvStatus through the generated view binding.
                ButterKnife.bind(this,itemView);
            }
        }
    }

}
