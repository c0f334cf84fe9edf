/*
 * Click handler that shows the owning Exit a toast telling the user to tap outside the window to
 * close it.
 */
package exam.namespace;

import android.view.View;

//客户端点击触发
final class ExitClickListener implements View.OnClickListener{
	
	final Exit owner;    
    ExitClickListener(Exit m) {
        owner = m;
    }

    @Override
    public final void onClick(View v) {	
    	
    	owner.showToast("提示：点击窗口外部关闭窗口！");
    }
}
