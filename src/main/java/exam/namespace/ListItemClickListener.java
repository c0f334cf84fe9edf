/*
 * Opens the post behind a tapped row of the luntan_list list by passing the row's ItemKey and
 * ItemTitle to openPost.
 */
package exam.namespace;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final luntan_list owner;

    ListItemClickListener(luntan_list owner)
    {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Rows must be HashMap<String,String>; any other adapter row type makes this cast fail.
        HashMap<String,String> item = (HashMap<String,String>)this.owner.listView.getItemAtPosition(position);
        String key = item.get("ItemKey");
        String title = item.get("ItemTitle");
        item.get("ItemText");
        item.get("ItemNeirong");

        // A row keyed with the no-posts placeholder is not opened.
        if (!key.equals("暂无帖子"))
        {
            this.owner.openPost(key, title);
        }
    }
}
