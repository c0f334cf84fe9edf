/*
 * Worker Runnable: calls the view's three load methods with the user level as text, logs the
 * elapsed time, then signals completion.
 */
package exam.namespace;

import android.os.Message;

// 数据库读入操作处理
final class DbImportTask implements Runnable{
    final TreeView view;

    DbImportTask( TreeView just_this){
        view = just_this;
    }

	public final void run() {
		long t1 = System.currentTimeMillis();
		
	    view.loadXztStats( Kaoshi_zcpgActivity.userLevel +"");
	    view.loadPdtStats(Kaoshi_zcpgActivity.userLevel +"");
	    view.loadJdtStats(Kaoshi_zcpgActivity.userLevel +"");
		
		long t2 = System.currentTimeMillis();
		System.out.println(" DB 题目信息 导入完成 " + String.valueOf(t2 - t1) + "ms");
		
		// Posting through the view's handler delivers completion on that handler's thread, not on
		// this worker.
		Message m = new Message();
		m.obj = "数据库读入完成";
		m.what = 6;
		view.handler.sendMessage(m);
	}
}
