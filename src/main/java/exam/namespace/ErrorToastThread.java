/*
 * Shows a crash toast on a background thread through the CrashHandler's context, urging an update
 * when appVersion differs from latestVersion and announcing exit otherwise.
 */
package exam.namespace;

import android.os.Looper;
import android.widget.Toast;

final class ErrorToastThread
extends Thread
{
  final CrashHandler activity;

  ErrorToastThread(CrashHandler crashHandler)
  {
    this.activity = crashHandler;
  }

  public final void run()
  {
    // A Toast needs a Looper on the calling thread, and loop() then keeps this thread alive.
    Looper.prepare();
    if(!Kaoshi_zcpgActivity.appVersion.equals(Kaoshi_zcpgActivity.latestVersion)) 
    {
      Toast.makeText(this.activity.mContext, "很抱歉,程序出现异常,请安装最新版本.", Toast.LENGTH_LONG).show();
    }
    else
    {
      Toast.makeText(this.activity.mContext, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
    }
    Looper.loop();
  }
}
