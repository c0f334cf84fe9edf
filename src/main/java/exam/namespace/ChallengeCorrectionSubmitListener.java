/*
 * Reads the correction typed in the dialog into games_danxuan.correctionInfo, then either starts
 * the upload through postCorrection or shows a too-short toast.
 */
package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

// Confirm button of the correction dialog.
final class ChallengeCorrectionSubmitListener implements DialogInterface.OnClickListener {
	private final EditText inputField;
	final games_danxuan quizActivity;

	ChallengeCorrectionSubmitListener(games_danxuan controller, EditText editText) {
		quizActivity = controller;
		inputField = editText;
	}

	// Submits only when the entered name is longer than three characters.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Editable text = inputField.getText();
		quizActivity.correctionInfo = text.toString();
		// Length counts UTF-16 chars: a four-character text passes, while a two-character one is
		// rejected. The short text still stays in correctionInfo.
		if (quizActivity.correctionInfo.length() > 3) {
			quizActivity.postCorrection();
		} else {
			quizActivity.showToast("输入字数不足!提交失败!");
		}
	}
}
