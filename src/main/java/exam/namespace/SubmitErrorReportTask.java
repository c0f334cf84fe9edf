package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 使用线程发送网络请求
final class SubmitErrorReportTask implements Runnable {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	SubmitErrorReportTask(jianda activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs off the UI thread and posts the report for timuId under the key "anwser_id". It
	 * always sends code 1, so success and failure are shown at the same status level.
	 */
	@Override
	public final void run() {
		// 发送请求
		String path = Kaoshi_zcpgActivity.info_url + "kaoshi_jiucuo.aspx";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        NameValuePair nvp = new BasicNameValuePair("anwser_id", activity.timuId);
        pairs.add(nvp);
        // 发送 USERS 判断
        NameValuePair nvp_users = new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId);
        pairs.add(nvp_users);
        // 发送 kind 判断
        NameValuePair nvp_kind = new BasicNameValuePair("kind", "简答题");
        pairs.add(nvp_kind);
        // 发送 neirong 判断
        NameValuePair nvp_neirong = new BasicNameValuePair("neirong", activity.pendingCorrection);
        pairs.add(nvp_neirong);
        // 发送 lanmu_id_zi 判断
        NameValuePair nvp_lanmu_id_zi = new BasicNameValuePair("lanmu_id_zi", activity.lanmuId);
        pairs.add(nvp_lanmu_id_zi);
        // 发送 lanmu_id 判断
        NameValuePair nvp_lanmu_id = new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
        pairs.add(nvp_lanmu_id);
        // 提交
        String ans = HttpUtil.httpPost(path, pairs);
        // Cleared after the post whatever the reply, so a failed report must be typed again.
        activity.pendingCorrection = "";
        Message msg = new Message();
        // 如果提交成功
        if (ans.indexOf("成功") > 0) {
    		System.out.println("提交纠错成功");
    		msg.obj = ans;
			msg.what = 1;
        } else {
    		// 提交纠错失败
    		System.out.println("读取纠错失败");
    		msg.obj = "提交纠错，请检查网络。";
			msg.what = 1;
        }
        activity.handler.sendMessage(msg);
    }
}
