/*
 * Advances the superman_danxuan survey from stage 2 to stage 3 when an answer is picked, and
 * enables the next button.
 */
package exam.namespace;

import android.widget.RadioGroup;

final class AnswerCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final superman_danxuan superman_danxuan;

    AnswerCheckedListener(final superman_danxuan activity) {
        this.superman_danxuan = activity;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Only a pick made while in stage 2 advances the stage; later picks change nothing.
        if (superman_danxuan.surveyStage == 2) {/*评测题*/
            superman_danxuan.surveyStage = 3;/*评测题*/
            this.superman_danxuan.nextButton.setEnabled(true);
            this.superman_danxuan.nextButton.setText("下 一 题");
        }
    }
}
