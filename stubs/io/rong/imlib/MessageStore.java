// Stand-in for Rong IM (io.rong.imlib): the in-memory message and conversation store of one logged-in user.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Everything kept here lives only in memory and is gone when the process ends, whereas Rong's
 * client keeps messages and conversations in a local database.
 */
class MessageStore {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, ConvState> conversations = new LinkedHashMap<>();

    private static class ConvState {
        Conversation.ConversationType type;
        String targetId;
        // false after removeConversation, until a new message arrives
        boolean listed;
        boolean top;
        String draft;
        long operationTime;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + ":" + targetId;
    }

    private ConvState state(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        ConvState s = conversations.get(k);
        if (s == null) {
            s = new ConvState();
            s.type = type;
            s.targetId = targetId;
            conversations.put(k, s);
        }
        return s;
    }

    private static boolean same(Message m, Conversation.ConversationType type, String targetId) {
        return m.getConversationType() == type && m.getTargetId() != null && m.getTargetId().equals(targetId);
    }

    // Counted: a received, unread message whose content class is flagged ISCOUNTED.
    static boolean countsAsUnread(Message m) {
        if (m.getMessageDirection() != Message.MessageDirection.RECEIVE || m.getReceivedStatus().isRead()) {
            return false;
        }
        if (m.getContent() == null) {
            return false;
        }
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & 2) != 0;
    }

    synchronized Message add(Message m) {
        if (m.getMessageId() <= 0) {
            m.setMessageId(NEXT_ID.getAndIncrement());
        }
        messages.add(m);
        ConvState s = state(m.getConversationType(), m.getTargetId());
        s.listed = true;
        s.operationTime = Math.max(s.operationTime, Math.max(m.getSentTime(), m.getReceivedTime()));
        return m;
    }

    synchronized Message byId(int messageId) {
        for (Message m : messages) {
            if (m.getMessageId() == messageId) {
                return m;
            }
        }
        return null;
    }

    synchronized Message byUId(String uid) {
        if (uid == null) {
            return null;
        }
        for (Message m : messages) {
            if (uid.equals(m.getUId())) {
                return m;
            }
        }
        return null;
    }

    // Newest first; oldestMessageId <= 0 starts from the newest.
    synchronized List<Message> history(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Message m = messages.get(i);
            if (same(m, type, targetId) && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) {
                result.add(m);
            }
        }
        return result;
    }

    synchronized boolean delete(int[] messageIds) {
        boolean changed = false;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            for (int id : messageIds) {
                if (m.getMessageId() == id) {
                    it.remove();
                    changed = true;
                    break;
                }
            }
        }
        return changed;
    }

    synchronized boolean clear(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (same(it.next(), type, targetId)) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    synchronized boolean remove(Conversation.ConversationType type, String targetId) {
        ConvState s = conversations.get(key(type, targetId));
        if (s == null || !s.listed) {
            return false;
        }
        s.listed = false;
        s.top = false;
        return true;
    }

    synchronized boolean setTop(Conversation.ConversationType type, String targetId, boolean top) {
        ConvState s = state(type, targetId);
        s.listed = true;
        s.top = top;
        s.operationTime = Math.max(s.operationTime, System.currentTimeMillis());
        return true;
    }

    synchronized boolean markRead(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        for (Message m : messages) {
            if (same(m, type, targetId) && m.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !m.getReceivedStatus().isRead()) {
                m.getReceivedStatus().setRead();
                changed = true;
            }
        }
        return changed;
    }

    synchronized int unread(Conversation.ConversationType type, String targetId) {
        int n = 0;
        for (Message m : messages) {
            if (same(m, type, targetId) && countsAsUnread(m)) {
                n++;
            }
        }
        return n;
    }

    // Unread messages of listed conversations of the given types (all types when none given).
    synchronized int totalUnread(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? Collections.<Conversation.ConversationType>emptyList() : Arrays.asList(types);
        int n = 0;
        for (ConvState s : conversations.values()) {
            if (s.listed && (wanted.isEmpty() || wanted.contains(s.type))) {
                n += unread(s.type, s.targetId);
            }
        }
        return n;
    }

    synchronized void setDraft(Conversation.ConversationType type, String targetId, String draft) {
        state(type, targetId).draft = draft;
    }

    synchronized String getDraft(Conversation.ConversationType type, String targetId) {
        ConvState s = conversations.get(key(type, targetId));
        return s == null ? null : s.draft;
    }

    synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        ConvState s = conversations.get(key(type, targetId));
        return s == null || !s.listed ? null : build(s);
    }

    // Pinned first, then the most recent first.
    synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? Collections.<Conversation.ConversationType>emptyList() : Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (ConvState s : conversations.values()) {
            if (s.listed && (wanted.isEmpty() || wanted.contains(s.type))) {
                result.add(build(s));
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(Math.max(b.getSentTime(), b.getReceivedTime()), Math.max(a.getSentTime(), a.getReceivedTime()));
        });
        return result;
    }

    private Conversation build(ConvState s) {
        Conversation c = new Conversation();
        c.setConversationType(s.type);
        c.setTargetId(s.targetId);
        c.setTop(s.top);
        c.setDraft(s.draft);
        c.setSentTime(s.operationTime);
        c.setReceivedTime(s.operationTime);
        List<Message> last = history(s.type, s.targetId, -1, 1);
        if (!last.isEmpty()) {
            Message m = last.get(0);
            c.setLatestMessage(m.getContent());
            c.setLatestMessageId(m.getMessageId());
            c.setObjectName(m.getObjectName());
            c.setSenderUserId(m.getSenderUserId());
            c.setSentStatus(m.getSentStatus());
            c.setSentTime(m.getSentTime());
            c.setReceivedTime(m.getMessageDirection() == Message.MessageDirection.RECEIVE ? m.getReceivedTime() : m.getSentTime());
        }
        int unread = unread(s.type, s.targetId);
        c.setUnreadMessageCount(unread);
        c.setReceivedStatus(new Message.ReceivedStatus(unread > 0 ? 0 : 1));
        return c;
    }
}
