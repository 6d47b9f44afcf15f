/*
 * Serializable record with the same seven package-private fields and accessors as the first seven
 * of GroupInfo, but without GroupInfo's public fields, username or isPublic. There is no
 * conversion method between the two types, so values must be copied field by field.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class GroupInfoFastJson implements Serializable {

    String qunId;
    String qunHao;
    String touXiang;
    String mingCheng;
    String jianJie;
    /**
     * Integer, so an absent value stays null; unboxing it into an int throws NullPointerException.
     */
    Integer qunRenYuanShu;
    String chuangJianShiJian;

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
}
