/*
 * Marks the question list as loading by setting timuLoadState to 2, then GETs the question-id
 * cache page for lanmuId with a timestamp query. It sends owner.handler what 7 with every ◆◆◆◆
 * removed, or what 10 with a failure text.
 */
package exam.namespace;

import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LoadTimuTask implements Runnable {
	final mainlist owner;

	LoadTimuTask(mainlist mainList) {
		owner = mainList;
	}

	@Override
	public final void run() {
		Kaoshi_zcpgActivity.timuLoadState = 2;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
		Date now = new Date(System.currentTimeMillis());
		String timestamp = format.format(now);
		String url = Kaoshi_zcpgActivity.info_url + "cache/timu_id_" + Kaoshi_zcpgActivity.lanmuId
				+ ".htm?" + timestamp;
		// This stays empty when httpGet throws, so the marker test fails and what 10 is sent.
		String response = "";

		try {
			response = HttpUtil.httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message message = new Message();
		if (response.indexOf("◆◆◆◆") > 0) {
			message.obj = response.replace("◆◆◆◆", "");
			message.what = 7;
			System.out.println("读取timu_id成功  Thread_load_timu ");
		} else {
			message.obj = "读取题目列表失败";
			message.what = 10;
			System.out.println("读取timu_id失败  Thread_load_timu ：" + response);
		}

		owner.handler.sendMessage(message);
	}
}
