/*
 * Posts a reply to the owner's thread (tieId) with the reply text and the stored forum
 * credentials, then reports to the owner's handler. what 0 means the response contains the success
 * phrase and what 1 means it does not; obj holds the raw response either way. Unlike the other
 * forum requests, this one sends luntan_id but no lanmu_id.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ReplyTask implements Runnable
{
    final luntan_show owner;

    ReplyTask(luntan_show owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        String url_huitie = Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/") + "luntan/android/luntan_huitie.aspx";

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("luntan_id", Kaoshi_zcpgActivity.luntan_id));
        params.add(new BasicNameValuePair("username", Kaoshi_zcpgActivity.forumUser));
        params.add(new BasicNameValuePair("pass", Kaoshi_zcpgActivity.forumPassword));
        params.add(new BasicNameValuePair("huitie_str", this.owner.replyText));
        params.add(new BasicNameValuePair("tieid", this.owner.tieId));

        String chaxun_html = HttpUtil.httpPost(url_huitie, params);

        System.out.println("回帖html" + chaxun_html);
        Message msg = new Message();

        if (chaxun_html.indexOf("回帖成功") >= 0)
        {
            System.out.println("回帖成功");
            msg.obj = chaxun_html;
            msg.what = 0;
        }
        else
        {
            System.out.println("回帖失败");
            msg.obj = chaxun_html;
            msg.what = 1;
            // Every failure, whatever its cause, sets forumLoggedIn back to 0.
            Kaoshi_zcpgActivity.forumLoggedIn = 0;
        }

        this.owner.handler.sendMessage(msg);
    }
}
