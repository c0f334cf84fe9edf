/*
 * Shows the detail screen for one news item. onCreate registers the activity with ExitApplication
 * and applies the orientation stored in Kaoshi_zcpgActivity.screen_orientation. It then fills the
 * title, source and body views from three CharSequence extras of the launching intent. The options
 * menu adds only a back item, while the selection handler also reacts to other ids, including one
 * that sends an exit broadcast and finishes.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

public class newshow extends Activity {

	Button backButton;

	private TextView newShowTitle;

	private TextView newShowFrom;

	private TextView newShowContent;

	public void onClick_back(View v) {
		finish();
	}

	// 检测屏幕的方向：纵向或横向
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientation branches are empty, so a configuration change here has no effect beyond
		// the superclass call.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// land

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// port

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将该活动添加到列表中
		ExitApplication.getInstance().addActivity(this);

		// Overwrites the shared static sourceFile with this screen's name; the screen that ran
		// onCreate last sets the value.
		Kaoshi_zcpgActivity.sourceFile = "newshow.java";

		// 标题栏显示圆形加载图标
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		this.setContentView(R.layout.newshow);

		// Values other than 0, 1 or 2 leave the orientation at its manifest or platform default.
		if (Kaoshi_zcpgActivity.screen_orientation == 0) {
			// 随传感器方向旋转
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		} else if (Kaoshi_zcpgActivity.screen_orientation == 1) {
			// 强制横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else if (Kaoshi_zcpgActivity.screen_orientation == 2) {
			// 强制竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		// The title-bar progress feature had to be requested before setContentView, and it starts
		// hidden here.
		setProgressBarIndeterminateVisibility(false);
		this.setTitle(this.getString(R.string.app_name) + "  -  "
				+ "考试资讯（浏览详情）");

		this.backButton = (Button) this.findViewById(R.id.button_newshow_back);

		// 标题
		newShowTitle = (TextView) findViewById(R.id.textView_titel);

		// from :
		newShowFrom = (TextView) findViewById(R.id.textView_laiyuan);

		// new show content :
		newShowContent = (TextView) findViewById(R.id.textView_neirong);

		// The extras are used without null checks, so the launching intent must supply ItemTitle,
		// ItemText and ItemNeirong, or the toString calls below throw.
		CharSequence newShowTitleText = this.getIntent().getCharSequenceExtra(
				"ItemTitle");
		CharSequence newShowFromText = this
				.getIntent().getCharSequenceExtra("ItemText");
		CharSequence newShowContentText = this.getIntent()
				.getCharSequenceExtra("ItemNeirong");

		String newShowTitleStr = newShowTitleText.toString();
		String newShowFromStr = newShowFromText.toString();

		String newShowContentStr = newShowContentText.toString();

		newShowTitle.setText(newShowTitleStr);

		newShowFrom.setText(newShowFromStr);

		// The body uses | as a line separator, so "a|b" is shown as two lines, "a" and "b".
		String newShowContentStr2 = newShowContentStr.replace("|", "\n");

		newShowContent.setText(newShowContentStr2);

		newShowContent.setTextColor(Color.LTGRAY);

	}

	// ==========菜单===============================================

	// OnCreateOptionsMenu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds a single back item whose id and order are both 5; selecting it reaches case 5,
		// which calls finish.
		menu.add(0, 5, 5, "返回").setIcon(android.R.drawable.ic_menu_revert);

		return true;
	}

	// OnOptionsItemSelected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 2:
			Toast.makeText(this, "修改意见", Toast.LENGTH_LONG).show();

			break;

		case 3:

			MainActivity.switchTabPage("章节练习");

			break;

		case 4:

			Intent intent = new Intent();
			
			// 这里要注意action 不要与其它的action重复了
			
			intent.setAction("ExitApp_anchui");
			
			
			// The intent carries only the action string, so every receiver registered for that
			// action gets it; this screen then finishes itself.
			this.sendBroadcast(intent);
			
			// 结束界面
			this.finish();

			break;

		// 第五个 :返回
		case 5:

			// 结束界面
			finish();

			break;

		case 6:
			Toast.makeText(this, "详细", Toast.LENGTH_LONG).show();

			break;

		default:
			break;

		}

		// Returning false even after an item is handled lets the platform continue its normal
		// dispatch for that item.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return true;

	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {

	}

	// =========菜单====================================================

}
