/*
 * Applies results posted to a duoxuan handler to the screen on the handler's looper thread. The
 * message code picks the action. Codes 1 to 3 stop the spinner and show a toast, and 2 and 3 also
 * re-enable navigation. Code 4 fixes the category text, 5 acts on a swipe and 6 opens the options
 * menu. Code 7 takes question records in the form MultiQuestionLoader produces and merges them
 * into listitem_timu by timu_id. Codes not listed reach only the base Handler.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

final class MultiChoiceHandler extends Handler {
    final duoxuan activity;

    MultiChoiceHandler(duoxuan activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.setProgressBarIndeterminateVisibility(false);
                activity.show_toast(message.obj.toString(), 0);
                break;
            // Code 2 is MultiQuestionLoader's failure code. It passes 1 as show_toast's second
            // argument, and navigation is re-enabled after the failed load.
            case 2:
                activity.setProgressBarIndeterminateVisibility(false);
                activity.show_toast(message.obj.toString(), 1);
                activity.nextDownButton.setEnabled(true);
                activity.nextUpButton.setEnabled(true);
                break;
            case 3:
                activity.setProgressBarIndeterminateVisibility(false);
                activity.show_toast(message.obj.toString(), 0);
                activity.nextDownButton.setEnabled(true);
                activity.nextUpButton.setEnabled(true);
                break;
            case 4:
                // The text is rebuilt when the suffix is missing (-1) or at index 0. For example,
                // lanmu_full_name "3" gives "3" followed by kind_title.
                if (activity.categoryText.getText().toString().indexOf(activity.kind_title) <= 0) {
                    activity.categoryText.setText(new StringBuilder(String.valueOf(activity.lanmu_full_name)).append(activity.kind_title).toString());
                }
                break;
            case 5:
                // These must match MultiChoiceSwipeListener's strings exactly. Vertical directions do
                // nothing here.
                if (message.obj.toString().equals("右向左")) {
                    // While answerText is hidden, a swipe only reveals the answer through
                    // onClick_daan; once it is visible, the same swipe moves to the next or
                    // previous question.
                    if (activity.answerText.getVisibility() == View.VISIBLE) {
                        activity.onClick_next_down(null);
                        break;
                    } else {
                        activity.onClick_daan(null);
                        break;
                    }
                } else if (message.obj.toString().equals("左向右")) {
                    if (activity.answerText.getVisibility() == View.VISIBLE) {
                        activity.onClick_next_up(null);
                        break;
                    } else {
                        activity.onClick_daan(null);
                        break;
                    }
                }
                break;
            case 6:
                activity.openOptionsMenu();
                break;
            case 7:
                activity.setProgressBarIndeterminateVisibility(false);
                // Records are split on ■ and fields on □, and the first field is the question id.
                // For example, "12□A□B■13□C" gives the item whose timu_id is "12" the html
                // "12□A□B".
                String[] split_pingliun = message.obj.toString().split("■");
                for (int i = 0; i < split_pingliun.length; i++) {
                    String[] contents = split_pingliun[i].split("□");
                    // Every item with a matching id is updated, and a record whose id matches no
                    // item is dropped.
                    for (int j = 0; j < activity.listitem_timu.size(); j++) {
                        if (((HashMap) activity.listitem_timu.get(j)).get("timu_id").equals(contents[0])) {
                            HashMap map = (HashMap) activity.listitem_timu.get(j);
                            // The whole record, id field included, is stored under html.
                            map.put("html", split_pingliun[i]);
                            activity.listitem_timu.set(j, map);
                            System.out.println(" 填充 ：" + contents[0]);
                        }
                    }
                }
                // The current question is drawn here only while none has been shown yet (loading 0).
                if (activity.loading == 0) {
                    activity.showViews();
                    break;
                }
                break;
        }
        // The base call runs after every code, including codes not listed.
        super.handleMessage(message);
    }
}
