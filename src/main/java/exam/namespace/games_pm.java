/*
 * Shows the ranking screen. onCreate applies the window feature, layout, screen_orientation and
 * title, then turns on the title-bar spinner and starts RankFetchTask on a new thread with this
 * activity. uiHandler is a public RankingHandler bound to the activity. The options menu holds
 * only item 5 (back), although onOptionsItemSelected also has cases for ids 2, 3, 4 and 6.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

public class games_pm extends Activity   
{ 
	
TextView titleText;
TextView sourceText;
TextView contentText;

public Handler uiHandler = new RankingHandler(this);
Button backButton;


public void onClick_back(View view)
{  
	// 返回 
	finish();
	 
}


public void onConfigurationChanged(Configuration newConfig) 
{  
	super.onConfigurationChanged(newConfig);  
	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {} 
	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {} 
	}  

public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    ExitApplication.getInstance().addActivity(this);
	Kaoshi_zcpgActivity.sourceFile = "games_pm.java";  

	// Requested before setContentView, as the platform requires, so the spinner calls below work.
	this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
	this.setContentView(R.layout.newshow);
	
	   // screen_orientation 0 follows the sensor, 1 forces landscape and 2 forces portrait. Other
	   // values keep the default.
	   if(Kaoshi_zcpgActivity.screen_orientation==0)
	   {
	    	   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); 		    	
	   } 
	   else if(Kaoshi_zcpgActivity.screen_orientation==1)
	   { 
	    	   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 	    	
	   } 
	   else if(Kaoshi_zcpgActivity.screen_orientation==2)
	   { 
	    	   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 	    	
	   }
	   
	// The spinner is switched off here and back on just before the fetch thread starts.
	setProgressBarIndeterminateVisibility(false); 	
	this.setTitle(this.getString(R.string.app_name)+"  -  "+"高手排名");
	
	backButton=(Button)this.findViewById(R.id.button_newshow_back); 
	titleText=(TextView)this.findViewById(R.id.textView_titel); 
	sourceText=(TextView)this.findViewById(R.id.textView_laiyuan);
	contentText=(TextView)this.findViewById(R.id.textView_neirong);
    contentText.setTextColor(Color.LTGRAY);    	 	 	
	 
	 setProgressBarIndeterminateVisibility(true);  
	 new Thread(new RankFetchTask(this)).start();	 
	
	
}

@Override 
public boolean onCreateOptionsMenu(Menu menu) { 
	// Item 5 closes this screen through finish in onOptionsItemSelected.
	menu.add(0, 5, 5, "返回").setIcon(android.R.drawable.ic_menu_revert); 
    return true;
}

@Override 
public boolean onPrepareOptionsMenu(Menu menu) { 
	return true;
	}

@Override 
public void onOptionsMenuClosed(Menu menu) { }

@Override 
public boolean onOptionsItemSelected(MenuItem item) { 
	// Handle item selection 
	
  Intent intent;
  switch (item.getItemId())
    { 
    case 2:
        Toast.makeText(this, "修改意见", Toast.LENGTH_LONG).show();	
        break;                       

    case 3: 
    	//章节练习
        MainActivity.switchTabPage("章节练习");	        
        break;  
        
    // Id 4 broadcasts the ExitApp_anchui action and then finishes this activity through
    // super.finish.
    case 4: 
        intent = new Intent();
        intent.setAction("ExitApp_anchui");
        sendBroadcast(intent);
        super.finish();
        break;   
        
    case 5: 
        finish();
        break;    
    case 6: 
        Toast.makeText(this, "详细", Toast.LENGTH_LONG).show();	
        break;      
   
     } 
	return false;
	}
 

}
