/*
 * Dialog button listener that logs and calls games_danxuan.restart; the dialog itself is not
 * touched here.
 */
package exam.namespace;

import android.content.DialogInterface;

/**
 * Button handler that logs and restarts the single-choice round.
 */
final class ChallengeRestartListener implements DialogInterface.OnClickListener {

	ChallengeRestartListener(games_danxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.out.println("重新闯关");
		activity.restart();
	}

	/**
	 * Activity to restart, set once in the constructor.
	 */
	final games_danxuan activity;
}
