/*
 * Gesture callbacks for superman_danxuan. A fling is sorted into one of four directions and posted
 * to uiHandler as what 5 with the direction text. A long press is posted as what 6, and the other
 * callbacks only log. How each code is handled is decided by that activity's handler.
 */
package exam.namespace;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

// 滑动手势监听
final class EvaluationSwipeListener extends GestureDetector.SimpleOnGestureListener {
	
	final superman_danxuan activity;

    EvaluationSwipeListener(superman_danxuan act) {
        super();
        activity = act;
    }

    /**
     * Claims every touch-down; if this returned false, a detector fed from a touch handler would
     * not see the rest of the gesture, so onFling would never run.
     */
    public final boolean onDown(final MotionEvent e) {
        System.out.println("onDownd" + e.toString());
        return true;
    }

    /**
     * Returns true only when a direction was posted. The offsets are absolute, so the direction
     * comes from comparing the e1 and e2 coordinates directly.
     */
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	Message msg;
        System.out.println("...onFling...");
        System.out.println("e1" + e1.toString());
        System.out.println("e2" + e2.toString());
        System.out.println("e1y - e2y 绝对值" + Math.abs(e1.getY() - e2.getY()));
        System.out.println("e1x - e2x 绝对值" + Math.abs(e1.getX() - e2.getX()));
        float offsetY = Math.abs(e1.getY() - e2.getY());
        float offsetX = Math.abs(e1.getX() - e2.getX());
        // A fling is horizontal only when its x travel beats its y travel and also exceeds
        // Kaoshi_zcpgActivity.swipeThreshold. For example, x 120 and y 40 counts when swipeThreshold is below
        // 120.
        if (e1.getX() > e2.getX() && offsetX > offsetY && offsetX > Kaoshi_zcpgActivity.swipeThreshold) {
            System.out.println("右向左");
            msg = new Message();
            msg.obj = "右向左";
			// All four directions share what 5, so the direction is carried only by the obj text.
			msg.what = 5;
			activity.uiHandler.sendMessage(msg);
        } else if (e1.getX() < e2.getX() && offsetX > offsetY && offsetX > Kaoshi_zcpgActivity.swipeThreshold) {
            System.out.println("左向右");
            msg = new Message();
            msg.obj = "左向右";
			msg.what = 5;
			activity.uiHandler.sendMessage(msg);
        } else if (e1.getY() < e2.getY() && offsetX < offsetY && offsetY > Kaoshi_zcpgActivity.swipeThreshold) {
            // Screen y grows downward, so e1 above e2 is a top-to-bottom fling. The vertical
            // branches need y travel to beat x travel and exceed the same threshold.
            System.out.println("上向下");
            msg = new Message();
            msg.obj = "上向下";
			msg.what = 5;
			activity.uiHandler.sendMessage(msg);
        } else if (e1.getY() > e2.getY() && offsetX < offsetY && offsetY > Kaoshi_zcpgActivity.swipeThreshold) {
            System.out.println("下向上");
            msg = new Message();
            msg.obj = "下向上";
			msg.what = 5;
			activity.uiHandler.sendMessage(msg);
        } else {
            // Reached when x and y travel are equal or the larger one does not exceed
            // swipeThreshold, such as x 30 and y 20 with threshold 50. Nothing is posted.
            return false;
        }
        return true;
    }

    public final void onLongPress(MotionEvent e) {
        System.out.println("onLongPress" + e.toString());
        Message msg = new Message();
        msg.obj = "onLongPress";
        // A long press uses its own code, 6, so it is kept apart from swipes.
        msg.what = 6;
        activity.uiHandler.sendMessage(msg);
    }

    /**
     * onScroll and onSingleTapUp return true to mark the events consumed for the detector; neither
     * posts a message.
     */
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        System.out.println("onScroll" + e1.toString());
        return true;
    }

    public final void onShowPress(MotionEvent e) {
        System.out.println("onShowPress" + e.toString());

    }

    public final boolean onSingleTapUp(MotionEvent e) {
        System.out.println("onSingleTapUp" + e.toString());
        return true;
    }
}
