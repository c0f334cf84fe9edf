/*
 * Fetches the replies of one thread, chosen by the owner's tieId, for a luntan_show screen and
 * sends the result to the owner's handler. what 3 carries the response, which is also stored in
 * the static Kaoshi_zcpgActivity.threadHtml. what 4 carries a fixed network-error text. These
 * codes stay apart from ReplyTask's 0 and 1 because both tasks report to ShowHandler.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoadCommentsTask implements Runnable
{
    final luntan_show owner;

    LoadCommentsTask(luntan_show owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        String threadUrl = Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/") + "luntan/android/luntan_tie_show.aspx";

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        params.add(new BasicNameValuePair("tieid", this.owner.tieId));

        String threadHtml = HttpUtil.httpPost(threadUrl, params);

        Message msg = new Message();

        // The check is > 0, so a response that begins with the separator at position 0 takes the
        // failure path.
        if (threadHtml.indexOf("■") > 0)
        {
            System.out.println("读取意见列表成功");
            msg.obj = threadHtml;
            msg.what = 3;
            Kaoshi_zcpgActivity.threadHtml = threadHtml;
        }
        else
        {
            System.out.println("读取意见列表失败");
            msg.obj = "读取意见列表失败，请检查网络。";
            msg.what = 4;
        }

        this.owner.handler.sendMessage(msg);
    }
}
