package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

final class CommentSubmitListener implements DialogInterface.OnClickListener {
    final danxuan activity;
    private final EditText alertInput;

    CommentSubmitListener(danxuan activity, EditText alertInput) {
        this.activity = activity;
        this.alertInput = alertInput;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Editable contentx = this.alertInput.getText();
        this.activity.pendingComment = contentx.toString();
        // At least four characters are required, so "abc" is rejected. The text is stored first
        // because CommentSubmitTask reads it from the activity.
        if (this.activity.pendingComment.length() > 3) {
            this.activity.setProgressBarIndeterminateVisibility(true);
            this.activity.postComment();
            return;
        }
        this.activity.showToast("输入字数不足!提交失败!", 0);
    }
}
