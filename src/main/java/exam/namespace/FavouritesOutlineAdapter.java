/*
 * Builds the outline rows shown by TreeView_sc_2 from a list of TreeNode objects, using the same
 * row layout and icons as the chapter outline. getCount reads the list size, and getView looks up
 * the node at each position every time. The two icon bitmaps are decoded once in the constructor
 * and shared by all rows.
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

final class FavouritesOutlineAdapter extends ArrayAdapter {
    public FavouritesOutlineAdapter(TreeView_sc_2 view, Context context, List items) {
        // ArrayAdapter gets the same list, but counting and row building use the items field
        // directly.
        super(context, R.layout.outline, items);

        this.view = view;
        inflater = LayoutInflater.from(context);
        this.items = items;

        // Pre-load the drawable images
        collapseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_collapse);
        expandIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_expand);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // The position is autoboxed to an Integer; the TreeNode itself is not returned.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a row's id changes when rows are added or removed above
        // it.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the layout of each line
        View v = inflater.inflate(R.layout.outline, null);

        // Holds title, icon and subtitle
        FavouritesOutlineViewHolder holder = new FavouritesOutlineViewHolder(this);

        // Title text
        holder.title = (TextView) v.findViewById(R.id.text);

        // Subtitle text
        holder.subtitle = (TextView) v.findViewById(R.id.text_2);

        // Icon in front of the text (shown or hidden)
        holder.icon = (ImageView) v.findViewById(R.id.icon);

        v.setTag(holder);


        // Put the padding in for this row's icon view according
        // to the depth in the hierarchy.
        int depth = ((TreeNode) items.get(position)).getLevel();
        // Left padding is 25 pixels per level plus one: depth 0 gives 25 and depth 3 gives 100.
        holder.icon.setPadding((depth + 1) * 25, holder.icon.getPaddingTop(),
                                                    0, holder.icon.getPaddingBottom());


        // Set the title and subtitle text
        holder.title.setText(((TreeNode) items.get(position)).getTitle());
        holder.subtitle.setText(((TreeNode) items.get(position)).getSubtitle());


        // Row with children that is not expanded.
        if (((TreeNode) items.get(position)).hasChildren() && !((TreeNode) items.get(position)).isExpanded()) {
            holder.icon.setImageBitmap(collapseIcon);
        }
        else
            // Row with children that is expanded.
            if (((TreeNode) items.get(position)).hasChildren() && ((TreeNode) items.get(position)).isExpanded()) {
                holder.icon.setImageBitmap(expandIcon);
            }
            else
                // Row without children: the icon is hidden.
                if (!((TreeNode) items.get(position)).hasChildren()) {
                    holder.icon.setImageBitmap(collapseIcon);
                    // INVISIBLE rather than GONE keeps the icon's space, so leaf text stays
                    // aligned with parent rows at the same depth.
                    holder.icon.setVisibility(View.INVISIBLE);
                }

        return v;
    }

    private List items;
    private LayoutInflater inflater;
    private Bitmap expandIcon, collapseIcon;

    /**
     * Owning TreeView_sc_2; this adapter never reads it.
     */
    final TreeView_sc_2 view;
}
