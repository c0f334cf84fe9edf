/*
 * Fetches the chapter-list cache page for the current lanmuId on a worker thread and reports to
 * owner.handler: what 6 carries the body with every ◆◆◆◆ marker removed, and what 10 carries a
 * fixed failure text.
 */
package exam.namespace;

import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LoadLanmuTask implements Runnable {
	final mainlist owner;

	LoadLanmuTask(mainlist mainList) {
		owner = mainList;
	}

	@Override
	public final void run() {
		// The pattern gives a 14-digit stamp with a 24-hour hour field, so each request URL
		// differs.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date now = new Date(System.currentTimeMillis());
		String timestamp = format.format(now);
		String url = Kaoshi_zcpgActivity.info_url + "cache/lanmu_id_" + Kaoshi_zcpgActivity.lanmuId + ".htm?" + timestamp;
		// This stays empty when httpGet throws, which sends control to the failure branch instead
		// of leaving a null.
		String response = "";

		try {
			response = HttpUtil.httpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message message = new Message();
		// indexOf above 0 needs the marker after the first character, so a body that starts with
		// it counts as a failure.
		if (response.indexOf("◆◆◆◆") > 0) {
			message.obj = response.replace("◆◆◆◆", "");
			message.what = 6;
			System.out.println("读取lanmu_id成功  Thread_load_lanmu");
		} else {
			message.obj = "读取章节列表失败";
			message.what = 10;
			System.out.println("读取失败  Thread_load_lanmu" + response);
		}

		owner.handler.sendMessage(message);
	}
}
