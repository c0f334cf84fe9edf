/*
 * Shows the user's favourite (收藏) questions as an expandable tree of categories, each row labelled
 * with how many favourites of each question type it holds. reloadTree starts a background thread
 * running OutlineDataLoader with this activity. loadData reads the three count tables filled by
 * loadChoiceCounts, loadJudgeCounts and loadShortAnswerCounts, puts top-level rows into treeNodes
 * and deeper rows into childNodes, installs the adapter and signals uiHandler. A click splices
 * children from childNodes into treeNodes or removes them. A long press saves lanmuId, then either
 * opens a practice screen for one question type or deletes that category's favourites and reloads.
 */
package exam.namespace;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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

public class TreeView_sc_2 extends ListActivity implements AdapterView.OnItemLongClickListener
{
	/**
	 * Written in onCreateContextMenu and read in onContextItemSelected, so every context action
	 * applies to the node that was last long-pressed.
	 */
	public String lanmuId = ""; // 长按时选中节点的栏目id
	/**
	 * Rows currently on screen: the home node at index 0, top-level categories, and any children
	 * spliced in by expanding. It is the list the adapter was built over, so list positions index
	 * straight into it.
	 */
	ArrayList treeNodes = new ArrayList();
	/**
	 * Every category with a nonzero level that has favourites, kept flat in query order. Expanding
	 * a node copies entries whose parent id matches into treeNodes.
	 */
	ArrayList childNodes = new ArrayList();
	FavouritesOutlineAdapter adapter = null;// 对应列表的适配器
	/**
	 * Scratch total used only inside loadData's per-row loop. countAnswers adds one per matching
	 * row and loadData adds the choice counts. It is reset to 0 after each row, and only whether
	 * it is above zero is tested.
	 */
	int answeredCount = 0;
	/**
	 * Each row is [count, lanmu_full_id, duoxuan, new_dengji], one per group from
	 * loadChoiceCounts. It must be filled before loadData runs, which reads its length.
	 */
	String[][] singleChoiceCounts; // 选择题(单选/多选)各栏目题目数
	/**
	 * Rows are [count, lanmu_full_id, new_dengji]. There is no duoxuan column, so column 2 is the
	 * one countAnswers tests for "0". The same layout holds for shortAnswerCounts.
	 */
	String[][] judgeCounts; // 判断题各栏目题目数
	String[][] shortAnswerCounts; // 简答题各栏目题目数

	/**
	 * Listens for the "shuaxin" action; it is registered in onResume and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new OutlineRefreshReceiver(
			this);
	public Handler uiHandler = new OutlineHandler(this);
	public ProgressDialog progressDialog; // 显示提示信息的框
	String sourceFile = "";

	private final Timer timer = new Timer();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

		Kaoshi_zcpgActivity.sourceFile = "TreeView_sc_2.java";

		// Shown without a cancel option before loading starts, so the back key can't close it
		// while data loads.
		progressDialog = ProgressDialog.show(TreeView_sc_2.this, "请稍候",
				"数据正在加载中...", false, false);
		progressDialog.setIcon(R.drawable.icon_6_n);
		// 更改对话框 大小 - 宽度与屏幕一致
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The width is changed after show(), on the dialog's live window attributes, so it takes
		// effect on the visible dialog.
		WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		progressDialog.getWindow().setAttributes(lp);

		// Built before reloadTree because loadData installs this adapter. It wraps treeNodes
		// itself, so later edits to that list followed by notifyDataSetChanged update the screen.
		adapter = new FavouritesOutlineAdapter(this, this, treeNodes);
		// Routes long presses on rows to onCreateContextMenu and onContextItemSelected.
		registerForContextMenu(getListView());

		// 改变 标题栏
		Intent intent = new Intent();
		intent.setAction("change_titel");
		intent.putExtra("titel", "收藏夹");
		sendBroadcast(intent);
		showToast("单击目录可展开下级目录!\n长按目录可进行答题练习!", 0);

		reloadTree();
	}

	/**
	 * 按下手机返回键后 回到 菜单主界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;
		// Back switches the tab host to the home tab and clears the title. Returning true consumes
		// the key, so this activity is not finished.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			MainActivity.tabHost.setCurrentTabByTag("首页"); // 回到 菜单主界面
			Intent intent = new Intent();
			intent.setAction("change_titel");
			intent.putExtra("titel", "");
			sendBroadcast(intent);
			b = true; // 返回键已处理
		} else
		{
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * 在后台线程中重新加载栏目树
	 */
	public final void reloadTree()
	{
		// Each call starts a new thread, and the loader receives this activity as its only
		// argument.
		new Thread(new OutlineDataLoader(this)).start();
	}

