/*
 * Runs a single-choice challenge in which one wrong answer ends the game. loadQuestions starts
 * ChallengeQuestionLoader on a background thread to fill questions. showNextQuestion parses one
 * □-separated record, fills up to four radio options, stores the correct letters and starts a
 * countdown sized to the question. checkAnswer compares the chosen option number with those
 * letters, colours the correct option, writes the outcome to the answer table and hands over to
 * refreshNextButton, which either allows moving on or shows the end dialog. The shared state field
 * steers these steps: 0 before the first question or after a restart, 2 while a question is open,
 * 3 after a right answer and 4 after a wrong one.
 */
package exam.namespace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;

public class games_danxuan extends Activity { 
	
	private GestureDetector gestureDetector; 	
	String questionTitle="";	
	String answerText="";	
	String questionId="";	
	String sectionName="";		
	/**
	 * Answer line as built by showNextQuestion before the note is added, e.g. "答案： B ".
	 * checkAnswer looks for the letters A–D in it.
	 */
	String correctOptions="";
	String sectionId="";
	String resultTitle="";	
	String resultCode="0";
	String noteText="";		
	/**
	 * Extra seconds added to every question's countdown; restart resets it to 0.
	 */
	long totalTime=0;	
	
	LinearLayout rootLayout;
	TextView categoryText;	
	
	Button nextButton;
	Button countdownButton;	
	
	RadioGroup optionGroup;
	RadioButton optionA;
	RadioButton optionB;	
	RadioButton optionC;
	RadioButton optionD;
	
	private TextView questionText;
	private TextView remarkText;
	
	String extraText=""; 
	String sourceUrl="";
	
	private ButtonEnableTimer buttonEnableTimer;  
	String[] answerParts= {"","",""};

	GameCountdownTimer countdown;  	
	
	/**
	 * Number of loaded records; showNextQuestion stops once currentIndex+1 reaches it.
	 */
	public int questionCount; 
	
	/**
	 * Value of the auto_next intent extra. "true" moves to the next question as soon as an answer
	 * is right.
	 */
	private String autoNext;	
	
	int zero=0;
	/**
	 * Game phase: 0 when fresh or restarted, 1 and 2 while a question is set up and open, 3 when
	 * answered right and 4 when answered wrong. onClick_next treats 4, 5 and 6 as finished.
	 */
	int state=0;
	/**
	 * Raw question records, indexed by currentIndex.
	 */
	ArrayList questions=new ArrayList();
		
	public Handler uiHandler = new ChallengeHandler(this); 
	
	public String correctionInfo="";
	/**
	 * Index of the current record. It also counts the right answers so far, because
	 * showNextQuestion advances it only after state 3.
	 */
	public int currentIndex=0; 
	
    /**
     * Updates or inserts this question's row in answer with timu_kind 0. isCorrect 1 adds one to
     * do_num and right_num, 2 adds one to do_num and wrong_num, and any other value writes
     * nothing. A first answer inserts counts 1/1/0 or 1/0/1, and is_do keeps the latest result.
     */
    private void recordAnswer(int isCorrect)
    {
      // Paired with resetting db_islocked at the end; an exception in between would leave the flag
      // set.
      Kaoshi_zcpgActivity.waitDb();
      DatabaseHelper dbHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      Cursor cursor = db.rawQuery(" SELECT * from answer where timu_id = ? and timu_kind = 0 " , new String[] { this.questionId });
      if(cursor.getCount()>0)
      {
    	  if(isCorrect==1)
          {
    	  	String sql = "update answer set did = 1 ,is_do = " + isCorrect + ",do_num=do_num+1,right_num=right_num+1  where timu_id = ? and timu_kind = 0 ";
            db.execSQL(sql, new Object[] { this.questionId });
          }
       
      	else if(isCorrect==2)
      	{
      		String sql = "update answer set did = 1 ,is_do = " + isCorrect + ",do_num=do_num+1,wrong_num=wrong_num+1  where timu_id = ? and timu_kind = 0 ";
        	db.execSQL(sql, new Object[] { this.questionId });
      	}
      }
      else
      {
    	  if(isCorrect==1)
          {
    	  	String sql = " insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1,"+ isCorrect + ",?,0,1,1,0) ; ";
            db.execSQL(sql, new Object[] { this.questionId });
          }
       
      	else if(isCorrect==2)
      	{
      		String sql = " insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1,"+ isCorrect + ",?,0,1,0,1) ; ";
        	db.execSQL(sql, new Object[] { this.questionId });
      	}      	
     }
      db.close();
      cursor.close();
      dbHelper.close();
      Kaoshi_zcpgActivity.db_islocked = 0;
      
    }

