/*
 * Runs off the UI thread. It posts the device id, lanmu id, opinion text and rating to
 * kaoshi_yijian_up.aspx. A reply containing "成功" becomes what 0 carrying the reply text, which
 * makes OpinionHandler clear the input and reload the list. Any other reply becomes what 2
 * carrying fixed failure text.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class OpinionSubmitTask implements Runnable {
	
	final yijian activity;
	
	OpinionSubmitTask(yijian act) { 
		activity = act;
	}
	
	public final void run() {
		String uri = Kaoshi_zcpgActivity.info_url + "kaoshi_yijian_up.aspx";
		List<NameValuePair> requestData = new ArrayList<NameValuePair>();
		requestData.add(new BasicNameValuePair("users",Kaoshi_zcpgActivity.deviceId));
		requestData.add(new BasicNameValuePair("lanmu_id",Kaoshi_zcpgActivity.lanmuId)); // 意见反馈所属栏目id
		// The activity's opinion and rating fields are read when run executes, so they must be set
		// before the thread starts.
		requestData.add(new BasicNameValuePair("neirong",activity.opinion));
		requestData.add(new BasicNameValuePair("pingfen",activity.rating)); // 用户评分
		String rspText = HttpUtil.httpPost(uri, requestData);
		Message msg = new Message();
		// Index 0 counts as failure: the reply "成功" alone gives 0 and is reported as a failure.
		if(rspText.indexOf("成功") > 0) {
			System.out.println("提交意见成功");
			msg.obj = rspText;
			msg.what = 0;
		} else {
			System.out.println("读取意见失败");
			msg.obj = "提交意见失败，请检查网络。";
			msg.what = 2;
		}		
		activity.handler.sendMessage(msg);
	}
}
