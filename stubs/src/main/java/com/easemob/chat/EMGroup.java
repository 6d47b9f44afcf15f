/*
 * Stand-in for com.easemob.chat.EMGroup of the Easemob chat SDK, which no registry serves: a group
 * as the chat service of stubs/server/src/standin/Chat.java gives it ({groupId, name, members,
 * blocked}), with whether the logged-in user muted it.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    String groupId;
    String groupName;
    List<String> members = new ArrayList<String>();
    boolean msgBlocked;

    static EMGroup fromJson(JSONObject json) {
        EMGroup group = new EMGroup();
        group.groupId = json.getString("groupId");
        group.groupName = json.getString("name");
        if (json.getJSONArray("members") != null) {
            group.members = json.getJSONArray("members").toJavaList(String.class);
        }
        group.msgBlocked = json.getBooleanValue("blocked");
        return group;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getMembers() {
        return members;
    }

    public boolean getMsgBlocked() {
        return msgBlocked;
    }
}
