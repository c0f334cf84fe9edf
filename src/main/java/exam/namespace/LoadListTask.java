/*
 * Loads one page of the forum list for a luntan_list screen and sends the result to its handler. A
 * valid response goes out as what 0, and anything else as what 1 with a fixed error text. The page
 * number is read from owner.currentPage when the task runs, so it must be set before then.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoadListTask implements Runnable
{
    final luntan_list owner;

    LoadListTask(luntan_list owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        String listUrl = Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/") + "luntan/android/luntan_list.aspx";

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        params.add(new BasicNameValuePair("luntan_mulu", Kaoshi_zcpgActivity.luntan_mulu));
        params.add(new BasicNameValuePair("luntan_id", Kaoshi_zcpgActivity.luntan_id));
        // The int becomes text through concatenation, so a currentPage of 2 is sent as "2".
        params.add(new BasicNameValuePair("page", "" + this.owner.currentPage));

        String listHtml = HttpUtil.httpPost(listUrl, params);

        System.out.println("论坛html：" + listHtml);

        // a valid list response contains the "■" separator
        if(listHtml.indexOf("■") > 0)
        {
            // The check is > 0, so a separator at position 0 counts as invalid and that response
            // goes to the failure branch.
            Message msg = new Message();

            System.out.println("读取咨询列表成功");
            msg.obj = listHtml;
            msg.what = 0;

            this.owner.handler.sendMessage(msg);
        }
        else
        {
            Message msg = new Message();

            System.out.println("读取咨询列表失败");
            msg.obj = "读取咨询列表失败，请检查网络。";
            msg.what = 1;

            this.owner.handler.sendMessage(msg);
        }
    }
}