	/**
	 * 从数据库读取栏目, 统计各栏目收藏的题目数, 生成树节点
	 */
	static void loadData(TreeView_sc_2 activity)
	{
		// Both lists are cleared so repeated reloads don't duplicate rows. The home node is
		// re-added first, so it always sits at position 0. Its id "01" and its hasChildren of
		// false send a click on it into the non-directory branch of onListItemClick.
		activity.treeNodes.clear();
		activity.childNodes.clear();
		TreeNode homeNode = new TreeNode("01", ">> 返回主菜单",
				"（长按目录进行做题）", false, false, "00", 0);
		activity.treeNodes.add(homeNode);

		Kaoshi_zcpgActivity.waitDb();
		DatabaseHelper dbHelper = new DatabaseHelper(activity,
				Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows come back in paixu order. Children are inserted in childNodes order when expanded,
		// so this order also fixes the order of siblings on screen.
		Cursor mCursor = db.query("lanmu", new String[] { "lanmu_id",
				"lanmu_father_id", "lanmu_name", "lanmu_full_id",
				"lanmu_full_name", "children", "chengji" }, null, null, null,
				null, " paixu asc ");
		while (mCursor.moveToNext())
		{
			String nodeId = mCursor.getString(mCursor
					.getColumnIndex("lanmu_id"));
			String fatherId = mCursor.getString(mCursor
					.getColumnIndex("lanmu_father_id"));
			String nodeName = mCursor.getString(mCursor
					.getColumnIndex("lanmu_name"));

			int multiCount = 0;
			int singleCount = 0;
			// 列: 0 题数 1 栏目全id 2 是否多选 3 new_dengji
			for (int g = 0; g < activity.singleChoiceCounts.length; g++)
			{
				// A match only counts when "|id|" appears after the first character (indexOf > 0).
				// Only rows with new_dengji "0" are counted. For node 12, rows
				// [3,"x|12|","0","0"], [2,"x|12|","1","0"] and [4,"x|12|","0","1"] give
				// singleCount 3 and multiCount 2. The third row is skipped because its new_dengji
				// is 1.
				if (activity.singleChoiceCounts[g][1].indexOf("|" + nodeId + "|") > 0
						&& activity.singleChoiceCounts[g][2].equals("0"))
				{
					if (activity.singleChoiceCounts[g][3].equals("0"))
					{
						singleCount += Integer
								.parseInt(activity.singleChoiceCounts[g][0]);
					}
				} else if (activity.singleChoiceCounts[g][1].indexOf("|" + nodeId + "|") > 0
						&& activity.singleChoiceCounts[g][2].equals("1")
						&& activity.singleChoiceCounts[g][3].equals("0"))
				{
					multiCount += Integer
							.parseInt(activity.singleChoiceCounts[g][0]);
				}
			}

			String singleStr = "";
			if (singleCount > 0)
			{
				singleStr = "单选" + singleCount;
			}
			String multiStr = "";
			if (multiCount > 0)
			{
				multiStr = ",多选" + multiCount;
			}
			// Each part carries its own leading comma except the single-choice part, which is
			// stripped below when empty. With single 0, multi 2 and judge 5 the text is
			// ",多选2,判断5", which becomes "多选2,判断5". With single 3 and judge 2 it is "单选3,判断2".
			String countText = singleStr + multiStr
					+ activity.countAnswers(",判断", activity.judgeCounts, nodeId)
					+ activity.countAnswers(",简答", activity.shortAnswerCounts, nodeId);
			if (countText.startsWith(","))
			{
				countText = countText.substring(1);
			}

			String chengji = mCursor.getString(mCursor
					.getColumnIndex("chengji"));
			String children = mCursor.getString(mCursor
					.getColumnIndex("children"));
			// chengji must be numeric; a non-numeric value throws NumberFormatException on the
			// loader thread and stops the loop.
			int level = Integer.parseInt(chengji);
			boolean hasChildren = false;
			if (children.equals("1"))
			{
				hasChildren = true;
			}

			// A category is kept only if at least one favourite matched it. Categories with
			// nothing to practise never appear in either list.
			activity.answeredCount = multiCount + singleCount + activity.answeredCount;
			if (activity.answeredCount > 0)
			{
				// Level-0 categories go straight onto the screen with parent "00". Deeper ones
				// wait in childNodes, keyed by their father id, until their parent is expanded.
				if (level == 0)
				{
					TreeNode node = new TreeNode(nodeId, nodeName, countText,
							false, hasChildren, "00", level);
					activity.treeNodes.add(node);
				} else
				{
					TreeNode node = new TreeNode(nodeId, nodeName, countText,
							true, hasChildren, fatherId, level);
					activity.childNodes.add(node);
				}
			}
			activity.answeredCount = 0;
		}
		mCursor.close();
		db.close();
		dbHelper.close();
		// Every database use in this class starts with waitDb and ends by setting db_islocked back
		// to 0 after closing. Keep the two together on every path.
		Kaoshi_zcpgActivity.db_islocked = 0;

		// The adapter is installed only after both lists are fully built.
		activity.setListAdapter(activity.adapter);

		// The message with what = 5 reaches uiHandler, which was built with this activity. It is
		// the load's completion signal.
		Message message = new Message();
		System.out.println("去除等待画面");
		message.obj = "";
		message.what = 5;
		activity.uiHandler.sendMessage(message);
	}

	/**
	 * 统计收藏的选择题题目数
	 */
	public final void loadChoiceCounts(String choiceTypeL)
	{
		Kaoshi_zcpgActivity.waitDb();
		{
			// The argument is pasted into the SQL as the CASE threshold. new_dengji is 1 when
			// dengji exceeds it, and loadData counts only new_dengji 0. With threshold "2", a
			// question of dengji 3 gets new_dengji 1 and is left out.
			String zhangjieStr = choiceTypeL;
			String sql = "";

			// 选择题
			sql = "";
			sql += "" + "  SELECT xzt.[xuhao], xzt.[dengji],case when xzt.[dengji] > "
					+ zhangjieStr
					+ " then 1 else 0 end as new_dengji , xzt.[timu_id], xzt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name], xzt.[duoxuan] ";
			sql += "" + "  FROM xzt LEFT OUTER JOIN ";
			sql += "" + "  lanmu ON xzt.[lanmu_id] = lanmu.[lanmu_id] ";
			// The outer query keeps only choice questions favourited with timu_kind 0. It drops
			// rows whose category didn't join (null lanmu_full_id) and returns one count per
			// (new_dengji, full id, duoxuan) group.
			sql = "select ifnull(count(*),0) as num ,lanmu_full_id,duoxuan,new_dengji from ("
					+ sql + "  where xzt.[timu_id] in ( select timu_id from shouchang where timu_kind = 0 ) "
					+ ") dd where lanmu_full_id is not null group by new_dengji , lanmu_full_id , duoxuan ";

			DatabaseHelper dbHelper = new DatabaseHelper(this,
					Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor mCursor = db.rawQuery(sql, null);

			// The array is sized from the cursor's row count. moveToNext steps from -1 one row at
			// a time, so getPosition gives consecutive row indexes 0 to n-1.
			singleChoiceCounts = new String[mCursor.getCount()][5];
			System.out
					.println(" get_xzt_Count 从数据库读入  选择题题目数  到  数组 - 开始 "
							+ singleChoiceCounts.length);

			while (mCursor.moveToNext())
			{
				singleChoiceCounts[mCursor.getPosition()][0] = mCursor
						.getString(0);
				singleChoiceCounts[mCursor.getPosition()][1] = mCursor
						.getString(1);
				singleChoiceCounts[mCursor.getPosition()][2] = mCursor
						.getString(2);
				singleChoiceCounts[mCursor.getPosition()][3] = mCursor
						.getString(3);
			}
			System.out
					.println(" get_xzt_Count 从数据库读入  选择题题目数  到  数组  - 完成  ");

			mCursor.close();
			db.close();
			dbHelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
		}
	}

	/**
	 * Shows message in the custom my_toast layout. The duration is passed to Toast unchanged;
	 * callers use 0 (short) and 1 (long).
	 */
	public final void showToast(String message, int duration)
	{
		// 获得LayoutInflater实例
		LayoutInflater inflater = this.getLayoutInflater();
		// 由layout文件创建一个View对象
		View layout = inflater.inflate(R.layout.my_toast, null);

		Toast toast = new Toast(this.getApplicationContext());
		toast.setDuration(duration);
		toast.setView(layout);

		TextView TextViewInfo = (TextView) layout
				.findViewById(R.id.TextViewInfo);
		TextViewInfo.setText(message);

		toast.show();
	}

	/**
	 * 统计收藏的判断题题目数
	 */
	public final void loadJudgeCounts(String choiceTypeL)
	{
		Kaoshi_zcpgActivity.waitDb();
		{
			String zhangjieStr = choiceTypeL;
			String sql = "";

			// 判断题
			sql = "";
			// Same shape as the choice query, but for judgement questions favourited with
			// timu_kind 1 and with no duoxuan column.
			sql += "" + "  SELECT pdt.[xuhao], pdt.[dengji],case when pdt.[dengji] > "
					+ zhangjieStr
					+ " then 1 else 0 end as new_dengji , pdt.[timu_id], pdt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] ";
			sql += "" + "  FROM pdt LEFT OUTER JOIN ";
			sql += "" + "  lanmu ON pdt.[lanmu_id] = lanmu.[lanmu_id] ";
			sql = "select ifnull(count(*),0) as num ,lanmu_full_id,new_dengji from ("
					+ sql + "  where pdt.[timu_id] in ( select timu_id from shouchang where timu_kind = 1 ) "
					+ ") dd where lanmu_full_id is not null group by new_dengji , lanmu_full_id  ";

			DatabaseHelper dbHelper = new DatabaseHelper(this,
					Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor mCursor = db.rawQuery(sql, null);

			// Only columns 0–2 are filled; judgeCounts has no multi-select column.
			judgeCounts = new String[mCursor.getCount()][5];
			System.out
					.println(" get_pdt_Count 从数据库读入  判断题 题目数  到  数组 - 开始 "
							+ judgeCounts.length);

			while (mCursor.moveToNext())
			{
				judgeCounts[mCursor.getPosition()][0] = mCursor.getString(0);
				judgeCounts[mCursor.getPosition()][1] = mCursor.getString(1);
				judgeCounts[mCursor.getPosition()][2] = mCursor.getString(2);
			}
			System.out
					.println(" get_pdt_Count 从数据库读入   判断题 题目数  到  数组  - 完成  ");

			mCursor.close();
			db.close();
			dbHelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
		}
	}

	/**
	 * 统计收藏的简答题题目数
	 */
	public final void loadShortAnswerCounts(String choiceTypeL)
	{
		Kaoshi_zcpgActivity.waitDb();
		{
			String zhangjieStr = choiceTypeL;
			String sql = "";

			// 简答题
			sql = "";
			// Same shape again, for short-answer questions favourited with timu_kind 2.
			sql += "" + "  SELECT jdt.[xuhao], jdt.[dengji],case when jdt.[dengji] > "
					+ zhangjieStr
					+ " then 1 else 0 end as new_dengji , jdt.[timu_id], jdt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] ";
			sql += "" + "  FROM jdt LEFT OUTER JOIN ";
			sql += "" + "  lanmu ON jdt.[lanmu_id] = lanmu.[lanmu_id] ";
			sql = "select ifnull(count(*),0) as num ,lanmu_full_id,new_dengji from ("
					+ sql + "  where jdt.[timu_id] in ( select timu_id from shouchang where timu_kind = 2 ) "
					+ ") dd where lanmu_full_id is not null group by new_dengji , lanmu_full_id  ";

			DatabaseHelper dbHelper = new DatabaseHelper(this,
					Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor mCursor = db.rawQuery(sql, null);

			shortAnswerCounts = new String[mCursor.getCount()][5];
			System.out
					.println(" get_jdt_Count 从数据库读入  简答题  题目数  到  数组 - 开始 "
							+ shortAnswerCounts.length);

			while (mCursor.moveToNext())
			{
				shortAnswerCounts[mCursor.getPosition()][0] = mCursor
						.getString(0);
				shortAnswerCounts[mCursor.getPosition()][1] = mCursor
						.getString(1);
				shortAnswerCounts[mCursor.getPosition()][2] = mCursor
						.getString(2);
			}
			System.out
					.println(" get_jdt_Count 从数据库读入  简答题  题目数  到  数组  - 完成  ");

			mCursor.close();
			db.close();
			dbHelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
		}
	}

	/**
	 * 累加某栏目下的题目数, 返回 前缀+题数, 没有题目时返回空串
	 */
	final String countAnswers(String checkAnswerStrD, String[][] name_xztCountsD,
			String lanmuIdL)
	{
		// Sums column 0 over rows whose full id contains "|id|" after its first character and
		// whose new_dengji is "0". For id 12, with rows [2,"x|12|","0"] and [5,"x|12|","0"], the
		// prefix ",判断" gives ",判断7". A zero sum gives "". Each matching row also adds one to
		// answeredCount, and loadData relies on that to keep the category.
		String result = "";
		try
		{
			int count = 0; // 在每个节点的循环中 计数
			int g = 0;

			for (g = 0; g < name_xztCountsD.length; g++)
			{ // 查询结果中的 栏目全id 包含当前栏目
				if (name_xztCountsD[g][1].indexOf("|" + lanmuIdL + "|") > 0)
				{
					if (name_xztCountsD[g][2].equals("0"))
					{
						answeredCount++;
						count = count + Integer.parseInt(name_xztCountsD[g][0]);
					}
				}
			}

			if (count != 0)
			{
				result = checkAnswerStrD + count;
			} else
			{
				result = "";
			}

		}
		catch (Exception ex)
		{
			// Any exception, such as a non-numeric count, makes the exception text the result, and
			// loadData appends it to the subtitle.
			result = ex.toString();
		}

		return result;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
		{
			int orientation = this.getResources().getConfiguration().orientation;
		}
	}

	// 接受 列表子视图 长按响应
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		// Menu entries are chosen by searching the subtitle text built in loadData. A type appears
		// only if its label is present and not followed directly by 0. The home node's subtitle
		// contains no label, so it gets only the clear and back entries.
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("操作选项"); // ----------long click 选项名称
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Saved before any item is chosen, because onContextItemSelected only receives the item
		// and reads this field.
		lanmuId = ((TreeNode) treeNodes.get(info.position)).getId();

		// 0 单选 1 多选 2 判断 3 简答 - 该栏目有此题型时才显示
		if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("单选0") < 0)
			if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("单选") >= 0)
				menu.add(1, 0, 0, " > 练习单选题");

		if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("多选0") < 0)
			if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("多选") >= 0)
				menu.add(1, 1, 0, " > 练习多选题");

