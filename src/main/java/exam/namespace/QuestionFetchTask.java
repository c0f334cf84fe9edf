package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 使用线程发送网络请求
final class QuestionFetchTask implements Runnable {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	QuestionFetchTask(jianda activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs off the UI thread and always posts exactly one message to handler: 7 with
	 * decrypted content, 3 with "无题", or 2 with an error text.
	 */
	@Override
	public final void run() {
		String path = Kaoshi_zcpgActivity.info_url + "2/kaoshi_jdt.aspx";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        NameValuePair nvp = new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
        pairs.add(nvp);
        // 发送 USERS 判断
        NameValuePair nvp_users = new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId);
        pairs.add(nvp_users);
        // 题目 ID
        NameValuePair nvp_t = new BasicNameValuePair("timu_id", activity.neighborIds);
        pairs.add(nvp_t);
        // 提交
        String ans = HttpUtil.httpPost(path, pairs);
        Message msg = new Message();
        // 如果读取成功
        if (ans.indexOf("□■◇◆") > 0) {
    		System.out.println("读取题目成功，下载题目成功");
    		msg.obj = CryptoUtils.decryptMarked(ans);
    		// 正常显示题目
			msg.what = 7;
        } else if (ans.indexOf("{无题}") >= 0) {
    		System.out.println("读取题目成功，无题目");
    		msg.obj = "无题";
    		// 无题
			msg.what = 3;
        } else {
    		// 读取题目失败
    		System.out.println("读取题目失败");
    		msg.obj = "读取题目失败，请检查网络。";
			msg.what = 2;
        }
        activity.handler.sendMessage(msg);
    }
}
