/*
 * Dialog-style screen for posting a new forum thread. The post button trims the title and body and
 * requires at least 4 characters in each. It then disables both buttons and runs AddThreadTask on
 * a worker thread. sendReloadBroadcast, showToast and closeDialog are public so other code can
 * report back through them. Touches that reach the activity are swallowed, and clicks on
 * exit_layout go to ForumAddClickListener.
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

public class luntan_add extends Activity {

	private LinearLayout exitLayout;
	Button submitButton;
	Button exitButton;

	private TextView contentEdit;// 内容输入框控件
	private TextView titleEdit;// 标题输入框控件

	String content="";// 输入的内容
	String title="";// 输入的标题

	public Handler handler=new ForumAddMessageHandler(this);

	public final void sendReloadBroadcast()
	{
		//发送广播促使列表刷新帖子
		System.out.println("发送广播reload_luntan_list,刷新列表");
		Intent intent=new Intent();
		intent.setAction("reload_luntan_list");
		// The list screen registers for this action. The extra carries the forum id from
		// luntan_id.
		intent.putExtra("luntan_id", Kaoshi_zcpgActivity.luntan_id);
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
        public final void closeDialog()
        {
        	finish();
        }
	// 发表按钮
	public void exitbutton0(View v) {

	title=titleEdit.getText().toString();
	title=title.trim();
	
	// Length is measured after trim, so "  ab  " counts as 2 and is rejected before the body is
	// read.
	if (title.length()<4) {
	showToast("帖子标题不能小于4个字符！");
	return;
	}else {
		content = contentEdit.getText().toString();
		content=content.trim();
		if (content.length()<4) {
		showToast("帖子内容不能小于4个字符！");
		return;
		}else {
			// Disabling both buttons before the thread starts stops a second tap from posting the
			// same thread twice.
			submitButton.setEnabled(false);
			exitButton.setEnabled(false);
			new Thread(new AddThreadTask(this)).start();
			}
		}
	}
	// 取消按钮
	public void exitbutton1(View v) {
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luntan_add_dialog);
		contentEdit = (TextView) this
				.findViewById(R.id.editText_add);
		titleEdit = (TextView) this.findViewById(R.id.editText_add_biaoti);
		submitButton = (Button) this.findViewById(R.id.regBtn);//发表
		exitButton = (Button) this.findViewById(R.id.exitBtn);
		exitLayout = (LinearLayout) this.findViewById(R.id.exit_layout);
		//点击外部关闭窗口
		exitLayout.setOnClickListener(new ForumAddClickListener(this));
        ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that no view handled, without closing the dialog.
		return true;
	}
}
