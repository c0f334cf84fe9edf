/*
 * Shows the replies of one forum thread and lets the user post a reply. onCreate reads the thread
 * id and title from the launching Intent, hides the reply editor and starts LoadCommentsTask on a
 * background thread. loadReplies turns a ■/□-delimited string into list rows. The reply button's
 * caption decides what a tap does: it opens the editor, submits the reply, or sends a logged-out
 * user to luntan_login2. Submitting keeps the trimmed text in replyText, disables both buttons and
 * runs ReplyTask on its own thread, which is given this activity.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;

public class luntan_show extends Activity {

	private LinearLayout exitLayout;
	ProgressBar progressBar ;  
	private TextView titleView;
	String tieId = "" ;
	ListView listView ;
	Button replyButton , exitButton ;
	String replyText = "" ;
	private EditText replyEdit ;
	/**
	 * Created once for each activity instance and public, so any code holding the activity can
	 * post to it.
	 */
	public Handler handler = new ShowHandler(this);
	
	/**
	 * Text shorter than two characters after trimming is rejected with a toast only; for example "
	 * a " trims to "a", which has length 1. Otherwise both buttons are disabled before ReplyTask
	 * starts, so they cannot start a second reply thread while they stay disabled; no code in this
	 * class turns them back on.
	 */
	private void submitReply() {
		replyText = this.replyEdit.getText().toString() ;
		replyText = replyText.trim() ;
		if(replyText.length() < 2 ){ 
			showToast("亲！回帖内容太少了吧。");
		} else {
			replyButton.setEnabled(false) ;
			exitButton.setEnabled(false) ;
			new Thread(new ReplyTask(this)).start(); 
		}
	}
    
	/**
	 * Broadcasts the reload_luntan_list action so that any registered receiver can refresh the
	 * thread list.
	 */
	public final void sendReloadBroadcast() {
		System.out.println("发送广播reload_luntan_list,刷新列表");
	 Intent intent = new Intent();
	 intent.setAction("reload_luntan_list");   
	 // The thread id in the broadcast comes from Kaoshi_zcpgActivity.luntan_id, not from tieId.
	 intent.putExtra("luntan_id", Kaoshi_zcpgActivity.luntan_id);
     this.sendBroadcast(intent);
	}

	/**
	 * Records are split on ■ and fields on □, giving key a[0], text a[1] + " , " + a[3], title
	 * a[2] and body a[4], so a record that is used needs at least five fields. For example,
	 * "7□Li□Hi□x□Body" gives key "7", text "Li , x" and body "Body". This list binds the body,
	 * text and key; the title is stored but not shown.
	 */
	public final void loadReplies(String string) {
		
		listView = (ListView) findViewById(R.id.ListView_news);
		System.out.println("装载咨询列表.");
		String temp[] = string.split("■");
		
		// 获取列表内容转换成list
		
        //生成动态数组，加入数据
		int n = 0 ; 
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i< temp.length ; i++){
        	HashMap<String, Object> map = new HashMap<String, Object>();

    	 // indexOf returns -1 when □ is absent and 0 when □ is the first character, so both cases
    	 // skip the record, as does any record of five characters or fewer.
    	 if( temp[i].toString().indexOf("□") > 0 ) {
    	  if( temp[i].toString().length() > 5 ) {
    		  
		   String a[] = temp[i].toString().split("□");
        	 
   		   map.put("ItemTitle", a[2].toString() );
		   map.put("ItemText", a[1].toString() + " , " +  a[3].toString() ) ;
		   map.put("ItemKey",  a[0].toString() ) ;
   		   map.put("ItemNeirong",  a[4].toString() ) ;
 		   listItem.add(map);
 		   n++ ; 
    	  }
   		 } 
		}
        System.out.println("共发现" + n + "条咨询！" ) ;
        //生成适配器，数组===》ListItem
        SimpleAdapter mSimpleAdapter = new SimpleAdapter( luntan_show.this , listItem,//数据源 
            R.layout.luntan_show_listview_style,//ListItem的XML实现
            //动态数组与ImageItem对应的子项       
            new String[] {"ItemNeirong" , "ItemText", "ItemKey" },   
            //ImageItem的XML文件里面的ID Text
            new int[] {R.id.bottomTextView ,  R.id.bottomTextView2 , R.id.KeyTextView }
        );
        //添加并且显示
        listView.setAdapter(mSimpleAdapter);
        //添加点击
    	listView.setOnItemClickListener( new ShowItemClickListener(this) ) ;
        System.out.println("意见加载完毕...按钮恢复可点...");
	}
	
	/**
	 * Inflates my_toast and shows the given text for LENGTH_SHORT; the layout must contain
	 * TextViewInfo.
	 */
	public final void showToast(String newsText) {
		LayoutInflater inflater = getLayoutInflater() ;  
		View layout = inflater.inflate(R.layout.my_toast,null);  
		Toast toast = new Toast( getApplicationContext() ) ;  
		toast.setDuration(Toast.LENGTH_SHORT);  
		toast.setView(layout);  
		TextView title = (TextView) layout.findViewById(R.id.TextViewInfo) ; 
		title.setText(newsText) ; 
		toast.show();
			
	}
	
	
	public void exit_button(View view) {
		finish();
	}

	/** 点击回帖按钮 */
	public void huitie(View view) {

		// The caption acts as the state. 跟帖 opens the editor and changes the caption to 发表, 发表
		// submits, and 登陆跟帖 (set in onCreate for logged-out users) leaves for the login screen.
		// Any other caption does nothing.
		if( replyButton.getText().toString().equals("跟帖") ) {
			// Setting the list height to 0 collapses
			// the list, so the editor takes its space.
			listView.setVisibility(View.INVISIBLE) ; 
			replyEdit.setVisibility(View.VISIBLE) ; 
			replyEdit.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			listView.getLayoutParams().height = 0 ;
			replyButton.setText("发表");
		} else if( replyButton.getText().toString().equals("发表") ) {
			submitReply() ;
		} else if( replyButton.getText().toString().equals("登陆跟帖") ) {
			Intent intent = new Intent() ;
			intent.setClass( this , luntan_login2.class ) ;
			startActivity(intent);
			// Finishing after starting the login screen removes this thread view from the back
			// stack.
			finish();
		}
		
	}
	/** 点击登陆按钮 */
	
	public void login_button(View view) {
		
		// Uses the same submit path as the 发表 caption, including the two-character minimum.
		submitReply() ; 
		
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.luntan_show_dialog); 

		progressBar = (ProgressBar) findViewById(R.id.progressBar_luntan_show);  
		titleView = (TextView) findViewById(R.id.textView_biaoti) ; 
		replyButton = (Button) findViewById(R.id.huitie_button) ; 
		exitButton = (Button) findViewById(R.id.exit_button) ;
		replyEdit = (EditText) findViewById(R.id.editText_huitie) ; 
		// The editor starts hidden and with zero height, so the list fills the screen until huitie
		// expands the editor.
		replyEdit.setVisibility(View.INVISIBLE) ;
		replyEdit.getLayoutParams().height = 0;
		
		// Both the tie_id and tie_biaoti extras are required, because calling toString() on a
		// missing extra throws a NullPointerException.
		tieId = this.getIntent().getCharSequenceExtra("tie_id").toString() ; 
		titleView.setText( "《" + this.getIntent().getCharSequenceExtra("tie_biaoti").toString() + "》"  ) ; 
		
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout );
		exitLayout.setOnClickListener(new ShowClickListener(this) ) ;
		// Registers this screen with ExitApplication, so it is among the activities that exitAll
		// closes.
		ExitApplication.getInstance().addActivity(this);
		
		this.setProgressBarIndeterminateVisibility(true);
		new Thread(new LoadCommentsTask(this)).start();
		// When forumLoggedIn is 0, the button switches to the login flow.
		if( Kaoshi_zcpgActivity.forumLoggedIn == 0 ) {
			replyButton.setText("登陆跟帖");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks every touch that reaches the activity as consumed.
		return true;
	}
	
	/**
	 * finish() runs before startActivity, but the registration screen still opens, because finish
	 * only schedules the close.
	 */
	public void reg_button(View view) {
		finish();
		Intent intent = new Intent() ;
		intent.setClass( this , reg.class ) ;
		startActivity(intent);
	}
}
