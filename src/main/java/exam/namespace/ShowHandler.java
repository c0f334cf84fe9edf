/*
 * Handles both background results for a luntan_show screen: codes 0 and 1 come from ReplyTask, and
 * 3 and 4 from LoadCommentsTask. A successful reply shows a toast, sends a reload broadcast and
 * closes the screen. A failed reply re-enables the buttons and shows a toast.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ShowHandler extends Handler
{
    final luntan_show owner;

    ShowHandler(luntan_show owner)
    {
        this.owner = owner;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
                this.owner.replyButton.setEnabled(true);
                this.owner.exitButton.setEnabled(true);
                this.owner.showToast(message.obj.toString());
                this.owner.sendReloadBroadcast();
                this.owner.finish();
                break;
            case 1:
                this.owner.replyButton.setEnabled(true);
                this.owner.exitButton.setEnabled(true);
                this.owner.showToast(message.obj.toString());
                break;
            case 3:
            case 4:
                // Both loading outcomes hide the bar and also shrink its layout size to 0 by 0, so
                // it takes no space once loading ends.
                this.owner.progressBar.setVisibility(View.INVISIBLE);
                this.owner.progressBar.getLayoutParams().height = 0;
                this.owner.progressBar.getLayoutParams().width = 0;
                // what 4 carries an error text for the toast, and what 3 carries the response for
                // loadReplies.
                if (message.what == 4) this.owner.showToast(message.obj.toString());
                else this.owner.loadReplies(message.obj.toString());
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
