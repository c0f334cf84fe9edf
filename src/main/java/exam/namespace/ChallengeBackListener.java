/*
 * Dialog button listener for games_danxuan whose click runs no code, so the button does nothing
 * beyond the dialog's own handling.
 */
package exam.namespace;

import android.content.DialogInterface;

/**
 * Click handler with an empty body. The button has no effect here.
 */
final class ChallengeBackListener implements DialogInterface.OnClickListener {

	ChallengeBackListener(games_danxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	/**
	 * Stored once in the constructor and never read by onClick.
	 */
	final games_danxuan activity;
}
