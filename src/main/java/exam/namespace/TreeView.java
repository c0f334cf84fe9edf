/*
 * Displays the chapter outline as a collapsible list and sends long-press choices to a practice
 * screen for each question type. loadXztStats, loadPdtStats and loadJdtStats read per-type
 * question counts from the database into three String tables. loadNodesFromDb then matches those
 * tables against each chapter's full id to build its subtitle, so the tables must be filled before
 * it runs. Top-level chapters go into items, the list the adapter shows, while deeper ones wait in
 * hiddenItems until their parent is clicked. Database work is bracketed by
 * Kaoshi_zcpgActivity.waitDb and a reset of db_islocked, and onCreate starts the loading on a
 * DbImportTask thread.
 */
package exam.namespace;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import java.util.Timer;

public class TreeView extends ListActivity implements AdapterView.OnItemLongClickListener {
	/**
	 * Rows from loadXztStats: [0] question count, [1] chapter full id, [2] duoxuan flag ("0" is
	 * counted as single choice, "1" as multiple choice), [3] new_dengji; column 4 is allocated but
	 * not written.
	 */
	String[][] xztStats; // 选择题
	/**
	 * Rows from loadPdtStats: [0] count, [1] chapter full id, [2] new_dengji; jdtStats below has
	 * the same layout, filled by loadJdtStats.
	 */
	String[][] pdtStats; // 判断题
	String[][] jdtStats; // 简答题
	ProgressDialog loadingDialog;
	// 所有节点
	ArrayList items = new ArrayList();
	// 要隐藏的节点
	ArrayList hiddenItems = new ArrayList();
	// 适配器
	ChapterOutlineAdapter adapter = null;
	private final Timer timer = new Timer();

	/**
	 * Id of the node whose context menu was opened last; onCreateContextMenu sets it and
	 * onContextItemSelected reads it, so the menu must be built before an item is chosen.
	 */
	private String selectedId = "";

	/**
	 * Shared with formatCount, which adds one per matching stats row; loadNodesFromDb reads it per
	 * chapter and resets it to 0 after each one.
	 */
	int count = 0; // 题目数指示器

	public Handler handler = new TreeViewHandler(this);

	String dataText = "";

	/**
	 * Sums the count column of every row whose full id holds "|tuozhan_id|" past index 0 into
	 * sub_dif_count, sums only the rows with new_dengji "0" into sub_total_count, and adds one to
	 * count per matching row. Example: rows ("3",…,"0") and ("2",…,"1") give 5 and 3, so ",判断"
	 * yields ",判断3/5"; equal sums give ",判断5" and no match gives "". A parse failure returns the
	 * exception text in place of the counts.
	 */
	final String formatCount(String pre_info, String[][] q_stats, String tuozhan_id) {
		int sub_dif_count = 0;
		int sub_total_count = 0;
		String result = "";

		try {
			for (int ii = 0; ii < q_stats.length; ii++) {
				if (q_stats[ii][1].indexOf("|" + tuozhan_id + "|") > 0) {
					count++;
					sub_dif_count += Integer.parseInt(q_stats[ii][0]);
					if (q_stats[ii][2].equals("0")) {
						sub_total_count += Integer.parseInt(q_stats[ii][0]);
					}
				}
			}
			if (sub_dif_count != sub_total_count) {
				result = pre_info + sub_total_count + "/" + sub_dif_count;
			} else {
				if (sub_dif_count != 0) {
					result = pre_info + sub_dif_count;
				} else {
					result = "";
				}
			}
		} catch (Exception ex) {
			result = ex.toString();
		}
		
		return result;
	}

