package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import gkyw.kaoshi.namespace.R;

/**
 * Intro screen. The description text reaches the screen through the handler, either from the
 * cached note or from a background fetch.
 */
public class jieshao extends Activity {
	
	Button button;
	TextView textView;
	public Handler handler=new IntroMessageHandler(this);
	
	/**
	 * Every call starts a new thread running CacheUpdateTask, and nothing stops calls from
	 * overlapping.
	 */
	public final void loadDescription()
	{
		new Thread(new CacheUpdateTask(this)).start();
	}
	public void onClick_next(View abc) {	

		Uri uri = Uri.parse(Kaoshi_zcpgActivity.shopUrlTaobao);  
	    Intent it = new Intent(Intent.ACTION_VIEW, uri);  
	    startActivity(it);    
	}
	
	public void onClick_test(View abc) {	
		new Thread(new IntroRefreshTask(this)).start();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	    super.onConfigurationChanged(newConfig);
	    if(getResources().getConfiguration().orientation
	         ==Configuration.ORIENTATION_LANDSCAPE)
	    {}
	    if(getResources().getConfiguration().orientation
	         ==Configuration.ORIENTATION_PORTRAIT)
	    { }

	}
	
    @Override
    public void onCreate(Bundle abc) {
        
        super.onCreate(abc);
        
        ExitApplication.getInstance().addActivity(this);
        Kaoshi_zcpgActivity.sourceFile="jieshao.java";
        
        // 标题栏显示不确定进度指示
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
        // The window feature requested just above has to be requested before content is set,
        // because requesting it afterwards throws.
        setContentView(R.layout.jieshao);
        setProgressBarIndeterminateVisibility(true); 
        
     // 获取控件
        button=(Button)findViewById(R.id.button_jieshao1);
        textView=(TextView)findViewById(R.id.textView_jieshao);
        textView.setTextColor(Color.LTGRAY);
        textView.setText("http://shop.example"+"\n服务QQ：123456789");
        
        // A cached note shorter than 3 characters counts as no cache, so the text is fetched on a
        // worker thread. A longer note is posted to the handler as what 0. cache_note must not be
        // null.
        if (Kaoshi_zcpgActivity.cache_note.length()<3) {
        	System.out.println("启动读取服务器说明");
        	new Thread(new IntroFetchTask(this)).start();
		}else {
	        Message msg=new Message();
        	System.out.println("读取缓存说明");
        	msg.obj=Kaoshi_zcpgActivity.cache_note;
        	msg.what=0;
        	handler.sendMessage(msg);
        	}
     // 发送广播，改变APP标题
    	Intent intent=new Intent();
		// The "titel" extra key must match the spelling ChangeReceiver reads.
		intent.setAction("change_titel");
		intent.putExtra("titel","软件说明");
		sendBroadcast(intent);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The third argument sets the display order, so 返回主菜单 (order 1) shows first. Each item id
		// must match a case in onOptionsItemSelected.
		menu.add(Menu.NONE, Menu.FIRST + 1 , 5, "修改意见").setIcon(
				android.R.drawable.ic_menu_send);
		menu.add(Menu.NONE, Menu.FIRST + 2, 2, "返回章节目录").setIcon(
				android.R.drawable.ic_menu_revert);
		menu.add(Menu.NONE, Menu.FIRST + 3, 6, "退出").setIcon(
				android.R.drawable.ic_lock_power_off);
		menu.add(Menu.NONE, Menu.FIRST + 4, 1, "返回主菜单").setIcon(
				android.R.drawable.ic_menu_myplaces);
		menu.add(Menu.NONE, Menu.FIRST + 6, 3, "查找试题").setIcon(
				android.R.drawable.ic_search_category_default);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1://意见反馈
			MainActivity.switchTabPage("意见反馈");
			break;
		case Menu.FIRST + 2:
			MainActivity.switchTabPage("章节练习");
			break;
		case Menu.FIRST + 3://直接退出
	         // Brings up the home screen and then kills this process, so the break below is not
	         // reached.
	         Intent intent = new Intent(Intent.ACTION_MAIN);  
	         intent.addCategory(Intent.CATEGORY_HOME);  
	         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	         startActivity(intent);  
	         android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case Menu.FIRST + 4:
			MainActivity.switchTabPage("首页");
			// 发送广播，改变APP标题
	    	Intent intent1=new Intent();
			intent1.setAction("change_titel");
			intent1.putExtra("titel","");
			sendBroadcast(intent1);
			break;
		case Menu.FIRST + 6://查找试题
			MainActivity.switchTabPage("查找");
			break;			
		}
		// Returns false for every item, whether or not it was handled.
		return false;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	// 按下退出按钮跳转到首页
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // 如果是返回键，跳转到首页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back switches to the home tab instead of finishing, clears the title, and is
        	// consumed because flag stays true.
        	MainActivity.tabHost.setCurrentTabByTag("首页");
        	// 发送广播，改变APP标题
	    	Intent intent=new Intent();
			intent.setAction("change_titel");
			intent.putExtra("titel","");
			sendBroadcast(intent);
        	}
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        
        return flag;    
    }
}
