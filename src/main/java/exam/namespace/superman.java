/*
 * Tab screen where the user edits a nickname and starts the confidence evaluation. Starting hides
 * the keyboard and, if the nickname changed, stores it in Kaoshi_zcpgActivity's static state and
 * uploads it on a SettingUploadTask thread. It then opens superman_danxuan with the current
 * lanmuId. Creating the screen and leaving it (by the back key or menu item 5) each broadcast
 * change_titel, with the tab's title or an empty one. A change_nickname receiver is registered on
 * resume and removed on destroy.
 */
package exam.namespace;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import gkyw.kaoshi.namespace.R;

/**
 * The 信心评测 tab: nickname field and the button that starts the evaluation (superman_danxuan).
 */
public class superman extends Activity {
	/**
	 * Static, so code outside this instance, such as ChallengeTest, can read it; each onCreate
	 * points it at the newest screen's field.
	 */
	static EditText nicknameEdit;
	
	private void hideKeyboard() {
		InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void onClick_danxuan(View v) { // 绑定到点击开始评测事件
		hideKeyboard();
		// Same conditions as games: too long, userLevel 7 or unchanged skips saving.
		if (nicknameEdit.getText().toString().length() > 8 || Kaoshi_zcpgActivity.userLevel == 7 || nicknameEdit.getText().toString().equals(Kaoshi_zcpgActivity.nickname)) {
		  System.out.println("不保存昵称");
		} else {
		  // 保存昵称
		  System.out.println("保存昵称");
		  Kaoshi_zcpgActivity.userLevelCache = "";
          Kaoshi_zcpgActivity.nickname = nicknameEdit.getText().toString().replace("\n", "").trim();
		
		  // The upload runs off the UI thread, and the evaluation below starts at once without
		  // waiting for it.
		  new Thread(new SettingUploadTask(this)).start();
		}
		
		Intent intent = new Intent();
		intent.setClass(this, superman_danxuan.class);
		intent.putExtra("lanmu_id", Kaoshi_zcpgActivity.lanmuId); // 传递参数
		this.startActivity(intent);
	}
	
	/**
	 * Created together with the activity, but it only receives broadcasts between registerReceiver
	 * in onResume and unregisterReceiver in onDestroy.
	 */
	private BroadcastReceiver nicknameReceiver = new EvaluationNicknameReceiver(this); // 接收重置昵称广播
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApplication.getInstance().addActivity(this);
		          
		Kaoshi_zcpgActivity.sourceFile = "superman.java";  // 记录当前源码文件
		 
    	this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    	setContentView(R.layout.superman);
        nicknameEdit = (EditText) this.findViewById(R.id.editText_nickname_2); // 昵称
        nicknameEdit.setText(Kaoshi_zcpgActivity.nickname);
    	
    	//发送广播
    	Intent myintent = new Intent();
		myintent.setAction("change_titel");
		myintent.putExtra("titel", "信心评测");
		myintent.putExtra("setting", "");
		sendBroadcast(myintent); 
   }
	
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem iglobal5 = menu.add(Menu.NONE,5,1,"返回主菜单");
		iglobal5.setIcon(android.R.drawable.ic_menu_myplaces);
        return true;
    }
   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back does not finish this tab: it switches to 首页, clears the shared title by broadcast and
    // consumes the key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	MainActivity.switchTabPage("首页");  // 切换到首页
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
        return false;
    }
	
	@Override
	public void onResume() { // 每次打开本activity都会执行
		super.onResume();
		
		// 注册接收广播重置昵称
        IntentFilter myIntentFilter = new IntentFilter();  
        myIntentFilter.addAction("change_nickname");
        // The receiver stays registered from onResume until onDestroy, so it also gets
        // change_nickname while the tab is paused behind another screen.
        registerReceiver(nicknameReceiver, myIntentFilter);  
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(nicknameReceiver);
	}
	
}
