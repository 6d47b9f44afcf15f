/*
 * Hands a local file to whatever app can view it, choosing the MIME type from the file's
 * extension, and shows a toast when no app accepts it.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Intent 工具类
 */
public class IntentHelper {

	/**
	 * Opens a local file in an external viewer: ACTION_VIEW with the MIME type of its extension,
	 * or any type when the extension is unknown.
	 */
	public static void openFile(Activity activity, File file) {
		// Lowercased because MimeTypeMap looks up lowercase extensions: "PDF" becomes "pdf".
		String extension = FileUtil.getExtension(file.getName()).toLowerCase();
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (mimeType == null) {
			// The wildcard type lets any app that views files match.
			mimeType = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
