/*
 * Flattens a tree of FileBean nodes, linked by id and parent id, into list rows whose branches can
 * be collapsed. The constructor indexes the nodes by id, marks every node at or below
 * defaultExpandLevel as collapsed, computes the visible rows and takes over the ListView's item
 * clicks. Each click toggles the tapped node's mark and recomputes the visible rows. getView
 * indents a row's label by depth and fills the row with one view per attachment, built through a
 * FujianAdapter created for that row.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.entity.MuLuInfo;
import com.lanvovex.marketresource.tv.parent.util.treeadapter.bean.FileBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the catalogue tree of a study sheet. Every node is a FileBean whose data is a MuLuInfo;
 * its attachments are listed under it through FujianAdapter. Nodes below defaultExpandLevel
 * start collapsed, and a tap on a node row expands or collapses its children.
 */
public class SimpleTreeAdapter<T extends FileBean> extends BaseAdapter {

	/**
	 * Attachment actions, reported by FujianAdapter rows.
	 */
	public interface OnFuJianActionListener {
		/** External link (type 6). */
		void onFuJianOpen(String url);

		/** File of types 1 to 5: its path and the file name to save it under. */
		void onFuJianOpenOrDownload(String path, String fileName);

		/** Image preview tap: the full image URL. */
		void onFuJianPreview(String url);
	}

	private Context context;
	private LayoutInflater inflater;
	private OnFuJianActionListener listener;
	/** All nodes, parents before their children, in the caller's order. */
	private List<T> nodes;
	/**
	 * If two nodes share an id, the later one wins. A parent id missing from this map ends any
	 * ancestor walk, so such a node counts as a root.
	 */
	private Map<Integer, T> nodesById = new HashMap<Integer, T>();
	/**
	 * A collapsed node stays visible itself and hides only its descendants; leaves may be marked
	 * too, with no visible effect.
	 */
	private Set<Integer> collapsedIds = new HashSet<Integer>();
	/** The nodes whose ancestors are all expanded; these are the rows. */
	private List<T> visibleNodes = new ArrayList<T>();

	public SimpleTreeAdapter(final ListView listView, Context context, List<T> nodes,
			int defaultExpandLevel) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.nodes = nodes;
		for (T node : nodes) {
			nodesById.put(node.getId(), node);
		}
		for (T node : nodes) {
			// Example: with defaultExpandLevel 1, roots at level 0 stay expanded and their
			// children at level 1 are collapsed, so roots and their direct children show. With 0,
			// only the roots show.
			if (getLevel(node) >= defaultExpandLevel) {
				collapsedIds.add(node.getId());
			}
		}
		updateVisibleNodes();

		// This replaces any item click listener already set on the ListView.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has a header view, so list positions are shifted by the header count.
				int index = position - listView.getHeaderViewsCount();
				if (index >= 0 && index < visibleNodes.size()) {
					Integer nodeId = visibleNodes.get(index).getId();
					// remove returns false when the node was expanded, and the node is then marked
					// collapsed, so one tap toggles it either way.
					if (!collapsedIds.remove(nodeId)) {
						collapsedIds.add(nodeId);
					}
					updateVisibleNodes();
					notifyDataSetChanged();
				}
			}
		});
	}

	public void setOnFuJianActionListener(OnFuJianActionListener listener) {
		this.listener = listener;
		// Rows hand the listener to the FujianAdapter they build in getView, so rows already on
		// screen need a redraw to use it.
		notifyDataSetChanged();
	}

	/**
	 * The level is the number of ancestors found through nodesById: a root is 0 and its child is
	 * 1. It is recomputed on every call.
	 */
	private int getLevel(T node) {
		int level = 0;
		T parent = nodesById.get(node.getParentId());
		while (parent != null) {
			level++;
			parent = nodesById.get(parent.getParentId());
		}
		return level;
	}

	private void updateVisibleNodes() {
		visibleNodes.clear();
		// The walk follows the caller's order, so rows keep that order. A node shows only if no
		// ancestor is collapsed, and the inner walk stops at the first collapsed one.
		for (T node : nodes) {
			boolean visible = true;
			T parent = nodesById.get(node.getParentId());
			while (parent != null && visible) {
				visible = !collapsedIds.contains(parent.getId());
				parent = nodesById.get(parent.getParentId());
			}
			if (visible) {
				visibleNodes.add(node);
			}
		}
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tree_node_item, parent, false);
		}
		T node = visibleNodes.get(position);
		// Every node's data must be a MuLuInfo, or this cast throws.
		MuLuInfo muLuInfo = (MuLuInfo) node.getData();
		int level = getLevel(node);

		TextView labelView = (TextView) convertView.findViewById(R.id.tree_node_label);
		// The root's direct children are numbered by their position in the root.
		labelView.setText(level == 1 ? (muLuInfo.getChildPositionInParent() + 1) + ". "
				+ node.getLabel() : node.getLabel());
		// Each level is indented by a further 16dp.
		int indent = (int) (16 * context.getResources().getDisplayMetrics().density);
		// Example: at density 2 the indent is 32px, so a root gets 32px of left padding and a
		// level-1 node gets 64px.
		labelView.setPadding(indent * (level + 1), labelView.getPaddingTop(),
				labelView.getPaddingRight(), labelView.getPaddingBottom());

		LinearLayout attachmentsLayout = (LinearLayout) convertView
				.findViewById(R.id.tree_node_attachments);
		// A recycled row still holds the previous node's attachment views, so they are removed
		// before refilling.
		attachmentsLayout.removeAllViews();
		// FujianAdapter copies the list, which must not be null.
		if (muLuInfo.getFuJian() != null) {
			FujianAdapter fujianAdapter = new FujianAdapter(context, listener, muLuInfo.getFuJian());
			for (int i = 0; i < fujianAdapter.getCount(); i++) {
				// With a null convertView every attachment view is inflated fresh; the
				// FujianAdapter serves only as a view factory and is never attached to a list.
				attachmentsLayout.addView(fujianAdapter.getView(i, null, attachmentsLayout));
			}
		}
		return convertView;
	}
}
