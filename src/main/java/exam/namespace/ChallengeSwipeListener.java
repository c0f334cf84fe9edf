/*
 * Gesture callbacks for games_danxuan. A fling is sorted into one of four directions and posted to
 * uiHandler as what 5, with the direction text in obj. A long press is posted as what 6.
 * ChallengeHandler advances only on the right-to-left text and opens the options menu for what 6.
 * The other callbacks only log.
 */
package exam.namespace;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

// Forwards swipes and long presses to the quiz handler of games_danxuan.
final class ChallengeSwipeListener extends
		GestureDetector.SimpleOnGestureListener {
	final games_danxuan quizActivity;

	ChallengeSwipeListener(games_danxuan controller) {
		quizActivity = controller;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		System.out.println((new StringBuilder("onDownd")).append(e.toString())
				.toString());
		return true;
	}

	// 滑屏，用于触发甩的动作
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Both axes share this one threshold, read from the static field on every fling.
		double gestureThreshold =  Kaoshi_zcpgActivity.swipeThreshold;
		System.out.println("...onFling...");
		System.out.println((new StringBuilder("e1")).append(e1.toString())
				.toString());
		System.out.println((new StringBuilder("e2")).append(e2.toString())
				.toString());
		Message msg;
		System.out.println((new StringBuilder("e1y - e2y 绝对值")).append(
				Math.abs(e1.getY() - e2.getY())).toString());
		System.out.println((new StringBuilder("e1x - e2x 绝对值")).append(
				Math.abs(e1.getX() - e2.getX())).toString());

		float yDiff = Math.abs(e1.getY() - e2.getY()); // -->Y轴的坐标方向是向下增长的
		float xDiff = Math.abs(e1.getX() - e2.getX());
		// Horizontal wins only when x travel beats y travel and exceeds the threshold. With
		// threshold 100, x going from 300 to 150 with y drift 20 gives xDiff 150, which is above
		// 20 and 100, so it is right-to-left.
		if ((e1.getX() > e2.getX()) && (xDiff > yDiff)
				&& (xDiff > gestureThreshold)) {
			System.out.println("右向左");
			msg = new Message();
			msg.obj = "右向左";
			msg.what = 5;
			quizActivity.uiHandler.sendMessage(msg);
		} else if ((e1.getX() < e2.getX()) && (xDiff > yDiff)
				&& (xDiff > gestureThreshold)) {
			System.out.println("左向右");
			msg = new Message();
			msg.obj = "左向右";
			msg.what = 5;
			quizActivity.uiHandler.sendMessage(msg);
		} else if ((e1.getY() < e2.getY()) && (xDiff < yDiff)
				&& (yDiff > gestureThreshold)) {
			System.out.println("上向下");
			msg = new Message();
			msg.obj = "上向下";
			msg.what = 5;
			quizActivity.uiHandler.sendMessage(msg);
		} else if ((e1.getY() > e2.getY()) && (xDiff < yDiff)
				&& (yDiff > gestureThreshold)) {
			System.out.println("下向上");
			msg = new Message();
			msg.obj = "下向上";
			msg.what = 5;
			quizActivity.uiHandler.sendMessage(msg);
		}else{
			// Equal x and y travel, or travel not above the threshold, matches no branch, so
			// nothing is posted and false is returned.
			return false;
		}
		return true;
	}

	// 长按
	@Override
	public final void onLongPress(MotionEvent e) {
		System.out.println((new StringBuilder("onLongPress")).append(
				e.toString()).toString());
		Message msg = new Message();
		msg.obj = "onLongPress";
		msg.what = 6;
		quizActivity.uiHandler.sendMessage(msg);
	}

	// 拖动
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		System.out.println((new StringBuilder("onScroll")).append(
				e1.toString()).toString());
		// onScroll, onShowPress and onSingleTapUp only log and never post a message.
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		System.out.println((new StringBuilder("onShowPress")).append(
				e.toString()).toString());
	}

	// 轻击
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		System.out.println((new StringBuilder("onSingleTapUp")).append(
				e.toString()).toString());
		return true;
	}
}
