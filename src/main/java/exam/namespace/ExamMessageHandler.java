package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

/**
 * Applies worker-thread results to the jianda screen on the looper this handler was created with.
 * The codes are: 0 search, 1/2 status text, 3 swipe direction, 4 menu, 7 question content.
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
			activity.lastTrafficDate.setEnabled(true); // 按钮
			activity.sourceFile.setEnabled(true); // 按钮
			activity.unusedCounter.setEnabled(true); // 按钮
			// 取消垂直不定进度条显示（进行中）
		    activity.setProgressBarIndeterminateVisibility(false);
			// flag becomes 1 when the key is already in unusedValueX, so the same key is never
			// stored in two slots.
			int flag = 0;
			// 遍历查找题目是否已在预读缓存列表中
			for (i = 0; i < activity.unusedValueX.length; i ++) {
				if (activity.unusedValueX[i].equals(msg.obj.toString())) {
					flag = 1;
					System.out.println("题目已经读入缓存  html_yd : " + i);
					break;
				}
			}
			// 如果未在预读缓存列表中
			if (flag == 0) {
				// 遍历查找空余位置
				for (i = 0; i < activity.unusedValueX.length; i ++) {
					// A slot whose value is shorter than 5 characters counts as free. Every slot
					// must be non-null. When no slot is free, nothing is stored, but startSearch
					// still runs.
					if (activity.unusedValueX[i].length() < 5 && !activity.unusedValueX[i].equals(msg.obj.toString())) {
						// 保存位置
						activity.unusedValueX[i] = msg.obj.toString();
						System.out.println("写入预读 html_yd : " + i);
						break;
					}
				}
			}
			activity.startSearch(msg.obj.toString());
			break;
		case 1:
		case 2:
			// 取消垂直不定进度条显示（进行中）
		    activity.setProgressBarIndeterminateVisibility(false);
			// Code 2 passes 1 to showStatus and code 1 passes 0, so the two codes differ only in
			// that argument.
			activity.showStatus(msg.obj.toString(), (msg.what == 2) ? 1 : 0);
			break;
		case 3:
			// 手势翻页
			if (msg.obj.toString().equals("右向左")) {
				if (activity.releaseVersion.getVisibility() == View.VISIBLE) {
					// 使用手势查看题目
					activity.onClick_next_down(null);
				} else {
					activity.onClick_daan(null);
				}
			} else if (msg.obj.toString().equals("左向右")) {
				if (activity.releaseVersion.getVisibility() == View.VISIBLE) {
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
				for (int j = 0; j < activity.unusedValueE.size(); j ++) {
					if (activity.unusedValueE.get(j).get("timu_id").equals(html2[0])) {
						HashMap<String, String> tmp_map = activity.unusedValueE.get(j);
						tmp_map.put("html", html[i]);
						activity.unusedValueE.set(j, tmp_map);
						System.out.println(" 填充 ："+html2[0]);
					}
				}
			}
			// 检测缓存是否就绪
			if (activity.unusedValueZ == 0) {
				activity.waitForDb();
	        }
			break;
	    }
		// 向父类传递处理
	    super.handleMessage(msg);
	}

}
