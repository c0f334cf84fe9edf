package exam.namespace;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the jieshao screen. Code 0 reloads and shows the cached description, and code 1
 * shows the message text. Both hide the progress bar.
 */
final class IntroMessageHandler extends Handler {
	/**
	 * 绑定到当前 Activity
	 */
	final jieshao activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	IntroMessageHandler(jieshao activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String strDate = "";
		switch(msg.what){
		case 0:
			activity.loadDescription();
			// Code 0 ignores msg.obj and reads the static cache_note instead.
			activity.textView.setText(Kaoshi_zcpgActivity.cache_note);
			// 取消垂直不定进度条显示（进行中）
		    activity.setProgressBarIndeterminateVisibility(false);
			break;
			case 1:
			// 接受消息
			strDate = msg.obj.toString();
			// 生成内容
	    	activity.textView.setText(strDate);
			// 取消垂直不定进度条显示（进行中）
	    	activity.setProgressBarIndeterminateVisibility(false);
			break; 
		}
		// 向父类传递处理
		super.handleMessage(msg);
	}
}
