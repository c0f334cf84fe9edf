/*
 * Applies a registration result to the zcm activity. what 0 clears two cached Kaoshi_zcpgActivity
 * fields, toasts success, reloads users and finishes. what 1 re-enables the code, register and
 * exit buttons and shows the reply text. Other codes change nothing.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterResultHandler extends Handler
{
  final zcm activity;

  RegisterResultHandler(zcm registeractivity)
  {
    this.activity = registeractivity;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 0:
      Kaoshi_zcpgActivity.userLevelCache = "";
      Kaoshi_zcpgActivity.unusedText6 = "";
      this.activity.showToast("注册成功，祝您考试顺利！", 0);
      this.activity.reloadUsers();
      this.activity.finish();
      break;
    case 1:
      this.activity.getCodeButton.setEnabled(true);
      this.activity.registerButton.setEnabled(true);
      this.activity.exitButton.setEnabled(true);
      // Each | in the reply becomes a line break, so "a|b" shows on two lines.
      String message = msg.obj.toString().replace("|", "\n");
      this.activity.showToast(message, Toast.LENGTH_LONG);
      break;
    }
    super.handleMessage(msg);
  }
}
