package exam.namespace;

import android.content.DialogInterface;

/**
 * Confirming the dialog resets all data (resetAllData). The button index is ignored.
 */
final class SettingOkListener implements DialogInterface.OnClickListener {
	final setting owner;

	SettingOkListener(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		owner.resetAllData();
	}
}
