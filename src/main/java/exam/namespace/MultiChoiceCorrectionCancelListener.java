/*
 * Stores the duoxuan passed in; onClick has no statements, so neither the field nor the dialog and
 * which arguments are ever read.
 */
package exam.namespace;

import android.content.DialogInterface;

/**
 * Click handler with an empty body. Pressing the button runs nothing here.
 */
final class MultiChoiceCorrectionCancelListener implements DialogInterface.OnClickListener {

	MultiChoiceCorrectionCancelListener(duoxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
	final duoxuan activity;
}
