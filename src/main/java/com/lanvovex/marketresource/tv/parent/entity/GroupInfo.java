/*
 * Serializable group record with nine package-private fields and four public ones, with accessors
 * for most of them. groupId and groupName are separate from qunId and mingCheng, and no method
 * keeps either pair in step with the other.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class GroupInfo implements Serializable {

    String qunId;
    String qunHao;
    String touXiang;
    String mingCheng;
    String jianJie;
    Integer qunRenYuanShu;
    String chuangJianShiJian;
    /**
     * These public fields can be written directly, bypassing the setters; membersOnly has a setter
     * but no getter.
     */
    public boolean allowInvites;
    public boolean membersOnly;
    public String groupId;
    public String groupName;
    String username;
    /**
     * Defaults to false until either setIsPublic or setPublic runs.
     */
    boolean isPublic;

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public String getQunHao() {
        return qunHao;
    }

    public void setQunHao(String qunHao) {
        this.qunHao = qunHao;
    }

    public String getTouXiang() {
        return touXiang;
    }

    public void setTouXiang(String touXiang) {
        this.touXiang = touXiang;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public void setMingCheng(String mingCheng) {
        this.mingCheng = mingCheng;
    }

    public String getJianJie() {
        return jianJie;
    }

    public void setJianJie(String jianJie) {
        this.jianJie = jianJie;
    }

    public Integer getQunRenYuanShu() {
        return qunRenYuanShu;
    }

    public void setQunRenYuanShu(Integer qunRenYuanShu) {
        this.qunRenYuanShu = qunRenYuanShu;
    }

    public String getChuangJianShiJian() {
        return chuangJianShiJian;
    }

    public void setChuangJianShiJian(String chuangJianShiJian) {
        this.chuangJianShiJian = chuangJianShiJian;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * The boolean getter uses the get prefix rather than is.
     */
    public boolean getAllowInvites() {
        return allowInvites;
    }

    public void setAllowInvites(boolean allowInvites) {
        this.allowInvites = allowInvites;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * setIsPublic and setPublic both end up writing isPublic, so either name has the same effect;
     * no getter exposes the value.
     */
    public void setIsPublic(boolean ispublic) {
        isPublic = ispublic;
    }

    public void setPublic(boolean isPublic) {
        setIsPublic(isPublic);
    }

    public void setMembersOnly(boolean b) {
        membersOnly = b;
    }
}
