/*
 * Cancel-button listener for a danxuan dialog that keeps the activity reference but does no work
 * on click.
 */
package exam.namespace;

import android.content.DialogInterface;

final class CommentCancelListener implements DialogInterface.OnClickListener {
    /**
     * Set in the constructor; onClick does not read it.
     */
    final danxuan activity;

    CommentCancelListener(danxuan activity) {
        this.activity = activity;
    }

    /**
     * No action is taken here. The dialog still closes through its own button handling.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
