/*
 * Handles ForumListLoader results for TreeView_luntan, and every message first closes the owner's
 * progress dialog. Code 0 sets forumLoggedIn to 1 or 0 depending on whether the reply contains a
 * fixed text, then parses the reply into the list. Codes 2 and 3 rebuild the list from the bare
 * separator and show a toast. Code 1 only logs a timer tick.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ForumHandler extends Handler {
    ForumHandler(TreeView_luntan owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        switch (msg.what) {
            default:
                break;

            case 0:
                if (msg.obj.toString().indexOf("\u767B\u9646\u6210\u529F") >= 0) {
                    owner.showToast("\u8BBA\u575B\u7528\u6237\u767B\u9646\u6210\u529F!");
                    Kaoshi_zcpgActivity.forumLoggedIn = 1;
                } else {
                    owner.showToast("\u8BBA\u575B\u7528\u6237\u672A\u767B\u9646!");
                    Kaoshi_zcpgActivity.forumLoggedIn = 0;
                }
                // The adapter is re-attached after parsing so the list view shows the rebuilt
                // rows.
                TreeView_luntan.parseForumList(owner, msg.obj.toString());
                owner.setListAdapter(owner.adapter);
                break;

            case 3:
                TreeView_luntan.parseForumList(owner, "\u25A0");
                owner.setListAdapter(owner.adapter);
                owner.showToast("\u65E0\u680F\u76EE");
                System.out.println("\u65E0\u680F\u76EE");
                break;

            case 2:
                TreeView_luntan.parseForumList(owner, "\u25A0");
                owner.setListAdapter(owner.adapter);
                // msg.obj holds the loader's fixed failure text for this code.
                owner.showToast(msg.obj.toString());
                break;

            case 1:
                Log.e("\u5B9A\u65F6\u5668\u6267\u884C", "handler_timer");
                break;
            
        }
        super.handleMessage(msg);
    }

    final TreeView_luntan owner;
}
