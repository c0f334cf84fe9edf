/*
 * Broadcast receiver bound to a games activity that refreshes its nicknameInput field when a
 * broadcast arrives carrying a nickname extra.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * On a broadcast, shows the static Kaoshi_zcpgActivity.nickname. The extra is only checked for
 * null.
 */
final class ChallengeNicknameReceiver extends BroadcastReceiver {
	
	ChallengeNicknameReceiver(games activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent) {
		// Missing extras throw, and the catch logs the error and reports it through reportError.
		try {
			System.out.println("收到nickname广播");
			String temp = intent.getExtras().getString("nickname");
			if (temp != null) {
				// The field shows whatever that static holds when the broadcast arrives, even if
				// it differs from the extra.
				activity.nicknameInput.setText(Kaoshi_zcpgActivity.nickname);
			}
		} catch (Exception e) {
			System.out.println("处理nickname广播报错："+Log.getStackTraceString(e));
			Kaoshi_zcpgActivity
					.reportError("MainActivity ,BroadcastReceiver,"
							+ Log.getStackTraceString(e));
		}
	}
	
	/**
	 * The games activity whose nicknameInput is updated.
	 */
	final games activity;
}
