/*
 * A click listener for danxuan whose clicks do nothing; it only holds the activity.
 */
package exam.namespace;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final danxuan activity;

    EmptyClickListener(danxuan activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    }
}
