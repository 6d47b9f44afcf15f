/*
 * An immutable tree row: all four values are fixed in the constructor and only read afterwards.
 */
package com.lanvovex.marketresource.tv.parent.util.treeadapter.bean;

/**
 * One row of the tree: its id, its parent's id (0 for a root), the text shown and its payload.
 */
public class FileBean {

	private int id;
	private int parentId;
	private String label;
	private TreeNodeBase data;

	/**
	 * data may be any TreeNodeBase subclass; nothing here checks it or the ids.
	 */
	public FileBean(int id, int parentId, String label, TreeNodeBase data) {
		this.id = id;
		this.parentId = parentId;
		this.label = label;
		this.data = data;
	}

	public int getId() {
		return id;
	}

	public int getParentId() {
		return parentId;
	}

	public String getLabel() {
		return label;
	}

	public TreeNodeBase getData() {
		return data;
	}
}
