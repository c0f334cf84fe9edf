/*
 * Turns a radio selection in games_danxuan into an answer check by comparing the checked id with
 * the ids of the four option buttons.
 */
package exam.namespace;

import android.widget.RadioGroup;

/**
 * Maps options A–D to checkAnswer 1–4, but only while state is 2. Changes in any other state are
 * ignored.
 */
final class ChallengeOptionListener implements RadioGroup.OnCheckedChangeListener {

	ChallengeOptionListener(games_danxuan activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The four tests are separate ifs. checkedId can match more than one only if option ids
		// repeat, and a cleared group (-1) matches none.
		if (activity.state == 2) {
			if (checkedId == activity.optionA.getId()) {
				games_danxuan.checkAnswer(activity, 1);
			}
			if (checkedId == activity.optionB.getId()) {
				games_danxuan.checkAnswer(activity, 2);
			}
			if (checkedId == activity.optionC.getId()) {
				games_danxuan.checkAnswer(activity, 3);
			}
			if (checkedId == activity.optionD.getId()) {
				games_danxuan.checkAnswer(activity, 4);
			}
		}
	}

	final games_danxuan activity;
}
