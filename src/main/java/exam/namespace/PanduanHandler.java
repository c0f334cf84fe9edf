/*
 * Applies worker results and UI events to the panduan screen, chosen by message.what. Cases 0 and
 * 3 re-enable the up and next buttons, and cases 1 and 2 show the text as a toast of length 0 or
 * 1. Case 5 turns a swipe into navigation or a submission, and case 7 merges fetched question
 * bodies into owner.questions. LoadQuestionTask sends 7, 3 and 2.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

final class PanduanHandler extends Handler {
	final panduan owner;

	PanduanHandler(panduan panduanActivity) {
		owner = panduanActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				owner.upButton.setEnabled(true);
				owner.nextButton.setEnabled(true);
				owner.setProgressBarIndeterminateVisibility(false);
				break;
			case 1:
				owner.setProgressBarIndeterminateVisibility(false);
				owner.showToast(message.obj.toString(), 0);
				break;
			case 2:
				owner.setProgressBarIndeterminateVisibility(false);
				owner.showToast(message.obj.toString(), 1);
				break;
			case 3:
				owner.upButton.setEnabled(true);
				owner.nextButton.setEnabled(true);
				owner.setProgressBarIndeterminateVisibility(false);
				owner.showToast(message.obj.toString(), 0);
				break;
			case 4:
				// Appends lanmuSuffix to lanmuName unless the suffix already appears after the
				// first character of the label.
				if (owner.lanmuText.getText().toString().indexOf(owner.lanmuSuffix) <= 0) {
					owner.lanmuText.setText(owner.lanmuName + owner.lanmuSuffix);
				}
				break;
			case 5:
				// swipe gesture: move to the neighbouring question, or evaluate the current one
				if (message.obj.toString().equals("右向左")) {
					// Visibility 0 is View.VISIBLE. With the panel shown, a swipe navigates;
					// otherwise it calls submitAnswer(0).
					if (owner.remarkText.getVisibility() == 0) {
						owner.onClick_next_down((View) null);
					} else {
						owner.submitAnswer(0);
					}
				} else if (message.obj.toString().equals("左向右")) {
					if (owner.remarkText.getVisibility() == 0) {
						owner.onClick_next_up((View) null);
					} else {
						owner.submitAnswer(0);
					}
				}
				break;
			case 6:
				owner.openOptionsMenu();
				break;
			case 7: {
				owner.setProgressBarIndeterminateVisibility(false);
				// Each ■ record begins with its timu_id as the first □ field, and the whole
				// record, id included, is stored under html. For example, a body "12□a■15□b" fills
				// the questions whose timu_id is 12 and 15.
				String[] records = message.obj.toString().split("■");

				for (int i = 0; i < records.length; ++i) {
					String[] fields = records[i].split("□");

					// Every question is scanned, so each matching entry gets the record, and an id
					// with no match is skipped.
					for (int j = 0; j < owner.questions.size(); ++j) {
						if (((HashMap) owner.questions.get(j)).get("timu_id").equals(fields[0])) {
							HashMap question = (HashMap) owner.questions.get(j);
							question.put("html", records[i]);
							owner.questions.set(j, question);
							System.out.println(" 填充 ：" + fields[0]);
						}
					}
				}

				// The question is drawn here only while none has been shown yet.
				if (owner.loaded == 0) {
					owner.showQuestion();
				}
			}
		}

		super.handleMessage(message);
	}
}
