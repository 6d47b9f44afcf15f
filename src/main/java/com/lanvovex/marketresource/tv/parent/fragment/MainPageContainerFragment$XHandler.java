/*
 * Sets a layout's top margin on the Looper thread the handler was built on. A caller sets
 * targetView and topOffset and then sends any message, and handleMessage writes the offset,
 * truncated to an int, into the view's margin parameters.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class MainPageContainerFragment$XHandler extends Handler
{

	public RelativeLayout targetView;
	public float topOffset;
	final MainPageContainerFragment fragment;

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		android.view.ViewGroup.MarginLayoutParams marginlayoutparams = (android.view.ViewGroup.MarginLayoutParams)targetView.getLayoutParams();
		marginlayoutparams.topMargin = (int)topOffset;
		targetView.setLayoutParams(marginlayoutparams);
	}

	MainPageContainerFragment$XHandler(MainPageContainerFragment mainpagecontainerfragment)
	{
		super();
		fragment = mainpagecontainerfragment;
	}
}
