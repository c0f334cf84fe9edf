/*
 * Every value is read from static fields of Kaoshi_zcpgActivity at run time, so those fields must
 * hold the new settings before the task starts. httpPost returns the reply directly, and the
 * outcome is then handed to the handler as a Message rather than acted on here.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the current settings and reports success (what=0) or failure (what=1) through
 * owner.messageHandler.
 */
final class SettingSaveTask implements Runnable {
	final setting owner;

	SettingSaveTask(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		String postUrl = Kaoshi_zcpgActivity.info_url + "kaoshi_setting_up.aspx";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("users" , Kaoshi_zcpgActivity.deviceId));
		params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		// Numbers are sent as decimal strings through + "", so an orientation of 1 becomes "1" and
		// an alpha of 128 becomes "128".
		params.add(new BasicNameValuePair("sceen", Kaoshi_zcpgActivity.screen_orientation + ""));
		params.add(new BasicNameValuePair("nickname", Kaoshi_zcpgActivity.nickname));
		params.add(new BasicNameValuePair("colorStr_timu", Kaoshi_zcpgActivity.color_timu));
		params.add(new BasicNameValuePair("colorStr_right", Kaoshi_zcpgActivity.color_right));
		params.add(new BasicNameValuePair("colorStr_xinde", Kaoshi_zcpgActivity.color_xinde));
		params.add(new BasicNameValuePair("colorStr_bg", Kaoshi_zcpgActivity.color_bg));
		params.add(new BasicNameValuePair("colorStr_xuanxiang", Kaoshi_zcpgActivity.color_xuanxiang));
		params.add(new BasicNameValuePair("colorStr_lanmu", Kaoshi_zcpgActivity.color_lanmu));
		params.add(new BasicNameValuePair("button_tmd", Kaoshi_zcpgActivity.alpha + ""));
		String result = HttpUtil.httpPost(postUrl, params);
		System.out.println("设置："+result);
		// The reply counts as success only when indexOf returns a positive index. A reply without
		// the marker gives -1 and takes the failure branch.
		if (result.indexOf("成功") > 0) {
			Message message = new Message();
			// obj holds a fixed message rather than the server reply; SettingHandler shows its own
			// text for each what value.
			message.obj = "保存设置成功";
			message.what = 0;
			owner.messageHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.obj = "保存设置失败";
			message.what = 1;
			owner.messageHandler.sendMessage(message);
		}
	}
}
