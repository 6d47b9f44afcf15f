/*
 * Reads every phone row from the device contacts provider and turns each row with a non-empty
 * number into a ContactInfo that holds the number, the display name and the pinyin of the name.
 * getContacts appends to a list created once in the constructor and returns that same list, so
 * calling it again adds every row a second time. The Context is held through a SoftReference and
 * must still be reachable when getContacts runs.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.entity.ContactInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ContactUtil {

	private SoftReference<Context> contextRef;

	private ArrayList<String> nameList = new ArrayList<String>();

	private ArrayList<String> phoneList = new ArrayList<String>();

	private ArrayList<Bitmap> photoList = new ArrayList<Bitmap>();

	/**
	 * The column order fixes the cursor indexes used in getContacts: 0 is the name, 1 the number,
	 * 2 the photo id and 3 the contact id.
	 */
	private static final String[] PHONE_PROJECTION = new String[] {

	Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	private ArrayList<ContactInfo> contacts;

	public ContactUtil(Context context) {
		super();
		this.contextRef = new SoftReference<Context>(context);
		contacts = new ArrayList<ContactInfo>();

	}

	public ArrayList<ContactInfo> getContacts() {
		ContentResolver resolver = contextRef.get().getContentResolver();
		// Queries phone rows, not contacts, so a contact with two numbers yields two entries.
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONE_PROJECTION, null, null, null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				// Spaces are removed first, so a number made only of spaces counts as empty and is
				// skipped.
				if (phoneNumber != null)
					phoneNumber = phoneNumber.replace(" ", "");
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor.getString(0);
				// 得到联系人ID
				Long contactId = phoneCursor.getLong(3);
				// 得到联系人头像ID
				Long photoId = phoneCursor.getLong(2);
				// 得到联系人头像Bitamp

				Bitmap contactPhoto = null;

				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (photoId > 0) {
					// A photo id above zero means the contact has a photo, which is read through
					// the contact's URI; otherwise the bundled default head portrait is decoded.
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactId);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
					// Close failures are ignored, because the bitmap has already been decoded.
					try {
						if (input != null)
							input.close();
					} catch (IOException e) {
					}
				} else {
					contactPhoto = BitmapFactory.decodeResource(contextRef
							.get().getResources(),
							R.drawable.head_portrait_icon);
				}

				ContactInfo info = new ContactInfo();
				info.setPhone(phoneNumber);
				info.setDisPlayName(contactName);
				// Only the target of the first token that HanziToPinyin returns for the name is
				// stored.
				info.setPinyin(HanziToPinyin.getInstance()
						.get(contactName).get(0).target);
				contacts.add(info);
			}
			phoneCursor.close();
		}
		return contacts;
	}
}
