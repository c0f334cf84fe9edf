package exam.namespace;

import android.os.Message;

final class DataLoadRunnable implements Runnable {//重新读入数据库

	DataLoadRunnable(TreeView_cuoti_2 treeview) {
		treeView = treeview;
	}

	final TreeView_cuoti_2 treeView;

	@Override
	public final void run() {
		treeView.get_xzt_Count(Kaoshi_zcpgActivity.userLevel + "");
		treeView.get_pdt_Count(Kaoshi_zcpgActivity.userLevel + "");
		Message msg = new Message();
		msg.obj = "数据库读入完成";
		// Sent from the worker thread; what 6 makes the handler call loadItemsFromDb only after both
		// loads finish.
		msg.what = 6;
		treeView.handler.sendMessage(msg);
	}

}
