/*
 * Searches the software list with the current keyword in one POST and reports to software.handler.
 * It sends what 0 with the raw reply on success or with a not-found text, and what 1 for any other
 * reply. It also updates Kaoshi_zcpgActivity.cache_software, storing an unfiltered list and
 * clearing it on a not-found reply.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SoftwareSearchTask implements Runnable {
    final software software;

    SoftwareSearchTask(final software softwareActivity) {
        this.software = softwareActivity;
    }

    @Override
    public final void run() {
        String url = Kaoshi_zcpgActivity.info_url + "software.aspx";
        List params = new ArrayList();
        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("find", software.keyword));
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        String response = HttpUtil.httpPost(url, params);
        Message message = new Message();
        System.out.println("下载 软件列表成功");
        // Both separators must appear after index 0. The bare reply 找不到■ has ■ at index 3 but no
        // □, so it skips this branch and reaches the not-found check.
        if ((response.indexOf("■") > 0) && (response.indexOf("□") > 0)) {
            System.out.println("读取查找列表成功");
            message.obj = response;
            message.what = 0;
            // Only the unfiltered list is cached
            if (this.software.keyword.length() <= 0) {
                System.out.println("写入   缓存");
                Kaoshi_zcpgActivity.cache_software = response;
            } else {
                System.out.println("不写入   缓存");
            }
        } else if (response.indexOf("找不到■") >= 0) {
            Kaoshi_zcpgActivity.cache_software = "";
            System.out.println("找不到");
            message.obj = "亲,找不到你想要的题库哦！";
            message.what = 0;
        } else {
            System.out.println("读取查找列表失败");
            message.obj = "读取查找列表失败，请检查网络。";
            message.what = 1;
        }
        this.software.handler.sendMessage(message);
    }
}
