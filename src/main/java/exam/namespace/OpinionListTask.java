/*
 * Runs off the UI thread. It posts the device id and lanmu id to kaoshi_yijian.aspx and turns the
 * reply into one message for the activity's handler: what 1 carrying the body, or what 2 carrying
 * fixed failure text.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class OpinionListTask implements Runnable {

	final yijian activity;

	OpinionListTask(yijian act) {
		activity = act;
	}

	public final void run() {
		String uri = Kaoshi_zcpgActivity.info_url + "kaoshi_yijian.aspx";
		List<NameValuePair> requestData = new ArrayList<NameValuePair>();
		requestData.add(new BasicNameValuePair("users",Kaoshi_zcpgActivity.deviceId)); 
		requestData.add(new BasicNameValuePair("lanmu_id",Kaoshi_zcpgActivity.lanmuId)); // 意见反馈所属栏目id
		String rspText = HttpUtil.httpPost(uri, requestData);
		Message msg = new Message();
		// The marker must appear after index 0. A reply of "a■b" passes, but one that starts with
		// "■" fails with indexOf 0.
		if(rspText.indexOf("■") > 0) {
			System.out.println("读取意见列表成功");
			msg.obj = rspText;
			msg.what = 1; 
			
			// The page is cached in the shared static field only on success, so a failed load
			// keeps the earlier copy.
			Kaoshi_zcpgActivity.opinionHtml = rspText;
		} else {
			System.out.println("读取意见列表失败");
			msg.obj = "读取意见列表失败，请检查网络。";
			msg.what = 2;
		}		
		activity.handler.sendMessage(msg);
	}
}
