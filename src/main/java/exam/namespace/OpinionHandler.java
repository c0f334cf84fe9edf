/*
 * Runs on the yijian activity's handler and applies results that the submit and list tasks post
 * from their worker threads. what 0 means a submit succeeded, 1 means the list loaded, and 2 means
 * either task failed. Cases 0, 1 and 2 each stop the title progress indicator. Any other code only
 * reaches super.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OpinionHandler extends Handler {
	
	final yijian activity;
	
	OpinionHandler(yijian act) {
		activity = act;
		}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			//处理成功
			activity.setProgressBarIndeterminateVisibility(false);
			String returnStr = msg.obj.toString();
			Toast.makeText(activity, returnStr, Toast.LENGTH_LONG).show();
			// After a successful submit the input is cleared and the list is reloaded, so the new
			// opinion shows up.
			activity.opinionInput.setText("");
			activity.fetchOpinions();
			// The submit button is re-enabled in cases 0 and 2 but not in case 1, because a list
			// load does not touch the button.
			activity.submitButton.setEnabled(true);
			break;
		case 1:
			//获取意见
			activity.setProgressBarIndeterminateVisibility(false);
			activity.showOpinions(msg.obj.toString());
			break;
		case 2:
			//失败
			activity.submitButton.setEnabled(true);
			activity.setProgressBarIndeterminateVisibility(false);
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
			break;
		}
		super.handleMessage(msg);
	}
}
