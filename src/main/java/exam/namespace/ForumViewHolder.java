/*
 * Holds the title, subtitle and icon views of one forum row; ForumListAdapter.getView fills them
 * and stores the holder as the row's tag.
 */
package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

final class ForumViewHolder {
    ForumViewHolder(ForumListAdapter owner) {
        this.owner = owner;
    }

    TextView title;
    TextView subtitle;
    ImageView icon;
    final ForumListAdapter owner;
}
