/*
 * Posts a correction for the owning panduan's current question to kaoshi_jiucuo.aspx under
 * Kaoshi_zcpgActivity.info_url, then reports back. It reads questionId, pendingCorrection and
 * lanmuId from the owner and the static deviceId and lanmuId from Kaoshi_zcpgActivity, so
 * pendingCorrection must be filled before run starts. The HTTP post blocks inside run, and the
 * outcome reaches the activity only as a Message on owner.handler.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class JudgeCorrectionTask implements Runnable {
	final panduan owner;

	JudgeCorrectionTask(panduan panduanActivity) {
		owner = panduanActivity;
	}

	@Override
	public final void run() {
		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_jiucuo.aspx";
		// Raw List of form fields, passed with url to HttpUtil.httpPost.
		List params = new ArrayList();
		// The server field is named anwser_id but carries the current timu_id.
		params.add(new BasicNameValuePair("anwser_id", owner.questionId));
		params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		// kind is the fixed literal 判断题 for every post from this task.
		params.add(new BasicNameValuePair("kind", "判断题"));
		params.add(new BasicNameValuePair("neirong", owner.pendingCorrection));
		params.add(new BasicNameValuePair("lanmu_id_zi", owner.lanmuId));
		params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		String response = HttpUtil.httpPost(url, params);
		// Cleared whatever the outcome. Both results go out as what 1, success with the server's
		// reply as the text.
		owner.pendingCorrection = "";
		Message message = new Message();
		if (response.indexOf("成功") > 0) {
			System.out.println("提交纠错成功");
			message.obj = response;
			message.what = 1;
		} else {
			System.out.println("读取纠错失败");
			message.obj = "提交纠错，请检查网络。";
			message.what = 1;
		}

		owner.handler.sendMessage(message);
	}
}
