package exam.namespace;

import android.widget.RadioGroup;

final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    final danxuan activity;

    OptionCheckListener(danxuan activity) {
        this.activity = activity;
    }

    /**
     * The checked id is mapped to 1 to 4 for A to D. Any other id, including -1 when the group is
     * cleared, passes nothing.
     */
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == this.activity.optionA.getId()) {
            danxuan.access$100(this.activity, 1);
        }
        if (i == this.activity.optionB.getId()) {
            danxuan.access$100(this.activity, 2);
        }
        if (i == this.activity.optionC.getId()) {
            danxuan.access$100(this.activity, 3);
        }
        if (i == this.activity.optionD.getId()) {
            danxuan.access$100(this.activity, 4);
        }
    }
}
