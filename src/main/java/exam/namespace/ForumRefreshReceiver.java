/*
 * Any broadcast this receiver gets reloads TreeView_luntan through loadData. Exceptions are
 * caught, printed with their stack trace and sent to Kaoshi_zcpgActivity.reportError with a
 * location prefix, so a failed refresh never escapes onReceive.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// Broadcast receiver used to refresh the forum list.
final class ForumRefreshReceiver extends BroadcastReceiver {
    ForumRefreshReceiver(TreeView_luntan view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            System.out.println("luntan_list收到广播");
            System.out.println("luntan_list处理广播,刷新列表");
            view.loadData();
        } catch (Exception e) {
            System.out.println("处理广播报错：" + Log.getStackTraceString(e));
            Kaoshi_zcpgActivity.reportError("luntan_list ,BroadcastReceiver,"
                    + Log.getStackTraceString(e));
        }
    }

    final TreeView_luntan view;
}
