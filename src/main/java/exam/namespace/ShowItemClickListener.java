/*
 * Item-click listener for the list on a luntan_show screen; it finds the tapped row through the
 * owner's listView.
 */
package exam.namespace;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ShowItemClickListener implements AdapterView.OnItemClickListener
{
    final luntan_show owner;

    ShowItemClickListener(luntan_show owner)
    {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Rows must be HashMap<String,String> maps holding the ItemKey, ItemTitle, ItemText and
        // ItemNeirong entries.
        HashMap<String,String> item = (HashMap<String,String>)this.owner.listView.getItemAtPosition(position);
        item.get("ItemKey");
        String content = item.get("ItemTitle");
        item.get("ItemText");
        item.get("ItemNeirong");

        content.equals("暂无资讯");
    }
}
