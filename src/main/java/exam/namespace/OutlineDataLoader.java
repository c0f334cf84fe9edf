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
        view.loadFirstLevel(new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.maxRowsA)).toString());
        view.loadSecondLevel(new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.maxRowsA)).toString());
        view.loadThirdLevel(new StringBuilder(String.valueOf(Kaoshi_zcpgActivity.maxRowsA)).toString());

        Message msg = new Message();
        msg.obj = "数据库读入完成";
        msg.what = 6;
        view.handler.sendMessage(msg);
    }

    final TreeView_sc_2 view;
}
