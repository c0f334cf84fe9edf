/*
 * Posts the activity's keyword with the column and device ids to find.aspx. It reports back
 * through the activity's handler: what 0 carries the decrypted result text, and what 1 carries a
 * failure message.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class FindListLoader implements Runnable {

	FindListLoader(find_2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// static values
		String url = Kaoshi_zcpgActivity.info_url + "find.aspx";

		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();

		// values
		parameters.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		parameters.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		parameters.add(new BasicNameValuePair("find", activity.keyword));

		String responseXml = HttpUtil.httpPost(url, parameters);

		// response & handle
		Message message = new Message();
		// The reply counts as a list only if ■ appears after its first character. decryptMarked
		// receives the whole raw response.
		if (responseXml.indexOf("■") > 0) {
			System.out.println("读取查找列表成功");
			message.obj = CryptoUtils.decryptMarked(responseXml);
			message.what = 0;
		} else {
			System.out.println("读取查找列表失败");
			message.obj = "读取查找列表失败，请检查网络。";
			message.what = 1;
		}
		
		activity.handler.sendMessage(message);

	}

	final find_2 activity;
}
