package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实现线程 使用线程发送网络请求 
 */
final class IntroRefreshTask implements Runnable {

	/**
	 * 所属 Activity
	 */
	final jieshao activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            所属 Activity
	 */
	IntroRefreshTask(jieshao activity) {
		this.activity = activity;
	}

	/**
	 * Posts users and lanmu_id to a fixed address, not primaryUrl, and ignores the reply. It then
	 * always sends code 0 with the current cache_note so the cached description is redisplayed.
	 */
	@Override
	public final void run() {
		String path = "http://exam-service.example/android/kaoshi2/timu_id.aspx";
        // 要传递的参数
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // 发送 USERS 判断
        NameValuePair nvp_users = new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId);
        pairs.add(nvp_users);
        // 发送 lanmu_id 判断
        NameValuePair nvp_lanmu_id = new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
        pairs.add(nvp_lanmu_id);
        // 提交，不使用返回结果
        HttpUtil.httpPost(path, pairs);

        Message msg = new Message();
		msg.obj = Kaoshi_zcpgActivity.cache_note;
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
