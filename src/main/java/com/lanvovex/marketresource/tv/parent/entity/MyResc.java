/*
 * Extends the market resource bean with the fields of a user's own resource entry: its id, image
 * URL, status, size, extension and token. It overrides eight accessor pairs of MarketResours
 * (title, stage, grade, description, subject, resource type, price and creation time) to use
 * fields declared here. Values set through those accessors never reach the parent's fields. Parent
 * getters that are not overridden, such as getZiYuanTuPian, still read the parent's fields. As a
 * MarketResours subclass it is Serializable, and its own fields, accessToken included, are
 * serialized with it.
 */
package com.lanvovex.marketresource.tv.parent.entity;

public class MyResc extends MarketResours {
    String myResourceId;        //用户资源ID
    /**
     * resourceImageUrl (getZiYuanTuPianUrl) is separate from the inherited resourceImage
     * (getZiYuanTuPian), which this class does not override.
     */
    String resourceImageUrl;    //资源图片URL
    /**
     * Boxed status code read through getZhangTai. It is null when not supplied.
     */
    Integer status;              //状态
    String resourceTitleText;   //资源标题
    Integer stageCode;          //学段编码
    Integer gradeCode;          //年级编码
    /**
     * A Float, unlike the String size kept by the resource detail classes.
     */
    Float fileSize;             //文件大小
    String detailDescription;   //描述
    String extensionName;       //扩展名称
    Integer subjectCode;        //学科编码
    Integer resourceKind;       //资源种类
    Float unitPrice;            //单价
    /**
     * On this class getChuangJianShiJian returns createdTime. The inherited createTime keeps
     * whatever was set before, or stays null.
     */
    String createdTime;         //创建时间
    String accessToken;         //Token

    public String getWoDeZiYuanId() {
        return myResourceId;
    }

    public void setWoDeZiYuanId(String myResourceId) {
        this.myResourceId = myResourceId;
    }

    public String getZiYuanTuPianUrl() {
        return resourceImageUrl;
    }

    public void setZiYuanTuPianUrl(String resourceImageUrl) {
        this.resourceImageUrl = resourceImageUrl;
    }

    public Integer getZhangTai() {
        return status;
    }

    public void setZhangTai(Integer status) {
        this.status = status;
    }

    /**
     * Each override below stores into this class's own field. The fields inherited from
     * MarketResours with the same meaning are never written through these methods.
     */
    @Override
    public String getZiYuanBiaoTi() {
        return resourceTitleText;
    }

    @Override
    public void setZiYuanBiaoTi(String resourceTitleText) {
        this.resourceTitleText = resourceTitleText;
    }

    @Override
    public Integer getXueDuan() {
        return stageCode;
    }

    @Override
    public void setXueDuan(Integer stageCode) {
        this.stageCode = stageCode;
    }

    @Override
    public Integer getNianJi() {
        return gradeCode;
    }

    @Override
    public void setNianJi(Integer gradeCode) {
        this.gradeCode = gradeCode;
    }

    public Float getSize() {
        return fileSize;
    }

    public void setSize(Float fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String getMiaoShu() {
        return detailDescription;
    }

    @Override
    public void setMiaoShu(String detailDescription) {
        this.detailDescription = detailDescription;
    }

    public String getTuoZhanMing() {
        return extensionName;
    }

    public void setTuoZhanMing(String extensionName) {
        this.extensionName = extensionName;
    }

    @Override
    public Integer getXueKe() {
        return subjectCode;
    }

    @Override
    public void setXueKe(Integer subjectCode) {
        this.subjectCode = subjectCode;
    }

    @Override
    public Integer getZiYuanLeiXing() {
        return resourceKind;
    }

    @Override
    public void setZiYuanLeiXing(Integer resourceKind) {
        this.resourceKind = resourceKind;
    }

    @Override
    public Float getJiaGe() {
        return unitPrice;
    }

    @Override
    public void setJiaGe(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String getChuangJianShiJian() {
        return createdTime;
    }

    @Override
    public void setChuangJianShiJian(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getToken() {
        return accessToken;
    }

    public void setToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
