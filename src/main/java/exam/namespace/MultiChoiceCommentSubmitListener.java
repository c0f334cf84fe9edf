/*
 * Button handler that hands the text of the given EditText to the owning duoxuan. It writes
 * pendingComment first, so a refused short entry still overwrites the field. It then either turns
 * on the indeterminate progress indicator and calls postComment, or shows a toast through
 * show_toast.
 */
package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

/**
 * Copies the dialog text into pendingComment and submits it only when it has more than three
 * characters.
 */
final class MultiChoiceCommentSubmitListener implements DialogInterface.OnClickListener {
	private final EditText input;
	
	MultiChoiceCommentSubmitListener(duoxuan activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Editable value = this.input.getText();
		activity.pendingComment = value.toString();
		// Three characters such as "abc" are rejected. Four or more go through.
		if (activity.pendingComment.length() > 3) {
			activity.setProgressBarIndeterminateVisibility(true);
			activity.postComment();
		} else {
			// Nothing is posted on this path, and the progress indicator is left as it was.
			activity.show_toast("输入字数不足!提交失败!", 0);
		}
	}

	final duoxuan activity;
}
