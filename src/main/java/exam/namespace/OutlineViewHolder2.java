package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

//分级目录有关2

final class OutlineViewHolder2 {

	/**
	 * Holds one row's views; getView stores it as the row view's tag.
	 */
	final OutlineAdapter2 adapter;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;

	OutlineViewHolder2(OutlineAdapter2 outlineadapter) {
		adapter = outlineadapter;
	}
}
