/*
 * Click listener bound to a luntan_login2 screen, which it keeps in owner.
 */
package exam.namespace;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
    final luntan_login2 owner;

    LoginClickListener(luntan_login2 owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
    }
}
