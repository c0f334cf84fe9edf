/*
 * Posts a new forum thread. run builds a form from static values in Kaoshi_zcpgActivity and the
 * owner's title and content, POSTs it with HttpUtil.httpPost, and reports the result to the
 * owner's handler. Message.what is 0 when the reply contains the success phrase and 1 otherwise,
 * and obj holds the raw reply in both cases.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AddThreadTask implements Runnable
{
    final luntan_add owner;

    AddThreadTask(luntan_add owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        // A base URL ending in "/android/kaoshi/" is cut back to end in "/", and the forum page
        // path is appended to it.
        String threadUrl = Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/") + "luntan/android/luntan_add.aspx";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        params.add(new BasicNameValuePair("username", Kaoshi_zcpgActivity.forumUser));
        params.add(new BasicNameValuePair("pass", Kaoshi_zcpgActivity.forumPassword));
        params.add(new BasicNameValuePair("biaoti", this.owner.title));
        params.add(new BasicNameValuePair("info", this.owner.content));
        params.add(new BasicNameValuePair("luntan_id", Kaoshi_zcpgActivity.luntan_id));

        String resultMessage = HttpUtil.httpPost(threadUrl, params);

        System.out.println(resultMessage);

        Message msg = new Message();

        // A match anywhere in the reply counts as success, including at position 0.
        if (resultMessage.indexOf("发表成功") >= 0)
        {
            System.out.println("发表成功");
            msg.obj = resultMessage;
            msg.what = 0;
        }
        else
        {
            System.out.println("发表失败");
            msg.obj = resultMessage;
            msg.what = 1;
        }

        this.owner.handler.sendMessage(msg);
    }
}
