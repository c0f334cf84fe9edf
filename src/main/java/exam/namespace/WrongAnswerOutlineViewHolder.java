/*
 * Groups the icon, title and subtitle views that WrongAnswerOutlineAdapter fills for each outline
 * row, with a link back to that adapter.
 */
package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

//分级目录有关3

final class WrongAnswerOutlineViewHolder {

	/**
	 * Holds one row's views; getView stores it as the row view's tag.
	 */
	final WrongAnswerOutlineAdapter adapter;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;

	WrongAnswerOutlineViewHolder(WrongAnswerOutlineAdapter outlineadapter) {
		adapter = outlineadapter;
	}
}
