/*
 * MainActivity is the tabbed main screen, built on TabActivity. onCreate first requests an
 * orientation from Kaoshi_zcpgActivity.screen_orientation. It then holds the shared database flag
 * while it copies settings from the basic table, and the oldest pending kb row, into
 * Kaoshi_zcpgActivity's static fields. After that it adds fifteen tabs, each backed by an activity
 * Intent, and hooks the radio group to TabCheckListener. tabHost and radioGroup are static so that
 * switchTabPage can change tabs from other code once onCreate has run. A receiver for change_titel
 * and change_sceen is registered in onResume and unregistered in onDestroy.
 */
package exam.namespace;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;

import gkyw.kaoshi.namespace.R;

public class MainActivity extends TabActivity {
	/**
	 * tabHost is null until onCreate runs. After that it holds the host of the most recently
	 * created MainActivity.
	 */
	public static TabHost tabHost;
	public static RadioGroup radioGroup;
	/**
	 * onCreate sets this from the display width in pixels.
	 */
	int tab_size;
	int tabpageNo = 0;
	// 接收广播
	private BroadcastReceiver _receiver = new ChangeReceiver(this);
	public Handler handler = new MessageHandler(this);
	// switchTabPage
	public static void switchTabPage(String tabName ){
		MainActivity c = (MainActivity) tabHost.getContext();
		c.ensureDeviceId();
	                radioGroup.clearCheck();//清除RadioButton的状态。
	                tabHost.setCurrentTabByTag(tabName);//选项卡跳转
	}
    
