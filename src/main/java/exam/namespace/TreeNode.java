/*
 * Holds one row of a collapsible outline. The id, texts, parent link and child flag are fixed when
 * the node is built, while level and expanded change as the tree is shown. The adapters read the
 * getters to pick the indentation and the expand or collapse icon.
 */
package exam.namespace;

/**
 * One node of the column tree shown by TreeView, TreeView_cuoti_2, TreeView_sc_2 and
 * TreeView_luntan (rows of ChapterOutlineAdapter, WrongAnswerOutlineAdapter,
 * FavouritesOutlineAdapter and ForumListAdapter).
 */
final class TreeNode {

	private String id;
	private String title;
	private String subtitle;
	private boolean hasParent;
	private boolean hasChildren;
	private String parentId;
	/**
	 * Depth that the adapters turn into left padding; setLevel can change it after the node is
	 * built.
	 */
	private int level;
	private boolean expanded;

	// hasParent is false for top-level nodes (parent "00") and true for the hidden child nodes.
	TreeNode(String id, String title, String subtitle, boolean hasParent,
			boolean hasChildren, String parentId, int level) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.hasParent = hasParent;
		this.hasChildren = hasChildren;
		this.parentId = parentId;
		this.level = level;
		// Every node starts collapsed, so a caller must call setExpanded(true) to mark it open.
		this.expanded = false;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getParentId() {
		return parentId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
