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
		quizActivity.phoneModel.setEnabled(true);
		quizActivity.sdkVersion.setEnabled(true);
		quizActivity.releaseVersion.setEnabled(true);
		quizActivity.lastTraffic.setEnabled(true);
	}

	@Override
	public final void onTick(long l) {
	}
}
