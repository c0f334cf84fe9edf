/*
 * Runs off the UI thread. It posts the device id and lanmu id to kaoshi_games_pm.aspx, decrypts a
 * marked response with CryptoUtils.decryptMarked and sends it as what 0, or sends what 1 with an
 * error text. The codes are the reverse of HelpFetchTask, where 1 means success.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Background task that loads the ranking for games_pm.
final class RankFetchTask implements Runnable {
	final games_pm rankActivity;

	RankFetchTask(games_pm activity) {
		this.rankActivity = activity;
	}

	// Posts the user and lanmu id, then passes the ranking or an error
	// message to the activity's handler.
	@Override
	public final void run() {

		String html = "";
		 String tem = "";
		{
			String v_url = new StringBuilder(
					String.valueOf(Kaoshi_zcpgActivity.info_url))
					.append("kaoshi_games_pm.aspx").toString();
			List<NameValuePair> v_post = new ArrayList<NameValuePair>();
			v_post.add(new BasicNameValuePair("users",
					Kaoshi_zcpgActivity.deviceId));
			v_post.add(new BasicNameValuePair("lanmu_id",
					Kaoshi_zcpgActivity.lanmuId));
			html = HttpUtil.httpPost(v_url, v_post);
			System.out.println("读取等级数据完成.");
			Message msg = new Message();
			// As with the help list, the marker must appear after index 0; a response beginning
			// with it goes to the failure branch.
			if (html.indexOf("□■◇◆") > 0) {
				tem =  CryptoUtils.decryptMarked(html);
				msg.obj = tem;
				msg.what = 0;
				System.out.println("读取等级成功");
			} else {
				System.out.println("读取等级失败");
				msg.obj = "登录失败，请检查网络。";
				msg.what = 1;
			}

			// RankingHandler expects 0 for decrypted text and 1 for the failure text.
			rankActivity.uiHandler.sendMessage(msg);

		}

	}
}
