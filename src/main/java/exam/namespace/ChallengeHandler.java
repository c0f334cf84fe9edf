/*
 * Applies messages to games_danxuan on the thread it was built on. Codes 0–3 come from loading
 * questions: a batch, an exception, a failure or no questions. Code 4 refreshes the category
 * label, 5 and 6 are gestures from the swipe listener, and 7 is the correction reply. Any other
 * code reaches default and changes nothing.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class ChallengeHandler extends Handler {

	ChallengeHandler(games_danxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		// Each "■"-separated piece is appended, so questions build up across loads. questionCount
		// follows the list size. Only a batch that arrives with no question on screen (state 0)
		// shows one; a later batch just waits in the list for 下 一 题.
		case 0:// 读取成功并下载成功
			activity.nextButton.setEnabled(true);
			activity.setProgressBarIndeterminateVisibility(false);
			String temp = message.obj.toString();
			// split drops trailing empty pieces, so "a■b■" adds two questions and no blank one.
			String[] bb = temp.split("■");
			for (int i = 0; i < bb.length; i++) {
				activity.questions.add(bb[i].toString());
			}
			activity.questionCount = activity.questions.size();
			if (activity.state == 0) activity.showNextQuestion();
			break;
		case 1:// 异常返回
			activity.setProgressBarIndeterminateVisibility(false);
			break;
		case 2:// 读取题目失败
			activity.setProgressBarIndeterminateVisibility(false);
			// The failure is shown only while state is 0. Moving to 6 keeps a later failure from
			// showing again.
			if (activity.state == 0) {
				activity.state = 6;
				activity.showToast(message.obj.toString());
				activity.nextButton.setEnabled(true);
				activity.nextButton.setText("读取题目失败  返回");
			}
			break;
		case 3:// 无题目返回
			activity.setProgressBarIndeterminateVisibility(false);
			// Unlike case 2, this runs in any state and leaves state unchanged, so it can show
			// repeatedly.
			activity.showToast(message.obj.toString());
			activity.nextButton.setEnabled(true);
			activity.nextButton.setText("读取题目失败  返回");
			break;
		case 4:// 设置进度条文字
			// The text is set only when extraText is absent or sits at index 0.
			if (activity.categoryText.getText().toString().indexOf(activity.extraText) <= 0) {
				activity.categoryText.setText(activity.sectionName + activity.extraText);
			}
			break;
		// Only right-to-left swipes advance. Other directions are ignored.
		case 5:
			if (message.obj.toString().equals("右向左")) {
				activity.onClick_next(null);
			}
			break;
		case 6:
			activity.openOptionsMenu();
			break;
		case 7:// 提交纠错返回
			activity.showToast(message.obj.toString());
			break;
		}
		// The base Handler.handleMessage is called after every case, including unknown codes.
		super.handleMessage(message);
	}

	final games_danxuan activity;
}
