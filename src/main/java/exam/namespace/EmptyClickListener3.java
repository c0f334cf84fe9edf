package exam.namespace;

import android.content.DialogInterface;

// Dialog button listener that does nothing.
final class EmptyClickListener3 implements DialogInterface.OnClickListener {
	final games_danxuan quizActivity;

	EmptyClickListener3(games_danxuan controller) {
		quizActivity = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
