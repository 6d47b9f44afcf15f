/*
 * Stand-in for com.easemob.chat.EMGroupManager of the Easemob chat SDK, which no registry serves:
 * the logged-in user's groups through the chat service of stubs/server/src/standin/Chat.java
 * ("groups", "group", "block"/"unblock", "removeFromGroup", "exitAndDeleteGroup"), kept in memory.
 * The calls that block are made off the UI thread by their callers.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONArray;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new Hashtable<String, EMGroup>();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Nothing to load: groups are kept in memory as the service calls return them. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        JSONArray array = ChatClient.call("groups", "user", currentUser()).getJSONArray("groups");
        List<EMGroup> list = new ArrayList<EMGroup>();
        for (int i = 0; array != null && i < array.size(); i++) {
            EMGroup group = EMGroup.fromJson(array.getJSONObject(i));
            groups.put(group.groupId, group);
            list.add(group);
        }
        return list;
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        return EMGroup.fromJson(ChatClient.call("group", "user", currentUser(), "groupId", groupId)
                .getJSONObject("group"));
    }

    /** The group as the service last gave it, or null. */
    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.groupId, group);
    }

    public void blockGroupMessage(String groupId) throws EaseMobException {
        ChatClient.call("block", "user", currentUser(), "groupId", groupId);
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.msgBlocked = true;
        }
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        ChatClient.call("unblock", "user", currentUser(), "groupId", groupId);
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.msgBlocked = false;
        }
    }

    /** The service has no group blacklist: the user is removed from the group. */
    public void blockUser(String groupId, String username) throws EaseMobException {
        ChatClient.call("removeFromGroup", "user", currentUser(), "groupId", groupId, "member", username);
    }

    /** Removes a member (the logged-in user must own the group). */
    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        ChatClient.call("removeFromGroup", "user", currentUser(), "groupId", groupId, "member", username);
    }

    /** The owner ends the group, a member leaves it; its local conversation goes too. */
    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        ChatClient.call("exitAndDeleteGroup", "user", currentUser(), "groupId", groupId);
        groups.remove(groupId);
        EMChatManager.getInstance().deleteConversation(groupId, true, true);
    }

    void clear() {
        groups.clear();
    }

    private static String currentUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException(ChatClient.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return user;
    }
}
