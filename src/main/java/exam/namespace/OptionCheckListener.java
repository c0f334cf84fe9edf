/*
 * Maps the id of the checked radio button in danxuan's option group to option number 1 to 4 and
 * passes it to danxuan.checkAnswer. Any other id, such as the -1 that a cleared group reports,
 * does nothing.
 */
package exam.namespace;

import android.widget.RadioGroup;

final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    final danxuan activity;

    OptionCheckListener(danxuan activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == this.activity.dx_rb1.getId()) {
            danxuan.checkAnswer(this.activity, 1);
        }
        if (i == this.activity.dx_rb2.getId()) {
            danxuan.checkAnswer(this.activity, 2);
        }
        if (i == this.activity.dx_rb3.getId()) {
            danxuan.checkAnswer(this.activity, 3);
        }
        if (i == this.activity.dx_rb4.getId()) {
            danxuan.checkAnswer(this.activity, 4);
        }
    }
}
