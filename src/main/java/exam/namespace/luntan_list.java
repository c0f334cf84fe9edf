/*
 * Lists forum posts for the board named in luntan_mulu. loadPosts starts LoadListTask on a worker
 * thread. showPosts parses the returned text into list rows and updates currentPage and pageCount,
 * which next_page and up_page use to step through pages and reload. A "reload_luntan_list"
 * broadcast, which luntan_add sends after posting, reaches ListBroadcastReceiver while it is
 * registered. forumLoggedIn decides whether posting opens login, the add form or registration, and
 * whether the menu offers login or logout.
 */
package exam.namespace;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class luntan_list extends Activity {
	
	ListView listView;
	private TextView titleView;// 栏目标题
	/**
	 * Page numbers start at 1; showPosts overwrites both fields from the server's last row.
	 */
	public int currentPage=1;
	public int pageCount=1;

	public Handler handler=new ListHandler(this);

	private BroadcastReceiver reloadReceiver = new ListBroadcastReceiver(this);

	/**
	 * yanchi goes to Toast.setDuration as given; the callers here pass 1000 and 500.
	 */
	private void showToast(String str, int yanchi)
	{
		View layout =getLayoutInflater().inflate(R.layout.my_toast,null);
		Toast toast=new Toast(getApplicationContext());
		toast.setDuration(yanchi);
		toast.setView(layout);
		TextView textView=(TextView)layout.findViewById(R.id.TextViewInfo);
		textView.setText(str);
		toast.show();
	}
	public final void loadPosts()
	{
		System.out.println("读取咨询线程开始");
		// Returns at once; the loading runs on a separate thread.
		new Thread(new LoadListTask(this)).start();
	}
	public final void showPosts(String zcList)//显示帖子列表
	{
		// Touches views, so it has to run on the UI thread.
		this.listView = (ListView) findViewById(R.id.ListView_news);
		System.out.println("装载帖子列表.");
		
		// Rows are separated by ■ and fields by □. A row counts as a post only when □ is not at
		// index 0 and the row is longer than 5 characters. A post row needs at least 5 fields. For
		// example, "7□a□b□c□d" gives title "b", text "a , c" and key "7". The last row, the page
		// row, is never read as a post.
		String[] listArray0 = zcList.split("■"); //显示行
		List<HashMap<String, Object>> listArray = new ArrayList<HashMap<String, Object>>(); //显示帖子列表
		for (int i = 0; i < listArray0.length - 1; i++) 
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (listArray0[i].toString().indexOf("□")>0 && listArray0[i].toString().length()>5) //去掉非帖子行
			{
				String[] lineArray = listArray0[i].toString().split("□");//每行由重要的五组数据组成
				map.put("ItemTitle", lineArray[2].toString());
				map.put("ItemText", lineArray[1].toString()+" , "+lineArray[3].toString());
				map.put("ItemKey", lineArray[0].toString());//id
				// ItemNeirong is stored in each row map even though the adapter shows only title,
				// text and key.
				map.put("ItemNeirong", lineArray[4].toString());
				listArray.add(map);
			}
		}
		// 最后一行为当前页和总页数
		String[] jieshuH=listArray0[listArray0.length-1].toString().split("□");
		currentPage=Integer.parseInt(jieshuH[0].toString());
		pageCount=Integer.parseInt(jieshuH[1].toString());
		showToast("第"+currentPage+"页,共"+pageCount+"页",1000);
		
		System.out.println("共发现"+listArray.size()+"条咨询！");
		
		// The three keys map in order to the top, bottom and key TextViews of listview_style.
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(
				this, 
				listArray,
				R.layout.listview_style,
                new String[] { "ItemTitle", "ItemText", "ItemKey" }, // 将内容映射到控件的“上中下”
                new int[] { R.id.topTextView, R.id.bottomTextView, R.id.KeyTextView });
        listView.setAdapter(mSimpleAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        System.out.println("意见加载完毕...按钮恢复可点...");
    }
	
	public final void openPost(String tieIdSingle,String listTitle)//打开帖子
	{
	    Intent intent=new Intent();
		intent.setClass(luntan_list.this,luntan_show.class);
		intent.putExtra("tie_id", tieIdSingle);
		intent.putExtra("tie_biaoti", listTitle);
		startActivity(intent);
	}
	
	 public void back(View abc) {
		 MainActivity.switchTabPage("交流论坛");
     }
	 
     /**
      * Menu login/logout toggle. forumLoggedIn 0 means logged out, so the login screen opens.
      * Otherwise logout clears the static credentials and blanks the stored forum username and
      * password rows.
      */
     public void toggleLogin() 
     {
		if(Kaoshi_zcpgActivity.forumLoggedIn==0){//未登录
			Intent intent=new Intent();
			intent.setClass(luntan_list.this,luntan_login2.class);
			startActivity(intent);
		}else {//已登录，退出登录
			
			Kaoshi_zcpgActivity.forumLoggedIn=0;
			Kaoshi_zcpgActivity.forumUser="";
			Kaoshi_zcpgActivity.forumPassword="";
			//清除缓存
		    Kaoshi_zcpgActivity.waitDb();
	        DatabaseHelper dbHelper = new DatabaseHelper(luntan_list.this, Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = dbHelper.getReadableDatabase();  
			
		    // Both stored forum rows are blanked in setting_value, not deleted, so later reads
		    // find empty strings.
		    db.execSQL(" update basic set setting_value = '' where setting_name = '论坛用户名' ");
		    db.execSQL(" update basic set setting_value = '' where setting_name = '论坛用户名密码' ");

	        db.close();
	        dbHelper.close(); 
		    Kaoshi_zcpgActivity.db_islocked=0;
		}
	 }
     
     public void fabiao(View abc) 
     {
		// State 0 opens login, 1 opens the post form, and any other value opens registration.
		if(Kaoshi_zcpgActivity.forumLoggedIn==0){
			Intent intent=new Intent();
			intent.setClass(luntan_list.this,luntan_login2.class);
			startActivity(intent);
		}else {
			if(Kaoshi_zcpgActivity.forumLoggedIn==1){
				Intent intent=new Intent();
				intent.setClass(luntan_list.this,luntan_add.class);
				startActivity(intent);
			}else {
				Intent intent=new Intent();
				intent.setClass(luntan_list.this,reg.class);
				startActivity(intent);
			}
		}
	 }
     
     public void next_page(View abc) {
       // With currentPage 3 and pageCount 3 only the toast shows; with 2 of 3, currentPage becomes
       // 3 and the list reloads.
       if (currentPage<pageCount) 
       {
    	   currentPage++;
    	   loadPosts();
       }else {
    	   showToast("亲，已经是最后1页!",500);
       }
    }
    
     public void up_page(View abc) {
       if (currentPage>1) 
       {
    	   currentPage--;
    	   loadPosts();
       }else {
    	   showToast("亲，已经是第1页!",500);
       }
    }
     
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	    super.onConfigurationChanged(newConfig);
	    // Both orientation branches are empty, so only the superclass reacts to the change.
	    if(getResources().getConfiguration().orientation
	         ==Configuration.ORIENTATION_LANDSCAPE)
	    {
	    }
	    if(getResources().getConfiguration().orientation
	         ==Configuration.ORIENTATION_PORTRAIT)
	    { }

	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        Kaoshi_zcpgActivity.sourceFile="luntan_list.java";

        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
        setContentView(R.layout.luntan_list);
        setProgressBarIndeterminateVisibility(true); 
        
        titleView=(TextView)findViewById(R.id.textView_luntan_lanmu);
        // The board name comes from the static luntan_mulu set before this screen opens.
        titleView.setText(">>"+Kaoshi_zcpgActivity.luntan_mulu);//版头
        
     // 发送广播，改变APP标题
    	Intent intent=new Intent();
		intent.setAction("change_titel");
		intent.putExtra("titel","帖子列表");
		sendBroadcast(intent);
		
    	System.out.println("启动读取服务器资讯");
    	// The first load runs with currentPage still at its initial value of 1.
    	loadPosts();
        
    }

    //---when the menu button is pressed for---//
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added here, because onPrepareOptionsMenu builds the whole menu each time it
		// opens.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1://意见反馈
			Toast.makeText(luntan_list.this, "修改意见", Toast.LENGTH_LONG).show();
			break;
		case Menu.FIRST + 2:
			MainActivity.switchTabPage("交流论坛");

			break;
		case Menu.FIRST + 3://直接退出
			Intent intent1=new Intent();
			intent1.setAction("ExitApp_anchui");
			sendBroadcast(intent1);
			super.finish();
			break;
		case Menu.FIRST + 4:
			MainActivity.switchTabPage("首页");
			// 发送广播，改变APP标题
			Intent intent2=new Intent();
			intent2.setAction("change_titel");
			intent2.putExtra("titel","");
			sendBroadcast(intent2);
			break;
		case Menu.FIRST + 5://论坛登陆或退出登陆
			toggleLogin();
			break;
		}
		return false;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// This runs on every menu opening, so the menu is cleared first; otherwise items would
		// pile up.
		menu.clear();
  		menu.add(Menu.NONE, Menu.FIRST + 2, 2, "返回论坛目录").setIcon(android.R.drawable.ic_menu_revert);
  		menu.add(Menu.NONE, Menu.FIRST + 4, 1, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);
	
		// The same item id 5 is labelled login or logout from the current state, and toggleLogin
		// acts on that state.
		if(Kaoshi_zcpgActivity.forumLoggedIn==0){
			menu.add(Menu.NONE, Menu.FIRST + 5, 3, "用户论坛登陆").setIcon(android.R.drawable.btn_star_big_on);
		}else {
			menu.add(Menu.NONE, Menu.FIRST + 5, 3, "退出论坛登陆").setIcon(android.R.drawable.btn_star_big_on);
		}

		return true;
	}
	@Override
	public void onResume(){   
		super.onResume(); 
            // Listens only for reload_luntan_list.
            IntentFilter intentFilter = new IntentFilter();  
            intentFilter.addAction("reload_luntan_list");  
            registerReceiver(reloadReceiver, intentFilter);
        }      
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reloadReceiver);
	}
	// 按下退出按钮跳转到上一级
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        // Back returns to the 交流论坛 tab and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	MainActivity.switchTabPage("交流论坛");
        	}
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        
        return flag;    
    }
}
