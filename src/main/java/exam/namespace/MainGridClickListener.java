/*
 * Routes a tap on the main menu grid by the ItemText value of the tapped cell's map. Most labels
 * switch a MainActivity tab or page, one opens shopUrlTaobao in a VIEW intent, and one calls
 * owner.openZcmScreen. Three entries open only when timuLoadState equals 5, and the settings entry
 * only when userLevel exceeds 8. When an entry is blocked, the toast depends on whether
 * owner.statusText holds 失败 past its first character. A label that matches no branch does nothing.
 */
package exam.namespace;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.HashMap;

final class MainGridClickListener implements AdapterView.OnItemClickListener {
	private final GridView gridView;
	final mainlist owner;

	MainGridClickListener(mainlist mainList, GridView view) {
		owner = mainList;
		gridView = view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		System.out.println("click :" + position);
		// Labels are compared with equals, so a cell's ItemText must match one literal below
		// exactly; the map's other keys are ignored.
		HashMap item = (HashMap) gridView.getItemAtPosition(position);
		String itemText = item.get("ItemText").toString();
		System.out.println("读取:" + itemText);
		if (itemText.equals("章节练习")) {
			// These three tabs open only when timuLoadState is exactly 5. LoadTimuTask sets it to
			// 2 when it starts.
			if (Kaoshi_zcpgActivity.timuLoadState == 5) {
				// This entry and 收藏夹 select a tab by tag directly, while the other entries go
				// through switchTabPage.
				MainActivity.tabHost.setCurrentTabByTag("章节练习");
			} else if (owner.statusText.getText().toString().indexOf("失败") > 0) {
				// The test is indexOf above 0, so a status that begins with 失败 gets the waiting
				// toast instead. For example, timuLoadState is 2 while LoadTimuTask runs, and if
				// the status lacks that word the waiting toast appears.
				owner.showToast("连接服务器失败,请检查网络!", Toast.LENGTH_SHORT);
			} else {
				owner.showToast("正在更新试题,请稍候...", Toast.LENGTH_SHORT);
			}
		} else if (itemText.equals("错题重做")) {
			if (Kaoshi_zcpgActivity.timuLoadState == 5) {
				MainActivity.switchTabPage("错题重做");
			} else if (owner.statusText.getText().toString().indexOf("失败") > 0) {
				owner.showToast("连接服务器失败,请检查网络!", Toast.LENGTH_SHORT);
			} else {
				owner.showToast("正在更新试题,请稍候...", Toast.LENGTH_SHORT);
			}
		} else if (itemText.equals("收藏夹")) {
			if (Kaoshi_zcpgActivity.timuLoadState == 5) {
				MainActivity.tabHost.setCurrentTabByTag("收藏夹");
			} else if (owner.statusText.getText().toString().indexOf("失败") > 0) {
				owner.showToast("连接服务器失败,请检查网络!", Toast.LENGTH_SHORT);
			} else {
				owner.showToast("正在更新试题,请稍候...", Toast.LENGTH_SHORT);
			}
		} else if (itemText.equals("查找试题")) {
			MainActivity.switchTabPage("查找");
		} else if (itemText.equals("意见反馈")) {
			MainActivity.switchTabPage("意见反馈");
		} else if (itemText.equals("软件介绍")) {
			MainActivity.switchTabPage("软件说明");
		} else if (itemText.equals("获取注册码")) {
			Uri uri = Uri.parse(Kaoshi_zcpgActivity.shopUrlTaobao);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			owner.startActivity(intent);
		} else if (itemText.equals("输入注册码")) {
			owner.openZcmScreen();
		} else if (itemText.equals("下载其他题库")) {
			MainActivity.switchTabPage("下载其他软件");
		} else if (itemText.equals("考试资讯")) {
			MainActivity.switchTabPage("考试资讯");
		} else if (itemText.equals("设置")) {
			// Settings uses a different gate, userLevel above 8, and shows a different waiting
			// message.
			if (Kaoshi_zcpgActivity.userLevel > 8) {
				MainActivity.switchTabPage("设置");
			} else if (owner.statusText.getText().toString().indexOf("失败") > 0) {
				owner.showToast("连接服务器失败,请检查网络!", Toast.LENGTH_SHORT);
			} else {
				owner.showToast("正在连接服务器,请稍候...", Toast.LENGTH_SHORT);
			}
		} else if (itemText.equals("答题闯关")) {
			MainActivity.switchTabPage("答题闯关");
		} else if (itemText.equals("信心评测")) {
			MainActivity.switchTabPage("信心评测");
		} else if (itemText.equals("交流论坛")) {
			MainActivity.switchTabPage("交流论坛");
		}

	}
}
