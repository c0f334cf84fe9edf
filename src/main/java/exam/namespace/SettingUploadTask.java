/*
 * Uploads the user's settings (device id, section id, screen orientation and nickname) in one
 * POST. The reply is only printed; no message is sent and no state changes, so the caller gets no
 * result.
 */
package exam.namespace;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SettingUploadTask implements Runnable {
    final superman superman;

    SettingUploadTask(final superman supermanActivity) {
        this.superman = supermanActivity;
    }

    @Override
    public final void run() {
        String url = Kaoshi_zcpgActivity.info_url + "kaoshi_setting_up.aspx";
        List params = new ArrayList();
        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        // Appending "" turns screen_orientation into its decimal text.
        params.add(new BasicNameValuePair("sceen", Kaoshi_zcpgActivity.screen_orientation + ""));
        params.add(new BasicNameValuePair("nickname", Kaoshi_zcpgActivity.nickname));
        // Parameter keys such as sceen go out exactly as written, so renaming one changes the
        // request the server receives.
        String httpUploadSetting = HttpUtil.httpPost(url, params);
        System.out.println("设置：" + httpUploadSetting);
    }
}
