/*
 * Adds a tap-to-clear icon to an EditText. The icon goes in the right compound-drawable slot while
 * the view has focus and text, and is taken out otherwise. A tap on that slot clears the text and
 * notifies the listener before normal touch handling runs.
 */
package com.lanvovex.marketresource.tv.parent.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end while it has focus and text. Tapping the icon
 * clears the text and calls the OnDeleteClickListener. The icon is the XML drawableRight, or the
 * system delete icon.
 */
public class CleanableEditText extends EditText {

	public interface OnDeleteClickListener {
		void onDeleteClick();
	}

	private Drawable clearDrawable;
	private OnDeleteClickListener onDeleteClickListener;

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 2 is the right-hand drawable from the layout.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
		}
		// setCompoundDrawables uses the drawable's own bounds, so they must be set before the
		// drawable is shown.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		// Starts the icon hidden until the view has focus and text.
		updateClearIcon();
	}

	public void setOnDeleteClickListener(OnDeleteClickListener listener) {
		onDeleteClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone spans the icon and its drawable padding, between the total right padding
		// and the plain right padding; an empty slot means the icon is hidden, and the tap falls
		// through.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
			if (onDeleteClickListener != null) {
				onDeleteClickListener.onDeleteClick();
			}
			// Returning true keeps the EditText from also handling this up event.
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	/** Shows the icon while the view has focus and text. */
	private void updateClearIcon() {
		// onTextChanged already runs inside the EditText constructor, before clearDrawable is set.
		if (clearDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = hasFocus() && length() > 0 ? clearDrawable : null;
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}
}
