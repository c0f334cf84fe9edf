/*
 * Holds the owning panduan in owner, which no code here reads; onClick ignores both its dialog and
 * which arguments.
 */
package exam.namespace;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes by itself when the button is pressed.
 */
final class JudgeCorrectionCancelListener implements DialogInterface.OnClickListener {
	final panduan owner;

	JudgeCorrectionCancelListener(panduan panduanActivity) {
		owner = panduanActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
