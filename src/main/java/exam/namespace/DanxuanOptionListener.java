package exam.namespace;

import android.widget.RadioGroup;

/**
 * Maps options A–D to check(1)–check(4), but only while state is 2. Changes in any other state are
 * ignored.
 */
final class DanxuanOptionListener implements RadioGroup.OnCheckedChangeListener {

	DanxuanOptionListener(games_danxuan activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.state == 2) {
			if (checkedId == activity.optionA.getId()) {
				activity.check(1);
			}
			if (checkedId == activity.optionB.getId()) {
				activity.check(2);
			}
			if (checkedId == activity.optionC.getId()) {
				activity.check(3);
			}
			if (checkedId == activity.optionD.getId()) {
				activity.check(4);
			}
		}
	}

	final games_danxuan activity;
}
