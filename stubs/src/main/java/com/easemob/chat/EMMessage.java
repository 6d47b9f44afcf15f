/*
 * Stand-in for com.easemob.chat.EMMessage of the Easemob chat SDK, which no registry serves: one
 * chat message of the replacement client (stubs/server/src/standin/Chat.java), with its body, its
 * String and boolean attributes, and the state the chat screens show (status, progress, read,
 * delivered).
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public Direct direct;
    public Status status;
    /** SEND: the peer read it. RECEIVE: the read receipt was sent. */
    public boolean isAcked;
    public boolean isDelivered;
    public int progress;

    String msgId;
    String from;
    String to;
    long time;
    Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    Map<String, Object> attributes = new HashMap<String, Object>();
    /** A received message not yet read (see EMConversation.getMessage). */
    boolean unread;
    boolean listened;

    EMMessage(Type type) {
        this.type = type;
    }

    /** A new outgoing message from the logged-in user, to be sent (status CREATE). */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.msgId = UUID.randomUUID().toString();
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.time = System.currentTimeMillis();
        message.direct = Direct.SEND;
        message.status = Status.CREATE;
        return message;
    }

    /** A message as the chat service's poll gives it (all of it already there: SUCCESS). */
    static EMMessage fromJson(JSONObject json) {
        EMMessage message = new EMMessage(Type.valueOf(json.getString("type")));
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        message.time = json.getLongValue("time");
        message.direct = Direct.valueOf(json.getString("direct"));
        message.status = Status.SUCCESS;
        message.body = MessageBody.fromJson(message.type, json.getJSONObject("body"), message.msgId);
        JSONObject attrs = json.getJSONObject("attrs");
        if (attrs != null) {
            message.attributes.putAll(attrs);
        }
        if (message.direct == Direct.RECEIVE) {
            boolean read = json.getBooleanValue("read");
            message.unread = !read;
            message.isAcked = read;
        }
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    /** The conversation this message belongs to: the group, or the other user. */
    public String getUserName() {
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return time;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /** e.g. EMMessage{msgId=.., from=a, to=b, chatType=Chat, type=TXT, body=txt:"hello"} */
    @Override
    public String toString() {
        return "EMMessage{msgId=" + msgId + ", from=" + from + ", to=" + to + ", chatType=" + chatType
                + ", type=" + type + ", body=" + body + "}";
    }
}
