package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

//分级目录有关3

final class OutlineViewHolder3 {

	/**
	 * Holds one row's views; getView stores it as the row view's tag.
	 */
	final OutlineAdapter3 adapter;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;

	OutlineViewHolder3(OutlineAdapter3 outlineadapter) {
		adapter = outlineadapter;
	}
}
