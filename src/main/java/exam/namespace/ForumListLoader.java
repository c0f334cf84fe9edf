/*
 * Worker that posts the forum login and section-list request, then turns the reply into a message
 * for the owner's uiHandler, which is read by ForumHandler. The address is info_url with
 * "/android/kaoshi/" collapsed to "/" and the forum page path appended. The form fields come from
 * static Kaoshi_zcpgActivity state. The reply is classified as 0 for a list, 3 for the braced
 * token, or 2 for anything else.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ForumListLoader implements Runnable {
    ForumListLoader(TreeView_luntan owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String url = new StringBuilder(String.valueOf(
                Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/")))
                .append("luntan/android/mulu.aspx").toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("luntan_name", Kaoshi_zcpgActivity.forumUser));
        params.add(new BasicNameValuePair("luntan_pass", Kaoshi_zcpgActivity.forumPassword));
        System.out.println(("luntan_name  " + Kaoshi_zcpgActivity.forumUser));
        // Only the password is masked in the log; the user name is printed as is.
        System.out.println("luntan_pass  ***");
        String response = HttpUtil.httpPost(url, params);
        Message msg = new Message();
        // The separator must appear after the first character. The braced token also ends in the
        // separator, so the first branch has to exclude it for such replies to reach code 3.
        if (response.indexOf("\u25A0") > 0 && response.indexOf("{\u65E0\u9519\u9898}\u25A0") < 0) {
            System.out.println("\u8BFB\u53D6\u76EE\u5F55\u5217\u8868\u6210\u529F");
            msg.obj = response;
            msg.what = 0;
        } else if (response.indexOf("{\u65E0\u9519\u9898}\u25A0") >= 0) {
            System.out.println("\u8BFB\u53D6\u76EE\u5F55\u5217\u8868\u6210\u529F\uFF0C\u65E0\u9519\u9898");
            msg.obj = response;
            msg.what = 3;
        } else {
            System.out.println("\u8BFB\u53D6\u76EE\u5F55\u5217\u8868\u5931\u8D25");
            // On failure the raw reply is replaced by a fixed message, which ForumHandler shows as
            // a toast.
            msg.obj = "\u8BFB\u53D6\u76EE\u5F55\u5217\u8868\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u3002";
            msg.what = 2;
        }
        owner.uiHandler.sendMessage(msg);
    }

    final TreeView_luntan owner;
}
