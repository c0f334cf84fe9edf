/*
 * Binds a list of TreeNode objects to rows of the outline layout for TreeView_cuoti_2. Each
 * getView call inflates a row and fills a WrongAnswerOutlineViewHolder. It then indents the icon
 * by the node's level and picks the icon from the node's child and expanded flags. The adapter
 * keeps the caller's own list in items, so getCount and getView always read it as it is at that
 * moment. The two icon bitmaps are decoded once, in the constructor.
 */
package exam.namespace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gkyw.kaoshi.namespace.R;

import java.util.List;

/**
 * Rows are TreeNode entries; each row's left padding and icon follow the node's level and expanded
 * state.
 */
final class WrongAnswerOutlineAdapter extends ArrayAdapter {

	public WrongAnswerOutlineAdapter(TreeView_cuoti_2 treeview, Context context,
			List items1) {
		super(context, R.layout.outline, items1);
		treeView = treeview;
		inflater = LayoutInflater.from(context);
		items = items1;
		// Decoded here once and shared by every row, rather than decoded again on each getView
		// call.
		collapseIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.outline_list_collapse);
		expandIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.outline_list_expand);
	}

	final TreeView_cuoti_2 treeView;
	private LayoutInflater inflater;
	private List items;
	private Bitmap expandIcon;
	private Bitmap collapseIcon;

	/**
	 * Reads the caller's list directly, so nodes the caller adds or removes change the row count
	 * at the next layout.
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position boxed, not the TreeNode, so callers must read the node from the list
	 * themselves.
	 */
	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call inflates and fills a new row.
		View view = inflater.inflate(R.layout.outline, null);
		WrongAnswerOutlineViewHolder holder = new WrongAnswerOutlineViewHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.text);
		holder.subtitleView = (TextView) view.findViewById(R.id.text_2);
		holder.iconView = (ImageView) view.findViewById(R.id.icon);

		view.setTag(holder);
		int level = ((TreeNode) items.get(position)).getLevel();
		
		// Indentation grows with depth: level 0 gives 25 px, level 2 gives 75 px of left padding.
		holder.iconView.setPadding((level + 1) * 25, holder.iconView.getPaddingTop(), 0, holder.iconView.getPaddingBottom());//设置左边距
		holder.titleView.setText(((TreeNode) items.get(position)).getTitle());
		holder.subtitleView.setText(((TreeNode) items.get(position)).getSubtitle());
		// There are three cases. A collapsed parent shows collapseIcon and an expanded parent
		// shows expandIcon. A leaf gets collapseIcon but is made INVISIBLE, so it still takes its
		// space and a leaf's text lines up with a parent's text at the same level.
		if (((TreeNode) items.get(position)).hasChildren()
				&& !((TreeNode) items.get(position)).isExpanded()) {
			holder.iconView.setImageBitmap(collapseIcon);
		} else if (((TreeNode) items.get(position)).hasChildren()
				&& ((TreeNode) items.get(position)).isExpanded()) {
			holder.iconView.setImageBitmap(expandIcon);
		} else if (!((TreeNode) items.get(position)).hasChildren()) {
			holder.iconView.setImageBitmap(collapseIcon);
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
