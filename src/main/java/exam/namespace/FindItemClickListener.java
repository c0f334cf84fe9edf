/*
 * Opens a question screen when a search result row is tapped. The row's ItemText picks the screen:
 * danxuan, duoxuan, panduan or jianda. Each gets the column id, the activity's id list for that
 * question type, the row's ItemKey as find_id, and cuoti "3".
 */
package exam.namespace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FindItemClickListener implements AdapterView.OnItemClickListener {

	FindItemClickListener(find_2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// 获得选中项的HashMap对象
		HashMap map = (HashMap) activity.resultList.getItemAtPosition(position);
		String itemKey = (String) map.get("ItemKey");
		String itemText = (String) map.get("ItemText");

		// The checks run in order, so a 等级不够 row only shows a toast even if it also names a type.
		// A word at index 0 does not match, and a row matching nothing is ignored.
		if (itemText.indexOf("等级不够") > 0) {
			activity.showToast("请用注册码提升等级!", 0);
		} else if (itemText.indexOf("单选题") > 0) {
			Intent intent = new Intent(activity, danxuan.class);
			intent.putExtra("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
			intent.putExtra("timu_id", activity.singleIds);
			intent.putExtra("find_id", itemKey);
			intent.putExtra("cuoti", "3");
			activity.startActivity(intent);
		} else if (itemText.indexOf("多选题") > 0) {
			Intent intent = new Intent(activity, duoxuan.class);
			intent.putExtra("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
			intent.putExtra("timu_id", activity.multiIds);
			intent.putExtra("find_id", itemKey);
			intent.putExtra("cuoti", "3");
			activity.startActivity(intent);
		} else if (itemText.indexOf("判断题") > 0) {
			Intent intent = new Intent(activity, panduan.class);
			intent.putExtra("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
			intent.putExtra("timu_id", activity.judgeIds);
			intent.putExtra("find_id", itemKey);
			intent.putExtra("cuoti", "3");
			activity.startActivity(intent);
		} else if (itemText.indexOf("答题") > 0) {
			Intent intent = new Intent(activity, jianda.class);
			intent.putExtra("lanmu_id", Kaoshi_zcpgActivity.lanmuId);
			intent.putExtra("timu_id", activity.shortIds);
			intent.putExtra("find_id", itemKey);
			intent.putExtra("cuoti", "3");
			activity.startActivity(intent);
		}
	}

	final find_2 activity;
}