    // Marks the correct option, compares it with the chosen one and records the result
    static void checkAnswer(games_danxuan activity, int checkedId)
    {
    	// A–D map to 1–4. When several letters appear, the last one tested wins, so "答案： A  C "
    	// gives 3. checkedId must use the same numbering.
    	int correctId = 0;
    	if(activity.correctOptions.indexOf("A")>=0)
    	{
    		activity.optionA.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));
    		correctId = 1;
    	}
    	if(activity.correctOptions.indexOf("B")>=0)
    	{
    		activity.optionB.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));
    		correctId = 2;
    	}
    	if(activity.correctOptions.indexOf("C")>=0)
    	{
    		activity.optionC.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));
    		correctId = 3;
    	}
    	if(activity.correctOptions.indexOf("D")>=0)
    	{
    		activity.optionD.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));
    		correctId = 4;
    	}
    	System.out.println("checkedId:"+checkedId);
    	// A match sets state 3 and records 1. Otherwise state 4 is set, 2 is recorded, and the
    	// game-over title is stored for the dialog in refreshNextButton.
    	if(checkedId==correctId)
    	{
    		activity.state = 3;
    		activity.recordAnswer(1);
    	}
    	else
    	{
    		activity.state = 4;
    		activity.recordAnswer(2);
    		activity.resultTitle = "回答错误 游戏结束";
    	}
    	activity.refreshNextButton();
    }
	
	/**
	 * Turns on the title-bar spinner, which works because onCreate requested
	 * FEATURE_INDETERMINATE_PROGRESS, and loads more records on a new thread.
	 */
	private void loadQuestions() 
	{ 	     	
	      setProgressBarIndeterminateVisibility(true);
	      new Thread(new ChallengeQuestionLoader(this)).start();     			  
	}
    
	/**
	 * Acts on the state left by checkAnswer. State 3 enables the button and, when autoNext is
	 * "true", goes straight on through onClick_next. States 4 and 5 reveal the answer, stop the
	 * countdown and show a dialog with exit, restart and back choices. Other states change
	 * nothing.
	 */
	public final void refreshNextButton()
	{
	    
		   if(this.state == 3)
		   {
			 nextButton.setEnabled(true);	
			 nextButton.setText("下 一 题");	
			 
			 if(this.autoNext.equals("true"))	
			 {
				 this.onClick_next(null);	
			 }
		   
		   }
		   else if(this.state == 4||this.state == 5)  
		   {
			  	remarkText.setVisibility(View.VISIBLE);
			  	remarkText.setText(this.answerText);
			  	nextButton.setEnabled(true);		
				this.countdown.cancel();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle(this.resultTitle);		    
			    // currentIndex here equals the number of right answers.
			    String str = "您答对了 "+this.currentIndex+" 题, ";
			    // A score is uploaded only when userLevel is above 900 and at least 4 answers were
			    // correct.
			    if(Kaoshi_zcpgActivity.userLevel>900) 
			    {
				    	if (this.currentIndex<= 3)  
				    	{
				    		str+=" 小于 4 题  , 不记录成绩！";
				    	}
				    	else
				    	{
				    		str+=" 3 以上 题  , 记录成绩！";
					    	new Thread(new UploadScoreTask(this)).start();		    	
				    	}
			    	
		    	}
			    else
			    {
			    		str+=" 未注册用户  , 不记录成绩！";
			    	
		    	}
			    builder.setMessage(str);				    
			    builder.setIcon(R.drawable.icon_6_n); 
			    builder.setPositiveButton("确 定", new ChallengeExitListener(this));				    
			    builder.setNeutralButton("重新闯关", new ChallengeRestartListener(this));
			    builder.setNegativeButton("返 回", new ChallengeBackListener(this));
			    // No dialog is shown once the activity is finishing, as it would have no live
			    // window to attach to.
			    if(!isFinishing()) builder.show();
			    this.nextButton.setText("回答错误游戏结束");
		   }
	}

	/**
	 * Shows a short toast built from the my_toast layout, with the message placed in its
	 * TextViewInfo view.
	 */
	public final void showToast(String message) 
	{ 
		View rootView = getLayoutInflater().inflate(R.layout.my_toast,null); 
		Toast toast = new Toast(getApplicationContext()); 
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(rootView); 
		TextView infoText = (TextView)rootView.findViewById(R.id.TextViewInfo);	
		infoText.setText(message); 
		toast.show(); 
	}

	
