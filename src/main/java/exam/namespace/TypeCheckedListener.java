/*
 * Submits an answer when optionTrue or optionFalse becomes checked, passing that view id to
 * submitAnswer; any other id, such as -1 after the group is cleared, is ignored.
 */
package exam.namespace;

import android.widget.RadioGroup;

final class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final panduan owner;

	TypeCheckedListener(panduan panduanActivity) {
		owner = panduanActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == owner.optionTrue.getId() || checkedId == owner.optionFalse.getId()) {
			owner.submitAnswer(checkedId);
		}

	}
}
