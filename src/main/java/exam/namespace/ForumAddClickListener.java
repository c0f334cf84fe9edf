package exam.namespace;

import android.view.View;

final class ForumAddClickListener implements View.OnClickListener {
	/**
	 * 绑定到当前 Activity
	 */
	final luntan_add activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	ForumAddClickListener(luntan_add activity) {
		this.activity = activity;
	}
	
	/**
	 * Clicks on this listener are ignored; nothing is posted from here.
	 */
	@Override
	public final void onClick(View v) {
		// 不处理
	}
}
