/*
 * Gesture callbacks for the duoxuan screen. onDown returns true so the detector keeps delivering
 * the sequence. onFling classifies the swipe by its larger axis of travel and
 * Kaoshi_zcpgActivity.swipeThreshold, and onLongPress forwards every long press. Both send to
 * activity.handler, so the activity's handler decides what each direction does. The remaining
 * callbacks only print their event, and the velocity arguments are never read.
 */
package exam.namespace;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings into what 5 messages naming the direction, and long presses into what 6.
 */
final class MultiChoiceSwipeListener extends GestureDetector.SimpleOnGestureListener {
	MultiChoiceSwipeListener(duoxuan activity) {
		this.activity = activity;
	}

	@Override
    public final boolean onDown(MotionEvent e) {
		System.out.println("onDownd"+e.toString());
        return true;
    }
	
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		System.out.println("onSingleTapUp"+e.toString());
		return true;
	}
	
	@Override
	public final void onShowPress(MotionEvent e) {
		System.out.println("onShowPress"+e.toString());
	}
	
	@Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		System.out.println("...onFling...");
		
		System.out.println("e1"+e1.toString());
		System.out.println("e2"+e2.toString());
		// The values from here on are only logged. The absolute differences below decide the
		// direction.
		float e1y = e1.getY();
		float e2y = e2.getY();
		float y = e1y - e2y;
		y = Math.abs(y);
		System.out.println("e1y - e2y 绝对值"+y);
		float e1x = e1.getX();
		float e2x = e2.getX();
		float x = e1x - e2x;
		x = Math.abs(x);
		System.out.println("e1x - e2x 绝对值"+x);
		
		// y2 and x2 are the absolute travel on each axis, the same values as y and x above.
		float y2 = Math.abs(e1.getY() - e2.getY());
		float x2 = Math.abs(e1.getX() - e2.getX());
		
		// Horizontal wins only when horizontal travel beats vertical travel and swipeThreshold. For
		// example, dx 120, dy 40 and swipeThreshold 100 on a leftward move give "右向左".
		if (e1.getX() > e2.getX() && x2 > y2 && x2 > Kaoshi_zcpgActivity.swipeThreshold) {
			System.out.println("右向左");
			
			Message message = new Message();
			message.obj = "右向左";
			message.what = 5;
			
			activity.handler.sendMessage(message);
		} else if(e1.getX() < e2.getX() && x2 > y2 && x2 > Kaoshi_zcpgActivity.swipeThreshold){
			System.out.println("左向右");
			
			Message message = new Message();
			message.obj = "左向右";
			message.what = 5;
			
			activity.handler.sendMessage(message);
		} else if(e1.getY() < e2.getY() && x2 < y2 && y2 > Kaoshi_zcpgActivity.swipeThreshold){
			System.out.println("上向下");
			
			Message message = new Message();
			message.obj = "上向下";
			message.what = 5;
			
			activity.handler.sendMessage(message);
		} else if(e1.getY() > e2.getY() && x2 < y2 && y2 > Kaoshi_zcpgActivity.swipeThreshold){
			System.out.println("下向上");
			
			Message message = new Message();
			message.obj = "下向上";
			message.what = 5;
			
			activity.handler.sendMessage(message);
		} else {
			// Short flings and exactly diagonal flings are reported as not consumed.
			return false;
		}
        // Reached only after one of the four branches has sent its message.
        return true;  
    }
	
	/**
	 * Scroll events are logged and consumed and produce no message.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		System.out.println("onScroll"+e1.toString());
        return true;  
    }
	
	/**
	 * No check is made, so every long press sends what 6 with obj "onLongPress".
	 */
	@Override
	public final void onLongPress(MotionEvent e) {
		System.out.println("onLongPress"+e.toString());
		
		Message message = new Message();
		message.obj = "onLongPress";
		message.what = 6;
		
		activity.handler.sendMessage(message);
	}
	
	/**
	 * Owning activity; its handler receives every message this class builds.
	 */
	final duoxuan activity;
}
