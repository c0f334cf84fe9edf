/*
 * Handles the result that RegRequest posts, on the thread whose Looper was current when the
 * handler was constructed.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class RegHandler extends Handler {
	final reg owner;

	RegHandler(reg owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// On success, both buttons come back, the reply is shown, a reload is broadcast and
			// the screen closes.
			case 0: {
				owner.regButton.setEnabled(true);
				owner.exitButton.setEnabled(true);
				owner.showToast(message.obj.toString());
				owner.sendReloadBroadcast();
				owner.closeActivity();
				break;
			}

			// On failure, the screen stays open with buttons enabled so the user can retry.
			case 1: {
				owner.regButton.setEnabled(true);
				owner.exitButton.setEnabled(true);
				owner.showToast(message.obj.toString());
				break;
			}

			default:
				break;
		}
		super.handleMessage(message);
	}
}
