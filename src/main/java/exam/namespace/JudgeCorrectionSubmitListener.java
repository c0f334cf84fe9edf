/*
 * Runs when the dialog's button is pressed. It reads the given EditText and writes the text to the
 * owning panduan's pendingCorrection before any check, so a refused short entry still replaces the
 * previous value. Long enough input turns on the indeterminate progress indicator and then calls
 * postCorrection, which runs only after the field is written. Short input ends with showToast and
 * sends nothing.
 */
package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

/**
 * OK handler for the error-report input dialog.
 */
final class JudgeCorrectionSubmitListener implements DialogInterface.OnClickListener {
	private final EditText inputText;
	final panduan owner;

	JudgeCorrectionSubmitListener(panduan panduanActivity, EditText text) {
		owner = panduanActivity;
		inputText = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Editable text = inputText.getText();
		// Stored even when too short. Submission needs at least 4 characters.
		owner.pendingCorrection = text.toString();
		if (owner.pendingCorrection.length() > 3) {
			owner.setProgressBarIndeterminateVisibility(true);
			owner.postCorrection();
		} else {
			owner.showToast("输入字数不足!提交失败!", 0);
		}

	}
}
