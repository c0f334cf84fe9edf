/*
 * Posts the device id, lanmu id, username and password to the registration page. It then sends
 * owner.handler a Message carrying the reply as obj, with what=0 when the reply contains the
 * success text and what=1 otherwise.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class RegRequest implements Runnable {
	final reg owner;

	RegRequest(reg owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Removes the kaoshi path segment, so X/android/kaoshi/ becomes
		// X/luntan/android/luntan_reg.aspx.
		String postUrl = new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.info_url
                .replace("/android/kaoshi/", "/"))).append("luntan/android/luntan_reg.aspx").toString();
		List params = new ArrayList();
		params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		params.add(new BasicNameValuePair("username", owner.username));
		params.add(new BasicNameValuePair("pass", owner.password));
		String result = HttpUtil.httpPost(postUrl, params);
		System.out.println(result);
		Message message = new Message();
		if (result.indexOf("注册成功") >= 0) {
			System.out.println("注册成功");
			message.obj = result;
			message.what = 0;
		} else {
			System.out.println("注册失败");
			message.obj = result;
			message.what = 1;
		}
		owner.handler.sendMessage(message);
	}
}
