/*
 * Turns messages posted to a danxuan handler into screen changes. Codes 0 to 3 stop the spinner.
 * Codes 1 to 3 show the message text as a toast, and 0, 2 and 3 re-enable the next and previous
 * buttons. Code 4 restores the category label, 5 acts on a swipe and 6 opens the options menu.
 * Code 7 merges question records of the form QuestionLoader sends into listitem_timu by timu_id
 * and calls Sl_data while do_dt is 0.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

final class SingleChoiceHandler extends Handler {
    final danxuan activity;

    SingleChoiceHandler(danxuan activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // Code 0 re-enables navigation and stops the spinner without reading message.obj, so
            // it needs no text.
            case 0:
                this.activity.button_next_down.setEnabled(true);
                this.activity.button_next_up.setEnabled(true);
                this.activity.setProgressBarIndeterminateVisibility(false);
                break;
            // Code 1 is the code both submit tasks send for success and for failure; it leaves the
            // buttons as they are.
            case 1:
                this.activity.setProgressBarIndeterminateVisibility(false);
                this.activity.showToast(message.obj.toString(), 0);
                break;
            // Code 2 is QuestionLoader's failure code; unlike codes 1 and 3, it passes 1 as
            // showToast's second argument.
            case 2:
                this.activity.setProgressBarIndeterminateVisibility(false);
                this.activity.showToast(message.obj.toString(), 1);
                this.activity.button_next_down.setEnabled(true);
                this.activity.button_next_up.setEnabled(true);
                break;
            case 3:
                this.activity.setProgressBarIndeterminateVisibility(false);
                this.activity.showToast(message.obj.toString(), 0);
                this.activity.button_next_down.setEnabled(true);
                this.activity.button_next_up.setEnabled(true);
                break;
            case 4:
                // The text is rebuilt when the suffix is absent (-1) or sits at the very start
                // (0). For example, lanmu_str "7" gives "7" followed by stringFenGe.
                if (this.activity.lanmu_text.getText().toString().indexOf(this.activity.stringFenGe) <= 0) {
                    this.activity.lanmu_text.setText(new StringBuilder(String.valueOf(this.activity.lanmu_str)).append(this.activity.stringFenGe).toString());
                }
                break;
            case 5:
                // These strings must match exactly what SingleChoiceSwipeListener sends. The vertical
                // directions fall through with no effect.
                if (message.obj.toString().equals("右向左")) {
                    // While remark_text is hidden, a swipe calls checkAnswer with 0 instead of
                    // moving; once it is visible, the same swipe navigates.
                    if (this.activity.remark_text.getVisibility() == View.VISIBLE) {
                        this.activity.onClick_next_down(null);
                    } else {
                        danxuan.checkAnswer(this.activity, 0);
                    }
                } else if (message.obj.toString().equals("左向右")) {
                    if (this.activity.remark_text.getVisibility() == View.VISIBLE) {
                        this.activity.onClick_next_up(null);
                    } else {
                        danxuan.checkAnswer(this.activity, 0);
                    }
                }
                break;
            case 6:
                this.activity.openOptionsMenu();
                break;
            case 7:
                this.activity.setProgressBarIndeterminateVisibility(false);
                // Records are split on ■ and fields on □, and field 0 is the id. For example,
                // "5□X■6□Y" sets html "5□X" on the item whose timu_id is "5" and "6□Y" on the one
                // with "6".
                String[] split_pingliun = message.obj.toString().split("■");
                for (int i = 0; i < split_pingliun.length; i++) {
                    String[] contents = split_pingliun[i].split("□");
                    // Every item whose id matches is updated, and a record whose id matches no
                    // item is ignored.
                    for (int j = 0; j < this.activity.listitem_timu.size(); j++) {
                        if (((HashMap) this.activity.listitem_timu.get(j)).get("timu_id").equals(contents[0])) {
                            HashMap map = (HashMap) this.activity.listitem_timu.get(j);
                            // The whole record, id field included, is stored under html, and the
                            // map is put back at the same index.
                            map.put("html", split_pingliun[i]);
                            this.activity.listitem_timu.set(j, map);
                            System.out.println(" 填充 ：" + contents[0]);
                        }
                    }
                }
                // The current question is drawn here only while none has been shown yet (do_dt 0).
                // Later loads only store the data.
                if (this.activity.do_dt == 0) {
                    this.activity.Sl_data();
                    break;
                }
                break;
        }
        // The base call runs after every code, including codes not listed.
        super.handleMessage(message);
    }
}
