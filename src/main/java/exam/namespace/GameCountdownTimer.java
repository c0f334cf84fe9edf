/*
 * Drives the quiz clock. Each tick writes the remaining whole seconds into totalTime and the
 * countdown button and shows how many questions are answered. On expiry it sets totalTime to 0,
 * the time-up title and state 5, then asks the activity to refresh its next button.
 */
package exam.namespace;

import android.os.CountDownTimer;

// Countdown timer that ends the quiz when the time runs out.
final class GameCountdownTimer extends CountDownTimer {
	final games_danxuan quizActivity;

	public GameCountdownTimer(games_danxuan controller, long totalMillis) {
		super(totalMillis, 1000L);
		quizActivity = controller;
	}

	// Marks the quiz as timed out and hands over to the quiz activity.
	@Override
	public final void onFinish() {
		quizActivity.countdownButton.setText("时间到");
		quizActivity.totalTime = 0L;
		quizActivity.resultTitle = "时间到 游戏结束";

		// Set before refreshNextButton so that the refresh sees the new state.
		quizActivity.state = 5;
		quizActivity.refreshNextButton();
	}

	// Shows the remaining seconds and the number of correct answers.
	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division floors, so 4999 ms left shows as 4秒.
		quizActivity.totalTime = millisUntilFinished / 1000;
		quizActivity.countdownButton.setText(new StringBuilder(String
				.valueOf(millisUntilFinished / 1000)).append("秒").toString());

		quizActivity.categoryText.setText("您已经成功回答 "
				+ quizActivity.currentIndex + " 题 ");
	}
}
