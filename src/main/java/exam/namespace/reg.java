/*
 * Registration dialog screen. exitbutton0 trims and checks the username and both password fields.
 * When all checks pass, it disables both buttons and starts a RegRequest on a new thread, and
 * handler is a RegHandler bound to this activity. sendReloadBroadcast sends the forum-list refresh
 * action and marks the user as logged in through Kaoshi_zcpgActivity statics. It then writes the
 * username and password into the seeded basic rows, bracketed by waitDb and a reset of
 * db_islocked.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

public class reg extends Activity {
	
	Button regButton;
	
	Button exitButton;
	
	private TextView usernameField;
	
	private TextView pass1Field;
	
	private TextView pass2Field;
	
	private LinearLayout exitLayout;
	
	String username = "";
	
	String password = "";
	
	private String password2 = "";
	
	public final void sendReloadBroadcast(){
		
		System.out.println("发送广播reload_luntan_list,刷新列表");
		
		Intent intent = new Intent();  
		intent.setAction("reload_luntan_list");
		// Sends the current Kaoshi_zcpgActivity.luntan_id along with the refresh action.
		intent.putExtra("luntan_id", Kaoshi_zcpgActivity.luntan_id);
		
		this.sendBroadcast(intent);
		
		// Uses the username and password fields as exitbutton0 last set them; before any confirm
		// tap both are empty strings.
		Kaoshi_zcpgActivity.forumLoggedIn = 1;
		
		Kaoshi_zcpgActivity.forumUser = username;
		
		Kaoshi_zcpgActivity.forumPassword = password;
		
		Kaoshi_zcpgActivity.waitDb();
		
		DatabaseHelper mDatabaseHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		
		 SQLiteDatabase mSQLiteDatabase = mDatabaseHelper.getReadableDatabase();	
 
		 // Both updates depend on the rows seeded in DatabaseHelper.createTables; if a row is
		 // missing, UPDATE matches nothing and no error is raised. The values are bound as
		 // parameters.
		 mSQLiteDatabase.execSQL(" update basic set setting_value = ? where setting_name = '论坛用户名' ", new Object[] { Kaoshi_zcpgActivity.forumUser });
		 mSQLiteDatabase.execSQL(" update basic set setting_value = ? where setting_name = '论坛用户名密码' ", new Object[] { Kaoshi_zcpgActivity.forumPassword });
		
		 mSQLiteDatabase.close();
			
		 mDatabaseHelper.close(); 	 
		 
		 // Cleared only after both closes, pairing with the waitDb call above.
		 Kaoshi_zcpgActivity.db_islocked = 0;		

	}
	
	public final void showToast(String str){
		
		// Inflates my_toast afresh on each call with no parent, and puts the message in its
		// TextViewInfo view.
		View layout = getLayoutInflater().inflate(R.layout.my_toast, null); 
											
		Toast toast = new Toast( getApplicationContext() );
											
		toast.setDuration(Toast.LENGTH_SHORT);
											
		toast.setView(layout); // 设置View
										
		// 文本 
		TextView TextViewInfo = (TextView)layout.findViewById(R.id.TextViewInfo); 
											
		TextViewInfo.setText(str); 				
				
		 toast.show();
		
	}	
	

	
	public final void closeActivity(){
		
		finish();
		
	}
	
	//確定
	public void exitbutton0(View v) {		
		
		username = usernameField.getText().toString();
		password = pass1Field.getText().toString();
		password2 = pass2Field.getText().toString();
		
		// Trimming happens before the checks, so input made only of spaces counts as empty. The
		// checks stop at the first failure, so an empty username is reported even when the
		// passwords also differ.
		username = username.trim();
		password = password.trim();
		password2 = password2.trim();
		
		 if(username.equals("")){
			 
				showToast("用户名不能为空！");
			
		 }else if(password.equals("")){
			 
				showToast("密码不能为空！");
				
		 }else if(password2.equals("")){
			 
				showToast("请再输入一遍密码！");	 
			 
		 }else if(!password.equals(password2)){
		 
				showToast("两密码不一致！");
			 
		 }else{
			 
			//网络访问
			regButton.setEnabled(false);
			exitButton.setEnabled(false);			 
			
			// Both buttons were disabled just above, so a second tap cannot start another
			// RegRequest while this thread runs.
			new Thread(new RegRequest(this)).start(); 
				
		 }
		 
  
	}
	
	//取消
	public void exitbutton1(View v) {		
		finish();  
		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.reg_dialog); 
        
        usernameField = (TextView)findViewById(R.id.editText_reg_username);
        pass1Field = (TextView)findViewById(R.id.editText_reg_pass1);
        pass2Field = (TextView)findViewById(R.id.editText_reg_pass2);
        regButton = (Button)findViewById(R.id.regBtn);
        exitButton = (Button)findViewById(R.id.exitBtn);
        
        exitLayout = (LinearLayout)findViewById(R.id.exit_layout);
        // Clicks on exit_layout go to a RegClickListener that holds this activity.
        exitLayout.setOnClickListener(new RegClickListener(this));
        
		//添加到集合，方便之后退出
		ExitApplication.getInstance().addActivity(this); 
		
    } 
       
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
    	//不允许添加任何操作，比如退出  
    	
        return true;  
    }  
	/**
	 * Created with this activity when the instance is constructed, so it already exists before
	 * onCreate runs.
	 */
	public Handler handler = new RegHandler(reg.this);  
}
