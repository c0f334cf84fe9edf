package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

/**
 * Applies worker-thread results to the jianda screen on the looper this handler was created with.
 * The codes are: 0 preloaded text, 1/2 status text, 3 swipe direction, 4 menu, 7 question content.
 */
final class ExamMessageHandler extends Handler {
	/**
	 * 绑定到当前 Activity
	 */
	final jianda activity;
	
	/**
	 * 构造函数
	 * @param activity 所属 Activity
	 */
	ExamMessageHandler(jianda activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int i;
		switch (msg.what) {
		case 0:
			// 启用按钮
			activity.nextUpButton.setEnabled(true); // 按钮
			activity.nextDownButton.setEnabled(true); // 按钮
			activity.answerButton.setEnabled(true); // 按钮
			// 取消垂直不定进度条显示（进行中）
		    activity.setProgressBarIndeterminateVisibility(false);
			// flag becomes 1 when the key is already in pendingHtml, so the same key is never
			// stored in two slots.
			int flag = 0;
			// 遍历查找题目是否已在预读缓存列表中
			for (i = 0; i < activity.pendingHtml.length; i ++) {
				if (activity.pendingHtml[i].equals(msg.obj.toString())) {
					flag = 1;
					System.out.println("题目已经读入缓存  html_yd : " + i);
					break;
				}
			}
			// 如果未在预读缓存列表中
			if (flag == 0) {
				// 遍历查找空余位置
				for (i = 0; i < activity.pendingHtml.length; i ++) {
					// A slot whose value is shorter than 5 characters counts as free. Every slot
					// must be non-null. When no slot is free, nothing is stored, but showPreloaded
					// still runs.
					if (activity.pendingHtml[i].length() < 5 && !activity.pendingHtml[i].equals(msg.obj.toString())) {
						// 保存位置
						activity.pendingHtml[i] = msg.obj.toString();
						System.out.println("写入预读 html_yd : " + i);
						break;
					}
				}
			}
			activity.showPreloaded(msg.obj.toString());
			break;
		case 1:
		case 2:
			// 取消垂直不定进度条显示（进行中）
		    activity.setProgressBarIndeterminateVisibility(false);
			// Code 2 passes 1 to showToast and code 1 passes 0, so the two codes differ only in
			// that argument.
			activity.showToast(msg.obj.toString(), (msg.what == 2) ? 1 : 0);
			break;
		case 3:
			// 手势翻页
			if (msg.obj.toString().equals("右向左")) {
				if (activity.answerText.getVisibility() == View.VISIBLE) {
					// 使用手势查看题目
					activity.onClick_next_down(null);
				} else {
					activity.onClick_daan(null);
				}
			} else if (msg.obj.toString().equals("左向右")) {
				if (activity.answerText.getVisibility() == View.VISIBLE) {
					// 使用手势查看题目
					activity.onClick_next_up(null);
				} else {
					activity.onClick_daan(null);
				}
			}
			break;
		case 4:
			// 打开菜单
			activity.openOptionsMenu();
			break;
		case 7:
			// 取消垂直不定进度条显示（进行中）
		    activity.setProgressBarIndeterminateVisibility(false);
			// 填充题目内容
			String[] html = msg.obj.toString().split("■");
			String[] html2;
			for (i = 0; i < html.length; i ++) {
				html2 = html[i].split("□");
				// 题号
				for (int j = 0; j < activity.items.size(); j ++) {
					if (((HashMap) activity.items.get(j)).get("timu_id").equals(html2[0])) {
						HashMap<String, String> tmp_map = (HashMap<String, String>) activity.items.get(j);
						tmp_map.put("html", html[i]);
						activity.items.set(j, tmp_map);
						System.out.println(" 填充 ："+html2[0]);
					}
				}
			}
			// 检测缓存是否就绪
			if (activity.loaded == 0) {
				activity.showQuestion();
	        }
			break;
	    }
		// 向父类传递处理
	    super.handleMessage(msg);
	}

}
