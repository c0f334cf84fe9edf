/*
 * Lets a luntan_list screen refresh itself when another screen sends a broadcast. A broadcast
 * whose extras carry "luntan_id" makes the owner call loadPosts.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.os.Bundle;

final class ListBroadcastReceiver extends BroadcastReceiver
{
    final luntan_list owner;

    ListBroadcastReceiver(luntan_list owner)
    {
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            System.out.println("luntan_list收到广播");

            // An intent with no extras makes getExtras return null. The getString call then
            // throws, and the catch below logs and reports the error.
            Bundle bundle = intent.getExtras();
            String tId = bundle.getString("luntan_id");

            // Only the presence of the id matters; its value is never used.
            if (tId != null)
            {
                System.out.println("luntan_list处理广播,刷新列表");
                this.owner.loadPosts();
            }
        }
        catch (Exception e)
        {
            System.out.println("处理广播报错：" + Log.getStackTraceString(e));
            Kaoshi_zcpgActivity.reportError("luntan_list ,BroadcastReceiver," + Log.getStackTraceString(e));
        }
    }
}
