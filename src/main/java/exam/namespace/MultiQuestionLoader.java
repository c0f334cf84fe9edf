/*
 * Fetches duoxuan's question data from 2/kaoshi_xzt.aspx for the shared lanmuId and deviceId and
 * turns the reply into one message for activity.handler: code 7 with the CryptoUtils.decryptMarked
 * result, 3 with "无题", or 2 with a fixed failure text.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Same request and reply handling as QuestionLoader, but it reports to duoxuan's handler using
 * next_xuhao.
 */
final class MultiQuestionLoader implements Runnable {
    final duoxuan activity;

    MultiQuestionLoader(duoxuan activity) {
        this.activity = activity;
    }

    public final void run() {
        String url = Kaoshi_zcpgActivity.info_url + "2/kaoshi_xzt.aspx";
        List postData = new ArrayList();
        postData.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        postData.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        // The requested id comes from next_xuhao, so that field must be set before this runs.
        postData.add(new BasicNameValuePair("timu_id", activity.next_xuhao));
        String result = HttpUtil.httpPost(url, postData);
        Message message = new Message();
        // The reply counts as data only when □■◇◆ appears after the first character. {无题} is
        // accepted at any index, including 0. Anything else, such as HttpUtil's failure text,
        // becomes code 2.
        if (result.indexOf("□■◇◆") > 0) {
            System.out.println("读取题目成功，下载题目成功");
            message.obj = CryptoUtils.decryptMarked(result);
            message.what = 7;
        } else if (result.indexOf("{无题}") >= 0) {
            System.out.println("读取题目成功，无题目");
            message.obj = "无题";
            message.what = 3;
        } else {
            System.out.println("读取题目失败");
            message.obj = "读取题目失败，请检查网络。";
            message.what = 2;
        }
        activity.handler.sendMessage(message);
    }
}
