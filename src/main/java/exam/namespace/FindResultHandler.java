/*
 * Applies FindListLoader's messages to the activity. what 0 loads the results and what 1 shows a
 * toast. Both re-enable search and hide the spinner; other codes change nothing.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class FindResultHandler extends Handler {

	FindResultHandler(find_2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:// 正常列表
			activity.loadResults(message.obj.toString());
			activity.searchButton.setEnabled(true);
			activity.setProgressBarIndeterminateVisibility(false);
			break;
		case 1:// 异常返回
			activity.showToast(message.obj.toString(), 0);
			activity.searchButton.setEnabled(true);
			activity.setProgressBarIndeterminateVisibility(false);
			break;
		}
		super.handleMessage(message);
	}

	final find_2 activity;
}
