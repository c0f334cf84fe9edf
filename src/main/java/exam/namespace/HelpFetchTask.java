/*
 * Runs off the UI thread. It posts the device id and lanmu id to the help page under info_url and
 * sends the result to the help activity's handler, as what 1 with the response or what 2 with an
 * error text. A successful response is also cached in Kaoshi_zcpgActivity.helpHtml.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Background task that loads the feedback list for help.
final class HelpFetchTask implements Runnable {
	final help helpActivity;

	HelpFetchTask(help activity) {
		this.helpActivity = activity;
	}

	// Posts the user and lanmu id, then passes the feedback list or an error
	// message to the activity's handler.
	@Override
	public final void run() {
		String html;
		{

			String v_url = (new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.info_url)))
					.append("2/kaoshi_help.aspx").toString();
			List<NameValuePair> v_post = new ArrayList<NameValuePair>();
			v_post.add(new BasicNameValuePair("users",
					Kaoshi_zcpgActivity.deviceId));
			v_post.add(new BasicNameValuePair("lanmu_id",
					Kaoshi_zcpgActivity.lanmuId));
			html = HttpUtil.httpPost(v_url, v_post);
			Message msg = new Message();
			// indexOf > 0 requires the marker after the first character, so a response that starts
			// with it or lacks it is treated as a failure.
			if (html.indexOf("■") > 0) {
				System.out.println((new StringBuilder("读取意见列表成功")).append(
						html).toString());
				msg.obj = html;
				msg.what = 1;
				Kaoshi_zcpgActivity.helpHtml = html;
			} else {
				System.out.println("读取意见列表失败");
				msg.obj = "读取意见列表失败，请检查网络。";
				msg.what = 2;
			}

			// The handler runs handleMessage on its own looper thread, which is where the UI
			// updates happen.
			helpActivity.handler.sendMessage(msg);

		}

	}
}
