/*
 * Handles a tap on a software result row by reading ItemKey and ItemText from the row's HashMap.
 * Rows whose text contains 大量 are ignored. Any other row either posts a code 2 notice to
 * software.handler or opens ApkUpdater's update dialog for the key.
 */
package exam.namespace;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SoftwareItemClickListener implements AdapterView.OnItemClickListener {
    final software software;

    SoftwareItemClickListener(final software softwareActivity) {
        this.software = softwareActivity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        HashMap item = (HashMap) software.resultList.getItemAtPosition(position);
        final String key = (String) item.get("ItemKey");
        String itemText = (String) item.get("ItemText");

        if (itemText.indexOf("大量") < 0) {
            // A networkState of 2 gets the notice instead of the dialog; every other state goes
            // straight to the dialog.
            if (Kaoshi_zcpgActivity.networkState == 2) {
                Message message = new Message();
                message.obj = ("抱歉,暂不支持在cmwap网络中下载软件!\n请切换到wifi或cmnet网络!");
                message.what = 2;
                software.handler.sendMessage(message);
            } else {
                new ApkUpdater(software).showUpdateDialog(key);
                System.out.println("apk:" + key);
            }
        }
    }
}
