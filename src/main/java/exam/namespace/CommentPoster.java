package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts pendingComment as a comment with kind fixed to "选择题". The reply goes to the activity's handler
 * as what 1.
 */
final class CommentPoster implements Runnable {

	CommentPoster(duoxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// static values
		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_shitipinglun.aspx";
		
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		
		// values
		parameters.add(new BasicNameValuePair("timu_id", activity.timu_id));
		parameters.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		parameters.add(new BasicNameValuePair("lanmu_id_zi", activity.lanmu_id));
		parameters.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		parameters.add(new BasicNameValuePair("kind", "选择题"));
		parameters.add(new BasicNameValuePair("neirong", activity.pendingComment));
		
		String responseXml = HttpUtil.httpPost(url, parameters);
		// pendingComment is cleared whether or not the post succeeded, so a failed comment has to be
		// typed again.
		activity.pendingComment = "";
		
		System.out.println(responseXml);
		// response & handle
		Message message = new Message();
		// Success needs "成功" after the first character. Both branches send what 1, so only obj
		// tells them apart.
		if (responseXml.indexOf("成功") > 0) {
			System.out.println("提交心得成功");
			message.obj = responseXml;
			message.what = 1;
		} else {
			System.out.println("读取心得失败");
			message.obj = "提交心得失败，请检查网络。";
			message.what = 1;
		}
		
		activity.handler.sendMessage(message);
	}

	final duoxuan activity;
}
