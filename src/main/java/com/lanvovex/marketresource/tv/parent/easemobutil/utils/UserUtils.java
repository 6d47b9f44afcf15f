/*
 * Puts a user's avatar into an ImageView, turning server-relative paths into full URLs and falling
 * back to the app-wide placeholder drawable.
 */
package com.lanvovex.marketresource.tv.parent.easemobutil.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.squareup.picasso.Picasso;

public class UserUtils {

	/** Loads the avatar at this (possibly server-relative) address; the default avatar without one. */
	public static void setUserAvatar(Context context, String avatarUrl, ImageView imageView) {
		int placeHolder = MyApplication.getInstance().getAvatarPlaceHolder();
		// Null or empty skips Picasso and shows the placeholder at once.
		if (TextUtils.isEmpty(avatarUrl)) {
			imageView.setImageResource(placeHolder);
			return;
		}
		// The placeholder also shows while the image loads and if the load fails.
		Picasso.with(context).load(URLHelper.getFullUrl(avatarUrl)).placeholder(placeHolder).error(placeHolder)
				.into(imageView);
	}
}
