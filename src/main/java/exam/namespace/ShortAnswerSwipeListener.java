/*
 * Feeds GestureDetector callbacks from jianda into activity.handler. Flings whose dominant axis
 * travels beyond Kaoshi_zcpgActivity.swipeThreshold become what 3 messages with the direction text
 * as obj, and long presses become what 4. These codes differ from the 5 and 6 sent by
 * JudgeSwipeListener and its siblings, so jianda's handler has to use 3 and 4. The other callbacks
 * only log.
 */
package exam.namespace;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

// 手势监听，检测到手势事件后进行处理
final class ShortAnswerSwipeListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	ShortAnswerSwipeListener(jianda activity) {
		this.activity = activity;
	}

	// 快速滑动
	// e1： 第1个ACTION_DOWN MotionEvent 
	// e2：最后一个ACTION_MOVE MotionEvent 
	// velocityX：　X轴上的移动速度，像素/秒 
	// velocityY：　Y轴上的移动速度，像素/秒 
	@Override 
	public final boolean onFling(MotionEvent e1,  MotionEvent e2,  float velocityX,  float velocityY) {
		System.out.println("...onFling...");
		System.out.println("e1"+e1.toString());
		System.out.println("e2"+e2.toString());
		System.out.println("e1y - e2y 绝对值"+ Math.abs(e1.getY() - e2.getY()));
		System.out.println("e1x - e2x 绝对值"+ Math.abs(e1.getX() - e2.getX()));
				
		// Absolute travel on each axis between the down event e1 and the final event e2. The
		// velocity arguments are never read.
		float y = Math.abs(e1.getY() - e2.getY());
		float x = Math.abs(e1.getX() - e2.getX());
        // 方向判断，下列四个一同判断
        //右向左 X方向变化较大，Y方向变化较小，X方向滑动距离要大于 swipeThreshold 像素
        if (e1.getX() > e2.getX() && x > y && x > Kaoshi_zcpgActivity.swipeThreshold) { 
        	// For example, a move from (400,300) to (150,340) gives x = 250 and y = 40, so this
        	// branch sends 右向左 when swipeThreshold is below 250.
        	System.out.println("右向左");
        	
			Message msg = new Message();
			msg.obj = "右向左";
			// 手势方向
			msg.what = 3;
	        activity.handler.sendMessage(msg);
        }
        //左向右
        else if (e1.getX() < e2.getX() && x > y && x > Kaoshi_zcpgActivity.swipeThreshold) {
        	System.out.println("左向右");
        	
			Message msg = new Message();
			msg.obj = "左向右";
			// 手势方向
			msg.what = 3;
	        activity.handler.sendMessage(msg);
        }
        //上向下
        else if (e1.getY() < e2.getY() && x < y && y > Kaoshi_zcpgActivity.swipeThreshold) {
        	// Screen y grows downward, so a larger end y is a top-to-bottom swipe.
        	System.out.println("上向下");
        	
			Message msg = new Message();
			msg.obj = "上向下";
			// 手势方向
			msg.what = 3;
	        activity.handler.sendMessage(msg);
        }
        //下向上
        else if (e1.getY() > e2.getY() && x < y && y > Kaoshi_zcpgActivity.swipeThreshold) {
        	System.out.println("下向上");

			Message msg = new Message();
			msg.obj = "下向上";
			// 手势方向
			msg.what = 3;
	        activity.handler.sendMessage(msg);
        }
        else{
            // Equal travel on both axes, or travel not above swipeThreshold, ends here and reports
            // the fling as not consumed.
            return false;
        }
        // Returns true only after a message has been sent.
        return true; 
    } 

	@Override 
	public final void onLongPress(MotionEvent e) {
		System.out.println("onLongPress" + e.toString()); // 长按 
		
		Message msg = new Message();
		msg.obj = "onLongPress";
		// 弹出菜单
		msg.what = 4;
        // No condition is checked, so every long press sends what 4.
        activity.handler.sendMessage(msg);
    } 

	@Override 
	public final boolean onScroll(MotionEvent e1,  MotionEvent e2, float distanceX, float distanceY) { 
		System.out.println("onScroll" + e1.toString()); // 滚动 
        // Scrolling never sends a message.
        return true; 
    } 

	@Override 
	public final void onShowPress(MotionEvent e) { 
		System.out.println("onShowPress" + e.toString());   // 手机轻微触摸屏幕一下 
    } 

	@Override 
	public final boolean onSingleTapUp(MotionEvent e) { 
		System.out.println("onSingleTapUp" + e.toString()); // 抬起 
        return true; 
    } 
	
	@Override 
	public final boolean onDown(MotionEvent e) { 
		System.out.println("onDownd" + e.toString()); // 点击的一瞬间 
        return true;  // 返回 true 才能继续接收后续手势事件
    } 
 
}
