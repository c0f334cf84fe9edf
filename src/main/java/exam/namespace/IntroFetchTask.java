package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实现线程 使用线程发送网络请求 
 */
final class IntroFetchTask implements Runnable {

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
	IntroFetchTask(jieshao activity) {
		this.activity = activity;
	}
	
	@Override
    public final void run() {
		// 发送请求
		String path = Kaoshi_zcpgActivity.info_url + "kaoshi_shuoming.aspx";
        // 要传递的参数
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // 发送 USERS 判断
        NameValuePair nvp_users = new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId);
        pairs.add(nvp_users);
        // 发送 lanmu_id 判断
        NameValuePair nvp_lanmu_id = new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
        pairs.add(nvp_lanmu_id);
        // 提交
        String ans = HttpUtil.httpPost(path, pairs);
        Message msg = new Message();
        // 如果读取成功
        if (ans.indexOf("■") > 0) {
        	String[] shopUrls = ans.split("■");
        	Kaoshi_zcpgActivity.shopUrlTaobao = shopUrls[0];
    		System.out.println("读取说明成功");
    		Kaoshi_zcpgActivity.cache_note = shopUrls[1].replace("|", "\n") + "\n{版本号"+Kaoshi_zcpgActivity.appVersion+"}";
    		msg.obj = Kaoshi_zcpgActivity.cache_note;
    		// Code 0 makes IntroMessageHandler call loadDescription and then display cache_note.
    		msg.what = 0;
        } else {
    		// 读取说明失败
    		System.out.println("读取说明失败");
    		msg.obj = "登录失败，请检查网络。";
			msg.what = 1;
        }
        activity.handler.sendMessage(msg);
    }
	
}
