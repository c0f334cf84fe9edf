package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

/**
 * Copies the dialog text into correctionText and calls submitCorrection only when it has more than
 * three characters.
 */
final class NoteSubmitListener implements DialogInterface.OnClickListener {
	private final EditText input;
	
	NoteSubmitListener(duoxuan activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Editable value = this.input.getText();
		activity.correctionText = value.toString();
		// Three characters are rejected. Four or more submit and turn on the progress spinner.
		if (activity.correctionText.length() > 3) {
			activity.setProgressBarIndeterminateVisibility(true);
			activity.submitCorrection();
		} else {
			activity.showMessage("输入字数不足!提交失败!", 0);
		}
	}

	final duoxuan activity;
}
