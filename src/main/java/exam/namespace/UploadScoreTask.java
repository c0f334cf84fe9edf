/*
 * Runs off the UI thread. It sends the quiz result to kaoshi_games_up.aspx as the lanmu id, the
 * device id, and currentIndex encrypted by CryptoUtils.encryptToHex under the name num. The
 * response is only printed, so the activity receives no message back.
 */
package exam.namespace;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Background task that sends the quiz result to the server.
final class UploadScoreTask implements Runnable {
	final games_danxuan quizActivity;

	UploadScoreTask(games_danxuan controller) {
		this.quizActivity = controller;
	}

	// Posts the lanmu id, the user and the encrypted number of correct answers.
	@Override
	public final void run() {
		String postUrl = (new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.info_url)))
				.append("kaoshi_games_up.aspx").toString();

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("lanmu_id",
				Kaoshi_zcpgActivity.lanmuId));
		postParams.add(new BasicNameValuePair("users",
				Kaoshi_zcpgActivity.deviceId));

		String encryptionKey = "YOUR_ENCRYPTION_KEY";
		// currentIndex is read when the thread runs, not when the task is built; for 7, the string
		// "7" is encrypted to hex.
		String encryptedValue = CryptoUtils.encryptToHex(
				new StringBuilder(String.valueOf(quizActivity.currentIndex))
						.toString(), encryptionKey);
		postParams.add(new BasicNameValuePair("num", encryptedValue));
		// Blocking call; its result is only printed and never checked.
		String response = HttpUtil.httpPost(postUrl, postParams);
		System.out.println("Thread_up_chengji , html : " + response);
	}
}
