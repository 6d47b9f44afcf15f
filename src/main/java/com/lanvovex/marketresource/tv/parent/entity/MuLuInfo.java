/*
 * Describes one node of a study-list catalog tree, adding a name, note, order, creation time, ids
 * and attached files to the tree-node behaviour inherited from TreeNodeBase. parentId holds the
 * parent's id, and childPosition records where the node sits among its parent's children. Every
 * accessor plainly reads or writes one field.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import com.lanvovex.marketresource.tv.parent.util.treeadapter.bean.TreeNodeBase;

import java.io.Serializable;
import java.util.List;

public class MuLuInfo extends TreeNodeBase implements Serializable {
    /**
     * order is a primitive int, so an unset order reads as 0 rather than null. The same holds for
     * childPosition.
     */
    private int order;   //顺序

    private String name;   //名称
    private String note;       //备注

    private String createTime;   //创建时间
    private String studyCatalogId;   //学习单目录 ID
    private String parentId;   //父 ID
    /**
     * May be null when unset. getFuJian returns this same list reference, so changes made through
     * it affect this node.
     */
    private List<FuJianInfo> attachments;   //附件
    private int childPosition;   //在父节点中的位置

    public String getMingCheng() {
        return name;
    }

    public void setMingCheng(String name) {
        this.name = name;
    }

    public String getXueXiDanMuLuId() {
        return studyCatalogId;
    }

    public void setXueXiDanMuLuId(String studyCatalogId) {
        this.studyCatalogId = studyCatalogId;
    }

    public String getChuangJianShiJian() {
        return createTime;
    }

    public void setChuangJianShiJian(String createTime) {
        this.createTime = createTime;
    }

    public int getShunXu() {
        return order;
    }

    public void setShunXu(int order) {
        this.order = order;
    }

    public List<FuJianInfo> getFuJian() {
        return attachments;
    }

    public void setFuJian(List<FuJianInfo> attachments) {
        this.attachments = attachments;
    }

    public String getFuId() {
        return parentId;
    }

    public void setFuId(String parentId) {
        this.parentId = parentId;
    }

    public String getBeiZhu() {
        return note;
    }

    public void setBeiZhu(String note) {
        this.note = note;
    }

    /**
     * The accessor names differ from the field name, but both of them read and write
     * childPosition.
     */
    public int getChildPositionInParent() {
        return childPosition;
    }

    public void setChildPositionInParent(int childPosition) {
        this.childPosition = childPosition;
    }
}
