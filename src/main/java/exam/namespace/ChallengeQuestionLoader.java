/*
 * Background job that asks kaoshi_games_danxuan.aspx for questions of the current lanmuId and
 * device. It sorts the raw reply into one of three cases and sends one message to
 * games_danxuan.uiHandler, where ChallengeHandler splits a batch into questions.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches single-choice questions. It sends what 0 with the decrypted text, what 3 when there are
 * none, and what 2 on failure.
 */
final class ChallengeQuestionLoader implements Runnable {

	ChallengeQuestionLoader(games_danxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// static values
		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_games_danxuan.aspx";
		
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		
		// values	
		parameters.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		parameters.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		
		String responseXml = HttpUtil.httpPost(url, parameters);
		
		// response & handle
		Message message = new Message();
		// The marker sequence must appear after index 0 to count as a successful download.
		if (responseXml.indexOf("□■◇◆") > 0) {
			System.out.println("读取题目成功，下载题目成功");
			// The whole response, not only the part after the marker, is passed to
			// CryptoUtils.decryptMarked.
			message.obj = CryptoUtils.decryptMarked(responseXml);
			message.what = 0;
		} else if(responseXml.indexOf("{无题}")== 0){
			System.out.println("读取题目成功，无题目");
			message.obj = "无题";
			message.what = 3;
		} else{
			System.out.println("读取题目失败");
			message.obj = "读取题目失败，请检查网络。";
			message.what = 2;
		}
		
		activity.uiHandler.sendMessage(message);
	}

	final games_danxuan activity;
}
