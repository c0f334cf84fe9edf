/*
 * Exam-news screen shown as a tab page. It gets the news as a ■/□-delimited string, either from
 * the Kaoshi_zcpgActivity.cache_examinfo cache or through LoadNewsTask, and lists it. On create it
 * broadcasts change_titel with the screen title; Back and the main-menu item switch MainActivity
 * to the 首页 tab and broadcast an empty title. showNews first writes cache_examinfo to the basic
 * table when slot 3 of the server setting times differs from the stored one, then builds the list,
 * with the database write placed between waitDb and clearing db_islocked.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;

public class news extends Activity {

	public Handler handler = new NewsHandler(this );
	ListView newsList ; 
	/**
	 * Cache slot 3 holds the exam news. The database is written only when serverSettingTime[3] is longer
	 * than 10 characters and differs from settingTime[3]. Copying the value into settingTime[3]
	 * afterwards stops the same value from being written twice.
	 */
	public final void showNews(String string) {
		
		// 更新缓存数据
		if( Kaoshi_zcpgActivity.settingTime[3] != null ) { 
		 // If either settingTime[3] or serverSettingTime[3] is null, the database step is skipped
		 // and only the list is built.
		 if( Kaoshi_zcpgActivity.serverSettingTime[3] != null ) { 
		if( Kaoshi_zcpgActivity.serverSettingTime[3].length() > 10 
			 && ! Kaoshi_zcpgActivity.settingTime[3].equals( Kaoshi_zcpgActivity.serverSettingTime[3]) 
		) {
			
			// waitDb runs before the database is opened, and db_islocked is cleared after both
			// closes.
			Kaoshi_zcpgActivity.waitDb();
			System.out.println( "开始更新数据库---资讯" ); 
			DatabaseHelper dbHelper = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = dbHelper.getReadableDatabase();	
			// Writes the server time and the whole cache_examinfo string, not the method argument,
			// into the 缓存考试资讯 row, both passed as bound ? parameters.
			db.execSQL("update basic set setting_time = ? , " 
			+ " setting_value = ? " + 		
			" where setting_name = '缓存考试资讯' ",
			new Object[] { Kaoshi_zcpgActivity.serverSettingTime[3], Kaoshi_zcpgActivity.cache_examinfo } );
			db.close() ; 
			dbHelper.close() ; 
			Kaoshi_zcpgActivity.db_islocked = 0 ;
			Kaoshi_zcpgActivity.settingTime[3] = Kaoshi_zcpgActivity.serverSettingTime[3] ;
			System.out.println( "结束更新数据库---资讯" );
		} else {
			// A length of exactly 10 is neither above 10 nor below it, so it reaches the
			// already-cached message, as does an equal value longer than 10.
			if( Kaoshi_zcpgActivity.serverSettingTime[3].length() < 10 ) {
			  System.out.println( "网络不通 ，不 更新数据库---资讯" );
			} else {
			System.out.println( "已经缓存 ，不 更新数据库---说明" ); 
			}
	   } } }
		// Parsing follows the same rule as luntan_show.loadReplies: records split on ■ and fields
		// on □. A record is kept only if □ is not its first character and it is longer than five
		// characters, and each kept record needs five fields.
		newsList = (ListView) findViewById(R.id.ListView_news);
		System.out.println("装载咨询列表.");
		String temp[] = string.split("■");
		
		// 获取列表内容转换成list
		
        //生成动态数组，加入数据
		int n = 0 ; 
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i< temp.length ; i++){
        	HashMap<String, Object> map = new HashMap<String, Object>();

    	 if( temp[i].toString().indexOf("□") > 0 ) {
    	  if( temp[i].toString().length() > 5 ) {
    		  
		   String a[] = temp[i].toString().split("□");
        	 
   		   // Unlike the thread screen, this list binds the title a[2] rather than the body a[4],
   		   // which is stored but not shown.
   		   map.put("ItemTitle", a[2].toString() );
		   map.put("ItemText", a[1].toString() + " , " +  a[3].toString() ) ;
		   map.put("ItemKey",  a[0].toString() ) ;
   		   map.put("ItemNeirong",  a[4].toString() ) ;
 		   listItem.add(map);
 		   n++ ; 
    	  }
   		 } 
		}
        System.out.println("共发现" + n + "条咨询！" ) ;
        //生成适配器，数组===》ListItem
        SimpleAdapter mSimpleAdapter = new SimpleAdapter( news.this , listItem,//数据源 
            R.layout.listview_style,//ListItem的XML实现
            //动态数组与ImageItem对应的子项       
            new String[] {"ItemTitle", "ItemText", "ItemKey" },   
            //ImageItem的XML文件里面的ID Text
            new int[] {R.id.topTextView ,  R.id.bottomTextView , R.id.KeyTextView }
        );
        //添加并且显示
        newsList.setAdapter(mSimpleAdapter);
        //添加点击
    	newsList.setOnItemClickListener( new NewsItemClickListener(this) ) ;
        System.out.println("意见加载完毕...按钮恢复可点...");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		} else {
		}

	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		Kaoshi_zcpgActivity.sourceFile = "news.java" ;
		// 标题栏显示进度圈
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.news);
		// Works only because the progress feature was requested before setContentView; the spinner
		// is turned on before loading starts.
		this.setProgressBarIndeterminateVisibility(true) ;

		/* 修改消息 */
		Intent Intent1 = new Intent();
		
		// Sent with titel set to 考试资讯; Back and menu item 5 send the same action with an empty
		// titel.
		Intent1.setAction("change_titel");
		
		
		Intent1.putExtra("titel", "考试资讯" );
		this.sendBroadcast(Intent1);

		
		// A cache shorter than three characters counts as empty and starts LoadNewsTask; otherwise
		// the cache is posted to handler as what 0, as mainlist.loadLevelData does with its cache.
		if( Kaoshi_zcpgActivity.cache_examinfo.length() < 3 ) {
			System.out.println( "启动读取服务器资讯");
	          System.out.println("读取咨询线程开始");
	          new Thread( new LoadNewsTask(this) ).start() ; }
		else {
			  Message message = new Message();
			  System.out.println("读取资讯缓冲成功");
			  message.obj = Kaoshi_zcpgActivity.cache_examinfo +"" ;
			  message.what = 0;
			  this.handler.sendMessage(message);
		}
	}
	
 // 创建菜单：设置菜单图标要通过onCreateOptionsMenu
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 3 and 5 match cases in onOptionsItemSelected, and the order values place 返回主菜单
		// first.
		menu.add(0, 3, 2, "返回章节目录").setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, 5, 1, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);
		return true;
	}
	

    
    
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back is consumed: instead of finishing, MainActivity switches to the 首页 tab and the
		// title is cleared.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainActivity.switchTabPage("首页");
			Intent intent = new Intent();
			intent.setAction("change_titel");
			intent.putExtra("titel", "" );
			this.sendBroadcast(intent);
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	// 菜单项被单击后的响应
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			Toast.makeText(news.this, "修改意见", Toast.LENGTH_LONG).show();
			break;
		case 3:	
			// Switches to the chapter-practice tab without changing the title.
			MainActivity.switchTabPage("章节练习");
			break;
		case 4:
			Intent exitIntent = new Intent();
			exitIntent.setAction("ExitApp_anchui");
			sendBroadcast(exitIntent);
			super.finish() ;
			break;
		case 5:

			// 返回主菜单
			MainActivity.switchTabPage("首页");
			/* 修改消息 */
			Intent Intent1 = new Intent();
			
			Intent1.setAction("change_titel");
			
			
			Intent1.putExtra("titel", "" );
			this.sendBroadcast(Intent1);

			break;
		case 6:
			Toast.makeText(news.this, "详细", Toast.LENGTH_LONG).show();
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
	public void onOptionsMenuClosed(Menu menu) {

	}

}
