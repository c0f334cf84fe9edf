package exam.namespace;

import android.widget.RadioGroup;

import gkyw.kaoshi.namespace.R;

/**
 * 选项卡点击，切换页面内容
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Maps each tab radio button to the tag passed to MainActivity.switchTabPage. The tags must match
	 * the strings used in other switchTabPage calls, such as "首页" and "章节练习".
	 */
	final MainActivity mainActivity;

	TabCheckListener(MainActivity main) {
		mainActivity = main;
	}

	@Override
	public final void onCheckedChanged( RadioGroup group, int checkId) {
		String tag = "";
		switch (checkId) {
		case R.id.radio_button0:
			tag = "首页";
			break;
		case R.id.radio_button1:
			tag = "章节练习";
			break;
		case R.id.radio_button2:
			tag = "软件说明";
			break;
		case R.id.radio_button3:
			tag = "使用帮助";
			break;
		case R.id.radio_button4:
			tag = "下载其他软件";
			break;
		// An unknown id returns without switching tabs.
		default:
			return;
		}
		MainActivity.switchTabPage(tag);
	}

	
}