	// 由文本数据生成目录节点（栏目之间以"■"分隔，字段之间以"□"分隔）
	static void loadNodesFromText(TreeView view, String data) {
		// Both lists are rebuilt from scratch; nothing here attaches or notifies the adapter.
		view.items.clear();
		view.hiddenItems.clear();
		// The list always starts with the "01" node, which onListItemClick treats as the
		// return-to-home entry.
		TreeNode backNode = new TreeNode("01", ">> 返回主菜单", "（长按目录进行做题）", false, false, "00", 0);
		view.items.add(backNode);
		String[] records = data.split("■");
		for (int ii = 0; ii < records.length; ii++) {
			// Records lacking "□", such as an empty piece after a trailing "■", are skipped; a
			// record that has one must carry at least ten fields or reading fields[9] throws.
			if (records[ii].indexOf("□") >= 0) {
				String[] fields = records[ii].split("□");
				String lanmuId = fields[0];
				String fatherId = fields[1];
				String children = fields[2];
				String chengji = fields[3];
				String lanmuName = fields[4];
				String countText = "单选" + fields[5] + ",多选" + fields[6] + ",判断" + fields[7]
						+ ",简答" + fields[8];
				String info = fields[9];
				int level = Integer.parseInt(chengji);
				boolean hasChildren = false;
				if (children.equals("1")) {
					hasChildren = true;
				}
				// Level-0 records become visible roots under "00"; one whose info mentions 增加题目 is
				// forced to have no children, so clicking it never expands. Deeper records wait in
				// hiddenItems under their father id until that parent is expanded.
				if (level == 0 && info.indexOf("增加题目") < 0) {
					TreeNode node = new TreeNode(lanmuId, lanmuName, info, false, hasChildren, "00", level);
					view.items.add(node);
				} else if (level == 0 && info.indexOf("增加题目") >= 0) {
					TreeNode node = new TreeNode(lanmuId, lanmuName, info, false, false, "00", 0);
					view.items.add(node);
				} else {
					TreeNode node = new TreeNode(lanmuId, lanmuName, info, true, hasChildren, fatherId, level);
					view.hiddenItems.add(node);
				}
			}
		}
	}

