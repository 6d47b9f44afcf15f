/*
 * Group member listing that adds a user id, an owner flag, a message-block flag and the member
 * list to GroupInfo. The accessors store and return values as given.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

/**
 * 该群成员列表
 */
public class QuQunChengYuanLieBiaoInfo extends GroupInfo{
    String userId;      //用户ID
    String ownerFlag;   //群主标志
    /**
     * A primitive boolean, false until setGetMsgBlocked is called.
     */
    boolean msgBlocked;   //消息是否被屏蔽
    /**
     * Typed as UserInfo, so it can hold subclasses such as JiaZhangInfo. getQunChengYuan returns
     * the same reference that was set.
     */
    List<UserInfo> groupMembers;

    public String getYongHuId() {
        return userId;
    }

    public void setYongHuId(String userId) {
        this.userId = userId;
    }

    public String getQunZhuBiaoZhi() {
        return ownerFlag;
    }

    public void setQunZhuBiaoZhi(String ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public List<UserInfo> getQunChengYuan() {
        return groupMembers;
    }

    public void setQunChengYuan(List<UserInfo> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public void setGetMsgBlocked(boolean msgBlocked) {
        this.msgBlocked = msgBlocked;
    }
}
