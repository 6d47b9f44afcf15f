/*
 * Supplies rows and sidebar sections for a contact list that mixes groups and friends. users is
 * the list shown, the same object the caller passed in; allUsers is a copy taken at construction,
 * and the filter from getFilter narrows users or restores it from these lists. getSections builds
 * the header letters and the two maps that getPositionForSection and getSectionForPosition read,
 * so it must run before either of them. getView places a header above the first group row and
 * above the first friend row, and loads friend avatars through Picasso.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.TextUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyContactAdapter extends BaseSidebarAdapter {

	private LayoutInflater inflater;
	private Context context;
	private SparseIntArray sectionPositions;
	private SparseIntArray sectionIndexes;
	List<String> headers;
	List<User> users;
	Picasso picasso;

	/**
	 * Decoded once in the constructor and shared as the avatar of every group row.
	 */
	Bitmap groupIcon;

	public MyContactAdapter(Context context, List<User> users) {
		super();
		this.context = context;
		this.users = users;
		this.allUsers = new ArrayList<User>();
		this.allUsers.addAll(users);
		inflater = LayoutInflater.from(context);
		picasso = Picasso.with(context);
		groupIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.group);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns 0 for a section with no stored start, since SparseIntArray.get gives 0 for a
		// missing key.
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionIndexes.get(position);
	}

	@Override
	public Object[] getSections() {
		// Rebuilt on every call, so the maps follow the current users list, filtered or not.
		sectionPositions = new SparseIntArray();
		sectionIndexes = new SparseIntArray();

		int count = getCount();
		headers = new ArrayList<String>();
		// Position 0 is always section 0, headed by the first character of the search_header
		// string, whatever header user 0 has.
		headers.add(context.getString(R.string.search_header).substring(0, 1));
		sectionPositions.put(0, 0);
		sectionIndexes.put(0, 0);
		// A new section starts whenever a user's header differs from the last one added: with
		// headers A, A, B at positions 1 to 3, sections 1 and 2 start at positions 1 and 3, and
		// position 2 maps to section 1.
		for (int i = 1; i < count; i++) {
			// 从联系人list中的user得到header(略写)
			String header = getUser(i).getHeader();
			System.err.println("contactadapter getsection getHeader:" + header
					+ " name:" + getUser(i).getBeiZhuMing());

			if (headers.get(headers.size() - 1) != null
					&& !headers.get(headers.size() - 1).equals(header)) {
				headers.add(header);
				sectionPositions.put(headers.size() - 1, i);
			}

			sectionIndexes.put(i, headers.size() - 1);
		}

		return headers.toArray(new String[headers.size()]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyContactAdapter$ViewHoler holder;
		if (convertView == null) {
			holder = new MyContactAdapter$ViewHoler();
			// Inflated with no parent, so the root layout params from item_contact are not
			// applied.
			convertView = inflater.inflate(R.layout.item_contact, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.friend_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.friend_nickname);
			holder.roleView = (TextView) convertView
					.findViewById(R.id.role_btn);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.view_type);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_detail);
			holder.stageView = (TextView) convertView
					.findViewById(R.id.stage_view);
			holder.subjectView = (TextView) convertView
					.findViewById(R.id.subject_view);
			holder.campusView = (TextView) convertView
					.findViewById(R.id.campus_view);
			holder.groupHeader = (TextView) convertView
					.findViewById(R.id.group_header);
			holder.groupDivider = convertView.findViewById(R.id.group_divider);
			holder.subjectContainer = convertView
					.findViewById(R.id.subject_container);
			convertView.setTag(holder);
		} else {
			holder = (MyContactAdapter$ViewHoler) convertView.getTag();

		}

		User user = getUser(position);
		String name;
		// Group rows show the header only at position 0, so group users are expected to come first
		// in the list.
		if (user.isGroup()) {
			if (position == 0) {
				holder.groupHeader.setVisibility(View.VISIBLE);
				holder.groupHeader.setText("群组");
				holder.groupDivider.setVisibility(View.VISIBLE);
			} else {
				holder.groupHeader.setVisibility(View.GONE);
				holder.groupDivider.setVisibility(View.GONE);
			}
			name = user.getMingCheng();
			holder.typeView.setVisibility(View.GONE);
			holder.detailLayout.setVisibility(View.GONE);

			holder.avatar.setImageBitmap(groupIcon);

		} else {
			// A friend row shows its header at position 0 or right after a group row: for rows
			// group, group, friend, friend, headers appear at positions 0 and 2.
			if (position == 0
					|| (user.isGroup() != getUser(position - 1).isGroup())) {
				holder.groupHeader.setVisibility(View.VISIBLE);
				holder.groupHeader.setText("好友");
				holder.groupDivider.setVisibility(View.VISIBLE);
			} else {
				holder.groupHeader.setVisibility(View.GONE);
				holder.groupDivider.setVisibility(View.GONE);
			}

			name = user.getNiCheng();
			// Avatars are resized to Constants.thumbnailSize on each side, and the app's avatar
			// placeholder is shown while loading and on error.
			Picasso.with(context.getApplicationContext()).load(user.getTouXiang())
					.error(MyApplication.getInstance().getAvatarPlaceHolder())
					.placeholder(MyApplication.getInstance().getAvatarPlaceHolder())
					.resize(Constants.thumbnailSize, Constants.thumbnailSize).into(holder.avatar);

			int type = user.getLeiXing();
			// A userTypeParent row shows only the type label and a userTypeTeacher row shows only the details.
			// Any other code shows both.
			if (type == Constants.userTypeParent) {
				holder.typeView.setVisibility(View.VISIBLE);
				holder.detailLayout.setVisibility(View.GONE);

			} else if (type == Constants.userTypeTeacher) {
				holder.typeView.setVisibility(View.GONE);
				holder.detailLayout.setVisibility(View.VISIBLE);
				holder.campusView.setText(user.getXiaoQu());
				holder.stageView.setText(Dictionary.getStageName(user
						.getXueDuan()));
				holder.subjectView.setText(Dictionary.getSubjectName(user
						.getXueKe()));
				// The subject row is hidden when the dictionary gives no name for getXueKe().
				if (TextUtil.isEmpty(Dictionary
						.getSubjectName(user.getXueKe()))) {
					holder.subjectContainer.setVisibility(View.GONE);
				} else {
					holder.subjectContainer.setVisibility(View.VISIBLE);
				}

			} else {
				holder.typeView.setVisibility(View.VISIBLE);
				holder.detailLayout.setVisibility(View.VISIBLE);
				holder.campusView.setText(user.getXiaoQu());
				holder.stageView.setText(Dictionary.getStageName(user
						.getXueDuan()));
				holder.subjectView.setText(Dictionary.getSubjectName(user
						.getXueKe()));
				if (TextUtil.isEmpty(Dictionary
						.getSubjectName(user.getXueKe()))) {
					holder.subjectContainer.setVisibility(View.GONE);
				} else {
					holder.subjectContainer.setVisibility(View.VISIBLE);
				}

			}

		}

		holder.nameView.setText(name);
		return convertView;
	}

	public User getUser(int position) {
		return users.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);

	}

	/**
	 * Snapshot of every user taken at construction; the filter returns it when the prefix is
	 * empty.
	 */
	List<User> allUsers = null;
	public MyContactAdapter$MyFilter filter;

	public Filter getFilter() {
		// Created once with a copy of the users list as it is at that moment, because the filter
		// clears and refills users itself.
		if (filter == null) {
			filter = new MyContactAdapter$MyFilter(this, new ArrayList<User>(users));
		}
		return filter;
	}
}