	 private void ensureDeviceId() {
		 // The device ID is read again only when the stored one is shorter than 10 or longer than
		 // 20 characters. A 15-character ID is kept, while an empty string triggers a new read.
		 if((Kaoshi_zcpgActivity.deviceId.length() < 10) || (Kaoshi_zcpgActivity.deviceId.length() > 20)) {
	 TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE); 
        Kaoshi_zcpgActivity.deviceId =  tm.getDeviceId();
		 }
	}
	 // 横竖屏切换
	 public final void setOrientation() {
		 // setOrientation applies screen_orientation and logs the value each time: 0 follows the
		 // sensor, 1 forces landscape and any other value forces portrait.
		 if (Kaoshi_zcpgActivity.screen_orientation == 0)
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
 			        System.out.println(  "处理广播：setting" + Kaoshi_zcpgActivity.screen_orientation   );

				}
				else if (Kaoshi_zcpgActivity.screen_orientation  == 1)
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
 			        System.out.println(  "处理广播：setting" + Kaoshi_zcpgActivity.screen_orientation   );

				}
				else
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 			        System.out.println(  "处理广播：setting" + Kaoshi_zcpgActivity.screen_orientation   );

				}  
		   
		
	 } 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Both branches are empty, so only the superclass handling runs on a configuration change.
	    super.onConfigurationChanged(newConfig);
	    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        //横屏
	    	
	    } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        //竖屏
	    }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Kaoshi_zcpgActivity.sourceFile = "MainActivity.java";
		// requestWindowFeature must be called before setContentView, which is why it comes right
		// after super.onCreate.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// 标题栏下加载TabHost		
		setContentView(R.layout.mainfoot);
		
		// The activity is registered so that ExitApplication.exitAll can finish it.
		ExitApplication.getInstance().addActivity(this);
		// 判断横竖屏
				try {
					// 设置横竖屏
					if (Kaoshi_zcpgActivity.screen_orientation == 0)
					{
						// This is the same mapping as setOrientation, except that a value outside
						// 0 to 2 requests nothing and keeps the orientation already in effect.
						this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					}
					else if (Kaoshi_zcpgActivity.screen_orientation == 1)
					{
						this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					else if (Kaoshi_zcpgActivity.screen_orientation == 2)
					{
						this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
		        //==============载入 SETTING ================
		         setProgressBarIndeterminateVisibility(false);
				// 等待 DB 
		        		Kaoshi_zcpgActivity.waitDb();
		        		
		        		// waitDb has just set db_islocked to 1. The finally block below closes the
		        		// database and helper and sets the flag back to 0, whether or not the
		        		// reads throw. DATABASE_NAME is for example goldtiku_51.
		        		DatabaseHelper mOpenHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		        		// getReadableDatabase normally returns a database opened for writing,
		        		// which the kb update below depends on.
		        		SQLiteDatabase db= mOpenHelper.getReadableDatabase();
		        		try {

				 		// Every row of basic is read in setting_name order, and the if chain keeps
				 		// only exact name matches. settingTime indexes map to names as follows: 0
				 		// 缓存说明, 1 缓存栏目, 2 缓存软件下载, 3 缓存考试资讯, 4 缓存题目. A name that appears in several
				 		// rows keeps the values of its last row.
				 		Cursor cs =  db.query("basic", new String[] { "setting_name",  "setting_time","setting_value" }, null, null, null, null, " setting_name asc ");
		        		while (cs.moveToNext()) 
		       				{
		        					String setting_name = cs.getString(cs.getColumnIndex("setting_name"));
		       						if (setting_name.equals("缓存说明"))
					       				{

		       								Kaoshi_zcpgActivity.cache_note = cs.getString(cs.getColumnIndex("setting_value"));

		       							Kaoshi_zcpgActivity.settingTime[0] = cs.getString(cs.getColumnIndex("setting_time"));
					       				}
		       						else if (setting_name.equals("缓存栏目"))
					       				{
		       							Kaoshi_zcpgActivity.settingTime[1] = cs.getString(cs.getColumnIndex("setting_time"));
					       				}

		       						else if (setting_name.equals("缓存软件下载"))
		       							{
			       							Kaoshi_zcpgActivity.settingTime[2] = cs.getString(cs.getColumnIndex("setting_time"));

			       							Kaoshi_zcpgActivity.cache_software = cs.getString(cs.getColumnIndex("setting_value"));

		       							}
		       						else if (setting_name.equals("缓存考试资讯"))
		       							{
			       							Kaoshi_zcpgActivity.settingTime[3] = cs.getString(cs.getColumnIndex("setting_time"));
			       							Kaoshi_zcpgActivity.cache_examinfo = cs.getString(cs.getColumnIndex("setting_value"));
		           
		           
		       							}
		       						else if (setting_name.equals("缓存题目"))
		       							{
			                               Kaoshi_zcpgActivity.settingTime[4] = cs.getString(cs.getColumnIndex("setting_time"));
			                           
		       							}
		       						else if (setting_name.equals("论坛用户名"))
			                           {
		       							Kaoshi_zcpgActivity.forumUser = cs.getString(cs.getColumnIndex("setting_value"));
		           
			                           }
		       						else if (setting_name.equals("论坛用户名密码"))
			                           {
		       							Kaoshi_zcpgActivity.forumPassword = cs.getString(cs.getColumnIndex("setting_value"));
			                           }

		       						
		       				}
		        	        // The query picks at most one row (limit 0,1): the oldest kb row with
		        	        // upload = 0 whose riqi differs from SQLite's date('now'), which is a
		        	        // UTC date.
		        	        Cursor kb_db = db.rawQuery(" SELECT liuliang,riqi from kb where riqi <> date('now') and upload = 0 order by riqi limit 0,1 ", null);
		        	// 流量
		 	       		if (kb_db.getCount()>0) {
						        kb_db.moveToFirst();
						        Kaoshi_zcpgActivity.lastTraffic = kb_db.getString(0);	
						        Kaoshi_zcpgActivity.lastTrafficDate = kb_db.getString(1);	
								// Every kb row with that riqi is marked as uploaded, so the same
								// day is not picked again on the next start. lastTraffic and
								// lastTrafficDate keep the values for other code to use.
								db.execSQL(" update kb set upload = 1 where riqi = ? ", new Object[] { Kaoshi_zcpgActivity.lastTrafficDate } );
						    
						}
		       				cs.close();               				 
		       				kb_db.close();
		        		} finally {
		       		       db.close();
		       		    mOpenHelper.close();       				 
		       		    // The flag is released last, after both close calls, so the next waitDb
		       		    // caller finds the database already closed.
		       		    Kaoshi_zcpgActivity.db_islocked = 0;
		        		}

	       				//============ END 载入 SETTING ================
		// 先设置下屏幕大小
				LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout_tabhost);
				linearLayout.postInvalidate();
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				tab_size = 50;
				// Only exact widths are matched; for example, a 720-pixel-wide screen matches none
				// of them and keeps 50.
				if (dm.widthPixels == 640) {
		    		tab_size = 100;
		    	} 
		    	else if (dm.widthPixels == 480) {
		    		tab_size = 75;
		    	} 
				else if (dm.widthPixels == 320) {
		    		tab_size = 50;
		    	}
				else if (dm.widthPixels == 240) {
		    		tab_size = 38;
		    	}    	
		    	System.out.println( "屏幕尺寸：" + dm.widthPixels   );
		
		    	// ensureDeviceId runs here too, reading the device ID again if its length is
		    	// outside 10 to 20.
		    	this.ensureDeviceId();
		    	// 添加菜单
		    	// 首页
		    	tabHost = this.getTabHost();
		    	TabHost.TabSpec t0 = tabHost.newTabSpec("首页").setIndicator("首页");
		    	Intent a = new Intent(this, mainlist.class);
		    	a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t0.setContent(a);
		    	// The first tab added becomes the current one, so 首页 shows when the screen opens.
		    	tabHost.addTab(t0);
		    	
		    	TabHost.TabSpec t2 = tabHost.newTabSpec("章节练习").setIndicator("章节练习");
		    	Intent c = new Intent(this, TreeView.class);
		    	c.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t2.setContent(c);
		    	tabHost.addTab(t2);
		    	
            	
		    	TabHost.TabSpec t4 = tabHost.newTabSpec("软件说明").setIndicator("软件说明");
		    	Intent e = new Intent(this, jieshao.class);
		    	e.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t4.setContent(e);
		    	tabHost.addTab(t4);
		    	
		    	TabHost.TabSpec t6 = tabHost.newTabSpec("意见反馈").setIndicator("意见反馈");
		    	Intent g = new Intent(this, yijian.class);
		    	g.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t6.setContent(g);
		    	tabHost.addTab(t6);    		
		    	
		    	TabHost.TabSpec t8 = tabHost.newTabSpec("查找").setIndicator("查找");
		    	Intent i = new Intent(this, find_2.class);
		    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t8.setContent(i);
		    	tabHost.addTab(t8);
		    	
		    	TabHost.TabSpec t10 = tabHost.newTabSpec("下载其他软件").setIndicator("下载其他软件");
		    	Intent t10a = new Intent(this, software.class);
		    	t10a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t10.setContent(t10a);
		    	tabHost.addTab(t10);  
		    	
		    	TabHost.TabSpec t12 = tabHost.newTabSpec("考试资讯").setIndicator("考试资讯");
		    	Intent t12a = new Intent(this, news.class);
		    	t12a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t12.setContent(t12a);
		    	tabHost.addTab(t12);     		    	
		    	
		    	TabHost.TabSpec t14 = tabHost.newTabSpec("错题重做").setIndicator("错题重做");
		    	Intent t14a = new Intent(this, TreeView_cuoti_2.class);
		    	t14a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t14.setContent(t14a);
		    	tabHost.addTab(t14);  		    	
		    	
		    	
		    	TabHost.TabSpec t16 = tabHost.newTabSpec("收藏夹").setIndicator("收藏夹");
		    	Intent t16a = new Intent(this, TreeView_sc_2.class);
		    	t16a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t16.setContent(t16a);
		    	tabHost.addTab(t16);  	
		    	
		    	TabHost.TabSpec t18 = tabHost.newTabSpec("设置").setIndicator("设置");
		    	Intent t18a = new Intent(this, setting.class);
		    	t18a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t18.setContent(t18a);
		    	tabHost.addTab(t18);    

		    	TabHost.TabSpec t20 = tabHost.newTabSpec("答题闯关").setIndicator("答题闯关");
		    	Intent t20a = new Intent(this, games.class);
		    	t20a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t20.setContent(t20a);
		    	tabHost.addTab(t20);    
		    	
		    	
		    	
		    	
		    	TabHost.TabSpec t23 = tabHost.newTabSpec("信心评测").setIndicator("信心评测");
		    	Intent t23a = new Intent(this, superman.class);
		    	t23a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	t23.setContent(t23a);
		    	tabHost.addTab(t23);   
		    	TabHost.TabSpec help = tabHost.newTabSpec("使用帮助").setIndicator("使用帮助");
		    	Intent help_a = new Intent(this, help.class);
		    	help_a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	help.setContent(help_a);
		    	tabHost.addTab(help);    
		    	
		    	TabHost.TabSpec luntan = tabHost.newTabSpec("交流论坛").setIndicator("交流论坛");
		    	Intent luntan_a = new Intent(this, TreeView_luntan.class);
		    	luntan_a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	luntan.setContent(luntan_a);
		    	tabHost.addTab(luntan);   

		    	TabHost.TabSpec luntan_list = tabHost.newTabSpec("交流论坛列表").setIndicator("交流论坛列表");
		    	Intent luntan_list_a = new Intent(this, luntan_list.class);
		    	luntan_list_a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	luntan_list.setContent(luntan_list_a);
		    	tabHost.addTab(luntan_list); 
		    	
		    	// radioGroup is static like tabHost, and switchTabPage clears its check before
		    	// switching tabs.
		    	radioGroup = (RadioGroup)findViewById(R.id.main_radio);
		        //对每个RadioButton注册事件监听器
		        radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
				}
				catch(Exception e ) {
					// Any setup failure is handed to reportError as text. The text is never empty,
					// because a null message becomes "null", so an ErrorReportTask thread always
					// starts. Tabs added before the failure stay in place.
					Kaoshi_zcpgActivity.reportError("MainActivity,onCreate," + e.getMessage());
				}

	}


	@Override
	public void onResume() {
		super.onResume();
	 	final IntentFilter filter = new IntentFilter();
	 	filter.addAction("change_titel");
	 	filter.addAction("change_sceen");
	 	// The receiver is registered here and removed only in onDestroy, so it also gets these two
	 	// actions while the activity is paused.
	 	registerReceiver(_receiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(_receiver);
	}

}
