/*
 * Receives LoadListTask's results for a luntan_list screen. what 0 carries the list response for
 * showPosts, and what 1 carries an error text shown as a long toast.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ListHandler extends Handler
{
    final luntan_list owner;

    ListHandler(luntan_list owner)
    {
        this.owner = owner;
    }
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
                System.out.println("Handler：0");
                // Both outcomes stop the title-bar progress indicator before the result is shown.
                owner.setProgressBarIndeterminateVisibility(false);
                owner.showPosts(message.obj.toString());
                break;
            case 1:
                System.out.println("Handler：1");
                owner.setProgressBarIndeterminateVisibility(false);
                Toast.makeText(owner, message.obj.toString(), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
