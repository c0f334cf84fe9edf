/*
 * Exit shows the exit dialog layout and adds itself to the ExitApplication list, so that a full
 * exit also finishes it. One button handler closes only the dialog. The other closes it and then
 * calls exitAll, which ends the whole process. A touch that no view in the layout consumes also
 * closes the dialog. showToast displays a long toast built from the my_toast layout, with the
 * given text in its TextViewInfo view.
 */
package exam.namespace;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

public class Exit extends Activity {
private LinearLayout exitLayout;  
  
public final void showToast(String info)
{
	LayoutInflater inflater = this.getLayoutInflater();
    // The layout is inflated with a null parent, so the root view's parent-dependent layout
    // attributes are not applied. It is used only as the toast's content view.
    View layout = inflater.inflate(R.layout.my_toast,null);
    Toast toast = new Toast(getApplicationContext());    
    //设置Toast的显示时长，Toast.LENGTH_LONG和Toast.LENGTH_SHORT，后者较短
    toast.setDuration(Toast.LENGTH_LONG);
 
    //设置Toast显示自定义View
    toast.setView(layout);
    
    //自定义View中的TextView用于显示Toast的措辞
	TextView tv = (TextView) layout.findViewById(R.id.TextViewInfo);
	tv.setText(info);
    toast.show();
}

public void exitbutton0(View v) {  
	finish();
	// exitAll ends the process with System.exit. Any statement placed after this call in the
	// method would never run.
	ExitApplication.getInstance().exitAll();
}  

public void exitbutton1(View v) {  
	  finish();  
}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.exit_dialog);	

	// 初始化控件  	  
    exitLayout = (LinearLayout) this.findViewById(R.id.exit_layout);
    // 为退出布局添加点击事件  
    exitLayout.setOnClickListener(new ExitClickListener(this));
    
	ExitApplication.getInstance().addActivity(this);
	}
	 @Override
	 public boolean onTouchEvent( MotionEvent event ) 
	    {
	        this.finish();
	        // Returning true marks the event as consumed, so the first touch that reaches the
	        // activity, usually the down event, closes it.
	        return true;
	    }
}
