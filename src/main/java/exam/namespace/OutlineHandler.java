/*
 * Dispatches messages for TreeView_sc_2, closing its progress dialog before every case. Code 2
 * re-attaches the adapter and shows the text with toast argument 1. Code 4 only shows the text
 * with argument 0. Code 6, sent by OutlineDataLoader, builds the view through loadData. Code 1
 * only logs.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class OutlineHandler extends Handler {
    OutlineHandler(TreeView_sc_2 view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }

        switch (msg.what) {
        case 1:
            Log.e("定时器执行", "handler_timer");
            break;
        case 2:
            view.setListAdapter(view.adapter);
            view.showToast(msg.obj.toString(), 1);
            break;
        case 4:
            view.showToast(msg.obj.toString(), 0);
            break;
        case 6:
            TreeView_sc_2.loadData(view);
            break;

        default:
            break;
        }

        super.handleMessage(msg);
    }

    final TreeView_sc_2 view;
}
