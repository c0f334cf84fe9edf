/*
 * Receives broadcasts and applies two optional extras to the MainActivity it was built with. A
 * "titel" string is appended to the app name as the window title, and a "setting" value of "改变"
 * makes the activity reapply its screen orientation. Any exception raised while handling is
 * printed and passed to Kaoshi_zcpgActivity.reportError, so it does not escape onReceive.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import gkyw.kaoshi.namespace.R;

// 广播响应程序
final class ChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	ChangeReceiver(MainActivity activity) {
		super();
		this.activity= activity;
	}

	@Override
	public final void onReceive(Context context,
								Intent intent) {
		
		try{
		System.out.println("收到广播");
		// An intent with no extras gives a null getExtras(), and that lands in the catch below.
		if(intent.getExtras().getString("titel")!=null) {
			String titelText=intent.getExtras().getString("titel");
			// A title of length 0 or 1 leaves just the app name, as with the empty titles other
			// screens send when they return home.
			if(titelText.length()>1) {
				activity.setTitle(activity.getString(R.string.app_name)+"  -  "+titelText);
			}else {
				activity.setTitle(activity.getString(R.string.app_name));				
			}
			System.out.println("处理广播：titel");				
		}else {
			System.out.println("缺少广播参数：titel");
		}
		if(intent.getExtras().getString("setting")!=null) {
			if (intent.getExtras().getString("setting").equals("改变")) {
				System.out.println("修改屏幕,收到广播 "+Kaoshi_zcpgActivity.screen_orientation);
				activity.setOrientation();
			}
			System.out.println("处理广播：setting");
		}else {
			System.out.println("缺少广播参数：setting");
		}
		}catch(Exception e){
			System.out.println("处理广播报错："+Log.getStackTraceString(e));
			Kaoshi_zcpgActivity.reportError("MainActivity ,BroadcastReceiver,"+Log.getStackTraceString(e));
		}
	}
}
