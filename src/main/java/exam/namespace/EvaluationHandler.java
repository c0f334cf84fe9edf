/*
 * Dispatches on msg.what to update the superman_danxuan evaluation screen. Codes 0, 2 and 3 match
 * what LoadEvaluationTask posts to uiHandler: question data, a network failure and an empty set.
 * Code 7 matches SubmitCorrectionTask's result text. Code 4 adjusts the title, 5 calls
 * onClick_next when its text is 右向左, and 6 opens the options menu. Branches 0 to 3 each stop the
 * title-bar spinner.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class EvaluationHandler extends Handler {
    final superman_danxuan superman_danxuan;

    EvaluationHandler(final superman_danxuan activity) {
        this.superman_danxuan = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        int i;
        switch (msg.what) {
            case 0:/*评测题*/
                this.superman_danxuan.nextButton.setEnabled(true);
                superman_danxuan.setProgressBarIndeterminateVisibility(false);
                // Records are appended to questionList without clearing it, so a second load adds
                // to the questions already there.
                final String[] records = msg.obj.toString().split("■");

                for (i = 0; i < records.length; i++) {
                    this.superman_danxuan.questionList.add(records[i].toString());
                }

                // The sum runs over the whole questionList and adds to the existing maxima. Each
                // record needs at least five □ fields and a numeric fifth field, or the indexing
                // or parseInt throws. Example: records scored 5 (type 信心类) and 3 (any other type)
                // add 5 to maxConfidenceScore and 3 to maxReviewScore.
                for (i = 0; i < superman_danxuan.questionList.size(); i++) {
                    String[] fields = this.superman_danxuan.questionList.get(i).toString().split("□");
                    String typeStr = fields[3].toString();
                    String score = fields[4].toString();
                    if (typeStr.equals("信心类")) {
                        superman_danxuan.maxConfidenceScore = Integer.parseInt(score) + superman_danxuan.maxConfidenceScore;
                    } else {
                        superman_danxuan.maxReviewScore = Integer.parseInt(score) + superman_danxuan.maxReviewScore;
                    }
                }

                this.superman_danxuan.questionCount = this.superman_danxuan.questionList.size();
                superman_danxuan.categoryText.setText("‘信心评测’共 " + this.superman_danxuan.questionCount + " 题.");
                this.superman_danxuan.showNextQuestion();
                break;
            case 1:
                this.superman_danxuan.setProgressBarIndeterminateVisibility(false);
                break;
            case 2:/*评测题*/
                this.superman_danxuan.setProgressBarIndeterminateVisibility(false);
                // The failure text and button change apply only in stage 0, which then becomes
                // stage 6. In any other stage the message only stops the spinner.
                if (this.superman_danxuan.surveyStage == 0) {/*评测题*/
                    this.superman_danxuan.surveyStage = 6;/*评测题*/
                    superman_danxuan.showToast(msg.obj.toString());
                    this.superman_danxuan.nextButton.setEnabled(true);
                    this.superman_danxuan.nextButton.setText("读取评测题失败  返回");/*评测题*/
                }
                break;
            case 3:
                this.superman_danxuan.setProgressBarIndeterminateVisibility(false);
                superman_danxuan.showToast(msg.obj.toString());
                this.superman_danxuan.nextButton.setEnabled(true);
                this.superman_danxuan.nextButton.setText("读取评测题失败  返回");/*评测题*/
                break;
            case 4:
                // indexOf gives -1 when statusText is missing and 0 when it starts the text. In
                // both cases the title is rebuilt from questionTitle plus statusText.
                if (this.superman_danxuan.categoryText.getText().toString().indexOf(this.superman_danxuan.statusText) <= 0)/*评测题*/
                    this.superman_danxuan.categoryText.setText(this.superman_danxuan.questionTitle + this.superman_danxuan.statusText);/*评测题*/
                break;
            case 5:
                if (msg.obj.toString().equals("右向左")) {
                    this.superman_danxuan.onClick_next(null);
                }
                break;
            case 6:
                this.superman_danxuan.openOptionsMenu();
                break;
            case 7:
                superman_danxuan.showToast(msg.obj.toString());
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
