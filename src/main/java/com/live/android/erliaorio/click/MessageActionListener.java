package com.live.android.erliaorio.click;

import android.view.View;

import com.live.android.erliaorio.bean.MessageInfo;

/**
 * Callbacks from the message list; position is the adapter index at the time of the event and may
 * be stale after the list changes.
 */
public interface MessageActionListener {
    /**
     * 消息单击事件
     * @param position 单击消息在列表中的位置
     * @param messageInfo 单击消息
     */
    void onMessageClick(final int position, MessageInfo messageInfo);

    /**
     * 消息长按事件
     *
     * @param position 长按消息在列表中的位置
     * @param messageInfo 长按消息
     */
    void onTextLongClick(View view, final int position, MessageInfo messageInfo);

    /**
     * 消息重发事件
     *
     * @param position 消息在列表中的位置
     * @param messageInfo 消息
     */
    void onResendClick(final int position, MessageInfo messageInfo);

    /**
     * 消息捕获默认点击事件
     *
     * @param view 被点击view
     * @param position 位置
     * @param messageInfo 消息
     */
    void onMessageViewClick(View view, int position, MessageInfo messageInfo);

    /**
     * 消息已读监听事件
     *
     * @param position 位置
     * @param messageInfo 消息
     */
    void onMessageStatusChanged(int position, MessageInfo messageInfo);

    void onCallClick(int position, MessageInfo messageInfo);

    void onVoiceClick(int position, MessageInfo messageInfo);

    void onImageClick(int position, MessageInfo messageInfo);
}
