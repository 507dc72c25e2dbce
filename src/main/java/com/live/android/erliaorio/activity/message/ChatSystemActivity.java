/*
 * Shows the system-notice conversation for one of two fixed targets, picked by the integer "type"
 * extra. onCreate reads that extra before setting up views, so initViews can choose the title and
 * pass chatType to ChatSystemAdapter. loadHistory then asks RongIMClient for stored messages. The
 * callback reverses the returned list, hands it to the adapter and scrolls to the last row. Item
 * clicks, long clicks and handler messages are wired but do nothing here.
 */
package com.live.android.erliaorio.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.MyBaseAdapter;
import com.live.android.erliaorio.adapter.message.ChatSystemAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatSystemActivity extends BaseActivity implements MyBaseAdapter.OnItemLongClickListener, MyBaseAdapter.OnItemClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.message_rv)
    RecyclerView messageRv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private ChatSystemAdapter adapter;
    /**
     * Empty list the adapter is built with; later loads replace the adapter's data through
     * updateMessages instead of filling this list.
     */
    private List<Message> messages = new ArrayList<>();

    private int chatType;
    private String[] menuItems = new String[]{"复制"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_system);
        // Defaults to 0, which, like any value other than 3002, selects the second title and
        // target.
        chatType = getIntent().getIntExtra("type", 0);
        ButterKnife.bind(this);

        applyStatusBar(true);
        initViews();
        loadHistory(0);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText(chatType == 3002 ? "系统通知" : "官方小秘书");
        layoutManager = new LinearLayoutManager(context);
        messageRv.setLayoutManager(layoutManager);
        // context and mWidth come from BaseActivity.
        adapter = new ChatSystemAdapter(context, messages, mWidth, chatType);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        messageRv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    List<Message> historyMessages = new ArrayList<>();

    /**
     * The page argument is not read, so every call fetches the same batch of at most 100 messages,
     * passing -1 as the oldest-message id.
     */
    public void loadHistory(final int page) {
        Conversation.ConversationType type = Conversation.ConversationType.SYSTEM;

        // chatType 3002 maps to target "10001"; every other value maps to "10002".
        String targetId = chatType == 3002 ? "10001" : "10002";
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                onHistoryLoaded(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            // Reverses the list in place, so the element RongIMClient returned last becomes row 0.
            // With 5 messages the scroll goes to position 4; an empty result skips the scroll,
            // because position -1 is not a valid row.
            public void onHistoryLoaded(List<Message> data) {
                historyMessages = data;
                Collections.reverse(historyMessages);
                adapter.updateMessages(historyMessages);
                messageRv.requestFocusFromTouch();
                int position = historyMessages.size();
                if (position != 0)
                    messageRv.smoothScrollToPosition(position - 1);
            }
        });
    }

    @Override
    public void onHandleMessage(android.os.Message msg) {
        super.onHandleMessage(msg);
    }

    @Override
    public void onItemClick(int position, Object data) {

    }

    @Override
    public void onItemLongClick(int position, Object data) {

    }

    @OnClick(R.id.left_img)
    public void onViewClicked() {
        finish();
    }
}
