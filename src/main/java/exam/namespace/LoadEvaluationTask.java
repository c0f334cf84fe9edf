/*
 * Fetches the evaluation questions by POSTing the section and device ids, then posts one Message
 * to superman_danxuan.uiHandler. That message is what 0 with the decryptMarked result, what 3 for
 * an empty set, or what 2 for any other reply.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class LoadEvaluationTask implements Runnable {
    final superman_danxuan superman_danxuan;

    LoadEvaluationTask(final superman_danxuan activity) {
        this.superman_danxuan = activity;
    }/*评测题*/

    @Override
    public final void run() {
        String url = Kaoshi_zcpgActivity.info_url + "2/xinxin_ti.aspx";
        List params = new ArrayList();
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        String response = HttpUtil.httpPost(url, params);
        Message message = new Message();
        // The marker must occur after index 0; a reply that starts with it falls through to the
        // failure branch.
        if (response.indexOf("□■◇◆") > 0) {
            System.out.println("读取评测成功，下载评测成功");
            message.obj = CryptoUtils.decryptMarked(response);
            message.what = 0;
        } else if (response.indexOf("{无题}") == 0) {
            System.out.println("读取评测成功，无题目");
            message.obj = "无题";
            message.what = 3;
        } else {
            System.out.println("读取评测失败");
            message.obj = "读取评测失败，请检查网络。";
            message.what = 2;
        }
        superman_danxuan.uiHandler.sendMessage(message);
    }
}
