/*
 * Dialog button listener that ignores the click and leaves any dismissal to the dialog.
 */
package exam.namespace;

import android.content.DialogInterface;

final class SettingNoOpListener implements DialogInterface.OnClickListener {
	final setting owner;

	SettingNoOpListener(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
