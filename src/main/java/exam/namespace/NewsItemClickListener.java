/*
 * Opens newshow for a tapped news row, copying the row's ItemTitle, ItemKey, ItemText and
 * ItemNeirong entries into intent extras under the same keys.
 */
package exam.namespace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final news owner;

	NewsItemClickListener(news newsActivity) {
		owner = newsActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows come from owner.newsList as HashMaps keyed by these four names.
		HashMap item = (HashMap) owner.newsList.getItemAtPosition(position);
		String itemKey = (String) item.get("ItemKey");
		String itemTitle = (String) item.get("ItemTitle");
		String itemText = (String) item.get("ItemText");
		String itemContent = (String) item.get("ItemNeirong");
		// A row titled 暂无资讯 opens nothing; a row with any other title starts newshow.
		if (!itemTitle.equals("暂无资讯")) {
			Intent intent = new Intent(owner, newshow.class);
			intent.putExtra("ItemTitle", itemTitle);
			intent.putExtra("ItemKey", itemKey);
			intent.putExtra("ItemText", itemText);
			intent.putExtra("ItemNeirong", itemContent);
			owner.startActivity(intent);
		}
	}
}
