/*
 * Background job that posts the typed correction for the current question to kaoshi_jiucuo.aspx
 * and reports back to games_danxuan. It reads questionId, sectionId and correctionInfo from the
 * activity and lanmuId and deviceId from static Kaoshi_zcpgActivity fields when it runs. After the
 * reply it empties correctionInfo and sends exactly one message.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends correctionInfo (the typed correction) with kind "单选题". The result returns as what 7.
 */
final class ChallengeCorrectionPoster implements Runnable {

	ChallengeCorrectionPoster(games_danxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// static values
		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_jiucuo.aspx";
		
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		
		// values
		parameters.add(new BasicNameValuePair("anwser_id", activity.questionId));
		parameters.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		parameters.add(new BasicNameValuePair("lanmu_id_zi", activity.sectionId));
		parameters.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		parameters.add(new BasicNameValuePair("kind", "单选题"));
		parameters.add(new BasicNameValuePair("neirong", activity.correctionInfo));
		
		// HttpUtil.httpPost returns the reply as a String, so this thread waits here until the
		// post finishes.
		String responseXml = HttpUtil.httpPost(url, parameters);
		// correctionInfo is cleared regardless of the outcome.
		activity.correctionInfo = "";
		
		// response & handle
		Message message = new Message();
		// Success needs "成功" after index 0. Both branches send what 7, and only obj differs.
		if (responseXml.indexOf("成功") > 0) {
			System.out.println("提交纠错成功");
			message.obj = responseXml;
			message.what = 7;
		} else {
			System.out.println("读取纠错失败");
			message.obj = "提交纠错失败，请检查网络。";
			message.what = 7;
		}
		
		// This hands the result to the handler's thread, where ChallengeHandler shows obj as a
		// toast.
		activity.uiHandler.sendMessage(message);
	}

	final games_danxuan activity;
}
