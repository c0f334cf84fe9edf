package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

final class InputDialogOkListener implements DialogInterface.OnClickListener {
    private final EditText editText;
    final superman_danxuan superman_danxuan;

    InputDialogOkListener(final superman_danxuan activity, final EditText input) {
        this.superman_danxuan = activity;
        this.editText = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Editable text = this.editText.getText();
        // The text is stored before the length check, so short text stays in pendingCorrection.
        // Submission needs at least 4 characters.
        superman_danxuan.pendingCorrection = text.toString();
        if (superman_danxuan.pendingCorrection.length() > 3) {
            superman_danxuan.postCorrection();
        } else {
            superman_danxuan.showToast("输入字数不足!提交失败!");
        }
    }
}
