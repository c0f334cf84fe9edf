/*
 * Challenge-game start screen. It shows the rules, a nickname box and an auto-next checkbox.
 * Starting saves a changed nickname and uploads it on a background thread, then opens
 * games_danxuan with the lanmu id, orientation and auto-next flag; the ranking button opens
 * games_pm. Title changes go out as "change_titel" broadcasts. A "change_nickname" receiver is
 * registered in onResume and unregistered in onDestroy. The back key and menu item 5 both return
 * to the 首页 tab and clear the title.
 */
package exam.namespace;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import gkyw.kaoshi.namespace.R;

public class games extends Activity {
	private TextView descriptionView;
	private CheckBox autoNextBox;
	EditText nicknameInput;
	
	private void hideKeyboard() {
		InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void onClick_danxuan(View v) { // 绑定到点击开始答题事件
		hideKeyboard();
		// The length limit is checked on the raw text, before trimming and newline removal. "
		// abcdefg " is 10 characters and is rejected, even though it would trim to 7. An unchanged
		// nickname, or userLevel equal to 7, also skips saving.
		if (nicknameInput.getText().toString().length() > 8 || Kaoshi_zcpgActivity.userLevel == 7 || nicknameInput.getText().toString().equals(Kaoshi_zcpgActivity.nickname)) {
		  System.out.println("不保存昵称");
		} else {
		  // 保存昵称
		  System.out.println("保存昵称");
		  // The cached level is cleared when the nickname changes. The name is stored with
		  // newlines removed and then trimmed, so a saved nickname can be shorter than the text
		  // that passed the check.
		  Kaoshi_zcpgActivity.userLevelCache = "";
          Kaoshi_zcpgActivity.nickname = nicknameInput.getText().toString().replace("\n", "").trim();
		
		  // The upload thread starts after the static nickname has been updated.
		  new Thread(new SettingUploader(this)).start();
		}
		
		
		Intent intent = new Intent();
		intent.setClass(this, games_danxuan.class);
		intent.putExtra("lanmu_id", Kaoshi_zcpgActivity.lanmuId); // 传递参数
		// Extras are sent as text: the checkbox state becomes "true" or "false" via +"", and the
		// isPortrait result is converted the same way.
		intent.putExtra("sceen", Kaoshi_zcpgActivity.isPortrait(this)+"");
		intent.putExtra("auto_next", autoNextBox.isChecked()+"");
		this.startActivity(intent);
	}
	
	public void onClick_pm(View v) { // 绑定到点击排名事件
		hideKeyboard();
		Intent intent = new Intent();
		intent.setClass(this, games_pm.class);
		intent.putExtra("lanmu_id", Kaoshi_zcpgActivity.lanmuId); // 传递参数
		
		this.startActivity(intent);
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
	    	int ot = getResources().getConfiguration().orientation;
	    }
	}
	
	/**
	 * Built with this activity during construction, before onCreate runs.
	 */
	private BroadcastReceiver nicknameReceiver = new ChallengeNicknameReceiver(this); // 接收重置昵称广播
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApplication.getInstance().addActivity(this);
	          
		Kaoshi_zcpgActivity.sourceFile = "games.java";  // 记录当前源码文件
		 
    	// Window features must be requested before setContentView, or Android throws.
    	this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    	setContentView(R.layout.games);
    	descriptionView = (TextView)findViewById(R.id.textView_game_sm);
    	autoNextBox = (CheckBox)findViewById(R.id.checkBox_games);
        nicknameInput = (EditText) this.findViewById(R.id.editText_nickname_2); // 昵称
        // Prefilling with the current nickname lets an untouched box match the equality test in
        // onClick_danxuan, so nothing is saved.
        nicknameInput.setText(Kaoshi_zcpgActivity.nickname);
        
        
    	String cs = "";
    	cs = cs + "1、该游戏旨在锻炼各位考生的答题速度；";
    	cs = cs + "\n";
    	cs = cs + "2、每题答题时间根据题目和答案的字数确定，剩下的时间会累计到下一题；";
    	cs = cs + "\n";
    	cs = cs + "3、如果答错一题则游戏结束，答对进入下一题；";
    	cs = cs + "\n";
    	cs = cs + "4、注册用户记录排名，未注册用户从部分题目中出题不记录排名。";
    	descriptionView.setTextColor(Color.parseColor("#777777"));
    	descriptionView.setText(cs);
    	
    	//发送广播
    	Intent myintent = new Intent();
		// Receivers must use this exact action string. An empty "titel" extra, as sent by the back
		// key and menu item 5, clears the title.
		myintent.setAction("change_titel");
		myintent.putExtra("titel", "答题闯关");
		myintent.putExtra("setting", "");
		sendBroadcast(myintent); 
   }
	
	public boolean onCreateOptionsMenu(Menu menu) {
		int base = Menu.NONE;
		
		// Item 5, the only menu item added here, is handled in onOptionsItemSelected.
		MenuItem iglobal5 = menu.add(base,5,1,"返回主菜单");
		iglobal5.setIcon(android.R.drawable.ic_menu_myplaces);
        return true;
    }
   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	// Returning true consumes the back key, so the activity stays alive and only the tab
    	// changes.
    	MainActivity.tabHost.setCurrentTabByTag("首页");  // 切换到首页
    	Intent myintent = new Intent();
		myintent.setAction("change_titel");
		myintent.putExtra("titel", "");
		myintent.putExtra("setting", "");
		sendBroadcast(myintent); 
      return true;
    }
    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
         case 5:
        	MainActivity.switchTabPage("首页");
        	Intent myintent = new Intent();
    		myintent.setAction("change_titel");
    		myintent.putExtra("titel", "");
    		myintent.putExtra("setting", "");
    		sendBroadcast(myintent); 
         break;
        }
        
    	// onCreateOptionsMenu adds no item with id 2, 3, 7 or 4, so these branches need a menu
    	// item added elsewhere with that id.
    	if (item.getItemId() == 2) {
     	   MainActivity.switchTabPage("意见反馈");
        } else if (item.getItemId() == 3) {
     	   MainActivity.switchTabPage("章节练习");
        } else if (item.getItemId() == 7) {
     	   MainActivity.switchTabPage("查找");
        } else if (item.getItemId() == 4) {
            // 回到桌面并结束本进程
            Intent _Intent = new Intent(Intent.ACTION_MAIN);
           _Intent.addCategory(Intent.CATEGORY_HOME);  
           _Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
           startActivity(_Intent);
           // The process is killed right after the home screen is launched.
           android.os.Process.killProcess(android.os.Process.myPid());
        }
    	
        return false;
    }
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	public void onOptionsMenuClosed(Menu menu) {
    }
	
	@Override
	public void onResume() { // 每次打开本activity都会执行
		super.onResume();
		
		// 注册接收广播重置昵称
        IntentFilter myIntentFilter = new IntentFilter();  
        myIntentFilter.addAction("change_nickname"); // 只有持有相同的action的接受者才能接收此广播  
        // 注册广播
        registerReceiver(nicknameReceiver, myIntentFilter);  
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(nicknameReceiver);
	}
	
}
