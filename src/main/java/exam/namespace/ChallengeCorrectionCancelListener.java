/*
 * Cancel-style button listener for games_danxuan that keeps the activity reference but runs no
 * code on click.
 */
package exam.namespace;

import android.content.DialogInterface;

// Dialog button listener that does nothing.
final class ChallengeCorrectionCancelListener implements DialogInterface.OnClickListener {
	/**
	 * Set in the constructor; onClick does not read it.
	 */
	final games_danxuan quizActivity;

	ChallengeCorrectionCancelListener(games_danxuan controller) {
		quizActivity = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
