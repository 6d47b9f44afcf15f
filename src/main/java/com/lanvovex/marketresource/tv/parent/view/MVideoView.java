/*
 * A plain VideoView subclass that adds no behavior, for inflation from layouts.
 */
package com.lanvovex.marketresource.tv.parent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The attachment video player's VideoView.
 */
public class MVideoView extends VideoView {

	public MVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