		if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("判断0") < 0)
			if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("判断") >= 0)
				menu.add(1, 2, 0, " > 练习判断题");

		if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("简答0") < 0)
			if (((TreeNode) treeNodes.get(info.position)).getSubtitle().indexOf("简答") >= 0)
				menu.add(1, 3, 0, " > 练习简答题");

		// The back item (id 9) has no case in onContextItemSelected; it falls to default and
		// simply closes the menu.
		menu.add(1, 5, 0, "清空该栏目收藏");
		menu.add(0, 9, 0, " << 返回");
	}

	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Ids 5 and 8 are the items added here, and they match the cases of the same numbers in
		// onOptionsItemSelected.
		menu.add(0, 5, 1, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);
		menu.add(0, 8, 5, "清除所有栏目的收藏").setIcon(android.R.drawable.ic_menu_rotate);

		return true;
	}

	/**
	 * 响应菜单单击事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every handled case ends at the final return false, and unknown ids return false at
		// default.
		switch (item.getItemId())
		{
		case 2: // 删除 按钮
			showToast("删除菜单被点击了", 1);
			break;
		case 4: // 帮助 按钮
			showToast("帮助菜单被点击了", 1);
			break;
		case 5: // 返回主菜单 按钮
			MainActivity.tabHost.setCurrentTabByTag("首页"); // 回到 菜单主界面
			Intent intent = new Intent();
			intent.setAction("change_titel");
			intent.putExtra("titel", "");
			sendBroadcast(intent);
			break;
		case 6: // 退出 按钮
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case 7:
			Kaoshi_zcpgActivity.danxuanShown = 0;
			Kaoshi_zcpgActivity.danxuanRight = 0;
			Kaoshi_zcpgActivity.duoxuanShown = 0;
			Kaoshi_zcpgActivity.duoxuanRight = 0;
			Kaoshi_zcpgActivity.panduanShown = 0;
			Kaoshi_zcpgActivity.panduanRight = 0;
			Kaoshi_zcpgActivity.jiandaShown = 0;
			Kaoshi_zcpgActivity.jiandaRight = 0;
			break;

		case 8: // 清除所有栏目的收藏

			// Deletes every row of shouchang for all categories and question kinds, then rebuilds
			// the tree so no category remains.
			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper dbHelper = new DatabaseHelper(this,
					Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			db.execSQL(" delete from shouchang ; ");

			db.close();
			dbHelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;

			showToast("清除所有栏目的收藏", 1);

			reloadTree();
			break;

		default:
			return false;
		}

		return false;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// This receiver is created once per activity, and this filter matches only the "shuaxin"
		// action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("shuaxin");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The receiver registered in onResume is released here. cancel() stops the Timer's thread
		// and discards any scheduled tasks.
		unregisterReceiver(refreshReceiver);
		timer.cancel();
	}

	// 接受 列表子视图 长按响应 - 以下 为动作 具体代码
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// 0 单选 1 多选 2 判断 3 简答

		case 0: // 练习单选题

			System.out.println("练习单选题 ");

			// All four practice cases pass the same extras: the long-pressed lanmuId, timu_id "无"
			// and cuoti "2". Only the target activity differs.
			Intent intent1 = new Intent(TreeView_sc_2.this, danxuan.class); // 练习界面
			intent1.putExtra("lanmu_id", lanmuId);
			intent1.putExtra("timu_id", "无");
			intent1.putExtra("cuoti", "2");

			startActivity(intent1); // 启动转向一个新的activity

			break;

		case 1: // 练习多选题

			System.out.println("练习多选题");

			Intent intent2 = new Intent(TreeView_sc_2.this, duoxuan.class); // 练习界面
			intent2.putExtra("lanmu_id", lanmuId);
			intent2.putExtra("timu_id", "无");
			intent2.putExtra("cuoti", "2");

			startActivity(intent2); // 启动转向一个新的activity
			break;

		case 2: // 练习判断题

			System.out.println("练习判断题");

			Intent intent3 = new Intent(TreeView_sc_2.this, panduan.class); // 练习界面
			intent3.putExtra("lanmu_id", lanmuId);
			intent3.putExtra("timu_id", "无");
			intent3.putExtra("cuoti", "2");

			startActivity(intent3);
			break;

		case 3: // 练习简答题

			System.out.println("练习简答题");

			Intent intent4 = new Intent(TreeView_sc_2.this, jianda.class); // 练习界面
			intent4.putExtra("lanmu_id", lanmuId);
			intent4.putExtra("timu_id", "无");
			intent4.putExtra("cuoti", "2");

			startActivity(intent4);
			break;

		case 5: // 清除该目录收藏

			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper dbHelper0 = new DatabaseHelper(this,
					Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db0 = dbHelper0.getReadableDatabase();
			String sql = "";
			// One statement clears favourites of all three kinds under the category. Each subquery
			// matches full ids by LIKE '%|' || ? || '|%'; for id 12 the pattern is '%|12|%'. The
			// id is bound as a parameter three times, once per subquery.
			sql += "delete from shouchang where ";
			sql += " ( timu_id in ( select timu_id from xzt_lanmu where lanmu_full_id like '%|' || ? || '|%' ) and timu_kind = 0 ) or ";
			sql += " ( timu_id in ( select timu_id from pdt_lanmu where lanmu_full_id like '%|' || ? || '|%' ) and timu_kind = 1 ) or ";
			sql += " ( timu_id in ( select timu_id from jdt_lanmu where lanmu_full_id like '%|' || ? || '|%' ) and timu_kind = 2 ) ";

			db0.execSQL(sql, new Object[] { lanmuId, lanmuId, lanmuId });

			db0.close();
			dbHelper0.close();

			Kaoshi_zcpgActivity.db_islocked = 0;

			showToast(" 清除该栏目的做题记录 ", 0);

			// The tree is rebuilt so the cleared category and its counts disappear.
			reloadTree();
			break;

		default:
			break;
		}
		return true;

	}

	// 长按时显示节点名称和栏目id
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id)
	{

		// Shows the node's title and id as a long toast; returning true marks the long click as
		// handled.
		showToast(
				"" + ((TreeNode) treeNodes.get(position)).getTitle() + ","
						+ ((TreeNode) treeNodes.get(position)).getId(), 1);
		return true; // 事件已处理
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// Only nodes with children expand or collapse. Leaf rows either return home or show a
		// hint.
		TreeNode treeNode = (TreeNode) treeNodes.get(position);
		if (treeNode.hasChildren())// 判断是否可展开
		{
			if (treeNode.isExpanded())// 判断是否已经打开
			{
				//已经展开时
				treeNode.setExpanded(false); //改变状态为关闭

				// Collapse removes every following row deeper than the clicked node, stopping at
				// the first row at its level or above. Clicking position 2 at level 0, with
				// following levels 1, 2, 1, 0, removes three rows, so expanded grandchildren go
				// too.
				int nextLevel = treeNode.getLevel();
				ArrayList<TreeNode> temp = new ArrayList<TreeNode>();
				for (int i = position + 1; i < treeNodes.size()
						&& nextLevel < ((TreeNode) (treeNodes.get(i))).getLevel(); i++)
				{
					temp.add((TreeNode) treeNodes.get(i));
				}
				treeNodes.removeAll(temp);// 删除已打开的
				adapter.notifyDataSetChanged();
			} else
			{
				// 点击后如果没展开时
				treeNode.setExpanded(true); // 改变状态为开启

				//添加 点击目录下的 子目录 在当前目录位置+1
				int level = ((TreeNode) treeNodes.get(position)).getLevel() + 1;
				int at = position + 1;
				for (TreeNode tNode : (ArrayList<TreeNode>) childNodes)
				{
					if (tNode.getParentId().equals(((TreeNode) treeNodes.get(position)).getId()))
					{
						tNode.setLevel(level); //设置子节点的 level
						tNode.setExpanded(false); // 子节点初始为关闭

						// Each child is inserted after the ones before it, so children keep
						// their order in childNodes.
						treeNodes.add(at++, tNode); //将子节点放入 列表中
					}
				}

				adapter.notifyDataSetChanged();   //更新列表
			}
		}
		else //非目录
		{
			// "01" is the home node that loadData always adds at position 0.
			if( treeNode.getId().equals( "01" ) ) //首页
			{
				MainActivity.tabHost.setCurrentTabByTag("首页"); //回到 菜单主界面
				Intent intent = new Intent();
				intent.setAction("change_titel");
				intent.putExtra("titel", "");
				sendBroadcast(intent);
			}
			else
			{
				showToast("长按目录可进行答题练习!", 0);
			}

			if( treeNode.getId().equals( "02" ) )
			{
			}
		}
	}

}
