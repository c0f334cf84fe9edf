/*
 * Passes each radio-group change to owner.selectOrientation with the checked button's id, after
 * logging it; the id is -1 when the group is cleared.
 */
package exam.namespace;

import android.widget.RadioGroup;

final class SettingRadioListener implements RadioGroup.OnCheckedChangeListener {
	final setting owner;

	SettingRadioListener(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {

		System.out.println("checkedId "+checkedId);

		owner.selectOrientation(checkedId);
	}
}
