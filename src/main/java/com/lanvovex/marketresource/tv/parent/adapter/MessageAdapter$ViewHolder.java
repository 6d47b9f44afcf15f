/*
 * Caches a chat row's child views so that recycled rows skip findViewById. getView fills only the
 * fields its message type's layout provides, so any field may be null on a row of another kind,
 * and one holder class serves every row kind from text to video.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageAdapter$ViewHolder {
	ImageView 				resourceImage;
	TextView 				titleText;
	TextView 				stageText;
	TextView 				gradeText;
	TextView 				subjectText;
	TextView 				timeText;
	TextView 				resourceSizeText;
	LinearLayout 			resourceLayout;
	RelativeLayout 			resourceContainer;
	RelativeLayout 			actionLayout;
	
	ImageView 				avatar;
	ImageView 				unreadIcon;
	TextView 				nicknameText;

	ProgressBar 			progressBar;
	ImageView 				failIcon;
	TextView 				contentText;

	LinearLayout 			fileLayout;
	TextView 				fileNameText;
	TextView 				fileSizeText;
	TextView 				fileStateText;
	ImageView 				thumbnail;
	TextView 				sizeText;
	TextView 				deliveredText;
	TextView 				durationText;
	ImageView 				playIcon;
	LinearLayout 			videoLayout;

	TextView 				readAckText;
}
