/*
 * Dialog button listener that leaves the single-choice challenge by closing the dialog and
 * finishing games_danxuan.
 */
package exam.namespace;

import android.content.DialogInterface;

final class ChallengeExitListener implements DialogInterface.OnClickListener {

	ChallengeExitListener(games_danxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The clicked dialog is cancelled before the activity finishes.
		dialog.cancel();
		System.out.println("退出单选");
		activity.finish();
	}

	/**
	 * Activity to finish, set once in the constructor.
	 */
	final games_danxuan activity;
}
