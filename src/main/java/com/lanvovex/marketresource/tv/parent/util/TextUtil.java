/*
 * Pulls a user id out of a group-invite notice by reading backward from the fixed invite phrase.
 */
package com.lanvovex.marketresource.tv.parent.util;

/**
 * 文本工具类
 */
public class TextUtil {

	/** The text of a group-invite notice follows the inviter's id: "<id> 邀请你加入了群聊". */
	private static final String INVITE_NOTICE = "邀请你加入了群聊";

	/**
	 * null or "".
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * The user id in a chat text (the inviter of a group-invite notice), or "" when it has none.
	 */
	public static String findFriendId(String message) {
		return idBefore(message, INVITE_NOTICE);
	}

	/**
	 * The inviter's id in a group-invite message (EMMessage.toString()), or "" when it has none.
	 */
	public static String extractUserId(String message) {
		return idBefore(message, INVITE_NOTICE);
	}

	/**
	 * The run of id characters (letters, digits, '_', '-') just before marker, spaces skipped.
	 */
	private static String idBefore(String text, String marker) {
		if (text == null) {
			return "";
		}
		int end = text.indexOf(marker);
		if (end < 0) {
			return "";
		}
		// Spaces before the phrase are skipped: in "ab_1 邀请你加入了群聊", end moves from 5 to 4, then
		// start walks back over "ab_1" to 0, giving "ab_1".
		while (end > 0 && text.charAt(end - 1) == ' ') {
			end--;
		}
		int start = end;
		// Stops at the first non-id character, so "用户ab邀请你加入了群聊" yields "ab"; a phrase with
		// nothing before it gives "".
		while (start > 0 && isIdChar(text.charAt(start - 1))) {
			start--;
		}
		return text.substring(start, end);
	}

	private static boolean isIdChar(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_' || c == '-';
	}
}
