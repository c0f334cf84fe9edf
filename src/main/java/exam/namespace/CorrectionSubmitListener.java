package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

final class CorrectionSubmitListener implements DialogInterface.OnClickListener {
    final danxuan activity;
    private final EditText alertInput;

    CorrectionSubmitListener(danxuan activity, EditText alertInput) {
        this.activity = activity;
        this.alertInput = alertInput;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Editable contentx = this.alertInput.getText();
        this.activity.pendingCorrection = contentx.toString();
        // At least four characters are required, so "abc" is rejected. The text is stored first
        // because CorrectionSubmitTask reads it from the activity.
        if (this.activity.pendingCorrection.length() > 3) {
            this.activity.setProgressBarIndeterminateVisibility(true);
            this.activity.postCorrection();
            return;
        }
        this.activity.showToast("输入字数不足!提交失败!", 0);
    }
}
