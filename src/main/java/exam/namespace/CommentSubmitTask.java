/*
 * Posts the comment that CommentSubmitListener left in pendingComment through HttpUtil.httpPost
 * and reports the outcome to the activity's mHandler as one message with code 1.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the comment text, sending timu_id under "timu_id", together with lanmu ids and a fixed
 * kind.
 */
final class CommentSubmitTask implements Runnable {
    final danxuan activity;

    CommentSubmitTask(danxuan activity) {
        this.activity = activity;
    }

    public final void run() {
        String url = Kaoshi_zcpgActivity.info_url + "kaoshi_shitipinglun.aspx";
        List postData = new ArrayList();
        postData.add(new BasicNameValuePair("timu_id", this.activity.timu_id));
        postData.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        postData.add(new BasicNameValuePair("lanmu_id_zi", this.activity.lanmu_id2));
        postData.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        postData.add(new BasicNameValuePair("kind", "选择题"));
        postData.add(new BasicNameValuePair("neirong", this.activity.pendingComment));
        String result = HttpUtil.httpPost(url, postData);
        // pendingComment is cleared whether or not the post worked, so a failed comment has to be
        // typed again.
        this.activity.pendingComment = "";
        System.out.println(result);
        Message message = new Message();
        // Success needs 成功 after the first character. HttpUtil's failure text and an empty reply
        // both go to the else branch, which swaps the reply for a fixed message. Both branches use
        // code 1, so the handler treats them alike.
        if (result.indexOf("成功") > 0) {
            System.out.println("提交心得成功");
            message.obj = result;
            message.what = 1;
        } else {
            System.out.println("读取心得失败");
            message.obj = "提交心得失败，请检查网络。";
            message.what = 1;
        }
        this.activity.mHandler.sendMessage(message);
    }
}
