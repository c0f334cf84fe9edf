/*
 * Turns save results (what 0 and 1) into a toast and hides the indeterminate progress indicator.
 * For what 2 it applies owner.alpha to colorPicker7's background.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class SettingHandler extends Handler {
	final setting owner;

	SettingHandler(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		// Records the current handler location in the shared static sourceFile before each message
		// is handled.
		Kaoshi_zcpgActivity.sourceFile = "setting.java-handleMessage";
		switch (message.what) {
			case 0: {
				owner.showToast("保存设置成功");
				owner.setProgressBarIndeterminateVisibility(false);
				break;
			}

			case 1: {
				owner.showToast("保存设置失败");
				owner.setProgressBarIndeterminateVisibility(false);
				break;
			}

			case 2: {
				owner.colorPicker7.getBackground().setAlpha(owner.alpha);
				// Calling invalidate forces a redraw, so the new alpha becomes visible.
				owner.colorPicker7.invalidate();
				break;
			}

			default:
				break;
		}
		super.handleMessage(message);
	}
}
