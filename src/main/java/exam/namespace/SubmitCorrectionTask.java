/*
 * Sends the user's correction for the current question in one POST: subjectCode, categoryId, the
 * device and section ids, pendingCorrection, and kind fixed to 单选题. It then posts what 7 to
 * uiHandler carrying the server reply or a fixed failure text.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SubmitCorrectionTask implements Runnable {
    final superman_danxuan superman_danxuan;

    SubmitCorrectionTask(final superman_danxuan activity) {
        this.superman_danxuan = activity;
    }

    @Override
    public final void run() {
        String url = Kaoshi_zcpgActivity.info_url + "kaoshi_jiucuo.aspx";
        List params = new ArrayList();
        params.add(new BasicNameValuePair("anwser_id", superman_danxuan.subjectCode));
        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("lanmu_id_zi", superman_danxuan.categoryId));
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        params.add(new BasicNameValuePair("kind", "单选题"));
        params.add(new BasicNameValuePair("neirong", superman_danxuan.pendingCorrection));
        String response = HttpUtil.httpPost(url, params);
        // pendingCorrection is cleared once the request returns, whatever the outcome, so failed
        // text must be typed again.
        superman_danxuan.pendingCorrection = "";
        Message message = new Message();
        // Success needs 成功 after index 0; both outcomes use code 7 and differ only in the text.
        if (response.indexOf("成功") > 0) {
            System.out.println("提交纠错成功");
            message.obj = response;
            message.what = 7;
        } else {
            System.out.println("读取纠错失败");
            message.obj = "提交纠错失败，请检查网络。";
            message.what = 7;
        }
        superman_danxuan.uiHandler.sendMessage(message);
    }

}
