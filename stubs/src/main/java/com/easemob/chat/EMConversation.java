/*
 * Stand-in for com.easemob.chat.EMConversation of the Easemob chat SDK, which no registry serves:
 * the messages with one user or in one group, oldest first, kept in memory for the logged-in user
 * (filled from the chat service's poll). Reading a message with getMessage marks it read.
 * Messages that the poll thread brings wait aside and join the list at the next getAllMessages(),
 * which the screens call before they refresh, so a list shown in a ListView never changes its
 * count behind the ListView's back.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {
    private final String userName;
    private volatile EMMessage.ChatType type;
    /** Copy-on-write: read by the screens while other threads add. */
    private final CopyOnWriteArrayList<EMMessage> messages = new CopyOnWriteArrayList<EMMessage>();
    /** Received by the poll, not yet in messages; guarded by this. */
    private final List<EMMessage> incoming = new ArrayList<EMMessage>();

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.type = group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
    }

    public int getMsgCount() {
        return messages.size();
    }

    /** The i-th message, oldest first; a received unread one becomes read. */
    public EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        if (message.unread) {
            message.unread = false;
            if (getUnreadMsgCount() == 0) {
                EMChatManager.getInstance().markConversationRead(userName);
            }
        }
        return message;
    }

    /** All messages, oldest first, the ones received since the last call included. */
    public synchronized List<EMMessage> getAllMessages() {
        for (EMMessage message : incoming) {
            insert(message);
        }
        incoming.clear();
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The other user's id, or the group id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return type == EMMessage.ChatType.GroupChat;
    }

    public EMMessage.ChatType getType() {
        return type;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        for (EMMessage message : incoming) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    /** Adds in time order; a message already here (same msgId) is not added again. */
    public synchronized void addMessage(EMMessage message) {
        if (isNew(message)) {
            insert(message);
        }
    }

    /** A message from the poll: it joins at the next getAllMessages(). */
    synchronized void addIncoming(EMMessage message) {
        if (isNew(message)) {
            incoming.add(message);
        }
    }

    /** Whether the message (same msgId) is not here yet; a group message makes this a group conversation. */
    private boolean isNew(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            type = EMMessage.ChatType.GroupChat;
        }
        return findMessage(message.getMsgId()) == null;
    }

    private void insert(EMMessage message) {
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    synchronized EMMessage findMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        for (EMMessage message : incoming) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    synchronized void clear() {
        messages.clear();
        incoming.clear();
    }
}
