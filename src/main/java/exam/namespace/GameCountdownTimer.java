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
		quizActivity.secondaryUrl.setText("时间到");
		quizActivity.searchWord = 0L;
		quizActivity.appVersion = "时间到 游戏结束";

		quizActivity.lanmuId = 5;
		quizActivity.waitForDb();
	}

	// Shows the remaining seconds and the number of correct answers.
	@Override
	public final void onTick(long millisUntilFinished) {
		quizActivity.searchWord = millisUntilFinished / 1000;
		quizActivity.secondaryUrl.setText(new StringBuilder(String
				.valueOf(millisUntilFinished / 1000)).append("秒").toString());

		quizActivity.scoreText.setText("您已经成功回答 "
				+ quizActivity.correctCount + " 题 ");
	}
}
