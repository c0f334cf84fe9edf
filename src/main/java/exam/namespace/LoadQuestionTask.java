/*
 * Requests the question bodies for the ids in owner.nextIds from 2/kaoshi_pdt.aspx and reports one
 * of three outcomes to owner.handler. It sends what 7 with the decrypted body, what 3 when the
 * body contains {无题}, or what 2 with a failure text. PanduanHandler case 7 splits the what 7 body
 * into ■ records and □ fields.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class LoadQuestionTask implements Runnable {
	final panduan owner;

	LoadQuestionTask(panduan panduanActivity) {
		owner = panduanActivity;
	}

	@Override
	public final void run() {
		String url = Kaoshi_zcpgActivity.info_url + "2/kaoshi_pdt.aspx";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		// All requested ids go in the single timu_id field as owner.nextIds holds them.
		params.add(new BasicNameValuePair("timu_id", owner.nextIds));
		String response = HttpUtil.httpPost(url, params);
		Message message = new Message();
		if (response.indexOf("□■◇◆") > 0) {
			System.out.println("读取题目成功，下载题目成功");
			response = CryptoUtils.decryptMarked(response);
			message.obj = response;
			message.what = 7;
		} else if (response.indexOf("{无题}") >= 0) {
			// This is reached only after the marker test fails, and here a {无题} at index 0 also
			// counts.
			System.out.println("读取题目成功，无题目");
			message.obj = "无题";
			message.what = 3;
		} else {
			System.out.println("读取题目失败");
			message.obj = "读取题目失败，请检查网络。";
			message.what = 2;
		}

		owner.handler.sendMessage(message);
	}
}
