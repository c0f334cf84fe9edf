/*
 * Built without a looper argument, so it runs on the thread that created it and turns worker
 * messages into UI changes for TreeView_cuoti_2. Message 0 rebuilds the tree from the text in obj
 * and reattaches the adapter. Message 4 shows obj as a toast with flag 0, and message 6 reloads
 * the tree from the database.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class WrongAnswerTreeHandler extends Handler {

	WrongAnswerTreeHandler(TreeView_cuoti_2 treeview) {
		treeView = treeview;
	}

	final TreeView_cuoti_2 treeView;

	@Override
	public final void handleMessage(Message msg) {
		// The dialog is dismissed for every message, including the timer message that changes
		// nothing else.
		if(treeView.progressDialog != null){
			treeView.progressDialog.dismiss();//关闭提示对话框
       }
		// Cases 0, 2 and 4 call toString on obj, so a message with one of these codes needs a
		// non-null obj; any other code only dismisses the dialog.
		switch (msg.what) {
		case 0: 
				TreeView_cuoti_2.loadItemsFromText(treeView, msg.obj.toString());
				treeView.setListAdapter(treeView.adapter);
				break;
		case 1:
			Log.e("定时器执行", "handler_timer");
			break;
		case 2: 
				// Case 2 still rebuilds the list, from a bare separator, before showing the
				// message text as a long toast.
				TreeView_cuoti_2.loadItemsFromText(treeView, "■");
				treeView.setListAdapter(treeView.adapter);
				treeView.showToast(msg.obj.toString(), 1);
				break;
		case 4: 
				treeView.showToast(msg.obj.toString(), 0);
				break;
		case 6:	
			   TreeView_cuoti_2.loadItemsFromDb(treeView);
			   break;
      }
		super.handleMessage(msg);
	}
}
