/*
 * Posts the device id and lanmuId to news.aspx and hands the raw response to owner.handler. It
 * sends what 0 after caching the response in cache_examinfo, or what 1 with a fixed failure text;
 * NewsHandler shows either payload through showNews.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class LoadNewsTask implements Runnable {
	final news owner;

	LoadNewsTask(news newsActivity) {
		owner = newsActivity;
	}

	@Override
	public final void run() {
		String url = Kaoshi_zcpgActivity.info_url + "news.aspx";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		// This task has no try block, unlike the GET tasks, so any exception thrown here ends run
		// without sending a message.
		String response = HttpUtil.httpPost(url, params);
		// The separator must appear after the first character. Only then is cache_examinfo
		// replaced, so a failed fetch keeps the previous copy.
		if (response.indexOf("■") > 0) {
			Message message = new Message();
			System.out.println("读取咨询列表成功");
			Kaoshi_zcpgActivity.cache_examinfo = response;
			message.obj = Kaoshi_zcpgActivity.cache_examinfo;
			message.what = 0;
			owner.handler.sendMessage(message);
		} else {
			Message message = new Message();
			System.out.println("读取咨询列表失败");
			message.obj = "读取咨询列表失败，请检查网络。";
			message.what = 1;
			owner.handler.sendMessage(message);
		}
	}
}
