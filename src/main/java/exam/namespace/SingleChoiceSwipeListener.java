/*
 * Receives GestureDetector callbacks for danxuan and reports to activity.mHandler, where the
 * sibling listeners use a field named handler. onFling picks one of four directions from the
 * absolute travel on each axis against Kaoshi_zcpgActivity.swipeThreshold, and onLongPress
 * forwards every long press. The last vertical case is written as a negated test: if any of its
 * three conditions fails the method returns false, and otherwise it sends 下向上. The other callbacks
 * only log.
 */
package exam.namespace;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings into code 5 direction messages and long presses into code 6 messages. Only onFling
 * and onLongPress send anything.
 */
final class SingleChoiceSwipeListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Owning activity; every message goes to its mHandler.
     */
    final danxuan activity;

    SingleChoiceSwipeListener(danxuan activity) {
        this.activity = activity;
    }

    /**
     * Returning true claims the gesture, so later fling and scroll callbacks can follow for this
     * touch sequence.
     */
    public final boolean onDown(MotionEvent motionEvent) {
        System.out.println("onDownd" + motionEvent.toString());
        return true;
    }

    /**
     * motionEvent is the down event and motionEvent2 the final one. The velocities f and f2 are
     * not read.
     */
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        System.out.println("...onFling...");
        System.out.println("e1" + motionEvent.toString());
        System.out.println("e2" + motionEvent2.toString());
        System.out.println("e1y - e2y 绝对值" + Math.abs(motionEvent.getY() - motionEvent2.getY()));
        System.out.println("e1x - e2x 绝对值" + Math.abs(motionEvent.getX() - motionEvent2.getX()));
        // YY and XX are the absolute travel on each axis.
        float YY = Math.abs(motionEvent.getY() - motionEvent2.getY());
        float XX = Math.abs(motionEvent.getX() - motionEvent2.getX());
        Message message;
        // A horizontal fling needs its x distance to exceed both its y distance and swipeThreshold. For
        // example, dx 200 and dy 40 qualifies when 200 > swipeThreshold. Velocities are ignored, and
        // equal distances match nothing.
        if (motionEvent.getX() > motionEvent2.getX() && XX > YY && XX > Kaoshi_zcpgActivity.swipeThreshold) {
            System.out.println("右向左");
            message = new Message();
            message.obj = "右向左";
            message.what = 5;
            this.activity.mHandler.sendMessage(message);
            return true;
        } else if (motionEvent.getX() < motionEvent2.getX() && XX > YY && XX > Kaoshi_zcpgActivity.swipeThreshold) {
            System.out.println("左向右");
            message = new Message();
            message.obj = "左向右";
            message.what = 5;
            this.activity.mHandler.sendMessage(message);
            return true;
        } else if (motionEvent.getY() < motionEvent2.getY() && XX < YY && YY > Kaoshi_zcpgActivity.swipeThreshold) {
            System.out.println("上向下");
            message = new Message();
            message.obj = "上向下";
            message.what = 5;
            this.activity.mHandler.sendMessage(message);
            return true;
        } else if (!(motionEvent.getY() > motionEvent2.getY()) || !(XX < YY) || !(YY > Kaoshi_zcpgActivity.swipeThreshold)) {
            return false;
        } else {
            // All three upward conditions hold here.
            System.out.println("下向上");
            message = new Message();
            message.obj = "下向上";
            message.what = 5;
            this.activity.mHandler.sendMessage(message);
            return true;
        }
    }

    /**
     * Code 6 makes the handler open the options menu.
     */
    public final void onLongPress(MotionEvent motionEvent) {
        // Sent on every long press, with no check of position.
        System.out.println("onLongPress" + motionEvent.toString());
        Message message = new Message();
        message.obj = "onLongPress";
        message.what = 6;
        this.activity.mHandler.sendMessage(message);
    }

    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // Scrolls are logged and consumed without a message.
        System.out.println("onScroll" + motionEvent.toString());
        return true;
    }

    public final void onShowPress(MotionEvent motionEvent) {
        // Only logs; a show-press has no return value and sends nothing.
        System.out.println("onShowPress" + motionEvent.toString());
    }

    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // Taps are consumed and produce no message.
        System.out.println("onSingleTapUp" + motionEvent.toString());
        return true;
    }
}
