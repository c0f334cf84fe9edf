/*
 * Applies LoginTask's result on a luntan_login2 screen. Either outcome re-enables the login,
 * register and exit buttons and shows the server reply as a toast. Success (what 0) also sends a
 * menu-reload broadcast and closes the screen.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler
{
    final luntan_login2 owner;

    LoginHandler(luntan_login2 owner)
    {
        this.owner = owner;
    }

    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                this.owner.loginButton.setEnabled(true);
                this.owner.regButton.setEnabled(true);
                this.owner.exitButton.setEnabled(true);
                this.owner.showToast(msg.obj.toString());
                // The toast and the reload broadcast are both issued before finish closes the
                // screen.
                this.owner.sendReloadMuluBroadcast();
                this.owner.finish();
                break;
            case 1:
                this.owner.loginButton.setEnabled(true);
                this.owner.regButton.setEnabled(true);
                this.owner.exitButton.setEnabled(true);
                this.owner.showToast(msg.obj.toString());
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
