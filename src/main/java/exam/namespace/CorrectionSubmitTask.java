/*
 * Posts the correction text from pendingCorrection to kaoshi_jiucuo.aspx and reports to the
 * activity's mHandler with code 1 on success and failure alike, the same flow as
 * CommentSubmitTask.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class CorrectionSubmitTask implements Runnable {
    final danxuan activity;

    CorrectionSubmitTask(danxuan activity) {
        this.activity = activity;
    }

    public final void run() {
        String url = Kaoshi_zcpgActivity.info_url + "kaoshi_jiucuo.aspx";
        List postData = new ArrayList();
        // The question id goes under the key anwser_id here, where the comment request uses
        // timu_id.
        postData.add(new BasicNameValuePair("anwser_id", this.activity.timu_id));
        postData.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        postData.add(new BasicNameValuePair("lanmu_id_zi", this.activity.lanmu_id2));
        postData.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        postData.add(new BasicNameValuePair("kind", "单选题"));
        postData.add(new BasicNameValuePair("neirong", this.activity.pendingCorrection));
        String result = HttpUtil.httpPost(url, postData);
        // Cleared after every attempt, so a retry needs the text again.
        this.activity.pendingCorrection = "";
        Message message = new Message();
        // Only a reply with 成功 after index 0 is passed on; any other reply is replaced by the
        // fixed text below.
        if (result.indexOf("成功") > 0) {
            System.out.println("提交纠错成功");
            message.obj = result;
            message.what = 1;
        } else {
            System.out.println("读取纠错失败");
            message.obj = "提交纠错失败，请检查网络。";
            message.what = 1;
        }
        this.activity.mHandler.sendMessage(message);
    }
}
