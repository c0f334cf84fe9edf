/*
 * A Handler bound to a MainActivity; handleMessage reads the message code but only defers to the
 * base Handler.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final MainActivity activity;

	MessageHandler(MainActivity activity) {
		super();
		this.activity= activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int msgWhat = msg.what;
		super.handleMessage(msg);
	}
}
