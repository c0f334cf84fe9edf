package exam.namespace;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads screen_orientation and nickname for this device. The reply is only logged and nothing
 * reaches the UI.
 */
final class SettingUploader implements Runnable {

	SettingUploader(games activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// static values
		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_setting_up.aspx";

		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

		// values
		parameters.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		parameters.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		// The parameter name is sent exactly as spelled.
		parameters.add(new BasicNameValuePair("sceen", String.valueOf(Kaoshi_zcpgActivity.screen_orientation)));
		parameters.add(new BasicNameValuePair("nickname", Kaoshi_zcpgActivity.nickname));

		String responseXml = HttpUtil.httpPost(url, parameters);

		// this thread need no response
		System.out.println("设置：" + responseXml);

	}

	final games activity;
}
