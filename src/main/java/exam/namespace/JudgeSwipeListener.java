/*
 * Receives GestureDetector callbacks and reaches the owning panduan only through messages on its
 * handler. The other callbacks just print their event. onDown returns true so that the detector
 * keeps the sequence going through to onFling. The direction comes from the start and end points
 * only; the velocity arguments are never read.
 */
package exam.namespace;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns gestures on the owning panduan into messages on owner.handler: flings send what=5 with a
 * direction text, long presses send what=6.
 */
final class JudgeSwipeListener extends GestureDetector.SimpleOnGestureListener {
	final panduan owner;

	JudgeSwipeListener(panduan owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final boolean onDown(MotionEvent ev) {
		System.out.println("onDownd" + ev.toString());
		return true;
	}

	/**
	 * Returns true only when a direction message was sent, which reports the fling as consumed.
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Message msg;
		System.out.println("...onFling...");
		System.out.println("e1"+e1.toString());
		System.out.println("e2"+e2.toString());
		System.out.println("e1y - e2y 绝对值"+Math.abs(e1.getY() - e2.getY()));
		System.out.println("e1x - e2x 绝对值"+Math.abs(e1.getX() - e2.getX()));
		// Absolute travel on each axis between the down event e1 and the final event e2.
		float yy = Math.abs(e1.getY() - e2.getY());
		float xx = Math.abs(e1.getX() - e2.getX());
		// The dominant axis decides the direction. Example: from (300,100) to (100,130) gives
		// xx=200 and yy=30, so this is right to left if 200 exceeds swipeThreshold. A tie (xx == yy) or a
		// short move returns false.
		if (e1.getX() > e2.getX() && xx > yy && xx > Kaoshi_zcpgActivity.swipeThreshold) {
			System.out.println("右向左");
			msg = new Message();
			msg.obj = "右向左";
			msg.what = 5;
			owner.handler.sendMessage(msg);
			return true;
		} else if (e1.getX() < e2.getX() && xx > yy && xx > Kaoshi_zcpgActivity.swipeThreshold) {
			System.out.println("左向右");
			msg = new Message();
			msg.obj = "左向右";
			msg.what = 5;
			owner.handler.sendMessage(msg);
			return true;
		} else if (e1.getY() < e2.getY() && xx < yy && yy > Kaoshi_zcpgActivity.swipeThreshold) {
			System.out.println("上向下");
			msg = new Message();
			msg.obj = "上向下";
			msg.what = 5;
			owner.handler.sendMessage(msg);
			return true;
		} else if (e1.getY() > e2.getY() && xx < yy && yy > Kaoshi_zcpgActivity.swipeThreshold) {
			System.out.println("下向上");
			msg = new Message();
			msg.obj = "下向上";
			msg.what = 5;
			owner.handler.sendMessage(msg);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * No condition is checked, so every long press sends what 6 with obj "onLongPress".
	 */
	@Override
	public final void onLongPress(MotionEvent ev) {
		System.out.println("onLongPress" + ev.toString());
		Message msg = new Message();
		msg.obj = "onLongPress";
		msg.what = 6;
		owner.handler.sendMessage(msg);
	}

	/**
	 * Scrolls only log the first event and never produce a message.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		System.out.println("onScroll" + e1.toString());
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent ev) {
		System.out.println("onShowPress" + ev.toString());
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent ev) {
		System.out.println("onSingleTapUp" + ev.toString());
		return true;
	}
}
