/*
 * Receives HelpFetchTask results on the handler's thread. what 1 renders the list and what 2 shows
 * the error in a toast. what 0 shows a toast and then calls loadHelpItems again; all three clear
 * the spinner.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// Handler that receives the feedback list for help.
final class HelpHandler extends Handler {
	final help helpActivity;

	HelpHandler(help activity) {
		helpActivity = activity;
	}

	// Stops the progress spinner, then shows the list or a toast.
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Unknown codes change nothing here and only reach super.handleMessage.
		default:
			break;
		case 1:
			// 停止动画
			helpActivity.setProgressBarIndeterminateVisibility(false);

			helpActivity.showHelpItems(msg.obj.toString());
			break;
		case 0:
			// 停止动画
			helpActivity.setProgressBarIndeterminateVisibility(false);
			Toast.makeText(helpActivity, msg.obj.toString(), Toast.LENGTH_LONG)
					.show();
			// Shows the toast first, then starts another load through the activity.
			helpActivity.loadHelpItems();
			break;
		case 2:
			// 停止动画
			helpActivity.setProgressBarIndeterminateVisibility(false);
			Toast.makeText(helpActivity, msg.obj.toString(), Toast.LENGTH_LONG)
					.show();
			break;
		}
		super.handleMessage(msg);
	}
}
