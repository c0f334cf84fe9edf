/*
 * Reloads the user's level data by calling mainList.loadLevelData whenever it receives a
 * broadcast, whatever the intent holds.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ReloadUsersReceiver extends BroadcastReceiver
{
    final mainlist mainList;

    ReloadUsersReceiver(mainlist ml) { mainList = ml; }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Any exception from loadLevelData is caught and passed to reportError, so none leaves
        // onReceive.
        try
        {
            System.out.println("reload_users收到广播");
            mainList.loadLevelData();
        }
        catch(Exception e)
        {
            System.out.println("处理广播报错：" + e);
            // The report carries the full stack trace from Log.getStackTraceString, after a fixed
            // prefix that identifies this receiver.
            String uu = "reload_users ,BroadcastReceiver,"; uu += Log.getStackTraceString(e);
            Kaoshi_zcpgActivity.reportError(uu);
        }
    }
}
