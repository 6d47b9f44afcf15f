/*
 * Stand-in for com.easemob.chat.EMChatManager of the Easemob chat SDK, which no registry serves:
 * the replacement client's entry point. It logs in to the chat service of
 * stubs/server/src/standin/Chat.java (an account the service knows), fills the logged-in user's
 * conversations in memory from a poll with since=0, then polls about every second until logout; it
 * sends messages (CREATE, INPROGRESS, then SUCCESS or FAIL before the callback), and sends read
 * receipts. Network work never runs on the caller's thread: login and logout on their own thread,
 * sends, receipts, "read" and "clear" on one worker thread.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Nothing is stored on the device: conversations and messages exist only while the process runs
 * and return only through the service at the next login, unlike the SDK, which keeps them in a
 * local database across restarts.
 */
public class EMChatManager {
    private static final String TAG = "EMChatManager";
    private static final EMChatManager instance = new EMChatManager();

    /** Changed only while holding this table's lock. */
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "chat-worker");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The logged-in session, null when logged out. */
    private volatile Poller session;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs in on a new thread; conversations, contacts and pending invitations come before onSuccess. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Poller poller = new Poller(username);
                try {
                    ChatClient.call("login", "user", username, "password", password);
                    JSONArray users = ChatClient.call("contacts", "user", username).getJSONArray("users");
                    synchronized (conversations) {
                        stopSession();
                        EMContactManager.getInstance().contacts = users == null
                                ? new ArrayList<String>() : users.toJavaList(String.class);
                        session = poller;
                    }
                    poll(poller);
                } catch (EaseMobException e) {
                    synchronized (conversations) {
                        if (session == poller) {
                            session = null;
                        }
                    }
                    callback.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                poller.start();
                callback.onSuccess();
            }
        }, "chat-login").start();
    }

    /** Stops polling and forgets the user's conversations. */
    public void logout(final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (conversations) {
                    stopSession();
                }
                EMContactManager.getInstance().contacts = new ArrayList<String>();
                EMGroupManager.getInstance().clear();
                callback.onSuccess();
            }
        }, "chat-logout").start();
    }

    /** The chat service keeps no nicks (the app shows its own user names), so this only succeeds. */
    public boolean updateCurrentUserNick(String nick) {
        // The nick is ignored here, while the SDK sends it to its server to be shown in push
        // notifications.
        return true;
    }

    /** Nothing to do: login already filled the conversations from the service. */
    public void loadAllConversations() {
    }

    public void activityResumed() {
    }

    public String getCurrentUser() {
        Poller poller = session;
        return poller == null ? null : poller.user;
    }

    /** Sends the read receipt for a received message (in the background). */
    public void ackMessageRead(final String from, final String msgId) throws EaseMobException {
        final Poller poller = session;
        if (poller == null) {
            throw new EaseMobException(ChatClient.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatClient.call("ack", "user", poller.user, "to", from, "msgId", msgId);
                } catch (EaseMobException e) {
                    EMLog.d(TAG, "ack failed: " + e.getMessage());
                }
            }
        });
    }

    /** Tells the service that every message of the conversation was read (in the background). */
    void markConversationRead(String conversationId) {
        tellService("read", conversationId);
    }

    /** In the background: "read", or "clear" (the service leaves the messages so far out of this user's later logins). */
    private void tellService(final String call, final String conversationId) {
        final Poller poller = session;
        if (poller == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatClient.call(call, "user", poller.user, "conversation", conversationId);
                } catch (EaseMobException e) {
                    EMLog.d(TAG, call + " failed: " + e.getMessage());
                }
            }
        });
    }

    /** The conversation with this user or group, made empty if there is none. */
    public EMConversation getConversation(String id) {
        return getConversation(id, false);
    }

    public EMConversation getConversation(String id, boolean isGroup) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, isGroup);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** The live table; lock it while iterating. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** Drops the conversation and its messages so far, here and at later logins; a new message brings it back. */
    public boolean deleteConversation(String id, boolean isGroup, boolean deleteMessages) {
        // The isGroup and deleteMessages arguments are ignored here, so the messages always go
        // with the conversation, while in the SDK deleteMessages decides whether its stored
        // messages are deleted too.
        tellService("clear", id);
        synchronized (conversations) {
            return conversations.remove(id) != null;
        }
    }

    /** Empties the conversation, here and at later logins. */
    public boolean clearConversation(String id) {
        tellService("clear", id);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /** Puts a message into its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        getConversation(message.getUserName(), message.getChatType() == EMMessage.ChatType.GroupChat)
                .addMessage(message);
    }

    /**
     * Adds the message to its conversation (once) and sends it in the background: INPROGRESS now,
     * then SUCCESS or FAIL, then the callback. A file body goes as it is (with its remote URL): no
     * caller sends files.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        saveMessage(message);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Poller poller = session;
                try {
                    if (poller == null) {
                        throw new EaseMobException(ChatClient.ERROR_NOT_LOGGED_IN, "not logged in");
                    }
                    ChatClient.call("send", "from", poller.user, "to", message.to,
                            "chatType", message.chatType.name(), "msgId", message.msgId,
                            "type", message.type.name(), "time", String.valueOf(message.time),
                            "body", message.body.toJson().toJSONString(),
                            "attrs", JSON.toJSONString(message.attributes));
                } catch (EaseMobException e) {
                    message.status = EMMessage.Status.FAIL;
                    callback.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                // The callback's onProgress is never called here, and progress goes straight from
                // 0 to 100, while the SDK reports upload progress through onProgress for file
                // messages.
                message.progress = 100;
                message.status = EMMessage.Status.SUCCESS;
                callback.onSuccess();
            }
        });
    }

    /** Ends the session's polling and forgets its conversations; call with the table locked. */
    private void stopSession() {
        Poller poller = session;
        if (poller != null) {
            poller.running = false;
            poller.interrupt();
        }
        session = null;
        conversations.clear();
    }

    /** Asks the service for the session's new events and applies them. */
    private void poll(Poller poller) throws EaseMobException {
        JSONObject answer = ChatClient.call("poll", "user", poller.user, "since", String.valueOf(poller.seq));
        JSONArray events = answer.getJSONArray("events");
        List<String[]> invites = new ArrayList<String[]>();
        synchronized (conversations) {
            if (session != poller) {
                return;
            }
            for (int i = 0; events != null && i < events.size(); i++) {
                JSONObject event = events.getJSONObject(i);
                String kind = event.getString("kind");
                if ("message".equals(kind)) {
                    EMMessage message = EMMessage.fromJson(event.getJSONObject("msg"));
                    getConversation(message.getUserName(), message.getChatType() == EMMessage.ChatType.GroupChat)
                            .addIncoming(message);
                } else if ("invite".equals(kind)) {
                    invites.add(new String[] {event.getString("from"), event.getString("reason")});
                } else if ("ack".equals(kind) || "delivered".equals(kind)) {
                    EMMessage message = findMessage(event.getString("msgId"));
                    if (message != null) {
                        if ("ack".equals(kind)) {
                            message.isAcked = true;
                        } else {
                            message.isDelivered = true;
                        }
                    }
                }
            }
            poller.seq = answer.getLongValue("seq");
        }
        EMContactListener listener = EMContactManager.getInstance().listener;
        for (String[] invite : invites) {
            if (listener != null) {
                listener.onContactInvited(invite[0], invite[1]);
            }
        }
    }

    private EMMessage findMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Polls the service about every second while its session lasts. */
    private class Poller extends Thread {
        final String user;
        volatile boolean running = true;
        long seq;

        Poller(String user) {
            super("chat-poll-" + user);
            this.user = user;
            setDaemon(true);
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                try {
                    poll(this);
                } catch (EaseMobException e) {
                    EMLog.d(TAG, "poll failed: " + e.getMessage());
                }
            }
        }
    }
}
