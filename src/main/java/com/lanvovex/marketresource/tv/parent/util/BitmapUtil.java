/*
 * Loads drawable resources downsampled to about 200 pixels wide, and recycles bitmaps that are not
 * yet recycled.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * @details This class is a util class of Bitmap.
 * */
public class BitmapUtil {
	/**
	 * @details Access to the zoom bitmap.
	 * @param res The resources of current context.
	 * @param resID The resources position of picture.
	 * @return Return the bitmap.
	 * */
	public static Bitmap loadScaledBitmap(Resources res, int resID){
		Bitmap bitmap = null;
		// A resID of 0 skips decoding and returns null.
		if(resID != 0){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This first pass reads only the image size, not its pixels; the resource is opened
			// again for the real decode because this stream has already been read.
			BitmapFactory.decodeStream(res.openRawResource(resID), null, options);
			// Example: an 800x600 image gives scaledHeight 600*200/800 = 150 and inSampleSize
			// 800/200 = 4, so the decode is 200x150. Images narrower than 200 give a sample size
			// of 0, which the decoder treats as 1, meaning full size.
			int scaledHeight = options.outHeight * 200 / options.outWidth;
			options.inSampleSize = options.outWidth / 200;
			options.outWidth = 200;
			options.outHeight = scaledHeight;
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = null;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(res.openRawResource(resID), null, options);
		}
		return bitmap;
	}
	
	/**
	 * @details The method is used to recycle the bitmap.
	 * @param bitmap Be recycled object.
	 * */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
}