/**
 * Shows the next record, or only logs once currentIndex+1 reaches questionCount. currentIndex
 * moves on only when state is 3, so after onCreate or restart (state 0) the record at the current
 * index is shown. The method ends in state 2 with a fresh countdown and ButtonEnableTimer running.
 */
public final void showNextQuestion() 
     { 

	    if((currentIndex+1)>=this.questionCount) { System.out.println(" next_html_games 1 ");}
	    else{
	    {	
	    	System.out.println(" next_html_games 2 ");
		    if(this.state==3)
			{
	    		this.currentIndex++;  
			} 
			this.state=1;	    
			System.out.println(" next_html_games _ timu_num : "+this.questionCount);
			
			 String record = this.questions.get(this.currentIndex).toString();		 
			 
			// Fetches more records once fewer than five remain from currentIndex on. With 10
			// loaded, index 6 triggers a load and index 5 does not.
			if (currentIndex+ 5 > this.questions.size()) {loadQuestions();} 	  
	
	     	//倒计时
			countdown.cancel();
			long millisInFuture = 1000;
			// Integer division, so the time is whole seconds. E.g. a 120-character record with
			// gameTimeDivisor 40 and totalTime 2 gives (3 + 2) * 1000 = 5000 ms, capped at 200000 ms.
			millisInFuture *= record.length()/Kaoshi_zcpgActivity.gameTimeDivisor + this.totalTime;
			if (millisInFuture > 200000) millisInFuture=200000;
			countdown = new GameCountdownTimer(this,  millisInFuture);
	     	countdown.start(); 
		
	        nextButton.setEnabled(false);		  
	        answerText="";
	        correctOptions="";
		  
	        optionGroup.clearCheck();
		  	 
	        // Each record needs at least five □-separated parts: id, section name, title, options
	        // and note.
	        String[] parts = record.split("□");	
	        questionTitle = parts[2].toString();	 
	        questionId = parts[0].toString();
	        sectionName = parts[1].toString();
	        String varText = parts[3].toString();
	        questionText.setText((currentIndex+1) + "、" + questionTitle);
	        
	        // Options are ◆-separated, each written as text◇flag. A flag containing "true" in any
	        // case adds that letter to answerText. A and B must exist, while C and D are shown
	        // only when present.
	        String[] options = varText.toString().split("◆");
	        System.out.println(" go 7 ");
	        this.answerText="答案：";	        
	        String[] partsA = options[0].toString().split("◇");	        
	        optionA.setText("A、"+partsA[0].toString()); 
	        if(partsA[1].toString().toLowerCase().indexOf("true")>=0) {this.answerText += " A ";}
	        
	        String[] partsB = options[1].toString().split("◇");	        
	        optionB.setText("B、"+partsB[0].toString()); 
	        if(partsB[1].toString().toLowerCase().indexOf("true")>=0) { this.answerText +=  " B "; }

	        System.out.println(" go 8 ");
	         
	         if(options.length>2)
	         { 	        	 
		        String[] partsC = options[2].toString().split("◇");	        
		        optionC.setText("C、"+partsC[0].toString()); 
		        if(partsC[1].toString().toLowerCase().indexOf("true")>=0) {this.answerText +=  " C ";}		        
	          optionC.setVisibility(View.VISIBLE); 
	          android.view.ViewGroup.LayoutParams layoutParams = optionC.getLayoutParams();
	          layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;	          
	         }
       	   else
       	   { 
	          // INVISIBLE still takes the row's space, so the height goes to 0 too. Option D below does
	          // the same.
	          optionC.setVisibility(View.INVISIBLE); 
	          android.view.ViewGroup.LayoutParams layoutParams = optionC.getLayoutParams();
	          layoutParams.height = 0;	     
	        }      
	         
         if(options.length>3)
         { 
	        String[] partsD = options[3].toString().split("◇");	        
	        optionD.setText("D、"+partsD[0].toString());           
	        if(partsD[1].toString().toLowerCase().indexOf("true")>=0) {this.answerText += " D ";}
           
          optionD.setVisibility(View.VISIBLE); 
          android.view.ViewGroup.LayoutParams layoutParams = this.optionD.getLayoutParams();
          layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;          
         }
         else 
         { 
	          optionD.setVisibility(View.INVISIBLE); 
	          android.view.ViewGroup.LayoutParams layoutParams = optionD.getLayoutParams(); 
	        layoutParams.height = 0; 
         }       
         
         // Taken before the note is appended, so checkAnswer sees only the answer letters.
         correctOptions=this.answerText;
	       
	       // The note is appended only when it is longer than eight characters.
	       if(parts[4].toString().length()>8) { this.answerText += "; " + parts[4].toString(); }
    
    	  // Resets the colour that checkAnswer gave the correct option on the previous question.
    	  optionA.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));
    	  optionB.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));
    	  optionC.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));
    	  optionD.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	        
       
	    System.out.println(" go 10 ");	
		
		this.remarkText.setText("");
		this.remarkText.setVisibility(View.INVISIBLE);
		// State 2 marks the question as open for answering.
		this.state=2;
		 
		// A new ButtonEnableTimer starts for each question, and the four options are disabled
		// right after it starts.
		buttonEnableTimer = new ButtonEnableTimer(this);
		buttonEnableTimer.start();    

		optionA.setEnabled(false);
		optionB.setEnabled(false);
		optionC.setEnabled(false);
		optionD.setEnabled(false);
		
	  }}
	
	}
	
	
	
