/*
 * Writes the contact list into the users table in one transaction, so the stored list is replaced
 * as a whole.
 */
package com.lanvovex.marketresource.tv.parent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvovex.marketresource.tv.parent.entity.User;

import java.util.List;

/**
 * The stored contact list: each save replaces it.
 */
public class UserDao {
	static final String TABLE_NAME = "users";
	static final String COLUMN_NAME_ID = "username";
	static final String COLUMN_NAME_NICK = "nick";
	static final String COLUMN_NAME_HEADER = "header";
	static final String COLUMN_NAME_AVATAR = "avatar";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// All old rows are deleted first, inside the transaction, so the table ends up holding
			// exactly the given list. If any write throws, endTransaction runs without
			// setTransactionSuccessful and the delete is rolled back too.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				values.put(COLUMN_NAME_AVATAR, user.getTouXiang());
				// replace rather than insert, so two users with the same username leave one row,
				// the later one.
				db.replace(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
