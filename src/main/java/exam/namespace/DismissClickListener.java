/*
 * Handles a click by having the zcm activity show a long toast saying that a tap outside the
 * window closes it.
 */
package exam.namespace;

import android.view.View;
import android.widget.Toast;

final class DismissClickListener
implements View.OnClickListener
{
	final zcm activity;

	DismissClickListener(zcm registeractivity)
	{
		this.activity = registeractivity;
	}

	public final void onClick(View paramView)
	{
	this.activity.showToast("提示：点击窗口外部关闭窗口！", Toast.LENGTH_LONG);
	}
}
