/*
 * Main menu screen: it builds a grid of feature tiles, shows connection status in statusText, and
 * starts background loads and writes through small Runnable tasks that are each given this
 * activity. writeLanmu and writeTimu store their string in a public field (lanmuData, timuData)
 * before starting the writer thread. loadLevelData either starts a fetch or posts the cached level
 * string to handler with what 0. The activity owns handler and a receiver for the reload_users
 * broadcast; the receiver is registered in onResume and unregistered in onDestroy. On Back the
 * screen opens the Exit screen and adds the traffic counted in Kaoshi_zcpgActivity.trafficBytes to
 * today's row in the kb table.
 */
package exam.namespace;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class mainlist extends Activity {

	public Handler handler = new MainHandler(this);
	/**
	 * Listens for reload_users while registered; see onResume and onDestroy.
	 */
	private BroadcastReceiver broadcastReceiver = new ReloadUsersReceiver(this);
	/**
	 * Set by writeLanmu, trimmed, just before LanmuWriter starts; the task receives the activity,
	 * not the string.
	 */
	public String lanmuData = "";
	/**
	 * Prefix placed in front of every message written to statusText.
	 */
	String statusLine = " >> ";
	/**
	 * Set by writeTimu as given, without trimming, before QuestionWriter starts.
	 */
	public String timuData = "";
	/** 初始化主菜单选项 */
	public final void loadMenuItems() {
		// Only maps passed to lstImageItem.add become tiles: 12 of them, plus the
		// registration-code tile when userLevel is below 1000. MainGridClickListener receives the
		// grid itself, so tile positions follow this exact add order.
		GridView gridView = (GridView) findViewById(R.id.GridView);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// 取数据 ArrayList
		new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.ls72_3);
				put("ItemText", "考试指南");
			}
		};

		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.open_note_book);
				put("ItemText", "章节练习");
			}
		});
		
		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.ls72_3); 
				put("ItemText", "错题重做");
			}
		});

		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.folder_yellow_favourite72);
				put("ItemText", "收藏夹");
			}
		});

		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.calendar72);
				put("ItemText", "考试资讯");
			}
		});

		new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.clock01);
				put("ItemText", "历年真题");
			}
		};
		
		new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.clock01);
				put("ItemText", "模拟考试");
			}
		};

		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.games);
				put("ItemText", "答题闯关");
			}
		});

		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.superman1);
				put("ItemText", "信心评测");
			}
		});
		
		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.dicon_01);
				put("ItemText", "查找试题");
			}
		});
		
		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.dicon_23);
				put("ItemText", "意见反馈");
			}
		});

		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.shuoming2);
				put("ItemText", "软件介绍");
			}
		});

		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.setting_72_1);
				put("ItemText", "设置");
			}
		});

		// This item appears only when userLevel is below 1000, so the position of every later item
		// depends on this condition.
		if (Kaoshi_zcpgActivity.userLevel < 1000 )   {
		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.rss72);
				put("ItemText", "输入注册码");
			}
		});
		}
		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.install_1);
				put("ItemText", "下载其他题库");
			}
		});
		
		lstImageItem.add(new HashMap<String, Object>() {

			{
				put("ItemImage", R.drawable.main_luntan);
				put("ItemText", "交流论坛");
			}
		});

		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据来源
				R.layout.meunitem,// meunitem的XML实现

				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },

				// ImageItem的XML文件里面的一个ImageView,一个TextView ID
				new int[] { R.id.ItemImage, R.id.ItemText });
		// 添加并且显示

		gridView.setAdapter(saImageItems);
		// 添加消息处理
		gridView.setOnItemClickListener(new MainGridClickListener(this, gridView));

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		} else {
		}

	}

	/** 加载列目数据 */
	public final void writeLanmu(String string) {
		// lanmuData is set before the thread starts.
		this.lanmuData = string.trim();
		new Thread(new LanmuWriter(this)).start();

	}

	/** 信息提示 */
	public final void showToast(String newsText, int t) {
		// t goes straight to setDuration, so callers pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG,
		// as onCreate does.
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.my_toast, null);// 获取自定义布局文件.xml的视图

		Toast toast = new Toast(getApplicationContext());// 获取Toast实例

		toast.setDuration(t);// 设置显示时长
		toast.setView(layout);// 把视图添加mToast对象中

		TextView title = (TextView) layout.findViewById(R.id.TextViewInfo);// 获取布局文件中的TextView控件
		title.setText(newsText); // 设置显示内容

		toast.show();// 显示Toast

	}

	public final void openZcmScreen() {
		Intent intent = new Intent();
		// Opens zcm without finishing this screen, so Back returns here.
		intent.setClass(this, zcm.class);
		startActivity(intent);
	}

	public final void writeTimu( String string) {
		// Stored untrimmed, unlike writeLanmu, which trims its string.
		this.timuData = string;
		new Thread(new QuestionWriter(this)).start();

	}

	public final void sendHandlerMessage(String string, int i) {
		// Packs string as obj and i as what, then queues the message on handler; it is handled
		// later on the handler's thread, not inside this call.
		Message message = new Message();
		message.obj = string;
		message.what = i;
		handler.sendMessage(message);

	}

	public final void loadLevelData() {
		// A cached level string shorter than three characters counts as missing. For example, ""
		// or "ab" starts LoadLevelTask, while "abc" is posted at once as what 0 with no thread.
		if (Kaoshi_zcpgActivity.userLevelCache.length() < 3) {
			new Thread(new LoadLevelTask(this)).start();
		} else {
			Message message = new Message();
			message.obj = Kaoshi_zcpgActivity.userLevelCache;
			message.what = 0;
			System.out.println("读取等级缓存");
			handler.sendMessage(message);
		}

	}

	public final void loadLanmu() {
		new Thread(new LoadLanmuTask(this)).start();

	}

	/** 读取题目列表 */
	public final void loadTimu() {
		// The state is set before the thread starts, so it is already set when LoadTimuTask begins
		// running.
		Kaoshi_zcpgActivity.timuLoadState = 1;
		new Thread(new LoadTimuTask(this)).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		Kaoshi_zcpgActivity.sourceFile = "mainlist.java";
		// requestWindowFeature must come before setContentView, because Android rejects it after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.mainlist);
		// statusText is assigned before loadLevelData, whose cached path posts a message to
		// handler straight away.
		statusText = (TextView) findViewById(R.id.textView_mainlist);
		statusText.setText(statusLine + "正在连接服务器,请稍候... ");
		loadLevelData();
		// State 2 is the one that shows the cmwap warning.
		if( Kaoshi_zcpgActivity.networkState == 2 ) {
			this.showToast("您当前使用的是cmwap网络!\n建议在wifi或cmnet网络中使用本软件!" , Toast.LENGTH_LONG ) ;

		}		

		// Tiles are built after the level load starts, and the registration tile depends on
		// Kaoshi_zcpgActivity.userLevel as it is at this moment.
		loadMenuItems();
	}
	
	// 创建菜单：设置菜单图标要通过onCreateOptionsMenu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Only the exit item (id 7) is added; onOptionsItemSelected handles it by calling exitAll
		// on ExitApplication.
		menu.add(0, 7, 3, "退出").setIcon(android.R.drawable.ic_lock_power_off);
		return true;
	}
	
	/**
	 * Assigned in onCreate; it holds statusLine followed by a status message.
	 */
	TextView statusText;
	
	/** 退出系统后保存数据到 Db */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean tag = false;
		// Back opens the Exit screen and saves traffic, then returns true, so the key is consumed
		// and the default handler does not finish this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 后退
			tag = true;

			Intent intent = new Intent();
			intent.setClass(this, Exit.class);
			startActivity(intent);
			try {
				// waitDb() runs before the database is opened, and db_islocked is set to 0 after
				// it is closed.
				Kaoshi_zcpgActivity.waitDb();
				DatabaseHelper dbHelper = new DatabaseHelper(this,
						Kaoshi_zcpgActivity.DATABASE_NAME);
				// The readable handle from getReadableDatabase is also used for the update or
				// insert below.
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				Cursor cursor = null;
				// 判断是否有今日业务数据
				cursor = db
						.rawQuery(
								" SELECT * from kb where riqi = date('now') ",
								null);
				// Traffic is stored in whole kilobytes, rounded half-up: 1500.0 bytes gives 1.5
				// and stores 2, while 1499.0 bytes stores 1.
				BigDecimal s = new BigDecimal(Kaoshi_zcpgActivity.trafficBytes / 1000.0).setScale(0, BigDecimal.ROUND_HALF_UP ) ; 
				// The row count decides between adding to today's row and creating it; date('now')
				// is SQLite's current UTC date.
				int n = cursor.getCount();
				cursor.close();
				if (n > 0) { // 更新流量
					System.out.println("更新流量= " + s );  
					db
							.execSQL(" update kb set liuliang = liuliang + '" + s 
									+ "' where riqi = date('now') ; ");
				} else {
					System.out.println("插入流量= " + s );
					// A new day's row starts with this traffic value and upload set to 0.
					db
							.execSQL(" insert into kb (liuliang , riqi , upload ) values ("
									+ s 
									+ ",date('now'),0) ; ");
				}
				db.close();
				dbHelper.close();
			} catch (Exception ex) {
				Kaoshi_zcpgActivity.reportError("mainlist,onKeyDown,"
						+ ex.getMessage());
			} finally {
				// Runs on success and on exception alike, so the lock flag never stays set after
				// this block.
				Kaoshi_zcpgActivity.db_islocked = 0;
			}
			// The counter is cleared whether or not the save succeeded, so counting starts again
			// from zero.
			Kaoshi_zcpgActivity.trafficBytes = 0.0;
		} else {
			tag = super.onKeyDown(keyCode, event);
		}
		return tag;

	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 3:
			Intent intent = new Intent(mainlist.this, TreeView.class);
			intent.putExtra("key", "value");
			startActivity(intent);
			finish();
			break;
		case 5:
			intent = new Intent(mainlist.this, mainlist.class);
			intent.putExtra("key", "value");
			startActivity(intent);
			finish();
			break;
		case 7:
			// Closes every activity that ExitApplication tracks.
			ExitApplication.getInstance().exitAll();
			break;
		}
		return false;
	}

	// 准备创建菜单的时候进行回调，用于菜单项的维护
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered on every resume and unregistered only in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("reload_users");
		this.registerReceiver(this.broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.broadcastReceiver);
	}
}
