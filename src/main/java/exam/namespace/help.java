/*
 * Shows a list of help entries. On creation the activity broadcasts a title change and then reuses
 * help text cached in Kaoshi_zcpgActivity.helpHtml; if that text is too short, it starts a
 * HelpFetchTask thread while the progress indicator spins. showHelpItems parses the text into
 * records and binds them to helpList through a SimpleAdapter. The options menu and the back key
 * switch tabs through MainActivity's static switchTabPage and broadcast "change_titel" intents to
 * update the title.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 使用帮助
public class help extends Activity
{
	  private ListView helpList;//帮助列表
    public Handler handler=new HelpHandler(this);
    
    public final void loadHelpItems() {
    	// The spinner can show only because onCreate requested FEATURE_INDETERMINATE_PROGRESS
    	// before setContentView.
    	setProgressBarIndeterminateVisibility(true);//显示滚动条

		// The fetch runs on a new thread so the UI thread is not blocked; the task is given this
		// activity.
		new Thread(new HelpFetchTask(this)).start();		
	}
    
    public final void showHelpItems(String RssItem)
    {
        	  //读取意见列表
    		   System.out.println("读取意见列表");

      	   System.out.println("装载意见列表.");
    	   // Records are separated by ■, and the fields inside a record by □, in the order
    	   // key□title□text.
    	   String[] rssItems = RssItem.split("■");  	   
    	   List< Map<String, String> > listItem = new ArrayList< Map<String, String> >();
    	   
    	   for(int i = 0; i < rssItems.length; i++)
    	   {
    		   Map<String, String> map = new HashMap<String, String>();  //每个item是一个Map

    		   // Because indexOf must be greater than 0, a record that starts with □ (an empty
    		   // key) is skipped. Records of 5 characters or fewer are also skipped, so "1□ab"
    		   // (length 4) is dropped.
    		   if(rssItems[i].toString().indexOf("□") > 0 && rssItems[i].toString().length() > 5)
    		   {
    			   // The limit of -1 keeps trailing empty fields, so "7□Title□" splits into ["7",
    			   // "Title", ""] and index 2 exists with empty text.
    			   String[] onerssItem = rssItems[i].toString().split("□", -1);
    			   map.put("ItemTitle", onerssItem[1].toString());  //标题文字
    			   map.put("ItemText", onerssItem[2].toString());         //详细内容
    			   map.put("ItemKey", onerssItem[0].toString());  //ID    			   
    			   
    			   String dafu = onerssItem[2].toString();
    			   // The reply column gets the "  >> " prefix only when there is text. For example
    			   // "abc" becomes "  >> abc", while empty text leaves bottomTextView2 blank.
    			   if(dafu.length() > 0)
    			   {
    				   dafu = "  >> " + dafu;
    			   }
    			   
    			   map.put("Itemdafu", dafu);//答复    			   

    			   listItem.add(map);
    		   }
    	   } 		   	           
    	  
           System.out.println("共发现" + listItem.size() + "条意见！");
           
           // The from and to arrays pair by position: ItemTitle goes to topTextView, ItemText to
           // bottomTextView and Itemdafu to bottomTextView2. ItemKey is stored in each map but
           // never bound to a view.
           SimpleAdapter mSchedule = new SimpleAdapter(this,
        		   listItem,    //数据来源   
                   R.layout.listview_style_help,   //ListItem的XML实现
                   //动态数组与ListItem对应的子项   
                   new String[] {"ItemTitle", "ItemText", "Itemdafu"},
                   new int[] {R.id.topTextView, R.id.bottomTextView ,R.id.bottomTextView2}
                   
           );
           
            //TextView和ImageView不能直接设置值     
           mSchedule.setViewBinder(new RatingImageViewBinder(this));
                	   
           
           //添加并且显示    
           helpList.setAdapter(mSchedule);   
           
           System.out.println("意见加载完毕...按钮恢复可点...");
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	//(组ID int groupId, 项目ID  int itemId, 顺序号 int order, 项目标题 CharSequence title)
		menu.add(Menu.NONE, 3, 2, "返回章节目录").setIcon(android.R.drawable.ic_menu_revert);
		 
		// Order 1 places this item before the id-3 item, even though it is added second.
		menu.add(Menu.NONE, 5, 1, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);

    	return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	//菜单准备,判断按下后的显示菜单
    	
    	//返回true选项菜单显示有效
        return true; 
    }
    
    @Override
    public void onOptionsMenuClosed(Menu menu) {
    	//菜单隐藏时触发
    	
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

    	switch (item.getItemId()) {

    	case 2:
    	{	    		
    		 Toast.makeText(this, "修改意见", Toast.LENGTH_LONG).show();
    		 break;
    	}
    	case 3:
    	{    
    		//最后返回
    		MainActivity.switchTabPage("章节练习");
    		
    		break;
    	}
    	
    	case 4:
    	{	    		
    		  
    		  Intent intent = new Intent();
    		  // Broadcasts the "ExitApp_anchui" action before finishing this activity.
    		  intent.setAction("ExitApp_anchui");
    		  sendBroadcast(intent);

    		    super.finish();
    				
    		 break;
    	}
    	
    	case 5:
    	{	    		
    		  // Does the same as the back key: switches to the home tab and broadcasts an empty
    		  // title.
    		  MainActivity.switchTabPage("首页");//切换至“首页”
	   			
    		  //改变标题
    		  Intent intent = new Intent();
    		  intent.setAction("change_titel");
    		  intent.putExtra("titel", "");
    		  sendBroadcast(intent);	
    		
    		 break;
    	}
    	
    	case 6:
    	{	    		
    		 Toast.makeText(this, "详细", Toast.LENGTH_LONG).show();
    		 break;
    	}
    	
        }
         	 
		return false;
    }
    
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
      
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {  
        }  
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {  
        }  
    }        
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	// The back key is consumed by returning true, so default back handling does not finish the
    	// activity. Every other key goes to super.
    	if (keyCode == KeyEvent.KEYCODE_BACK) { //添加页面返回退出事件
            
        	//最后返回
    		MainActivity.switchTabPage("首页");
    		
    		Intent intent = new Intent();
    		  intent.setAction("change_titel");
    		  intent.putExtra("titel", "");
    		  sendBroadcast(intent);	
    		
    		  return true;
        }
      return super.onKeyDown(keyCode, event);      
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
            super.onCreate(savedInstanceState);
            
            // Registers this activity with ExitApplication's shared instance.
            ExitApplication.getInstance().addActivity(this);
            
            // ErrorReportTask sends this value as the first line of its report message.
            Kaoshi_zcpgActivity.sourceFile = "help.java";
            
            // requestWindowFeature must come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);//显示滚动进度条
            setContentView(R.layout.help);     
            
            setProgressBarIndeterminateVisibility(true);
            
            //改变标题
     		  Intent intent = new Intent();
     		  intent.setAction("change_titel");
     		  intent.putExtra("titel", "使用帮助");
     		  sendBroadcast(intent);	
            
            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
            
            helpList = (ListView)findViewById(R.id.ListView_yijian);//关联问题列表
           
            // Cached text shorter than 3 characters counts as not loaded. An empty string starts
            // the fetch, while longer text is parsed at once with the spinner turned off.
            if(Kaoshi_zcpgActivity.helpHtml.length() < 3)
    		{
            	this.loadHelpItems();       
    		}
    		else
    		{            	    	
    			setProgressBarIndeterminateVisibility(false);		
    			showHelpItems(Kaoshi_zcpgActivity.helpHtml);
    		}
    }
}
