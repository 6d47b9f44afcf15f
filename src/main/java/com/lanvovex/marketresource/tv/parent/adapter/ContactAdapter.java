/*
 * Shows User items as name-and-avatar rows and indexes them for a sidebar. getSections walks the
 * whole list once and starts a new section whenever a row's header differs from the previous
 * row's. It fills two maps: section to first position, and position to section.
 * getPositionForSection and getSectionForPosition only read those maps, so they reflect the list
 * as it was at the last getSections call.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.easemobutil.utils.UserUtils;
import com.lanvovex.marketresource.tv.parent.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows built from the row layout given by the caller, which must hold an ImageView
 * R.id.avatar and a TextView R.id.name. The sections for the sidebar are the users' headers in
 * list order; a user without a header falls under "#".
 */
public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {
	private int resource;
	private LayoutInflater inflater;
	/**
	 * Maps a section index to its first list position; each getSections call rebuilds it.
	 */
	private SparseIntArray positionOfSection;
	private SparseIntArray sectionOfPosition;

	public ContactAdapter(Context context, int resource, List<User> objects) {
		super(context, resource, objects);
		this.resource = resource;
		inflater = LayoutInflater.from(context);
	}

	public User getUserAt(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
		}
		User user = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(user.getNiCheng());
		UserUtils.setUserAvatar(getContext(), user.getTouXiang(),
				(ImageView) convertView.findViewById(R.id.avatar));
		return convertView;
	}

	@Override
	public Object[] getSections() {
		positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();
		List<String> sections = new ArrayList<String>();
		for (int i = 0; i < getCount(); i++) {
			// Example: headers A, A, null, B give sections A, #, B, positionOfSection {0:0, 1:2,
			// 2:3} and sectionOfPosition {0:0, 1:0, 2:1, 3:2}.
			String header = getItem(i).getHeader() == null ? "#" : getItem(i).getHeader();
			// Only a change from the previous row opens a section, so the list must be sorted by
			// header. A header that returns after a different one gets a second section.
			if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(header)) {
				sections.add(header);
				positionOfSection.put(sections.size() - 1, i);
			}
			sectionOfPosition.put(i, sections.size() - 1);
		}
		return sections.toArray(new String[sections.size()]);
	}

	/**
	 * Reads the map that getSections builds, so getSections must run first.
	 */
	@Override
	public int getPositionForSection(int section) {
		return positionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// SparseIntArray.get returns 0 for a key it lacks, so a position beyond the last build
		// maps to section 0.
		return sectionOfPosition.get(position);
	}
}
