package exam.namespace;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

// 提交简答确定对话框响应
final class SubmitCommentDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 简答窗口的 EditText
	 */
    private final EditText inputField;
    
    /**
     * 构造函数
     * @param activity 所属 Activity
     * @param inputField 简答窗口的 EditText
     */
    SubmitCommentDialogListener(jianda activity, EditText inputField) {
    	this.activity = activity;
    	this.inputField = inputField;
    }
    
	/**
	 * The text is kept in activity.pendingComment, which SubmitCommentTask sends as "neirong". Only 4
	 * or more characters are submitted; shorter input only shows a status message.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	// 取得输入值
    	Editable text = inputField.getText();
        // 接收数据
        activity.pendingComment = text.toString();
        if (activity.pendingComment.length() > 3) {
			// 网络进度进行中
			activity.setProgressBarIndeterminateVisibility(true);
    		// 提交服务器心得信息
        	activity.postComment();
        } else {
        	activity.showToast("输入字数不足!提交失败!", 0);
        }
	}

}
