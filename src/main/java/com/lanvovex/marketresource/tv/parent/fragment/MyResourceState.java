/*
 * Holds one row's checked flag, kept parallel to the fragment's resources list.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

class MyResourceState {

	public boolean checked;

	public MyResourceState(boolean checked) {
		this.checked = checked;
	}

}