/**
 * Sends the correction report on a new thread through ChallengeCorrectionPoster.
 */
public final void postCorrection() 
    { 
		 new Thread(new ChallengeCorrectionPoster(this)).start();		    
    }
	
	
/**
 * Restarts the challenge. If more than two records lie beyond the current one, records 0 through
 * currentIndex are dropped and play resumes with the rest; otherwise the list is cleared and
 * reloaded. For example, questionCount 20 with currentIndex 5 removes 6 records, leaves 14 and
 * shows the first of them. totalTime is reset in both cases.
 */
public final void restart() 
    { 
	    System.out.println("timu_num 0 : "+this.questionCount);  
	    if (this.questionCount > this.currentIndex+2)
	    {
	    	System.out.println("移除  重新开始 : ");
	    		for(int i=0;i<=this.currentIndex+0;i++)
	    		{
	    			this.questions.remove(0);
	    			System.out.println("remove i : "+i);  
	    		}    	    	
	    		this.questionCount = this.questions.size();  
	    		System.out.println("timu_num 1 : "+this.questionCount);  
	    		this.totalTime=0;
		    	this.currentIndex=0;
				// State 0 keeps showNextQuestion from advancing, so index 0 is shown.
				this.state = 0; 	  
				this.showNextQuestion();  
	    	
	    	
	    }
	    else
	    {
	    	System.out.println("完全  重新开始 : ");
	    	this.totalTime=0;
	    	this.currentIndex=0;
			this.state = 0; 	  
			this.questions.clear();
			this.questionCount = this.questions.size();  
			loadQuestions(); 
	    }
    
	 }
    
	/**
	 * Every touch reaches the gesture detector before normal dispatch, so swipes register even
	 * over the options and buttons.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) { 
        System.out.println("dispatchTouchEvent");         
        gestureDetector.onTouchEvent(ev);  
         return super.dispatchTouchEvent(ev); 
    } 
    
	
   public boolean onTouchEvent(MotionEvent event) { 
        System.out.println("onTouchEvent"); 
        return gestureDetector.onTouchEvent(event); 
   } 
   

   
	/**
	 * In states 4, 5 and 6 the button stops the countdown and closes the screen. In state 3 it
	 * disables itself and shows the next question. In other states it does nothing.
	 */
	public void onClick_next(View view) {
		if(this.state==4||this.state==5||this.state==6)
		{		
			this.countdown.cancel();
			finish(); 
		}
		else if(this.state==3)
		{ 		
		    this.nextButton.setEnabled(false);		    
		    this.showNextQuestion();	
		}
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2, 3 and 4 match the cases in onOptionsItemSelected, and the third argument
		// sets their order.
		menu.add(0, 2, 1, "题目纠错")
	    	.setIcon(android.R.drawable.ic_menu_help);		
		menu.add(0, 4, 2, "重新闯关")
		.setIcon(android.R.drawable.ic_menu_rotate);
		menu.add(0, 3, 3, "退  出")
		.setIcon(android.R.drawable.ic_menu_revert);				

    return true;
	}

	// The back key opens the options menu instead of closing the activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			openOptionsMenu();
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	   
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		switch (item.getItemId()) {

        case 2: 
        	// 纠错
    	    AlertDialog.Builder editBox = new AlertDialog.Builder(this); 
    	    editBox.setTitle("题目纠错描述");  
    	    final EditText editText = new EditText(this);    
        	InputFilter[] filters = {new InputFilter.LengthFilter(100)};   //限制内容长度为100
        	editText.setFilters(filters);
        	
    	    editText.setHint("请描述错误所在(至少4个字)");
    	   
    	    editBox.setView(editText);        
    	    editBox.setIcon(android.R.drawable.ic_dialog_info);
    	    // The submit listener gets the EditText so it can read the typed description.
    	    editBox.setPositiveButton("确定", new ChallengeCorrectionSubmitListener(this,editText));
    	    editBox.setNegativeButton("取消",new ChallengeCorrectionCancelListener(this));
    	    editBox.show();
    	    
            break;
      
        case 3: 
        	//退出
        	this.countdown.cancel();
            finish();           
            break;
            
        case 4: 
        	//重新闯关
            restart();
            break;
		}		
		
		return false;
	}
	   
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  
        }  
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  
        }  
    }  
                           
    public void onCreate(Bundle savedInstanceState) 
    		{ 
    		super.onCreate(savedInstanceState); 
            ExitApplication.getInstance().addActivity(this);
    		Kaoshi_zcpgActivity.sourceFile = "games_danxuan.java";   
    		
    		// The auto_next and sceen extras are read with toString, so both must be present.
    		// sceen "true" locks portrait, and anything else locks landscape.
    		this.autoNext=getIntent().getCharSequenceExtra("auto_next").toString();

    		if(getIntent().getCharSequenceExtra("sceen").toString().equals("true"))
    		{ 
    	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  	        
    		}
    		else{
    	   	       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
    		}
    		
    		
    		// Must come before setContentView, or the platform throws. It lets loadQuestions show
    		// the title-bar spinner.
    		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);   
    		
			setContentView(R.layout.games_danxuan); 
			
			gestureDetector = new GestureDetector(this, new ChallengeSwipeListener(this)); 
			
			setProgressBarIndeterminateVisibility(false);   
			
			// A 10-second countdown exists from the start so the first cancel() in
			// showNextQuestion has a timer to stop; it is not started here.
			this.countdown = new GameCountdownTimer(this,10000);
	      	
			this.setTitle(this.getString(R.string.app_name)+"  -  "+"单选题练习");	    			
			
			optionGroup = (RadioGroup)findViewById(R.id.radioGroup1); 
			optionA = (RadioButton)findViewById(R.id.radio0); 
			optionB = (RadioButton)findViewById(R.id.radio1); 
			optionC = (RadioButton)findViewById(R.id.radio2); 
			optionD = (RadioButton)findViewById(R.id.radio3); 
			optionGroup.clearCheck();  
			nextButton=(Button)this.findViewById(R.id.button_next);
			nextButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);
			countdownButton=(Button)this.findViewById(R.id.button_djs);
			countdownButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);
			categoryText=(TextView)findViewById(R.id.textView_duanxuan_lanmu);
			categoryText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_lanmu)); 
			
			questionText = (TextView) this.findViewById(R.id.textView_danxuan_timu); 	
			remarkText = (TextView) this.findViewById(R.id.textView_remark); 
			
		    // The background is only overridden when color_bg is not fully transparent.
		    if(!Kaoshi_zcpgActivity.color_bg.equals("#00000000")) 
		    {
		    	rootLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_game_danxuan_all);
		    	rootLayout.setBackgroundColor(Color.parseColor(Kaoshi_zcpgActivity.color_bg));
		   
		    }
		    
		    questionText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_timu));	    	
	    	remarkText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_timu));
	    	
			nextButton.setEnabled(false);		
			
			// Section id from the lanmu_id extra, which must also be present.
			sectionId = getIntent().getCharSequenceExtra("lanmu_id").toString();
			optionGroup.setOnCheckedChangeListener(new ChallengeOptionListener(this));	

			// State 0 makes sure the first showNextQuestion does not advance currentIndex.
			this.state=0;     

	        loadQuestions();  
    } 
}
