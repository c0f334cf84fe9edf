package exam.namespace;

import android.widget.ImageView;
import android.widget.TextView;

final class ForumViewHolder {
    ForumViewHolder(ForumListAdapter owner) {
        mainThread = owner;
    }

    TextView title;
    TextView subtitle;
    ImageView icon;
    final ForumListAdapter mainThread;
}
