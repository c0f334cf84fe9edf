/*
 * Field container used by ChapterOutlineAdapter. Its three view fields start null and are assigned
 * right after construction.
 */
package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

//分级目录有关2

final class ChapterOutlineViewHolder {

	/**
	 * Holds one row's views; getView stores it as the row view's tag.
	 */
	final ChapterOutlineAdapter adapter;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;

	ChapterOutlineViewHolder(ChapterOutlineAdapter outlineadapter) {
		adapter = outlineadapter;
	}
}
