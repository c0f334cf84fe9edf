/*
 * Worker that loads the choice, judge and short-answer counts for the current userLevel into
 * TreeView_sc_2, one after another on this thread. It then sends message 6 so that OutlineHandler
 * calls TreeView_sc_2.loadData on the handler's thread only after all three loads have finished.
 */
package exam.namespace;

import android.os.Message;

// Loads the outline data from the database and notifies the handler.
final class OutlineDataLoader implements Runnable {
    OutlineDataLoader(TreeView_sc_2 view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        view.loadChoiceCounts(new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.userLevel)).toString());
        view.loadJudgeCounts(new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.userLevel)).toString());
        view.loadShortAnswerCounts(new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.userLevel)).toString());

        Message msg = new Message();
        msg.obj = "数据库读入完成";
        msg.what = 6;
        view.uiHandler.sendMessage(msg);
    }

    final TreeView_sc_2 view;
}
