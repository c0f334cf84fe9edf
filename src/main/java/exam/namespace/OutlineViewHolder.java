package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one outline row.
 */
final class OutlineViewHolder {
    OutlineViewHolder(OutlineAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    TextView title, subtitle;
    ImageView icon;

    final OutlineAdapter adapter;
}
