/*
 * Applies a worker's submission result to the luntan_add screen on this handler's looper; codes 0
 * and 1 both re-enable the submit and exit buttons and toast msg.obj, and any other code goes
 * straight to the base Handler.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class ForumAddMessageHandler extends Handler {
	/**
	 * 绑定到当前 Activity
	 */
	final luntan_add activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	ForumAddMessageHandler(luntan_add activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String msgInfo = null;
		switch (msg.what) {
		case 0:
			// 提交成功，恢复按钮
			activity.submitButton.setEnabled(true);
			activity.exitButton.setEnabled(true);
			// 生成消息
			msgInfo = msg.obj.toString();
			activity.showToast(msgInfo);
			// 刷新留言列表
			activity.sendReloadBroadcast();
			// 清空输入内容
			activity.closeDialog();
			break;
		// Unlike code 0, code 1 neither sends the reload broadcast nor calls closeDialog.
		case 1:
			// 提交失败，恢复按钮
			activity.submitButton.setEnabled(true);
			activity.exitButton.setEnabled(true);
			// 生成消息
			msgInfo = msg.obj.toString();
			activity.showToast(msgInfo);
			break;
		}
		super.handleMessage(msg);		
	}
}
