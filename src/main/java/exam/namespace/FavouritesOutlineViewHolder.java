/*
 * Field holder built by FavouritesOutlineAdapter.getView and stored as the row's tag. Its view
 * fields are set right after construction.
 */
package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one outline row.
 */
final class FavouritesOutlineViewHolder {
    FavouritesOutlineViewHolder(FavouritesOutlineAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    TextView title, subtitle;
    ImageView icon;

    final FavouritesOutlineAdapter adapter;
}
