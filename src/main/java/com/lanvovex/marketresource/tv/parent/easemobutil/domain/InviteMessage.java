/*
 * Plain serializable holder for one invitation row: the database id, sender, time in milliseconds,
 * reason, status and, for group applications, the group id and name.
 */
package com.lanvovex.marketresource.tv.parent.easemobutil.domain;

import java.io.Serializable;

/**
 * A friend invitation (or group application) kept by db.InviteMessgeDao. The status is stored as
 * its ordinal.
 */
public class InviteMessage implements Serializable {
	/**
	 * Set from the database row id by saveMessage or getMessagesList; 0 before the message is
	 * saved.
	 */
	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	/**
	 * Null for a personal friend invitation; DemoHXSDKHelper relies on that to find those rows.
	 */
	private String groupId;
	private String groupName;

	/**
	 * Order matters: InviteMessgeDao stores ordinal(), so new values must go at the end and
	 * existing ones stay in place.
	 */
	public enum InviteMesageStatus {
		/** invited by another user, not answered yet */
		BEINVITEED,
		/** the other user agreed to this user's invitation */
		BEAGREED,
		/** another user applied to join this user's group */
		BEAPPLYED,
		/** this user agreed */
		AGREED,
		/** this user refused */
		REFUSED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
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
}
