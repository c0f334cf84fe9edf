package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 使用线程发送网络请求
final class SubmitCommentTask implements Runnable {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	SubmitCommentTask(jianda activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread and posts the comment for question timuId. It always sends code
	 * 1, so ExamMessageHandler shows the result with level 0 whether or not it succeeded.
	 */
	@Override
	public final void run() {
		// 发送请求
		String path = Kaoshi_zcpgActivity.info_url + "kaoshi_shitipinglun.aspx";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        NameValuePair nvp = new BasicNameValuePair("timu_id", activity.timuId);
        pairs.add(nvp);
        // 发送 USERS 判断
        NameValuePair nvp_users = new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId);
        pairs.add(nvp_users);
        // 发送 lanmu_id_zi 判断
        NameValuePair nvp_lanmu_id_zi = new BasicNameValuePair("lanmu_id_zi", activity.lanmuId);
        pairs.add(nvp_lanmu_id_zi);
        // 发送 lanmu_id 判断
        NameValuePair nvp_lanmu_id = new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
        pairs.add(nvp_lanmu_id);
        // 发送 kind 判断
        NameValuePair nvp_kind = new BasicNameValuePair("kind", "简答题");
        pairs.add(nvp_kind);
        // 发送 comment 判断
        NameValuePair nvp_neirong = new BasicNameValuePair("neirong", activity.pendingComment);
        pairs.add(nvp_neirong);
        // 提交
        String ans = HttpUtil.httpPost(path, pairs);
        // Cleared once the post returns, whatever the outcome, so the user must retype the text
        // after a failure.
        activity.pendingComment = "";
        System.out.println(ans);
        Message msg = new Message();
        // 如果提交成功
        if (ans.indexOf("成功") > 0) {
    		System.out.println("提交心得成功");
    		msg.obj = ans;
			msg.what = 1;
        } else {
    		// 提交心得失败
    		System.out.println("读取心得失败");
    		msg.obj = "提交心得失败，请检查网络。";
			msg.what = 1;
        }
        activity.handler.sendMessage(msg);
    }

}
