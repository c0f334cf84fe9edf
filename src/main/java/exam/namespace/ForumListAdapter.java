/*
 * Shows a flat list of TreeNode items as rows indented by tree level, with an icon that reflects
 * the node's children and expanded state. Both icon bitmaps are decoded once in the constructor
 * and shared by all rows. getItem returns the position as an Integer rather than the node, so
 * callers index the backing list themselves.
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

final class ForumListAdapter extends ArrayAdapter {

    public ForumListAdapter(TreeView_luntan owner, Context context,
            List itemList) {
        super(context, R.layout.outline, itemList);
        this.owner = owner;
        inflater = LayoutInflater.from(context);
        items = itemList;
        collapseIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.outline_list_collapse);
        expandIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.outline_list_expand);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row; convertView is not used, and the holder is attached as
        // the tag but not read here.
        View row = inflater.inflate(R.layout.outline, null);
        ForumViewHolder holder = new ForumViewHolder(this);
        holder.title = (TextView) row.findViewById(R.id.text);
        holder.subtitle = (TextView) row.findViewById(R.id.text_2);
        holder.icon = (ImageView) row.findViewById(R.id.icon);
        row.setTag(holder);
        int level = ((TreeNode) items.get(position)).getLevel();
        // Left padding grows 25 pixels per level: level 0 gives 25 and level 2 gives 75. Right
        // padding is set to 0, and top and bottom are kept.
        holder.icon.setPadding((level + 1) * 25, holder.icon
                .getPaddingTop(), 0, holder.icon.getPaddingBottom());
        holder.title.setText(((TreeNode) items.get(position)).getTitle());
        holder.subtitle.setText(((TreeNode) items.get(position)).getSubtitle());
        // Collapsed parents get the collapse icon and expanded parents get the expand icon. Leaves
        // get the collapse icon but hidden with INVISIBLE, which keeps its space so leaf text
        // lines up with parent text at the same level.
        if (((TreeNode) items.get(position)).hasChildren() && !((TreeNode) items.get(position)).isExpanded()) {
            holder.icon.setImageBitmap(collapseIcon);
        } else if (((TreeNode) items.get(position)).hasChildren()
                && ((TreeNode) items.get(position)).isExpanded()) {
            holder.icon.setImageBitmap(expandIcon);
        } else if (!((TreeNode) items.get(position)).hasChildren()) {
            holder.icon.setImageBitmap(collapseIcon);
            holder.icon.setVisibility(View.INVISIBLE);
        }
        return row;
    }

    private LayoutInflater inflater;
    private List items;
    private Bitmap expandIcon;
    private Bitmap collapseIcon;
    final TreeView_luntan owner;
}