	// 从数据库的栏目表生成目录节点，并统计各栏目的题目数
	static void loadNodesFromDb(TreeView view) {
		view.items.clear();
		view.hiddenItems.clear();
		TreeNode backNode = new TreeNode("01", ">> 返回主菜单", "（长按目录进行做题）", false, false, "00", 0);
		view.items.add(backNode);
		// The shared database flag is held until it is reset below; the stats tables must already
		// be loaded, since every chapter row reads them.
		Kaoshi_zcpgActivity.waitDb();
		DatabaseHelper myhelper = new DatabaseHelper(view, Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = myhelper.getReadableDatabase();
		// Chapters come in paixu order, so roots land in items, and children in hiddenItems, in
		// that order, which is also the order expanding inserts them.
		Cursor cursor = db.query("lanmu",
				new String[] { "lanmu_id", "lanmu_father_id", "lanmu_name", "lanmu_full_id", "lanmu_full_name",
						"children", "chengji" }, null, null, null, null, " paixu asc ");
		while (cursor.moveToNext()) {
			String lanmuId = cursor.getString(cursor.getColumnIndex("lanmu_id"));
			String fatherId = cursor.getString(cursor.getColumnIndex("lanmu_father_id"));
			String lanmuName = cursor.getString(cursor.getColumnIndex("lanmu_name"));
			int singleCount = 0;
			int multiCount = 0;
			int multiTotal = 0;
			int singleTotal = 0;
			// Splits selection rows by duoxuan: the totals take every row for the chapter, the
			// *Count values only rows with new_dengji "0". E.g. single rows ("4",…,"0","0") and
			// ("1",…,"0","1") give singleCount 4, singleTotal 5 and the text "单选4/5".
			for (int ii = 0; ii < view.xztStats.length; ii++) {
				if (view.xztStats[ii][1].indexOf("|" + lanmuId + "|") > 0 && view.xztStats[ii][2].equals("0")) {
					singleTotal += Integer.parseInt(view.xztStats[ii][0]);
					if (view.xztStats[ii][3].equals("0")) {
						singleCount += Integer.parseInt(view.xztStats[ii][0]);
					}
				} else if (view.xztStats[ii][1].indexOf("|" + lanmuId + "|") > 0 && view.xztStats[ii][2].equals("1")) {
					multiTotal += Integer.parseInt(view.xztStats[ii][0]);
					if (view.xztStats[ii][3].equals("0")) {
						multiCount += Integer.parseInt(view.xztStats[ii][0]);
					}
				}
			}
			String singleText = singleCount != singleTotal ? "单选" + singleCount + "/" + singleTotal
					: singleTotal == 0 ? "" : "单选" + singleTotal;
			String multiText = multiCount != multiTotal ? ",多选" + multiCount + "/" + multiTotal
					: multiTotal == 0 ? "" : ",多选" + multiTotal;
			String info = singleText + multiText + view.formatCount(",判断", view.pdtStats, lanmuId)
					+ view.formatCount(",简答", view.jdtStats, lanmuId);
			// With no single-choice questions the text starts with the comma of the next part,
			// which is dropped here.
			if (info.startsWith(",")) {
				info = info.substring(1);
			}
			String chengji = cursor.getString(cursor.getColumnIndex("chengji"));
			String children = cursor.getString(cursor.getColumnIndex("children"));
			int level = Integer.parseInt(chengji);
			boolean hasChildren = false;
			if (children.equals("1")) {
				hasChildren = true;
			}
			// 只显示有题目的栏目
			view.count += multiCount + singleCount;
			// count already holds one per judgment or short-answer row matched in formatCount. A
			// chapter is therefore kept if it has any level-0 selection question or any such row.
			// It is cleared after each chapter so totals don't carry over.
			if (view.count > 0) {
				if (level == 0) {
					TreeNode node = new TreeNode(lanmuId, lanmuName, info, false, hasChildren, "00", level);
					view.items.add(node);
				} else {
					TreeNode node = new TreeNode(lanmuId, lanmuName, info, true, hasChildren, fatherId, level);
					view.hiddenItems.add(node);
				}
			}
			view.count = 0;
		}
		cursor.close();
		db.close();
		myhelper.close();
		// Releases the flag taken by waitDb; every path that calls waitDb resets it the same
		// way.
		Kaoshi_zcpgActivity.db_islocked = 0;
		// The adapter wraps items itself, so attaching it after the loop shows the nodes just
		// built.
		view.setListAdapter(view.adapter);
		Message message = new Message();
		System.out.println("去除等待画面");
		message.obj = "";
		// Message 5 goes to the TreeViewHandler, after the log line announcing removal of the
		// waiting screen.
		message.what = 5;
		view.handler.sendMessage(message);
	}

	/**
	 * Counts selection questions per chapter full id, duoxuan flag and new_dengji, where
	 * new_dengji is 1 when dengji exceeds upgradeLine and 0 otherwise. upgradeLine is spliced into
	 * the SQL text, so it must be a valid expression there, such as a number. Questions without a
	 * matching chapter are dropped by the full-id null check.
	 */
	public final void loadXztStats(String upgradeLine) {
		// 用来查看单选题 多选题 例题数量
		Kaoshi_zcpgActivity.waitDb();
		long startTime1 = System.currentTimeMillis();

		// The row count comes from the cursor; five columns are allocated, though only four are
		// written.
		int[] sizes = {0, 5};
		DatabaseHelper myhelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = myhelper.getReadableDatabase();

		// ------------------ 选择题 ------------------
		String sql = "" 
				+ "  SELECT xzt.[xuhao],"
				+ " xzt.[dengji],"
				+ "case when xzt.[dengji] > " + upgradeLine + " then 1 else 0 end as new_dengji ,"
				+ " xzt.[timu_id]," + " xzt.[lanmu_id],"
				+ " lanmu.[lanmu_full_id], lanmu.[lanmu_full_name], xzt.[duoxuan] ";

		sql = sql + "  FROM xzt LEFT OUTER JOIN ";
		sql = sql + "  lanmu ON xzt.[lanmu_id] = lanmu.[lanmu_id] ";

		sql = "select ifnull(count(*),0) as num ,lanmu_full_id,duoxuan,new_dengji from (" + sql
				+ ") dd where lanmu_full_id is not null"
				+ " group by new_dengji , lanmu_full_id , duoxuan ";

		Cursor cursor = db.rawQuery(sql, null); // 得到游标
		
		sizes[0] = cursor.getCount();
		xztStats = new String[sizes[0]][sizes[1]];
		System.out.println(" get_xzt_Count " + "从数据库读入 " + " 选择题题目数 "
			+ " 到 " + " 数组" + " - 开始 " + xztStats.length);
		
		while (cursor.moveToNext()) {
			// Cursor positions run from 0 to count minus 1, matching the rows just allocated.
			xztStats[cursor.getPosition()][0] = cursor.getString(0);
			xztStats[cursor.getPosition()][1] = cursor.getString(1);
			xztStats[cursor.getPosition()][2] = cursor.getString(2);
			xztStats[cursor.getPosition()][3] = cursor.getString(3);
		}
		System.out.println(" get_xzt_Count " + "从数据库读入 " + " 选择题题目数 "
			+ " 到 " + " 数组" + "  - 完成  ");
		
		cursor.close();
		db.close();
		myhelper.close();

		long endTime1 = System.currentTimeMillis();
		long dtime = endTime1 - startTime1;
		System.out.println(" get_pdt_Count " + "题目信息" + " 导入完成 "
			+ String.valueOf(dtime) + "ms");
		Kaoshi_zcpgActivity.db_islocked = 0;
	}

	/**
	 * Shows msgText in the custom my_toast layout; every caller here passes 0, which is
	 * Toast.LENGTH_SHORT.
	 */
	public final void showToast(String msgText, int duration) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.my_toast,
				null);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(duration);
		toast.setView(layout);
		TextView toastTextView = (TextView) layout
				.findViewById(R.id.TextViewInfo);
		toastTextView.setText(msgText);
		toast.show();
	}

	/**
	 * Same query shape as loadXztStats but over pdt and without the duoxuan column, so rows hold
	 * count, full id and new_dengji.
	 */
	public final void loadPdtStats(String upgradeLine) {
		Kaoshi_zcpgActivity.waitDb();
		long startTime1 = System.currentTimeMillis();

		int[] sizes = {0, 5};
		DatabaseHelper myhelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = myhelper.getReadableDatabase();

		// ------------------ 判断题 ------------------
		String sql = "" 
				+ "  SELECT pdt.[xuhao],"
				+ " pdt.[dengji],"
			+ "case when pdt.[dengji] > " + upgradeLine + " then 1 else 0 end as new_dengji ,"
				+ " pdt.[timu_id]," + " pdt.[lanmu_id],"
				+ " lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] ";

		sql = sql + "  FROM pdt LEFT OUTER JOIN ";
		sql = sql + "  lanmu ON pdt.[lanmu_id] = lanmu.[lanmu_id] ";

		sql = "select ifnull(count(*),0) as num ,lanmu_full_id,new_dengji from (" + sql
				+ ") dd where lanmu_full_id is not null"
				+ " group by new_dengji , lanmu_full_id  ";

		Cursor cursor = db.rawQuery(sql, null); // 得到游标
		
		sizes[0] = cursor.getCount();
		pdtStats = new String[sizes[0]][sizes[1]];
		System.out.println(" get_pdt_Count " + "从数据库读入 " + " 判断题" 
			+ " 题目数 " + " 到 " + " 数组" + " - 开始 " + pdtStats.length);
		
		while (cursor.moveToNext()) {
			pdtStats[cursor.getPosition()][0] = cursor.getString(0);
			pdtStats[cursor.getPosition()][1] = cursor.getString(1);
			pdtStats[cursor.getPosition()][2] = cursor.getString(2);
		}
		System.out.println(" get_pdt_Count " + "从数据库读入 " + " " + " 判断题"
			+ " 题目数 " + " 到 " + " 数组 " + " - 完成  ");
		
		cursor.close();
		db.close();
		myhelper.close();

		long endTime1 = System.currentTimeMillis();
		long dtime = endTime1 - startTime1;
		System.out.println(" get_pdt_Count " + "题目信息" + " 导入完成 "
			+ String.valueOf(dtime) + "ms");
		Kaoshi_zcpgActivity.db_islocked = 0;
	}

	/**
	 * Mirror of loadPdtStats for the jdt table, filling jdtStats.
	 */
	public final void loadJdtStats(String upgradeLine) {
		Kaoshi_zcpgActivity.waitDb();
		long startTime1 = System.currentTimeMillis();

		int[] sizes = {0, 5};
		DatabaseHelper myhelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = myhelper.getReadableDatabase();

		// ------------------ 简答题 ------------------
		String sql = "" 
				+ "  SELECT jdt.[xuhao],"
				+ " jdt.[dengji],"
				+ "case when jdt.[dengji] > " + upgradeLine + " then 1 else 0 end as new_dengji ,"
				+ " jdt.[timu_id]," + " jdt.[lanmu_id],"
				+ " lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] ";

		sql = sql + "  FROM jdt LEFT OUTER JOIN ";
		sql = sql + "  lanmu ON jdt.[lanmu_id] = lanmu.[lanmu_id] ";
		
		sql = "select ifnull(count(*),0) as num ,lanmu_full_id,new_dengji from (" + sql
				+ ") dd where lanmu_full_id is not null"
				+ " group by new_dengji , lanmu_full_id  ";
		Cursor cursor = db.rawQuery(sql, null); // 得到游标
		
		sizes[0] = cursor.getCount();
		jdtStats = new String[sizes[0]][sizes[1]];
		System.out.println(" get_jdt_Count " + "从数据库读入 " 
			+ " 简答题 " + " 题目数 " + " 到 " + " 数组" + " - 开始 " + jdtStats.length);
		
		while (cursor.moveToNext()) {
			jdtStats[cursor.getPosition()][0] = cursor.getString(0);
			jdtStats[cursor.getPosition()][1] = cursor.getString(1);
			jdtStats[cursor.getPosition()][2] = cursor.getString(2);
		}
		System.out.println(" get_jdt_Count " + "从数据库读入 " 
			+ " 简答题 " + " 题目数 " + " 到 " + " 数组" + "  - 完成  ");
		
		cursor.close();
		db.close();
		myhelper.close();

		long endTime1 = System.currentTimeMillis();
		long dtime = endTime1 - startTime1;
		System.out.println(" get_jdt_Count " + "题目信息" + " 导入完成 "
			+ String.valueOf(dtime) + "ms");
		Kaoshi_zcpgActivity.db_islocked = 0;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent;

		// Ids 0 to 3 match the items added in onCreateContextMenu; each opens its practice screen
		// for selectedId with an empty timu_id and cuoti "0". Id 9 has no case and just closes the
		// menu.
		switch (item.getItemId()) {
		case 0:
			System.out.println("练习单选题 ");
			intent = new Intent(this, danxuan.class);
			intent.putExtra("lanmu_id", selectedId); // TreeNodeId

			intent.putExtra("timu_id", "");
			intent.putExtra("cuoti", "0");

			startActivity(intent);

			break;
		case 1:
			System.out.println("练习多选题");

			intent = new Intent(this, duoxuan.class);
			intent.putExtra("lanmu_id", selectedId); // TreeNodeId

			intent.putExtra("timu_id", "");
			intent.putExtra("cuoti", "0");

			startActivity(intent);
			break;

		case 2:
			System.out.println("练习判断题");

			intent = new Intent(this, panduan.class);
			intent.putExtra("lanmu_id", selectedId); // TreeNodeId
			intent.putExtra("timu_id", "");
			intent.putExtra("cuoti", "0");

			startActivity(intent);
			break;

		case 3:
			System.out.println("练习简答题");

			intent = new Intent(this, jianda.class);
			intent.putExtra("lanmu_id", selectedId); // TreeNodeId
			intent.putExtra("timu_id", "");
			intent.putExtra("cuoti", "0");

			startActivity(intent);
			break;
		case 5:

			// Resets did to 0 in answer for every question whose chapter full id contains
			// "|selectedId|". timu_kind 0, 1 and 2 tie each subquery to the xzt, pdt and jdt link
			// tables, and selectedId is bound three times, once per placeholder.
			Kaoshi_zcpgActivity.waitDb();
			final DatabaseHelper myhelper1 = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db1 = myhelper1.getReadableDatabase();

			String sql1 = "update answer set did = 0 where " + " ( timu_id in ("
				+ " select timu_id from xzt_lanmu where lanmu_full_id like '%|' || ? || '|%'"
				+ " ) and timu_kind = 0 ) or ";
			
			sql1 += 
				" ( timu_id in (" 
					+ " select timu_id from pdt_lanmu where lanmu_full_id like '%|' || ? || '|%'"
					+ " ) and timu_kind = 1 ) or " 
						+ " ( timu_id in ("
					+ " select timu_id from jdt_lanmu where lanmu_full_id like '%|' || ? || '|%'"
					+ " ) and timu_kind = 2 ) " ;
			
			db1.execSQL(sql1, new Object[] { selectedId, selectedId, selectedId });
			db1.close();
			myhelper1.close();

			showToast("清除该栏目的做题记录", 0);
			Kaoshi_zcpgActivity.db_islocked = 0;

			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// 登记到ExitApplication，便于统一退出
		ExitApplication.getInstance().addActivity(this);
		Kaoshi_zcpgActivity.sourceFile = "TreeView.java";
		// The dialog is shown before any data exists, cannot be cancelled by the user and is
		// stretched to the display width.
		loadingDialog = ProgressDialog.show(this, "请稍候", "数据正在加载中...", false,
			false);
		loadingDialog.setIcon(R.drawable.icon_6_n);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = loadingDialog.getWindow()
				.getAttributes();
		params.width = display.getWidth();
		loadingDialog.getWindow().setAttributes(params);

		// The adapter is bound to the items list itself, so later edits show after
		// notifyDataSetChanged; it is attached to the list only in loadNodesFromDb.
		adapter = new ChapterOutlineAdapter(this, this, items);
		// Long presses open the context menu built in onCreateContextMenu.
		this.registerForContextMenu(getListView());

		Intent i = new Intent();
		// The change_titel action with a titel extra sets the header text; this screen sends an
		// empty title when going back home.
		i.setAction("change_titel");
		i.putExtra("titel", "章节练习");
		sendBroadcast(i);

		showToast("单击目录可展开下级目录!\n长按目录可进行答题练习!", 0);

		// Loading runs off the UI thread in DbImportTask, which receives this activity.
		new Thread(new DbImportTask(this)).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer ends its thread along with the activity.
		timer.cancel();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuinfo) {
		super.onCreateContextMenu(menu, v, menuinfo);
		menu.setHeaderTitle("操作选项");
		String itemTitle = "";
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuinfo;
		// info.position indexes items, the visible list, so the node matches the row that was
		// long-pressed.
		selectedId = ((TreeNode) items.get(info.position)).getId();
		itemTitle = ((TreeNode) items.get(info.position)).getSubtitle();
		// 题目数为0的题型不显示练习菜单
		if ((itemTitle.indexOf("单选0") < 0) && (itemTitle.indexOf("单选") >= 0)) {
			menu.add(1, 0, 0, " > 练习单选题");
		}
		if ((itemTitle.indexOf("多选0") < 0) && (itemTitle.indexOf("多选") >= 0)) {
			menu.add(1, 1, 0, " > 练习多选题");
		}

		if ((itemTitle.indexOf("判断0") < 0) && (itemTitle.indexOf("判断") >= 0)) {
			menu.add(1, 2, 0, " > 练习判断题");
		}
		if ((itemTitle.indexOf("简答0") < 0) && (itemTitle.indexOf("简答") >= 0)) {
			menu.add(1, 3, 0, " > 练习简答题");
		}
		// Group 1 holds the actions; the back item is in group 0 and no case handles it.
		menu.add(1, 5, 0, "清空做题记录");
		menu.add(0, 9, 0, " << 返回");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids come from onCreateOptionsMenu; returning false lets the system continue its default
		// handling.
		switch (item.getItemId()) {
		
		case 5:
			
			// Switches MainActivity's tab host to the home tab and clears the broadcast title.
			MainActivity.tabHost.setCurrentTabByTag("首页"); // 移动到首页
			Intent i = new Intent();
			i.setAction("change_titel");
			i.putExtra("titel", "");
			sendBroadcast(i);
			
			break;
			
		case 7:
			// Zeroes the shown and correct tallies for all four question types held in
			// Kaoshi_zcpgActivity.
			Kaoshi_zcpgActivity.danxuanShown = 0.0;
			Kaoshi_zcpgActivity.danxuanRight = 0.0;
			Kaoshi_zcpgActivity.duoxuanShown = 0.0;
			Kaoshi_zcpgActivity.duoxuanRight = 0.0;
			Kaoshi_zcpgActivity.panduanShown = 0.0;
			Kaoshi_zcpgActivity.panduanRight = 0.0;
			Kaoshi_zcpgActivity.jiandaShown = 0.0;
			Kaoshi_zcpgActivity.jiandaRight = 0.0;

			break;
		case 6:
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
			
		case 8:

			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper myhelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = myhelper.getReadableDatabase();

			// With no where clause, did is reset for every answer row.
			String sql = "update answer set did = 0 ; ";

			db.execSQL(sql);
			db.close();
			myhelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;

			showToast("清除所有栏目的做题记录", 0);
			break;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true lets the menu show each time it is opened.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 5, 7 and 8 match cases in onOptionsItemSelected.
		menu.add(Menu.NONE, 5, 1, "返回主菜单").setIcon(
			android.R.drawable.ic_menu_myplaces);
		menu.add(Menu.NONE, 7, 3, "清空正确率").setIcon(
			android.R.drawable.ic_menu_delete);
		menu.add(Menu.NONE, 8, 5, "清空做题记录").setIcon(
			android.R.drawable.ic_menu_rotate);
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean Keycode = true;
			// Back is consumed by returning true, so only the tab changes; other keys go to the
			// default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				
				MainActivity.tabHost.setCurrentTabByTag("首页"); // 移动到首页
			Intent i = new Intent();
			i.setAction("change_titel");
			i.putExtra("titel", "");
			sendBroadcast(i);
			} else {
				Keycode = super.onKeyDown(keyCode, event);
			}
			return Keycode;
		}
	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		Toast.makeText(this,
			((TreeNode) items.get(arg2)).getTitle() + ","
			+ ((TreeNode) items.get(arg2)).getId(), 1000).show();
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (((TreeNode) items.get(position)).hasChildren()) { // 判断是否存在子节点
			// Collapsing removes the run of rows after position whose level is deeper than the
			// clicked node, which is its shown subtree. E.g. a root at 2 with rows 3, 4 and 5 at
			// levels 1, 2 and 0 loses rows 3 and 4, stopping at the next 0.
			if (((TreeNode) items.get(position)).isExpanded()) {
				((TreeNode) items.get(position)).setExpanded(false);
				// 下面的代码过滤要删除的对象
				TreeNode x = ((TreeNode) items.get(position));

				ArrayList<TreeNode> oo = new ArrayList<TreeNode>();
				int sum = position + 1;
				while (sum < items.size()
						&& x.getLevel() < ((TreeNode) items.get(sum)).getLevel()) {
					oo.add(((TreeNode) items.get(sum)));
					sum++;
				}
				
					// The removed nodes still sit in hiddenItems, so a later expand reinserts
					// them.
					items.removeAll(oo); // 过滤
				adapter.notifyDataSetChanged();
			} else {
				((TreeNode) items.get(position)).setExpanded(true);
				TreeNode x = ((TreeNode) items.get(position));
				int l2 = x.getLevel() + 1;
				int at = position + 1;

				// Children are found by matching parentId against the clicked id across all of
				// hiddenItems.
				java.util.Iterator temp_s = hiddenItems.iterator();
				while (temp_s.hasNext()) {
					TreeNode temp_f = ((TreeNode) temp_s.next());
					if (temp_f.getParentId().equals(
							((TreeNode) items.get(position)).getId())) {
						temp_f.setLevel(l2);
						temp_f.setExpanded(false);
						// Each child is inserted after the ones before it, so children keep
						// their hiddenItems order. The level is reset to parent plus one and
						// expanded to false, so their own children start collapsed.
						items.add(at++, temp_f);
					}
				}

				adapter.notifyDataSetChanged();
			}
		} else if (((TreeNode) items.get(position)).getId().equals("01")) {
			MainActivity.tabHost.setCurrentTabByTag("首页"); // 移动到首页
			Intent i = new Intent();
			i.setAction("change_titel");
			i.putExtra("titel", "");
			sendBroadcast(i);

		} else {
			// Any other leaf only shows the hint; practice starts from the long-press menu.
			showToast("长按目录可进行答题练习!", 0);
		}
		((TreeNode) items.get(position)).getId().equals("02");
	}
}
