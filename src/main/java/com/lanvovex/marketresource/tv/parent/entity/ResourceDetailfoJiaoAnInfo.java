/*
 * Serializable bean for one resource's detail record. Beyond the fields of ResourceDetailListInfo,
 * it carries PDF and SWF links, a paper status code and question content. It keeps a single url
 * string instead of a list of ResourceUrlInfo. The accessors only read and write fields, so
 * nothing ties pdfUrl, swfUrl and url to each other or to extensionName. The two detail classes
 * share no supertype, so values have to be copied field by field to move between them.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;
import java.util.List;

public class ResourceDetailfoJiaoAnInfo implements Serializable {
    private String myResourceId;
    private Integer subject;
    /**
     * An Integer price, matching ResourceDetailListInfo and unlike the Float price in
     * MarketResours.
     */
    private Integer price;
    private Integer status;
    private Integer sendCount;
    private Integer stage;
    private Integer grade;
    private Integer viewCount;
    private Integer type;
    private String resourceImage;
    private String pdfUrl;
    private String swfUrl;
    /**
     * Boxed status code read through getShiJuanDaSanZhuangTai. It is null when not supplied.
     */
    private Integer paperScatterStatus;
    private String resourceSource;
    /**
     * A single url string, whereas ResourceDetailListInfo.getUrl returns a list of
     * ResourceUrlInfo, so the two getUrl methods return different types.
     */
    private String url;
    private String extensionName;
    private String createTime;
    private String description;
    private String title;
    /**
     * Size kept as text, as in ResourceDetailListInfo, so it must be parsed before any numeric
     * use.
     */
    private String size;
    List<BiaoQianInfo> tagList;
    /**
     * Question content kept as one string with no parsing or structure.
     */
    private String questionContent;

    public Integer getShiJuanDaSanZhuangTai() {
        return paperScatterStatus;
    }

    public void setShiJuanDaSanZhuangTai(Integer paperScatterStatus) {
        this.paperScatterStatus = paperScatterStatus;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public Integer getXueKe() {
        return subject;
    }

    public void setXueKe(Integer subject) {
        this.subject = subject;
    }

    public Integer getJiaGe() {
        return price;
    }

    public void setJiaGe(Integer price) {
        this.price = price;
    }

    public Integer getZhuangTai() {
        return status;
    }

    public void setZhuangTai(Integer status) {
        this.status = status;
    }

    public Integer getFaSongRenShu() {
        return sendCount;
    }

    public void setFaSongRenShu(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public Integer getXueDuan() {
        return stage;
    }

    public void setXueDuan(Integer stage) {
        this.stage = stage;
    }

    public Integer getNianJi() {
        return grade;
    }

    public void setNianJi(Integer grade) {
        this.grade = grade;
    }

    public Integer getLiuLanRenShu() {
        return viewCount;
    }

    public void setLiuLanRenShu(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getLeiXing() {
        return type;
    }

    public void setLeiXing(Integer type) {
        this.type = type;
    }

    public String getZiYuanTuPian() {
        return resourceImage;
    }

    public void setZiYuanTuPian(String resourceImage) {
        this.resourceImage = resourceImage;
    }

    /**
     * Returns the one stored url string, which is separate from pdfUrl and swfUrl.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTuoZhanMing() {
        return extensionName;
    }

    public void setTuoZhanMing(String extensionName) {
        this.extensionName = extensionName;
    }

    public String getChuangJianShiJian() {
        return createTime;
    }

    public void setChuangJianShiJian(String createTime) {
        this.createTime = createTime;
    }

    public String getMiaoShu() {
        return description;
    }

    public void setMiaoShu(String description) {
        this.description = description;
    }

    public String getWoDeZiYuanId() {
        return myResourceId;
    }

    public void setWoDeZiYuanId(String myResourceId) {
        this.myResourceId = myResourceId;
    }

    public String getBiaoTi() {
        return title;
    }

    public void setBiaoTi(String title) {
        this.title = title;
    }

    public String getDaXiao() {
        return size;
    }

    public void setDaXiao(String size) {
        this.size = size;
    }

    public String getSwfUrl() {
        return swfUrl;
    }

    public void setSwfUrl(String swfUrl) {
        this.swfUrl = swfUrl;
    }

    public String getZiYuanLaiYuan() {
        return resourceSource;
    }

    public void setZiYuanLaiYuan(String resourceSource) {
        this.resourceSource = resourceSource;
    }

    public List<BiaoQianInfo> getSuoShuBiaoQianList() {
        return tagList;
    }

    public void setSuoShuBiaoQianList(List<BiaoQianInfo> tagList) {
        this.tagList = tagList;
    }

    public String getShiTiNeiRong() {
        return questionContent;
    }

    public void setShiTiNeiRong(String questionContent) {
        this.questionContent = questionContent;
    }
}
