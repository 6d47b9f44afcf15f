/*
 * Serializable record of one read of a resource, holding the reader's ID, nickname, avatar URL and
 * the read time, all as Strings.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

/**
 * 我的资源阅读记录
 *
 */
public class WoDeZiYuanYiDuJiLu implements Serializable {
	/** 阅读时间 */
	private String readTime;
	/** 用户ID */
	private String userId;
	/** 昵称 */
	private String nickname;
	/** 头像URL */
	private String avatarUrl;

	/** 阅读时间 */
	public String getYueDuShiJian() {
		// Read time is stored as given text; no date format is parsed or enforced.
		return readTime;
	}

	/** 阅读时间 */
	public void setYueDuShiJian(String readTime) {
		this.readTime = readTime;
	}

	/** 用户ID */
	public String getYongHuId() {
		return userId;
	}

	/** 用户ID */
	public void setYongHuId(String userId) {
		this.userId = userId;
	}

	/** 昵称 */
	public String getNiCheng() {
		return nickname;
	}

	/** 昵称 */
	public void setNiCheng(String nickname) {
		this.nickname = nickname;
	}

	/** 头像URL */
	public String getTouXiangUrl() {
		return avatarUrl;
	}

	/** 头像URL */
	public void setTouXiangUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
