/*
 * Click listener bound to a luntan_show screen, which it keeps in owner.
 */
package exam.namespace;

import android.view.View;

final class ShowClickListener implements View.OnClickListener
{
    final luntan_show owner;

    ShowClickListener(luntan_show owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
    }
}
