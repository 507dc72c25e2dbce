/*
 * Lets the user pick a default voice or text greeting from a list fetched from the server. The
 * intent's TYPE extra sets type for the screen's life, and type picks the title, which list from
 * the reply fills the adapter, how rows look and the type code sent on a tap. Every resume
 * refetches the list under message 2072. A tap stores the row in defaultGreeting and asks the
 * server to make it the default under 2073; the reply marks the matching row, returns it to the
 * caller as result 308 and closes the screen. A 100000 reply shows its text as a toast.
 */
package com.live.android.erliaorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.ab.lib.widget.recyclerview.itemdecoration.ALinearSpaceDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.bean.Greeting;
import com.live.android.erliaorio.bean.Greetings;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.api.url.ApiUrls;

public class GreetMessageSelectActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rvGreeting;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.title_right_tv)
    TextView tvTitleRight;

    private TextGreetAdapter adapter;
    /**
     * Row picked by the latest tap, read when the 2073 reply arrives to mark the matching item and
     * fill the result intent; it stays null until a row is tapped.
     */
    private Greeting defaultGreeting;

    // 1-语音 2-文本
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_message_select);
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init();
        ButterKnife.bind(this);
        initHandler();
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("添加");

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("TYPE")) {
            type = getIntent().getIntExtra("TYPE", 1);
        }

        // Only type 1 gets the voice title; every other value gets the text title.
        tvTitle.setText(type == 1 ? "语音招呼语" : "文字招呼语");
        rvGreeting.setLayoutManager(new LinearLayoutManager(this));
        rvGreeting.setAdapter(adapter = new TextGreetAdapter());
        rvGreeting.addItemDecoration(new ALinearSpaceDecoration(1, 10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the list whenever this screen comes
        // back to the front, for example after the add screen opened from the title's right
        // button.
        requestGreetingList();
    }

    private void requestGreetingList() {
        // 2072 is the code under which the reply reaches onHandleMessage.
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.greetingListUrl, 2072);
        handler.send();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2072:
                Greetings greets = (Greetings) msg.obj;
                // The reply holds both lists, and only the one matching type replaces the
                // adapter's items; for example, type 1 shows getVoiceGreetingList().
                if (type == 1) {
                    adapter.clear();
                    adapter.appendItems(greets.getVoiceGreetingList());
                    adapter.notifyDataSetChanged();
                } else if (type == 2) {
                    adapter.clear();
                    adapter.appendItems(greets.getTextGreetingList());
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2073:
                dismissDialogDelayed();
                // Each item's flag is rewritten, so the item whose id equals the chosen one gets 1
                // and all others get 0; if defaultGreeting is null, no flag changes.
                for (Greeting greet : adapter.getItems()) {
                    if (defaultGreeting != null) {
                        if (greet.getId() == defaultGreeting.getId()) {
                            greet.setIsDefault(1);
                        } else
                            greet.setIsDefault(0);
                    }
                }
                adapter.notifyDataSetChanged();

                // The caller gets the chosen greeting under DEFAULT with result code 308, and the
                // screen then closes.
                Intent intent = new Intent();
                intent.putExtra("DEFAULT", defaultGreeting);
                setResult(308, intent);

                finish();
                break;
            case 100000:
                dismissDialogDelayed();
                showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onViewClick(final View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.title_right_tv:
                // Opens the add screen with this screen's type value.
                GreetMessageActivity.start(this, type);
                break;
        }
    }

    private void selectGreeting(long id) {
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.setDefaultGreetingUrl,
            2073);
        // The request uses its own type codes, so type 1 is sent as 2 and any other type as 3.
        handler.put("id", id);
        // 2-语音 3-文本
        handler.put("type", type == 1 ? 2 : 3);
        handler.send();
    }

    /**
     * Serves both voice and text rows; it reads the enclosing activity's type and writes its
     * defaultGreeting when a row is tapped.
     */
    public class TextGreetAdapter extends BaseRecyAdapter<Greeting, RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only ever returns a TextGreetViewHolder.
            bindViewHolder((TextGreetViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        public TextGreetViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(GreetMessageSelectActivity.this).inflate(R.layout.item_text_greet, viewGroup,
                false);
            return new TextGreetViewHolder(view);
        }

        public void bindViewHolder(TextGreetViewHolder viewHolder, final int i) {
            final Greeting greeting = (Greeting) getItem(i);
            // Type 2 rows show the greeting's content; all other rows show its name.
            viewHolder.tvGreetName.setText(type == 2 ? greeting.getContent() : greeting.getName());

            // Voice rows get a left icon. Text rows never set one, and type does not change while
            // the screen lives, so recycled rows stay consistent.
            if (type == 1) {
                viewHolder.tvGreetName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audio_normal_3, 0, 0,
                    0);
            }

            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(GreetMessageSelectActivity.this, R.color.white));
            // Both branches set visibility because holders are reused. An auditStatus of 0 shows
            // the pending label, and any other value hides it.
            if (greeting.getAuditStatus() == 0) {
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("审核中");
            } else {
                viewHolder.tvStatus.setVisibility(View.GONE);
            }

            if (greeting.getIsDefault() == 1) {
                viewHolder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCheck.setVisibility(View.GONE);
            }

            // A new listener on each bind captures this row's greeting. The loading dialog stays
            // up until the 2073 or 100000 reply calls dismissDialogDelayed.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    defaultGreeting = greeting;
                    selectGreeting(greeting.getId());
                }
            });
        }

        /**
         * The three fields are filled by ButterKnife.bind in the constructor, through the matching
         * binding class.
         */
        public class TextGreetViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_check)
            ImageView ivCheck;
            @BindView(R.id.tv_text_greet_name)
            TextView tvGreetName;
            @BindView(R.id.tv_status)
            TextView tvStatus;

            public TextGreetViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
