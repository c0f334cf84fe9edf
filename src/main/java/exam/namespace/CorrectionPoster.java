/*
 * Gathers the question id, device id, both column ids and the pending correction text into a form,
 * posts it to kaoshi_jiucuo.aspx with HttpUtil.httpPost, then reports the outcome to the
 * activity's handler.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts pendingCorrection to the correction page with kind "多选题". The result returns as what 1.
 */
final class CorrectionPoster implements Runnable {

	CorrectionPoster(duoxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// static values
		String url = Kaoshi_zcpgActivity.info_url + "kaoshi_jiucuo.aspx";
		
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		
		// values
		parameters.add(new BasicNameValuePair("anwser_id", activity.timu_id));
		parameters.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		parameters.add(new BasicNameValuePair("kind", "多选题"));
		parameters.add(new BasicNameValuePair("neirong", activity.pendingCorrection));
		parameters.add(new BasicNameValuePair("lanmu_id_zi", activity.lanmu_id));
		parameters.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		
		String responseXml = HttpUtil.httpPost(url, parameters);
		// pendingCorrection is cleared even when the request fails.
		activity.pendingCorrection = "";
		
		// response & handle
		Message message = new Message();
		// Success needs "成功" somewhere after the response's first character. Both branches set
		// what 1, so the handler can only tell them apart by obj.
		if (responseXml.indexOf("成功") > 0) {
			System.out.println("提交纠错成功");
			message.obj = responseXml;
			message.what = 1;
		} else {
			System.out.println("读取纠错失败");
			message.obj = "提交纠错，请检查网络。";
			message.what = 1;
		}
		
		activity.handler.sendMessage(message);
	}

	final duoxuan activity;
}
