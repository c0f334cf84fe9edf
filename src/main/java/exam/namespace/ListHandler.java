package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class ListHandler extends Handler
{
    final luntan_list owner;

    ListHandler(luntan_list first)
    {
        owner = first;
    }
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
                System.out.println("Handler：0");
                owner.setProgressBarIndeterminateVisibility(false);
                owner.showResult(message.obj.toString());
                break;
            case 1:
                System.out.println("Handler：1");
                owner.setProgressBarIndeterminateVisibility(false);
                owner.showResult(message.obj.toString());
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
