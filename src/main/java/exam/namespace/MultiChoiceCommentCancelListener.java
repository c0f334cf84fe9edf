/*
 * Constructed with a duoxuan instance held in a final field; onClick reads neither that field nor
 * its dialog and which arguments.
 */
package exam.namespace;

import android.content.DialogInterface;

/**
 * Click handler with an empty body. The activity reference is stored but not used here.
 */
final class MultiChoiceCommentCancelListener implements DialogInterface.OnClickListener {

	MultiChoiceCommentCancelListener(duoxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final duoxuan activity;
}
