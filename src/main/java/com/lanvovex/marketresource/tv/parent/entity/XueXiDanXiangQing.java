/*
 * Serializable detail of one study list, combining tag and chapter lists with author, cover and
 * count fields. Subject, stage, grade, read count and send count are primitive ints, so an unset
 * value reads 0 and cannot be told apart from a real zero; the other scalars are Strings that stay
 * null until set. Both lists are stored and returned by reference, not copied.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 学习单详情
 *
 */
public class XueXiDanXiangQing implements Serializable {
	/** 所属标签列表 */
	private List<BiaoQianInfo> tags;
	/** 目录列表 */
	private List<MuLuInfo> chapters;
	/** 用户ID */
	private String userId;
	/** 学习单封面图片 */
	private String coverImage;
	/** 学科 */
	private int subject;
	/** 学习单ID */
	private String studyListId;
	/** 学段 */
	private int stage;
	/** 昵称 */
	private String nickname;
	/** 创建时间 */
	private String createTime;
	/** 描述 */
	private String description;
	/** 标题 */
	private String title;
	/** 年级 */
	private int grade;
	/** 阅读人数 */
	private int readCount;
	/** 发送人数 */
	private int sendCount;

	/** 所属标签列表 */
	public List<BiaoQianInfo> getBiaoQian() {
		// Returns the same list object passed to setBiaoQian, or null if never set; changes made
		// through it are shared with every other holder of that list.
		return tags;
	}
	
	/** 所属标签列表 */
	public void setBiaoQian(List<BiaoQianInfo> tags) {
		this.tags = tags;
	}

	/** 目录列表 */
	public List<MuLuInfo> getMuLu() {
		return chapters;
	}
	
	/** 目录列表 */
	public void setMuLu(List<MuLuInfo> chapters) {
		this.chapters = chapters;
	}

	/** 用户ID */
	public String getYongHuId() {
		return userId;
	}

	/** 用户ID */
	public void setYongHuId(String userId) {
		this.userId = userId;
	}

	/** 封面图片 */
	public String getFengMian() {
		return coverImage;
	}

	/** 封面图片 */
	public void setFengMian(String coverImage) {
		this.coverImage = coverImage;
	}

	/** 学科 */
	public int getXueKe() {
		// Subject, stage and grade are ints here but Strings in ShowResourceDetail, so copying
		// values between the two needs conversion.
		return subject;
	}

	/** 学科 */
	public void setXueKe(int subject) {
		this.subject = subject;
	}

	/** 学习单ID */
	public String getXueXiDanId() {
		return studyListId;
	}

	/** 学习单ID */
	public void setXueXiDanId(String studyListId) {
		this.studyListId = studyListId;
	}

	/** 学段 */
	public int getXueDuan() {
		return stage;
	}

	/** 学段 */
	public void setXueDuan(int stage) {
		this.stage = stage;
	}

	/** 昵称 */
	public String getNiCheng() {
		return nickname;
	}

	/** 昵称 */
	public void setNiCheng(String nickname) {
		this.nickname = nickname;
	}

	/** 创建时间 */
	public String getChuangJianShiJian() {
		return createTime;
	}

	/** 创建时间 */
	public void setChuangJianShiJian(String createTime) {
		this.createTime = createTime;
	}

	/** 描述 */
	public String getMiaoShu() {
		return description;
	}

	/** 描述 */
	public void setMiaoShu(String description) {
		this.description = description;
	}

	/** 标题 */
	public String getBiaoTi() {
		return title;
	}

	/** 标题 */
	public void setBiaoTi(String title) {
		this.title = title;
	}

	/** 年级 */
	public int getNianJi() {
		return grade;
	}

	/** 年级 */
	public void setNianJi(int grade) {
		this.grade = grade;
	}

	/** 阅读人数 */
	public int getYueDuRenShu() {
		// readCount and sendCount are independent; nothing here keeps them in step or rejects
		// negative values.
		return readCount;
	}

	/** 阅读人数 */
	public void setYueDuRenShu(int readCount) {
		this.readCount = readCount;
	}

	/** 发送人数 */
	public int getFaSongRenShu() {
		return sendCount;
	}

	/** 发送人数 */
	public void setFaSongRenShu(int sendCount) {
		this.sendCount = sendCount;
	}
}
