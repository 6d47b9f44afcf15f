/*
 * One shared SQLiteOpenHelper for "chat.db" at version 1, used by both DAOs through getInstance.
 * onCreate builds both tables from the column names the DAOs declare. It runs only when the file
 * is first created, so renaming a constant changes the schema only on new installs.
 */
package com.lanvovex.marketresource.tv.parent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database: friend invitations (InviteMessgeDao, one set per logged-in user) and the
 * contact list (UserDao).
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static DbOpenHelper instance;

	private DbOpenHelper(Context context) {
		super(context, "chat.db", null, DATABASE_VERSION);
	}

	/**
	 * synchronized so that two threads cannot create two helpers. The application context is kept,
	 * so no activity is held.
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id is AUTOINCREMENT, so insert returns it and ids are never reused. Status holds an
		// enum ordinal and time holds milliseconds.
		db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
				+ InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ InviteMessgeDao.COLUMN_NAME_OWNER + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_GROUP_NAME + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
				+ InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER)");
		// username is the primary key, which lets UserDao's replace overwrite a repeated name.
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " ("
				+ UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ UserDao.COLUMN_NAME_NICK + " TEXT, "
				+ UserDao.COLUMN_NAME_HEADER + " TEXT, "
				+ UserDao.COLUMN_NAME_AVATAR + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
