/*
 * Draws 28 index labels stacked evenly down the view and maps touches to them. A press or drag
 * picks the label under the finger and moves the attached ListView to the adapter section with the
 * same text. It allows for header rows and for an adapter wrapped in HeaderViewListAdapter.
 * Without a ListView, or with an adapter that is not a SectionIndexer, touches are consumed and
 * nothing scrolls.
 */
package com.lanvovex.marketresource.tv.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.lanvovex.marketresource.tv.parent.R;

/**
 * The letter index beside a contact list: the search mark, A to Z and #. Touching a letter scrolls
 * the list to that section, found through the list adapter's SectionIndexer.
 */
public class Sidebar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String[] sections = new String[28];
	private ListView listView;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		// The adapters' first section is the first character of search_header.
		sections[0] = context.getString(R.string.search_header).substring(0, 1);
		for (int i = 0; i < 26; i++) {
			sections[i + 1] = String.valueOf((char) ('A' + i));
		}
		sections[27] = "#";
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / sections.length;
		float x = getWidth() / 2f;
		// Centers the text in its slot, since ascent is negative and descent positive.
		float baseline = itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < sections.length; i++) {
			canvas.drawText(sections[i], x, itemHeight * i + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A 560-pixel-tall view has 20-pixel slots, so y = 45 gives 45/560*28 = 2.25, which is
			// index 2, "B".
			int index = (int) (event.getY() / getHeight() * sections.length);
			// A drag can leave the view and give a negative or too-large index; such indexes clamp
			// to the first or last label.
			index = Math.max(0, Math.min(sections.length - 1, index));
			scrollToSection(sections[index]);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void scrollToSection(String letter) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// When the list has header or footer views, the sections live on the wrapped adapter.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] adapterSections = indexer.getSections();
		// Searches from the end, so when two adapter sections equal the letter, the later one
		// wins.
		for (int i = adapterSections.length - 1; i >= 0; i--) {
			if (letter.equals(adapterSections[i])) {
				// getPositionForSection counts adapter rows only, so the header count is added to
				// reach the list position.
				listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
				return;
			}
		}
	}
}
