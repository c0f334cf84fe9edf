package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

// 提交纠错确定对话框响应
final class SubmitErrorReportDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 纠错窗口的 EditText
	 */
	private final EditText inputField;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 * @param inputField 纠错窗口的 EditText
	 */
	SubmitErrorReportDialogListener(jianda activity, EditText inputField) {
		this.activity = activity;
		this.inputField = inputField;
	}

	/**
	 * The text is kept in activity.pendingCorrection, which SubmitErrorReportTask sends as "neirong".
	 * Only text of 4 or more characters is submitted; shorter text just shows a status.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Editable text = inputField.getText();
		// 接收数据
		activity.pendingCorrection = text.toString();
		if (activity.pendingCorrection.length() > 3) {
			// 网络进度进行中
			activity.setProgressBarIndeterminateVisibility(true);
    		// 提交服务器纠错信息
        	activity.postCorrection();
		} else {
			activity.showToast("输入字数不足!提交失败!", 0);
		}
	}
	
}
