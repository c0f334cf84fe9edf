/*
 * Runs on its looper's thread and applies worker results to a TreeView. Every message first closes
 * the loading dialog. msg.what then selects one of five actions: rebuild from text, a placeholder
 * tree with a long toast, a reload from the database, a short toast, or only a log line.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class TreeViewHandler extends Handler {
	final TreeView treeView;

	TreeViewHandler(TreeView parent) {
		treeView = parent;
	}

	@Override
	public final void handleMessage(Message msg) {

		if (treeView.loadingDialog != null)
			treeView.loadingDialog.dismiss();

		// Cases 0, 2 and 4 call toString on msg.obj, so senders must attach a non-null object; any
		// other code only dismisses the dialog.
		switch (msg.what) {
		case 0:
			TreeView.loadNodesFromText(treeView, msg.obj.toString());
			treeView.setListAdapter(treeView.adapter);
			break;
			
		case 2:
			TreeView.loadNodesFromText(treeView, "■");
			treeView.setListAdapter(treeView.adapter);
			treeView.showToast(msg.obj.toString(), Toast.LENGTH_LONG);
			break;
			
		case 6:
			TreeView.loadNodesFromDb(treeView);
			break;

		case 4:
			treeView.showToast(msg.obj.toString(), Toast.LENGTH_SHORT);
			break;

		case 1:
			Log.e("定时器执行", "handler_timer");
			break;

		}
		super.handleMessage(msg);
	}
}
