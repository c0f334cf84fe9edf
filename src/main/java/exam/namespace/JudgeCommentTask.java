/*
 * Background job that posts the pending comment with kind 判断题 to kaoshi_shitipinglun.aspx, along
 * with the question, section, exam and device ids. It then sends one what 1 message to
 * panduan.handler. Owner fields are read when the task runs, so pendingComment must be set before
 * it starts.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class JudgeCommentTask implements Runnable {
	final panduan owner;

	JudgeCommentTask(panduan panduanActivity) {
		owner = panduanActivity;
	}

	@Override
	public final void run() {
		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_shitipinglun.aspx";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("timu_id", owner.questionId));
		params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		params.add(new BasicNameValuePair("lanmu_id_zi", owner.lanmuId));
		params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		params.add(new BasicNameValuePair("kind", "判断题"));
		params.add(new BasicNameValuePair("neirong", owner.pendingComment));
		String response = HttpUtil.httpPost(url, params);
		// Cleared before the result is checked, so a failed post loses the text.
		owner.pendingComment = "";
		System.out.println(response);
		Message message = new Message();
		// Both outcomes use what 1, which hides the spinner and shows the text. Success shows the
		// server's reply.
		if (response.indexOf("成功") > 0) {
			System.out.println("提交心得成功");
			message.obj = response;
			message.what = 1;
		} else {
			System.out.println("读取心得失败");
			message.obj = "提交心得失败，请检查网络。";
			message.what = 1;
		}

		owner.handler.sendMessage(message);
	}
}
