/*
 * Shows the categories that still hold wrongly answered questions as a collapsible outline, and
 * lets the user practise or clear them. onCreate shows a progress dialog, builds an adapter over
 * listItems and calls reloadItems, which runs DataLoadRunnable on a new thread. loadItemsFromDb
 * reads the lanmu table and attaches counts taken from choiceStats and judgeStats, which
 * get_xzt_Count and get_pdt_Count fill. It puts root categories in listItems and deeper ones in
 * childItems, then posts message 5 to the handler. Clicking a row moves nodes between childItems
 * and listItems to expand or collapse it, while the context menu starts a practice screen or marks
 * a category's answers as no longer wrong and reloads.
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
import java.util.Iterator;
import java.util.Timer;

public class TreeView_cuoti_2 extends  ListActivity implements AdapterView.OnItemLongClickListener{

	public ProgressDialog progressDialog;
	public String selectedLanmuId = ""; 

	/**
	 * Rows from get_xzt_Count: [0] question count, [1] lanmu_full_id, [2] duoxuan flag (0 single,
	 * 1 multiple), [3] new_dengji; column 4 stays null.
	 */
	String[][] choiceStats;// 选择题按栏目统计的错题数
	/**
	 * Rows from get_pdt_Count: [0] question count, [1] lanmu_full_id, [2] new_dengji; columns 3
	 * and 4 stay null.
	 */
	String[][] judgeStats;// 判断题按栏目统计的错题数

	/**
	 * Scratch counter for the lanmu row loadItemsFromDb is handling: formatCount adds one per
	 * matching judge row, loadItemsFromDb adds the choice totals, tests it for > 0 and then resets
	 * it to 0.
	 */
	int matchCount = 0;
	
	/**
	 * Rows currently shown; the adapter wraps this same list, so every change here must be
	 * followed by notifyDataSetChanged.
	 */
	ArrayList listItems = new ArrayList ();		// 适配器的数据项
	/**
	 * Non-root nodes held until their parent is expanded; expanding copies matching ones into
	 * listItems and they also stay here.
	 */
	ArrayList childItems=new ArrayList ();  
	WrongAnswerOutlineAdapter adapter = null;						// 适配器
	private BroadcastReceiver refreshReceiver = new ReloadReceiver(this);
    public Handler handler = new WrongAnswerTreeHandler(this);
    String statusText="";
    
	private final Timer timer = new Timer();

	/**
	 * 统计某栏目下错题数,返回 "类型+数量",没有则返回空串
	 */
	final String formatCount(String kind, String[][] stats, String lanmuId) {
		try { 
			// Example for lanmuId "01" and kind ",判断": rows {"3","|00|01|","0"},
			// {"2","|00|01|05|","0"}, {"4","|00|01|","1"} give 3 + 2 = 5 and ",判断5", and
			// matchCount grows by 2; the third row is skipped because its flag is "1".
			int totalXuhao = 0;
			for (int i = 0; i < stats.length; i++) {
				// indexOf > 0 accepts the enclosed id only after the first character of the full
				// id, and flag "0" keeps only rows whose dengji is not above the threshold.
				if (stats[i][1].indexOf("|"+lanmuId+"|") > 0) {
					if (stats[i][2].equals("0")) {	
						matchCount++;
						totalXuhao = totalXuhao + Integer.parseInt(stats[i][0]);
					}
				}
			}

			String vString;
			// A zero total yields an empty string, so the caller's concatenation adds nothing for
			// this type.
			if (totalXuhao == 0) {
				vString = "";
			} else {
				vString = kind + totalXuhao;
			}
			return vString;
		} catch (Exception err) { 
			return err.toString();
		}
	}

	/**
	 * 从文本构建目录:记录以■分隔,字段以□分隔
	 */
	static void loadItemsFromText(TreeView_cuoti_2 activity, String data) {
		// Both lists are rebuilt from scratch, and the back node with id "01" is always first;
		// onListItemClick treats that id as a link to the home tab.
		activity.listItems.clear();
		activity.childItems.clear();
		TreeNode backNode = new TreeNode("01", ">> 返回主菜单", "（长按目录进行做题）", false, false, "00", 0);
		activity.listItems.add(backNode);
		// Records without □, such as an empty piece after a trailing ■, are skipped; any other
		// record needs at least ten fields or indexing throws.
		String[] records = data.split("■");
		for (int i = 0; i < records.length; i++) {
			if (records[i].indexOf("□") >= 0) {
				String[] fields = records[i].split("□");
				String id = fields[0];
				String parentId = fields[1];
				String children = fields[2];
				String chengji = fields[3];
				String name = fields[4];
				String countSummary = "单选" + fields[5] + ",多选" + fields[6] + ",判断" + fields[7] + ",简答" + fields[8];
				String info = fields[9];
				// chengji is the level; a non-numeric value throws NumberFormatException and stops
				// the build.
				int level = Integer.parseInt(chengji);
				boolean hasChildren = false;
				if (children.equals("1")) {
					hasChildren = true;
				}
				// A level-0 record whose info holds "增加题目" anywhere is listed without children.
				if (level == 0 && info.indexOf("增加题目") < 0) {
					TreeNode node = new TreeNode(id, name, info, false, hasChildren, "00", level);
					activity.listItems.add(node);
				} else if (level == 0 && info.indexOf("增加题目") >= 0) {
					TreeNode node = new TreeNode(id, name, info, false, false, "00", 0);
					activity.listItems.add(node);
				} else {
					// Non-root records wait in childItems under their parent id until that parent
					// is expanded.
					TreeNode node = new TreeNode(id, name, info, true, hasChildren, parentId, level);
					activity.childItems.add(node);
				}
			}
		}
	}

	/**
	 * 从数据库栏目表构建目录,只保留有错题的栏目
	 */
	static void loadItemsFromDb(TreeView_cuoti_2 activity) {
		activity.listItems.clear();
		activity.childItems.clear();
		TreeNode backNode = new TreeNode("01", ">> 返回主菜单", "（长按目录进行做题）", false, false, "00", 0);
		activity.listItems.add(backNode);
		// Every waitDb call is paired with db_islocked = 0 after the database is closed. Keep that
		// pairing on any new path.
		Kaoshi_zcpgActivity.waitDb();
		DatabaseHelper dh = new DatabaseHelper(activity,Kaoshi_zcpgActivity.DATABASE_NAME); 
		SQLiteDatabase db = dh.getReadableDatabase();
		// Ordering by paixu fixes the order of both lists, and expanded children keep the
		// childItems order.
		Cursor c = db.query("lanmu",
				new String[]{"lanmu_id", "lanmu_father_id", "lanmu_name", "lanmu_full_id", "lanmu_full_name",
				"children", "chengji"}, null, null, null, null, " paixu asc ");
		while (c.moveToNext()) {
			String lanmuId = c.getString(c.getColumnIndex("lanmu_id"));
			String fatherId = c.getString(c.getColumnIndex("lanmu_father_id"));
			String lanmuName = c.getString(c.getColumnIndex("lanmu_name"));
			int duoxuanCount = 0;
			int danxuanCount = 0;
			// Both stats arrays must already be filled by get_xzt_Count and get_pdt_Count before
			// this runs, or this loop throws NullPointerException.
			for (int i = 0; i < activity.choiceStats.length; i++) {
				if (activity.choiceStats[i][1].indexOf("|" + lanmuId + "|") > 0 && activity.choiceStats[i][2].equals("0")) {
					// Single-choice rows (duoxuan "0") count only when new_dengji is "0";
					// multiple-choice rows (duoxuan "1") get the same new_dengji test in the else
					// branch.
					if (activity.choiceStats[i][3].equals("0")) {
						danxuanCount += Integer.parseInt(activity.choiceStats[i][0]);
					}
				} else if (activity.choiceStats[i][1].indexOf("|" + lanmuId + "|") > 0 && activity.choiceStats[i][2].equals("1")
						&& activity.choiceStats[i][3].equals("0")) {
					duoxuanCount += Integer.parseInt(activity.choiceStats[i][0]);
				}
			}
			String danxuanText = "";
			if (danxuanCount > 0) {
				danxuanText = "单选" + danxuanCount;
			}
			String duoxuanText = "";
			if (duoxuanCount > 0) {
				duoxuanText = ",多选" + duoxuanCount;
			}
			// Example: single 3, multiple 0, judge 5 gives "单选3" + "" + ",判断5" = "单选3,判断5". With
			// single 0, the text starts with ",多选" or ",判断", and the next step strips that one
			// comma.
			String countText = danxuanText + duoxuanText + activity.formatCount(",判断", activity.judgeStats, lanmuId);
			if (countText.startsWith(",")) {
				countText = countText.substring(1);
			}
			String chengji = c.getString(c.getColumnIndex("chengji"));
			String children = c.getString(c.getColumnIndex("children"));
			int level = Integer.parseInt(chengji);
			boolean hasChildren = false;
			if (children.equals("1")) {
				hasChildren = true;
			}
			// matchCount now holds the number of matching judge rows plus the choice totals, so a
			// category stays in the tree whenever it has any counted wrong question.
			activity.matchCount = duoxuanCount + danxuanCount + activity.matchCount;
			if (activity.matchCount > 0) {
				if (level == 0) {
					TreeNode node = new TreeNode(lanmuId, lanmuName, countText, false, hasChildren, "00", level);
					activity.listItems.add(node);
				} else {
					TreeNode node = new TreeNode(lanmuId, lanmuName, countText, true, hasChildren, fatherId, level);
					activity.childItems.add(node);
				}
			}
			activity.matchCount = 0;
		}
		c.close();
		db.close();
		dh.close();
		Kaoshi_zcpgActivity.db_islocked = 0;
		// The adapter is set only once both lists are complete; message what = 5 then tells the
		// handler that loading has finished.
		activity.setListAdapter(activity.adapter);
		Message message = new Message();
		System.out.println("去除等待画面");
		message.obj = "";
		message.what = 5;
		activity.handler.sendMessage(message);
	}

	public final void reloadItems() {	
		// Database work runs on a new thread through DataLoadRunnable; onCreate, clear-category
		// and clear-all all reload through here.
		new Thread(new DataLoadRunnable(this)).start();
	}

	public final void get_xzt_Count(String dengji ){
		Kaoshi_zcpgActivity.waitDb();
		DatabaseHelper dh = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME); 
		SQLiteDatabase db = dh.getReadableDatabase();
		String sql = "";  
		// 从数据库查询当前所有错的选择题,按栏目统计数量
		Cursor c;

		sql =  "";
		// new_dengji is 1 when a question's dengji exceeds the given dengji and 0 otherwise. Only
		// questions with an answer row where is_do = 2 and timu_kind = 0 are counted. The outer
		// query groups by new_dengji, full id and duoxuan, and drops questions whose category did
		// not join.
		sql = sql + "  SELECT xzt.[xuhao], xzt.[dengji],case when xzt.[dengji] > "+dengji+" then 1 else 0 end as new_dengji , xzt.[timu_id], xzt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name], xzt.[duoxuan] ";
		sql = sql +"  FROM xzt LEFT OUTER JOIN ";
		sql = sql +"  lanmu ON xzt.[lanmu_id] = lanmu.[lanmu_id] ";
		sql = sql + "  where xzt.[timu_id] in ( select timu_id from answer where is_do = 2 and timu_kind = 0 ) ";
		c = db.rawQuery( "select ifnull(count(*),0) as num ,lanmu_full_id,duoxuan,new_dengji from (" + sql + ") dd where lanmu_full_id is not null group by new_dengji , lanmu_full_id , duoxuan " , null);
		// Array rows match cursor positions one to one, so the row count comes from getCount.
		choiceStats  = new String[c.getCount()][5];
		System.out.println(" get_xzt_Count 从数据库读入  选择题题目数  到  数组 - 开始 "+choiceStats.length);
		while (c.moveToNext()) {
			choiceStats[c.getPosition()][0] = c.getString(0);
			choiceStats[c.getPosition()][1] = c.getString(1);
			choiceStats[c.getPosition()][2] = c.getString(2);
			choiceStats[c.getPosition()][3] = c.getString(3); 
		}
		System.out.println(" get_xzt_Count 从数据库读入  选择题题目数  到  数组  - 完成  ");  
		c.close();
		db.close();
		dh.close();
		
		Kaoshi_zcpgActivity.db_islocked = 0;
	}

	public final void get_pdt_Count(String dengji ){
		Kaoshi_zcpgActivity.waitDb();
		DatabaseHelper dh = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME); 
		SQLiteDatabase db = dh.getReadableDatabase();
		String sql = "";  
		// 从数据库查询当前所有错的判断题,按栏目统计数量
		Cursor c;

		sql =  "";
		// Same shape as the choice query, but over pdt with timu_kind = 1 and no duoxuan column,
		// so new_dengji lands in column 2 of each row.
		sql = sql + "  SELECT pdt.[xuhao], pdt.[dengji],case when pdt.[dengji] > "+dengji+" then 1 else 0 end as new_dengji , pdt.[timu_id], pdt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] ";
		sql = sql +"  FROM pdt LEFT OUTER JOIN ";
		sql = sql +"  lanmu ON pdt.[lanmu_id] = lanmu.[lanmu_id] ";
		sql = sql + "  where pdt.[timu_id] in ( select timu_id from answer where is_do = 2 and timu_kind = 1 ) ";
		c = db.rawQuery( "select ifnull(count(*),0) as num ,lanmu_full_id,new_dengji from (" + sql + ") dd where lanmu_full_id is not null group by new_dengji , lanmu_full_id  " , null);
		judgeStats  = new String[c.getCount()][5];
		System.out.println(" get_pdt_Count 从数据库读入  判断题 题目数  到  数组 - 开始 "+judgeStats.length);
		while (c.moveToNext()) {
			judgeStats[c.getPosition()][0] = c.getString(0);
			judgeStats[c.getPosition()][1] = c.getString(1);
			judgeStats[c.getPosition()][2] = c.getString(2); 
		}
		System.out.println(" get_pdt_Count 从数据库读入   判断题 题目数  到  数组  - 完成  ");  
		c.close();
		db.close();
		dh.close();
		Kaoshi_zcpgActivity.db_islocked = 0;
	}
	
	/**
	 * 绑定点击事件,实现折叠展开
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {
		super.onListItemClick(l, v, pos, id);
		// 如果点击的是父目录，那么需要展开这一目录
		if (((TreeNode) listItems.get(pos)).hasChildren() == true) {

			// 如果之前是打开的,则需要关闭
			if (((TreeNode) listItems.get(pos)).isExpanded()) { 

				((TreeNode) listItems.get(pos)).setExpanded(false);
				TreeNode tn = (TreeNode) listItems.get(pos);
				// 循环查找它的子类目录，找到后删除
				ArrayList al = new ArrayList();
				// Collects every following row deeper than the clicked node and stops at the first
				// row at the same or a higher level. Example: for [back 0, A 0, A1 1, A1a 2, B 0],
				// clicking A collects A1 and A1a and stops at B.
				for (int i = pos + 1; i < listItems.size(); i++) {
					if (tn.getLevel() >= ((TreeNode) listItems.get(i)).getLevel())
						break;

					al.add((TreeNode) listItems.get(i));
				}
				listItems.removeAll(al);
				adapter.notifyDataSetChanged();
			}

			// 如果之前是关闭，则需要打开
			else {

				((TreeNode) listItems.get(pos)).setExpanded(true);   
				int at = pos + 1;
				// 展开后,显示该目录的所有子目录
				for (Iterator it = childItems.iterator(); it.hasNext();) {  
					TreeNode item = (TreeNode) it.next();  
					// 如果是它的子目录，那么显示
					if (item.getParentId().equals(((TreeNode) listItems.get(pos)).getId())) {
						// The level and the collapsed state are reset because a child removed
						// while expanded keeps its flag in childItems; without the reset it would
						// show as open with no children under it.
						item.setLevel(((TreeNode) listItems.get(pos)).getLevel() + 1);
						item.setExpanded(false);
						// Each match is inserted after the ones before it, so children keep
						// their childItems order.
						listItems.add(at++, item);  
					}  
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			// Leaf rows: id "01" is the back node, which switches to the home tab and clears the
			// title through the change_titel broadcast; any other leaf only shows a hint.
			if (((TreeNode) listItems.get(pos)).getId().equals("01")) { 
				MainActivity.tabHost.setCurrentTabByTag("首页");  
				Intent it = new Intent();
				it.setAction("change_titel");
				it.putExtra("titel","");
				sendBroadcast(it); 
			} else
			{

				this.showToast("长按目录可进行答题练习!",0);

			}
			((TreeNode) listItems.get(pos)).getId().equals("02");
		}
	}
	/**
	 * Shows msg in a toast built from the my_toast layout; duration goes straight to setDuration,
	 * where 0 and 1 are Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
	 */
	public final void showToast(String msg,int duration)
	{
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.my_toast, null);

		Toast toast = new Toast(getApplicationContext());

		toast.setDuration(duration);
		toast.setView(layout);
		TextView tv = (TextView) layout.findViewById(R.id.TextViewInfo);

		 tv.setText(msg);
		 toast.show();
	}

	/**
	 * 长按事件,显示目录名称和编号
	 */
	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Shows the node's title and id as a long toast, and returns true so the long press is
		// consumed.
		showToast(((TreeNode) listItems.get(arg2)).getTitle() + "," + ((TreeNode) listItems.get(arg2)).getId(),1); 
		return true;
	}
	
	@Override
	 public void  onCreate(Bundle icicle){
			super.onCreate(icicle);
			
			ExitApplication.getInstance().addActivity(this);
			Kaoshi_zcpgActivity.sourceFile="TreeView_cuoti_2.java";//记录跟踪信息的源文件名
			// The dialog cannot be cancelled by the user, and the lines below stretch it to the
			// display width.
			progressDialog = ProgressDialog.show(this,
					"请稍候", "数据正在加载中...", false, false);
			progressDialog.setIcon(R.drawable.icon_6_n);
			
			Display display = getWindowManager().getDefaultDisplay();    
			WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();    
			lp.width = display.getWidth();     
			progressDialog.getWindow().setAttributes(lp);   

			// The adapter wraps listItems itself, so later edits to that list appear after
			// notifyDataSetChanged.
			adapter = new WrongAnswerOutlineAdapter(this, this, listItems);
			// Registering the list for a context menu is what makes a long press call
			// onCreateContextMenu with the practice options.
			this.registerForContextMenu(this.getListView());		 
			// 更改标题
			Intent it = new Intent();
			it.setAction("change_titel");
			it.putExtra("titel","错题重做");
			sendBroadcast(it);
			showToast("单击目录可展开下级目录!\n长按目录可进行答题练习!",0); 
			// Loading starts last, after the adapter exists, because loadItemsFromDb hands that
			// adapter to the list.
			reloadItems(); 
	 }
	 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
		}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{ 
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("shuaxin");
		// The receiver hears "shuaxin" broadcasts while registered; onDestroy unregisters it.
		this.registerReceiver(refreshReceiver, intentFilter);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(refreshReceiver);
		timer.cancel();
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and switches to the home tab instead of finishing the activity, the
		// same as clicking the back node.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			MainActivity.tabHost.setCurrentTabByTag("首页");
			Intent it = new Intent();
			it.setAction("change_titel");
			it.putExtra("titel", "");
			sendBroadcast(it);
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle( "操作选项" );
		AdapterView.AdapterContextMenuInfo info = 
			(AdapterView.AdapterContextMenuInfo)menuInfo;   
		// The id is kept in a field because onContextItemSelected receives only the menu item but
		// needs the category to practise or clear.
		selectedLanmuId =((TreeNode) listItems.get(info.position)).getId(); 
		String selectedCountText =((TreeNode) listItems.get(info.position)).getSubtitle(); 
		// 只为数量大于0的题型添加练习菜单
		if (selectedCountText.indexOf("单选0")<0)
		{
			if (selectedCountText.indexOf("单选")>=0)
				menu.add(1, 0, 0, " > 练习单选题");
		} 
		if (selectedCountText.indexOf("多选0")<0)
		{
			if (selectedCountText.indexOf("多选")>=0)
				menu.add(1, 1, 0, " > 练习多选题");
		}
		if (selectedCountText.indexOf("判断0")<0)
		{
			if (selectedCountText.indexOf("判断")>=0)
				menu.add(1, 2, 0, " > 练习判断题");
		}
		if (selectedCountText.indexOf("简答0")<0)
		{
			if (selectedCountText.indexOf("简答")>=0)
				menu.add(1, 3, 0, " > 练习简答题");
		}

		// Item ids must match the cases in onContextItemSelected: 0–3 practise a type, 5 clears; 9
		// falls to default and does nothing.
		menu.add(1,5,0,"清空该栏目错题记录");
		menu.add(0, 9, 0, " << 返回");
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0: {
			System.out.println("练习单选题 ");
			// Each practice screen receives the category id, timu_id "无" and cuoti "1".
			Intent it = new Intent(this, danxuan.class);
			it.putExtra("lanmu_id", selectedLanmuId);
			it.putExtra("timu_id", "无");
			it.putExtra("cuoti", "1");
			startActivity(it);
			break;
		}
		case 1: {
			System.out.println("练习多选题");
			Intent it = new Intent(this, duoxuan.class);
			it.putExtra("lanmu_id", selectedLanmuId);
			it.putExtra("timu_id", "无");
			it.putExtra("cuoti", "1");
			startActivity(it);
			break;
		}
		case 2: {
			System.out.println("练习判断题");
			Intent it = new Intent(this, panduan.class);
			it.putExtra("lanmu_id", selectedLanmuId);
			it.putExtra("timu_id", "无");
			it.putExtra("cuoti", "1");
			startActivity(it);
			break;
		}
		case 3: {
			System.out.println("练习简答题");
			Intent it = new Intent(this, jianda.class);
			it.putExtra("lanmu_id", selectedLanmuId);
			it.putExtra("timu_id", "无");
			it.putExtra("cuoti", "1");
			startActivity(it);
			break;
		}
		case 5: {// 清空该栏目的错题记录
			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper dh = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME); 
			SQLiteDatabase db = dh.getReadableDatabase();
			// Sets is_do to 1 for every question whose category full id contains |id| in the
			// per-type tables for kinds 0, 1 and 2. The counts only use is_do = 2, so the reload
			// drops these questions. The pattern is bound once for each of the three placeholders.
			String likePattern = "%|" + selectedLanmuId + "|%";
			String sql = " update answer set is_do = 1 where ";
			sql = sql + " ( timu_id in ( select timu_id from xzt_lanmu where lanmu_full_id like ? ) and timu_kind = 0 ) or ";
			sql = sql + " ( timu_id in ( select timu_id from pdt_lanmu where lanmu_full_id like ? ) and timu_kind = 1 ) or ";
			sql = sql + " ( timu_id in ( select timu_id from jdt_lanmu where lanmu_full_id like ? ) and timu_kind = 2 ) ";
			db.execSQL(sql, new Object[] { likePattern, likePattern, likePattern });
			db.close();
			dh.close(); 
			Kaoshi_zcpgActivity.db_islocked = 0;  
			showToast(" 清除该栏目的做题记录 ",1);
			reloadItems();
			break;
		}
		default:
			break;
		}
		return true;
	}

	//选项菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 5 and 8 select the matching cases in onOptionsItemSelected.
		menu.add(0, 5, 1, "返回主菜单")
		.setIcon(android.R.drawable.ic_menu_myplaces);

		menu.add(0, 8, 5, "清空所有错题记录").setIcon(android.R.drawable.ic_menu_rotate);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:// 删除菜单
			showToast("删除菜单被点击了",1); 
			break;
		case 4:// 帮助菜单
			showToast("帮助菜单被点击了",1); 
			break;
		case 5:// 返回主菜单
			MainActivity.tabHost.setCurrentTabByTag("首页");
			Intent  it= new Intent();
			it.setAction("change_titel");
			it.putExtra("titel","");
			sendBroadcast(it);
			break;
		case 6:// 退出
			Intent startMain = new Intent(Intent.ACTION_MAIN);   
			startMain.addCategory(Intent.CATEGORY_HOME);   
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
			startActivity(startMain);   
			android.os.Process.killProcess(android.os.Process.myPid());
			break;  
		
		case 7:// 清空记时和得分记录
			// Resets the shared static counters kept in Kaoshi_zcpgActivity.
			Kaoshi_zcpgActivity.danxuanShown = 0.0;
			Kaoshi_zcpgActivity.duoxuanShown = 0.0;
			Kaoshi_zcpgActivity.panduanShown = 0.0;
			Kaoshi_zcpgActivity.jiandaShown = 0.0;
			Kaoshi_zcpgActivity.danxuanRight = 0.0;
			Kaoshi_zcpgActivity.duoxuanRight = 0.0;
			Kaoshi_zcpgActivity.panduanRight = 0.0;
			Kaoshi_zcpgActivity.jiandaRight = 0.0;
			break;
			
		case 8:// 清空所有错题记录
			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper dh = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME); 
			SQLiteDatabase db = dh.getReadableDatabase();
			// Marks every answer as is_do = 1, so after the reload no question counts as wrong.
			db.execSQL(" update answer set is_do = 1 ; " ); 
			db.close();
			dh.close(); 
			Kaoshi_zcpgActivity.db_islocked = 0;  
			showToast(" 清除所有栏目的错题记录 ",1);
			reloadItems();//重新计数加载  
			break;
		default:
			break;
		}
		return false;
	}
}
