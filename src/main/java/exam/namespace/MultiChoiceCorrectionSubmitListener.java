/*
 * Reads the EditText when its dialog button is clicked and stores the text on
 * duoxuan.pendingCorrection before any check, so a refused short entry still replaces the previous
 * value. postCorrection is called only after the field is written. Short input ends with
 * show_toast, and no request is made.
 */
package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

/**
 * Copies the dialog text into pendingCorrection and calls postCorrection only when it has more than
 * three characters.
 */
final class MultiChoiceCorrectionSubmitListener implements DialogInterface.OnClickListener {
	private final EditText input;
	
	MultiChoiceCorrectionSubmitListener(duoxuan activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Editable value = this.input.getText();
		activity.pendingCorrection = value.toString();
		// Three characters are rejected. Four or more submit and turn on the progress spinner.
		if (activity.pendingCorrection.length() > 3) {
			activity.setProgressBarIndeterminateVisibility(true);
			activity.postCorrection();
		} else {
			activity.show_toast("输入字数不足!提交失败!", 0);
		}
	}

	final duoxuan activity;
}
