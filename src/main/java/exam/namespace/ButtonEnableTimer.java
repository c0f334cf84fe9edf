/*
 * Re-enables the four answer buttons of games_danxuan one second after the timer starts; it acts
 * only in onFinish.
 */
package exam.namespace;

import android.os.CountDownTimer;

// One-second timer that re-enables the answer buttons.
final class ButtonEnableTimer extends CountDownTimer {
	final games_danxuan quizActivity;

	public ButtonEnableTimer(games_danxuan controller) {
		super(1000L, 1000L);
		quizActivity = controller;
	}

	@Override
	public final void onFinish() {
		quizActivity.optionA.setEnabled(true);
		quizActivity.optionB.setEnabled(true);
		quizActivity.optionC.setEnabled(true);
		quizActivity.optionD.setEnabled(true);
	}

	@Override
	public final void onTick(long l) {
	}
}
