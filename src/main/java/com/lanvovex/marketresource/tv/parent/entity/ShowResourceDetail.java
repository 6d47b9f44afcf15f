/*
 * Carries one resource entry as plain text fields plus an untyped tag list, filled and read only
 * through accessors. Every scalar, including price, size, counts and creation time, is a String,
 * so any arithmetic or date handling must parse it first. Accessor names do not follow field
 * names, so trace a field by its getter, for example resourceId through getWoDeZiYuanId.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class ShowResourceDetail {
	/** 我的资源ID */ 
	private String resourceId;
	/** 资源图片 */
	private String resourceImage;
	/** 状态 */ 
	private String status;
	/** 标题 */ 
	private String title;
	/** 学段 */ 
	private String stage;
	/** 年级 */ 
	private String grade;
	/** 学科 */ 
	private String subject;
	/** 类型 */ 
	private String type;
	/** 价格 */ 
	private String price;
	/** 描述 */ 
	private String description;
	/** 大小 */ 
	private String size;
	/** 拓展名 */ 
	private String extension;
	/** 创建时间 */ 
	private String createTime;
	/** 发送人数 */
	private String sendCount;
	/** 资源来源 */ 
	private String source;
	/** 试卷答三状态 */
	private String examStatus;
	/** URL */ 
	private String url;
	/** 浏览人数 */ 
	private String viewCount;
	/** 所属标签list */ 
	private List<Object> tags;
	public String getWoDeZiYuanId() {
		return resourceId;
	}
	public void setWoDeZiYuanId(String wodeziyuanId) {
		this.resourceId = wodeziyuanId;
	}
	public String getZiYuanTuPian() {
		return resourceImage;
	}
	public void setZiYuanTuPian(String ziyuantupian) {
		this.resourceImage = ziyuantupian;
	}
	public String getZhuangTai() {
		return status;
	}
	public void setZhuangTai(String zhuangtai) {
		this.status = zhuangtai;
	}
	public String getBiaoTi() {
		return title;
	}
	public void setBiaoTi(String biaoti) {
		this.title = biaoti;
	}
	public String getXueDuan() {
		return stage;
	}
	public void setXueDuan(String xueduan) {
		this.stage = xueduan;
	}
	public String getNianJi() {
		return grade;
	}
	public void setNianJi(String nianji) {
		this.grade = nianji;
	}
	public String getXueKe() {
		return subject;
	}
	public void setXueKe(String xueke) {
		this.subject = xueke;
	}
	public String getLeiXing() {
		return type;
	}
	public void setLeiXing(String leixing) {
		this.type = leixing;
	}
	/**
	 * Price is kept as text exactly as set; no parsing, rounding or currency check happens here,
	 * so "9.90" and "9.9" stay distinct values.
	 */
	public String getJiaGe() {
		return price;
	}
	public void setJiaGe(String jiage) {
		this.price = jiage;
	}
	public String getMiaoShu() {
		return description;
	}
	public void setMiaoShu(String miaoshu) {
		this.description = miaoshu;
	}
	public String getDaXiao() {
		return size;
	}
	public void setDaXiao(String daxiao) {
		this.size = daxiao;
	}
	public String getTuoZhanMing() {
		return extension;
	}
	public void setTuoZhanMing(String tuozhanming) {
		this.extension = tuozhanming;
	}
	/**
	 * Creation time is stored as given text, with no date format parsed or enforced.
	 */
	public String getChuangJianShiJian() {
		return createTime;
	}
	public void setChuangJianShiJian(String chuangjianshijian) {
		this.createTime = chuangjianshijian;
	}
	/**
	 * Counts are Strings, so a caller needing a number must parse them and handle null or
	 * non-numeric text itself.
	 */
	public String getFaSongRenShu() {
		return sendCount;
	}
	public void setFaSongRenShu(String fasongrenshu) {
		this.sendCount = fasongrenshu;
	}
	public String getZiYuanLaiYuan() {
		return source;
	}
	public void setZiYuanLaiYuan(String ziyuanlaiyuan) {
		this.source = ziyuanlaiyuan;
	}
	public String getShiJuanDaSanZhuangTai() {
		return examStatus;
	}
	public void setShiJuanDaSanZhuangTai(String shijuandasanzhuangtai) {
		this.examStatus = shijuandasanzhuangtai;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLiuLanRenShu() {
		return viewCount;
	}
	public void setLiuLanRenShu(String liulanrenshu) {
		this.viewCount = liulanrenshu;
	}
	/**
	 * Tags are typed as List<Object>, so each element needs a cast or type check before use; the
	 * list is stored by reference, so later changes by the caller show through here.
	 */
	public List<Object> getSuoShuBiaoQianList() {
		return tags;
	}
	public void setSuoShuBiaoQianList(List<Object> suoshu_biaoqians) {
		this.tags = suoshu_biaoqians;
	}
}
