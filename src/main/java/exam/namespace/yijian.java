/*
 * Shows a feedback screen where the user rates the app, types an opinion and sees a list of
 * earlier opinions. The list text is cached in the static Kaoshi_zcpgActivity.opinionHtml.
 * onCreate reuses that cache when it is present; otherwise fetchOpinions runs OpinionListTask on a
 * new thread. showOpinions splits the text into records and binds them to the ListView through a
 * SimpleAdapter with a ViewValueBinder. yijian_up checks the opinion, clears the cache, disables
 * the button and runs OpinionSubmitTask on a new thread.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;

public class yijian extends Activity {
	public String opinion;
	Button submitButton;
	public Handler handler = new OpinionHandler(this);
	EditText opinionInput;
	private RatingBar ratingBar;
	private ListView listView;
	/**
	 * Rating as text, refreshed from the RatingBar on each submit; for example 3.5 stars gives
	 * "3.5".
	 */
	String rating = "5";

	public final void fetchOpinions() {// 调用OpinionListTask获取意见列表
		// The spinner works only because onCreate requests FEATURE_INDETERMINATE_PROGRESS before
		// setContentView.
		setProgressBarIndeterminateVisibility(true);

		new Thread(new OpinionListTask(this)).start();
	}

	public final void showOpinions(String result) {
		System.out.println("读取意见列表");

		System.out.println("装载意见列表.");
		// Records are separated by "■", and the fields within a record by "□".
		String list[] = result.split("■");
		if (list.length > 0) {
			ArrayList arrayList = new ArrayList();
			for (int i = 0; i < list.length; i++) {
				HashMap hashMap = new HashMap();
				// A record is used only if it has a "□" after its first character, is longer than
				// five characters and splits into at least six fields; any other record is skipped
				// silently.
				if (list[i].toString().indexOf("□") > 0
						&& list[i].toString().length() > 5) {
					String sublist[] = list[i].toString().split("□");
					if (sublist.length > 5) {
						hashMap.put("ItemTitle", sublist[2].toString());
						hashMap.put("ItemText", sublist[1].toString() + " , "
								+ sublist[3].toString());
						hashMap.put("ItemKey", sublist[0].toString());
						// For example, "k□u□t□d□□4.5" gives title "t", text "u , d", an empty
						// reply and 4.5 stars. A non-empty reply field gets the "  >> 答复：" prefix.
						// Field 0 is stored as ItemKey but is bound to no view.
						String dafu = sublist[4].toString();
						if (dafu.length() > 0)
							dafu = "  >> 答复：" + dafu;
						hashMap.put("Itemdafu", dafu);
						// Field 5 must parse as a float; any other text throws
						// NumberFormatException and stops the whole list from loading.
						hashMap.put("ItemStar",
								Float.parseFloat(sublist[5].toString()));
						arrayList.add(hashMap);
					}

				}

			}
			System.out.println("共发现" + arrayList.size() + "条意见！");
			// Each key in the from array binds to the view at the same index in the to array.
			// ItemStar holds a Float while its target is a RatingBar, so that binding relies on
			// ViewValueBinder.
			SimpleAdapter adapter = new SimpleAdapter(this, arrayList,
					R.layout.listview_style_yijian2, new String[] { "ItemTitle",
							"ItemText", "Itemdafu", "ItemStar" }, new int[] {
							R.id.topTextView, R.id.bottomTextView,
							R.id.bottomTextView2, R.id.ratingbar_Small });
			adapter.setViewBinder(new ViewValueBinder(this));
			listView.setAdapter(adapter);
			System.out.println("意见加载完毕...按钮恢复可点...");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 检测屏幕的方向：纵向或横向
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		}
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);// 添加到隐藏退出信息模块
		Kaoshi_zcpgActivity.sourceFile = "yijian.java";
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);// 在进度条加入不确定的进度效
		this.setContentView(R.layout.yijian);

		this.setProgressBarIndeterminateVisibility(true);// 显示进度条
		Intent intent = new Intent();
		intent.setAction("change_titel");
		intent.putExtra("titel", "意见反馈");
		sendBroadcast(intent);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		submitButton = (Button) this.findViewById(R.id.button_yijian);
		opinionInput = (EditText) this.findViewById(R.id.editText_yijian);
		// Caps the opinion at 100 characters; yijian_up requires at least 5.
		opinionInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		ratingBar = (RatingBar) this.findViewById(R.id.ratingbar_default);// 默认的RatingBar
		listView = (ListView) this.findViewById(R.id.ListView_yijian);

		// opinionHtml holds the last list; fewer than 3 characters means nothing usable, so the
		// list is fetched again.
		if (Kaoshi_zcpgActivity.opinionHtml.length() < 3)
			fetchOpinions();// 调用装载意见的方法
		else {
			this.setProgressBarIndeterminateVisibility(false);// 隐藏进度条
			showOpinions(Kaoshi_zcpgActivity.opinionHtml);
		}

	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Only item IDs 3 and 5 are added, and their order values put 返回主菜单 before 返回章节目录.
		menu.add(0, 3, 2, "返回章节目录").setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, 5, 1, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back switches the tab to 首页 and broadcasts an empty title instead of closing the
		// activity; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				MainActivity.switchTabPage("首页");
				Intent intent2 = new Intent();
				intent2.setAction("change_titel");
				intent2.putExtra("titel", "");
				sendBroadcast(intent2);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// 事件的分支判断
		switch (item.getItemId()) {
		case 2:
			Toast.makeText(this, "修改意见", Toast.LENGTH_LONG).show();
			break;
		case 3:
			MainActivity.switchTabPage("章节练习");
			break;
		case 4:
			// 退出手机程序
			Intent intent = new Intent();
			intent.setAction("ExitApp_anchui");
			sendBroadcast(intent);
			super.finish();
			break;
		case 5:
			MainActivity.switchTabPage("首页");
			Intent intent3 = new Intent();
			intent3.setAction("change_titel");
			intent3.putExtra("titel", "");
			sendBroadcast(intent3);
			break;
		case 6:
			Toast.makeText(this, "详细", Toast.LENGTH_LONG).show();
			break;
		}

		return false;
	}

	public void onOptionsMenuClosed(Menu menu) {
		
	}

	public void yijian_up(View view) {
		opinion = opinionInput.getText().toString();
		rating = ratingBar.getRating() + "";
		// More than four characters means at least five, which matches the toast text.
		if (opinion.length() > 4) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
			// Blocks a second submit while OpinionSubmitTask runs.
			submitButton.setEnabled(false);
			// Emptying the cache means the next onCreate sees fewer than 3 characters and fetches
			// the list again.
			Kaoshi_zcpgActivity.opinionHtml = "";
			this.setProgressBarIndeterminateVisibility(true);// 显示进度条
			new Thread(new OpinionSubmitTask(this)).start();
		} else {
			Toast.makeText(this, "亲，字数太少了！至少5个字！", Toast.LENGTH_LONG).show();
		}

	}

}
