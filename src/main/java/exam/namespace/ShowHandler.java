package exam.namespace;

import android.os.Handler;
import android.os.Message;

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
                this.owner.showError(message.obj.toString());
                this.owner.loadData();
                this.owner.finish();
                break;
            case 1:
                this.owner.replyButton.setEnabled(true);
                this.owner.exitButton.setEnabled(true);
                this.owner.showError(message.obj.toString());
                break;
            case 3:
                this.owner.loadingView.setVisibility(4);
                this.owner.loadingView.getLayoutParams().height = 0;
                this.owner.loadingView.getLayoutParams().width = 0;
                this.owner.showComments(message.obj.toString());
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
