package exam.namespace;

import android.os.Handler;
import android.os.Message;

/**
 * Handles registration outcomes on the handler's thread: what=0 is success, what=1 is failure. obj
 * must be non-null.
 */
final class RegHandler extends Handler {
	final reg owner;

	RegHandler(reg owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0: {
				// On success, re-enable the buttons and show the reply, then save the account and
				// finish.
				owner.registerButton.setEnabled(true);
				owner.cancelButton.setEnabled(true);
				owner.showMessage(message.obj.toString());
				owner.saveAccount();
				owner.finishRegister();
				break;
			}

			case 1: {
				// On failure, re-enable the buttons and show the reply only.
				owner.registerButton.setEnabled(true);
				owner.cancelButton.setEnabled(true);
				owner.showMessage(message.obj.toString());
				break;
			}

			default:
				break;
		}
		super.handleMessage(message);
	}
}
