/*
 * Posts the device, app, phone, SIM and traffic fields held in Kaoshi_zcpgActivity statics to
 * kaoshi_users.aspx and passes the outcome to owner.handler. On success the decrypted body is sent
 * as what 0 and also kept in userLevelCache; otherwise what 2 carries a network-failure text.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class LoadLevelTask implements Runnable {
	final mainlist owner;

	LoadLevelTask(mainlist mainList) {
		owner = mainList;
	}

	@Override
	public final void run() {
		System.out.println("读取服务器等级1");

		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_users.aspx";
		// Each value is read from its static when run executes, so a value set after the task
		// starts is not sent.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		params.add(new BasicNameValuePair("soft_v_now", Kaoshi_zcpgActivity.appVersion));
		params.add(new BasicNameValuePair("MODEL", Kaoshi_zcpgActivity.phoneModel));
		params.add(new BasicNameValuePair("SDK", Kaoshi_zcpgActivity.sdkVersion));
		params.add(new BasicNameValuePair("RELEASE", Kaoshi_zcpgActivity.releaseVersion));
		params.add(new BasicNameValuePair("up_liuliang", Kaoshi_zcpgActivity.lastTraffic));
		params.add(new BasicNameValuePair("up_liuliang_riqi", Kaoshi_zcpgActivity.lastTrafficDate));
		params.add(new BasicNameValuePair("SimSSN", Kaoshi_zcpgActivity.simSerialNumber));
		params.add(new BasicNameValuePair("IMSI", Kaoshi_zcpgActivity.subscriberId));
		String response = HttpUtil.httpPost(url, params);

		System.out.println("读取等级数据完成.");
		Message message = new Message();
		// The marker must sit past index 0, and the whole marked response, not a stripped copy, is
		// passed to decryptMarked.
		if (response.indexOf("□■◇◆") > 0) {
			String levelData = CryptoUtils.decryptMarked(response);
			message.obj = levelData;
			message.what = 0;
			System.out.println("读取等级成功");
			// The static gets the same string object that the message carries to the handler.
			Kaoshi_zcpgActivity.userLevelCache = levelData;
		} else {
			message.obj = "连接服务器失败，请检查网络。";
			message.what = 2;
			System.out.println("读取等级失败" + response);
		}

		owner.handler.sendMessage(message);
	}
}
