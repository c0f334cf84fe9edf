/*
 * Login dialog for the forum. The login button trims both fields, refuses empty ones, disables all
 * three buttons and runs LoginTask on a worker thread. The public showToast and
 * sendReloadMuluBroadcast methods let other code report results; the latter broadcasts
 * "reload_luntan_mulu" with no extras. A touch that reaches the activity, or a click on
 * exit_layout handled by LoginClickListener, closes the dialog. The register button replaces this
 * dialog with reg.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

public class luntan_login2 extends Activity {

	private LinearLayout exitLayout;
	Button loginButton;
	Button regButton;
	Button exitButton;

	private TextView usernameEdit;// 用户名输入框控件
	private TextView passwordEdit;// 密码输入框控件

	String username="";// 输入的用户名
	String password="";// 输入的密码

	public Handler handler=new LoginHandler(this);

	public final void sendReloadMuluBroadcast()
	{
		//发送广播促使目录刷新
		System.out.println("发送广播reload_luntan_mulu,刷新列表");
		Intent intent=new Intent();
		intent.setAction("reload_luntan_mulu");
		sendBroadcast(intent);
	}
    	public final void showToast(String str)
    	{
    		View layout =getLayoutInflater().inflate(R.layout.my_toast,null);
    		Toast toast=new Toast(getApplicationContext());
    		toast.setDuration(Toast.LENGTH_SHORT);
    		toast.setView(layout);
    		TextView textView=(TextView)layout.findViewById(R.id.TextViewInfo);
    		textView.setText(str);
    		toast.show();
    	}
    	
    	public void exit_button(View v) {
	 		
    	 finish();
	 }
    	
	// 登录按钮
	public void login_button(View v) {

	username=usernameEdit.getText().toString();
	password=passwordEdit.getText().toString();
	username=username.trim();
	password=password.trim();
	
	// Only empty input is refused after trim, so one character passes; there is no minimum length
	// as when posting.
	if (username.equals("")) {
	showToast("用户名不能为空！");
	return;
	}else {
		if (password.equals("")) {
	    showToast("密码不能为空！");
		return;
		}else {
		// All three buttons are disabled while the request runs, so login, register and cancel
		// cannot be pressed during it.
		loginButton.setEnabled(false);
		regButton.setEnabled(false);
		exitButton.setEnabled(false);
		new Thread(new LoginTask(this)).start();
		}
	}
	}
	  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luntan_login_dialog);
		
		usernameEdit = (TextView) this.findViewById(R.id.editText_login_username);
		passwordEdit = (TextView) this.findViewById(R.id.editText_login_pass);
		regButton = (Button) this.findViewById(R.id.reg_button);
		exitButton = (Button) this.findViewById(R.id.exit_button);
		loginButton = (Button) this.findViewById(R.id.login_button);
		exitLayout = (LinearLayout)this.findViewById(R.id.exit_layout);
		//点击外部关闭窗口
		exitLayout.setOnClickListener(new LoginClickListener(this));
        ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击屏幕关闭窗口
		finish();
		return true;
	}
	
	// 注册按钮
	public void reg_button(View v) {
		// finish() only marks this dialog to close, so the registration screen still starts and
		// this dialog leaves the back stack.
		finish();
		Intent intent=new Intent();
		intent.setClass(luntan_login2.this,reg.class);
		startActivity(intent);
		}
}
