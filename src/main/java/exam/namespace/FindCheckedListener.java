package exam.namespace;

import android.widget.RadioGroup;

/**
 * Passes the checked radio button's view id straight to showListForButton.
 */
final class FindCheckedListener implements RadioGroup.OnCheckedChangeListener {
	FindCheckedListener(find_2 activity) {
			this.activity = activity;
		}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println("checkedId " + checkedId);
		activity.showListForButton(checkedId);
	}

	final find_2 activity;
}
