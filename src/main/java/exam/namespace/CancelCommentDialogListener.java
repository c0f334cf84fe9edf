package exam.namespace;

import android.content.DialogInterface;

// 取消简答响应
final class CancelCommentDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	CancelCommentDialogListener(jianda activity) {
		this.activity = activity;
	}
	
	/**
	 * Intentionally empty: the button only dismisses the dialog and sends nothing.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 不处理
	}

}
