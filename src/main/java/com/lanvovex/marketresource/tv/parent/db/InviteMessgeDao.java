/*
 * Reads and writes friend invitations in the new_friends_msgs table, tying every row to the
 * current owner. saveMessage stamps the owner and writes the generated id back into the message.
 * getMessagesList reads only this owner's rows, in insertion order, and deleteMessage removes
 * every row from one sender for this owner. The owner is looked up at each call, so rows saved
 * under one login are not seen after another parent logs in.
 */
package com.lanvovex.marketresource.tv.parent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend invitations of the logged-in user (MyApplication's user), oldest first. The status column
 * holds InviteMesageStatus.ordinal().
 */
public class InviteMessgeDao {
	/**
	 * These names are package-private because DbOpenHelper's CREATE statement uses them, so the
	 * schema and the queries stay in step.
	 */
	static final String TABLE_NAME = "new_friends_msgs";
	static final String COLUMN_NAME_ID = "id";
	static final String COLUMN_NAME_OWNER = "owner";
	static final String COLUMN_NAME_FROM = "username";
	static final String COLUMN_NAME_GROUP_ID = "groupid";
	static final String COLUMN_NAME_GROUP_NAME = "groupname";
	static final String COLUMN_NAME_REASON = "reason";
	static final String COLUMN_NAME_STATUS = "status";
	static final String COLUMN_NAME_TIME = "time";

	private DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** The user the rows belong to: the one logged in to the app. */
	private static String owner() {
		// With no user logged in the owner is an empty string, and reads and writes made then all
		// share that owner.
		return MyApplication.getInstance().getUser_2() == null ? ""
				: MyApplication.getInstance().getUser_2().getYongHuId();
	}

	public void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_OWNER, owner());
		values.put(COLUMN_NAME_FROM, message.getFrom());
		values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
		values.put(COLUMN_NAME_REASON, message.getReason());
		values.put(COLUMN_NAME_TIME, message.getTime());
		// Stored as the ordinal, so reordering the enum would change the meaning of rows already
		// stored.
		values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
		// insert returns the row id as a long, or -1 on failure; the value is cast to int and set
		// on the message.
		message.setId((int) dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values));
	}

	/**
	 * Matches the row id alone; the caller builds values with this class's column names.
	 */
	public void updateMessage(int id, ContentValues values) {
		dbHelper.getWritableDatabase().update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?",
				new String[] { String.valueOf(id) });
	}

	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, COLUMN_NAME_OWNER + " = ?", new String[] { owner() },
				null, null, COLUMN_NAME_ID + " ASC");
		while (cursor.moveToNext()) {
			InviteMessage message = new InviteMessage();
			message.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
			message.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
			message.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
			message.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
			message.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
			message.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
			// The stored ordinal indexes values(); a number outside the enum's range throws.
			message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor
					.getColumnIndex(COLUMN_NAME_STATUS))]);
			messages.add(message);
		}
		cursor.close();
		return messages;
	}

	/**
	 * Deletes every row from this sender under the current owner, group rows and personal rows
	 * alike.
	 */
	public void deleteMessage(String from) {
		dbHelper.getWritableDatabase().delete(TABLE_NAME,
				COLUMN_NAME_OWNER + " = ? AND " + COLUMN_NAME_FROM + " = ?", new String[] { owner(), from });
	}
}
