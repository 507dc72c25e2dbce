// Stand-in for Rong IM (io.rong.imkit.model.UIConversation): a conversation as shown in the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final CharSequence content;

    public UIConversation(Conversation conversation, String title, CharSequence content) {
        this.conversation = conversation;
        this.title = title;
        this.content = content;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return Math.max(conversation.getSentTime(), conversation.getReceivedTime());
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }
}
