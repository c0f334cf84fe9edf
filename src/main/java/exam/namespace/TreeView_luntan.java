/*
 * Shows a forum directory as an expandable tree inside a tab. onCreate opens a full-width progress
 * dialog and starts a ForumListLoader on a new thread, and parseForumList rebuilds the rows from
 * the server text. Top-level nodes go into items, the visible rows in display order, and deeper
 * nodes wait in hiddenItems until their parent is expanded. Tapping a row expands or collapses it,
 * returns to the home tab, or stores the chosen id and title in static fields of
 * Kaoshi_zcpgActivity before switching tabs. The options menu toggles forum login, and logging out
 * clears the stored credentials and reloads the list.
 */
package exam.namespace;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class TreeView_luntan extends ListActivity implements
		AdapterView.OnItemLongClickListener {
	// Declare our member variables

	public void onOptionsMenuClosed(Menu menu) {
	}

	/**
	 * Registered for the "reload_luntan_mulu" action in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver reloadReceiver = new ForumRefreshReceiver(this);// 重新加载广播接收者

	/**
	 * Wraps the same items list that the click handlers change; each change is followed by
	 * notifyDataSetChanged so the rows match.
	 */
	ForumListAdapter adapter = null;

	public ProgressDialog progressDialog;

	/**
	 * Sent as the "lanmu_id" extra by every context-menu choice.
	 */
	public String lanmuId = "";

	public Handler uiHandler = new ForumHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载出提示 -- start
		progressDialog = ProgressDialog.show(this, "请稍候", "数据正在加载中...",
				false, false);
		progressDialog.setIcon(R.drawable.icon_6_n);
		Display display = this.getWindowManager().getDefaultDisplay();// 根据屏幕宽度设定对话框宽度
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		// Stretches the dialog to the full screen width instead of its default size.
		params.width = display.getWidth();
		progressDialog.getWindow().setAttributes(params);
		// 加载出提示 -- end

		loadData();
		adapter = new ForumListAdapter(this, this, items);  // 论坛适配器  
		// Register the context menu for the listview

		registerForContextMenu(super.getListView());

		// The action and the "titel" key must match what the title listener expects; the same pair
		// with an empty value clears the title elsewhere.
		Intent intent = new Intent();
		intent.setAction("change_titel"); // 通知更新标题
		intent.putExtra("titel", "交流论坛");
		sendBroadcast(intent);
	}

	 private final Timer timer = new Timer();
	 

	
	/**
	 * Each call starts a new thread running ForumListLoader with this activity; it is called from
	 * onCreate and again after logout.
	 */
	public final void loadData() {
		new Thread(new ForumListLoader(this)).start();
	}

	public final void showToast(String text) {
		View vText = getLayoutInflater().inflate(R.layout.my_toast, null);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(vText);
		((TextView) vText.findViewById(R.id.TextViewInfo)).setText(text);
		toast.show();
	}

	// 解析论坛目录数据：记录以“■”分隔，字段以“□”分隔
	static void parseForumList(TreeView_luntan activity, String html) {
		// Both lists are cleared first, so a reload replaces the tree instead of appending to it.
		activity.items.clear();
		activity.hiddenItems.clear();
		// Login text appears only when both name and password are non-empty and "登陆成功" occurs
		// after index 0, so a match at the very start does not count.
		String loginInfo = Kaoshi_zcpgActivity.forumUser.length() > 0
				&& Kaoshi_zcpgActivity.forumPassword.length() > 0
				&& html.indexOf("登陆成功") > 0
				? "用户名:" + Kaoshi_zcpgActivity.forumUser + ",登陆成功"
				: "论坛用户未登陆";
		// The fixed "01" row is always first; onListItemClick treats that id as the way back to
		// the home tab.
		TreeNode backNode = new TreeNode("01", ">> 返回主菜单", loginInfo, false,
				false, "00", 0);
		activity.items.add(backNode);
		// Records split on ■; a record with no □, such as an empty leftover piece, is skipped.
		String[] records = html.split("\u25a0");
		System.out.println("html:" + html);
		for (int i = 0; i < records.length; i++) {
			System.out.println("items:" + records[i].toString());
			if (records[i].toString().indexOf("\u25a1") >= 0) {
				// Fields are 0 id, 1 parent, 2 state, 3 level, 4 title, 5–7 counts, 9 info; split
				// drops trailing empty strings, so a record short of ten fields throws
				// ArrayIndexOutOfBoundsException, and a non-numeric level throws
				// NumberFormatException.
				String[] fields = records[i].toString().split("\u25a1");
				String id = fields[0].toString();
				String parentId = fields[1].toString();
				String stateFlag = fields[2].toString();
				String levelText = fields[3].toString();
				String title = fields[4].toString();
				String counts = "单选" + fields[5].toString() + ",多选"
						+ fields[6].toString() + ",判断" + fields[7].toString();
				String info = fields[9].toString();
				int level = Integer.parseInt(levelText);
				boolean state = false;
				// Only the exact text "1" sets the state; any other value leaves it false.
				if (stateFlag.equals("1")) {
					state = true;
				}
				if (level == 0) { // 顶层项直接显示
					TreeNode node = new TreeNode(id, title, info, false, state,
							"00", level);
					activity.items.add(node);
				} else { // 子项先放入隐藏列表，展开时再显示
					// The parent id kept here is what onListItemClick matches against the clicked
					// row's id.
					TreeNode node = new TreeNode(id, title, info, true, state,
							parentId, level);
					activity.hiddenItems.add(node);
				}
			}
		}
	}

	/**
	 * Nodes stay in hiddenItems after being shown, so each expand re-inserts the same objects.
	 */
	ArrayList items = new ArrayList();
	ArrayList hiddenItems = new ArrayList();

	// 注册重新加载的广播 == 添加了一个重新加载列表的事件
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("reload_luntan_mulu");
		super.registerReceiver(reloadReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reloadReceiver);
		// Stops the timer's thread along with the activity.
		timer.cancel();
	}

	/**
	 * Rebuilt every time the menu opens, so item 6 reads login or logout according to the current
	 * forumLoggedIn.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(0, 5, 1, "返回主菜单")
				.setIcon(android.R.drawable.ic_menu_myplaces); // 返回到首页
		if (Kaoshi_zcpgActivity.forumLoggedIn == 0) {
			menu.add(0, 6, 3, "用户论坛登陆")
					.setIcon(android.R.drawable.btn_star_big_on);
		} else {
			menu.add(0, 6, 3, "退出论坛登陆")
					.setIcon(android.R.drawable.btn_star_big_on);
		}
		return true;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// 菜单项在 onPrepareOptionsMenu 中生成
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			Toast.makeText(this, "删除菜单被点击了", Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(this, "帮助菜单被点击了", Toast.LENGTH_LONG).show();
			break;
		case 5: // 返回首页
			MainActivity.tabHost.setCurrentTabByTag("首页");
			Intent tempIntent1 = new Intent();
			tempIntent1.setAction("change_titel"); // 通知清空标题
			tempIntent1.putExtra("titel", "");
			sendBroadcast(tempIntent1);

			break;
		case 6: // 登陆或退出登陆
			toggleLogin();
			break;
		}
		return false;
	}

	public void toggleLogin() {
		// When forumLoggedIn is 0 the menu offers login; otherwise this logs out by clearing the
		// in-memory and stored credentials, then reloads the list.
		if (Kaoshi_zcpgActivity.forumLoggedIn == 0) {

			Intent myIntent = new Intent();
			myIntent.setClass(this, luntan_login2.class);
			startActivity(myIntent);
		} else {
			Kaoshi_zcpgActivity.forumLoggedIn = 0;
			Kaoshi_zcpgActivity.forumUser = "";
			Kaoshi_zcpgActivity.forumPassword = "";
			// db_islocked is set back to 0 only after both updates and the close, so this block runs
			// between waitDb() and the release.
			Kaoshi_zcpgActivity.waitDb();
			// 打开连接
			DatabaseHelper dbh = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);

			// 获得数据库对象
			SQLiteDatabase db = dbh.getReadableDatabase();
			
			// 执行更新操作
			db.execSQL(" update basic set setting_time = '0000' , setting_value = '' where setting_name = '论坛用户名' ");
			// Both stored rows are emptied so the saved name and password match the cleared
			// in-memory values.
			db.execSQL(" update basic set setting_time = '0000' , setting_value = '' where setting_name = '论坛用户名密码' ");
			db.close();
			dbh.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
			
			
			// Reloading rebuilds the back row, whose text now shows the not-logged-in message.
			loadData();

		}
	}

	 
	// 对长按菜单的项目选择进行监听处理
	@Override
	public boolean onContextItemSelected(MenuItem aItem) {

		// Ids 0–3 pick the question activity; the first three also pass "cuoti" as "2", while
		// jianda gets no cuoti extra.
		if (aItem.getItemId() == 0) { // 加载单选题库
			Intent myIntent = new Intent();
			myIntent.setClass(this, danxuan.class);

			myIntent.putExtra("lanmu_id", lanmuId);
			myIntent.putExtra("timu_id", "无");
			myIntent.putExtra("cuoti", "2");

			startActivity(myIntent);

		} else if (aItem.getItemId() == 1) { // 加载多选题库

			Intent myIntent = new Intent();
			myIntent.setClass(this, duoxuan.class);

			myIntent.putExtra("lanmu_id", lanmuId);
			myIntent.putExtra("timu_id", "无");
			myIntent.putExtra("cuoti", "2");

			startActivity(myIntent);

		} else if (aItem.getItemId() == 2) { // 加载判断题库

			Intent myIntent = new Intent();
			myIntent.setClass(this, panduan.class);

			myIntent.putExtra("lanmu_id", lanmuId);
			myIntent.putExtra("timu_id", "无");
			myIntent.putExtra("cuoti", "2");

			startActivity(myIntent);

		} else if (aItem.getItemId() == 3) { // 加载简答题库

			Intent myIntent = new Intent();
			myIntent.setClass(this, jianda.class);

			myIntent.putExtra("lanmu_id", lanmuId);
			myIntent.putExtra("timu_id", "无");

			startActivity(myIntent);
		}

		return true;
	}

	// view 表示当前长按的列表项
	public boolean onItemLongClick(AdapterView ada, View view, int position,
			long l) {

		// Shows the title and id of the pressed row.
		Toast.makeText(
				this,
				((TreeNode) items.get(position)).getTitle() + ","
						+ ((TreeNode) items.get(position)).getId(), 1000).show();

		return true;
	}

	// 监听是否捕捉到了返回按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is consumed by returning true, so the activity is not finished; it switches
		// to the home tab and clears the title instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 选项卡切换到首页
			MainActivity.tabHost.setCurrentTabByTag("首页");
			Intent tempIntent1 = new Intent();
			tempIntent1.setAction("change_titel"); // 通知清空标题
			tempIntent1.putExtra("titel", "");
			sendBroadcast(tempIntent1);
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	// 功能：点击树目录进行伸缩
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (((TreeNode) items.get(position)).hasChildren()) {
			// 可伸缩的目录项
			if (((TreeNode) items.get(position)).isExpanded()) { // 隐藏
				((TreeNode) items.get(position)).setExpanded(false);
				TreeNode tn = (TreeNode) items.get(position);

				ArrayList itemsToRemove = new ArrayList();

				// Removes the following rows whose level is deeper than the clicked row, up to the
				// first row at the same or a shallower level, which removes every visible
				// descendant. Example: clicking level 0 at position 2 with levels 1, 2, 0 after it
				// removes positions 3 and 4.
				int i = position + 1;
				while (i < items.size()
						&& tn.getLevel() < ((TreeNode) items.get(i)).getLevel()) {
					itemsToRemove.add((TreeNode) items.get(i));
					i++;
				}
				items.removeAll(itemsToRemove);

				adapter.notifyDataSetChanged();

			} else { // 显示
				// 获得该项的子项
				((TreeNode) items.get(position)).setExpanded(true);
				// Children get parent level + 1 regardless of their parsed level, and they start
				// collapsed, so grandchildren appear only when their own parent is expanded.
				int startLevel = ((TreeNode) items.get(position)).getLevel() + 1;

				for (Iterator iterator = hiddenItems.iterator(); iterator
						.hasNext();) {
					TreeNode tn = (TreeNode) iterator.next();

					if (tn.getParentId()
							.equals(((TreeNode) items.get(position)).getId())) {
						tn.setLevel(startLevel);
						tn.setExpanded(false);
						// Every match is inserted directly after the parent, so children end up in
						// reverse of their hiddenItems order: hidden A, B, C display as C, B, A.
						items.add(position + 1, tn);
					}
				}

				adapter.notifyDataSetChanged();

			}
		} else {
			if (((TreeNode) items.get(position)).getId().equals("01")) { // 01 为“返回主菜单”项

				MainActivity.tabHost.setCurrentTabByTag("首页");
				Intent tempIntent1 = new Intent();
				tempIntent1.setAction("change_titel"); // 通知清空标题
				tempIntent1.putExtra("titel", "");
				sendBroadcast(tempIntent1);

			} else { // 发送列表项的编号
				// Both values are written before switchTabPage runs.
				Kaoshi_zcpgActivity.luntan_id = ((TreeNode) items
						.get(position)).getId();
				Kaoshi_zcpgActivity.luntan_mulu = ((TreeNode) items
						.get(position)).getTitle();
				// Only the tab name is passed; the selection reaches the list tab through the
				// static luntan_id and luntan_mulu fields.
				MainActivity.switchTabPage("交流论坛列表");

				System.out.println("触动onListItemClick" + ((TreeNode)
						items.get(position)).getTitle());

			}
		}
	}

}
