/*
 * Runs the confidence evaluation quiz. onCreate builds the shared single-choice layout and starts
 * LoadEvaluationTask on a worker thread; its reply is handled by EvaluationHandler through
 * uiHandler on the UI thread. showNextQuestion shows one record at a time. Choosing an option and
 * then onClick_next (or a swipe through EvaluationSwipeListener) adds that option's points to the
 * confidence or review total. After the last question, showResult prints both totals against their
 * maxima. surveyStage is the shared state that decides what the next button does; corrections go
 * out through SubmitCorrectionTask.
 */
package exam.namespace;

import android.app.Activity;
import android.app.AlertDialog;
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

/**
 * 信心评测: the evaluation quiz, loaded once from 2/xinxin_ti.aspx (LoadEvaluationTask).
 *
 * Reply (decrypted): records joined by ■, no ■ before the first or after the last record; each
 * record is
 *   id□sectionId□question□type□maxPoints□options
 * 0 question id (sent as anwser_id with a correction), 1 not read, 2 question text, 3 type
 * (信心类 counts towards the confidence score, any other text towards the review score),
 * 4 the question's highest points (int, summed by EvaluationHandler into the maxima), 5 two to
 * four options joined by ◆, each text◇points (points an int, added when that option is chosen).
 * Example: 12□0□考试前你睡得好吗？□信心类□3□很好◇3◆一般◇1◆不好◇0
 */
public class superman_danxuan extends Activity { 
	
	private GestureDetector gestureDetector; 	
	String questionTitle="";	
	/**
	 * Type of the question on screen; onClick_next uses it to decide which total gets the chosen
	 * points, so it must be set before stage 3.
	 */
	String questionType="";
	String statusText="";
	/**
	 * Record field 0 of the question on screen, replaced by each showNextQuestion call.
	 */
	String subjectCode="";
	String categoryId="";
	String pendingCorrection="";
	
	LinearLayout rootLayout;
	TextView categoryText;	
	Button nextButton;
	
	RadioGroup optionGroup;
	RadioButton[] optionButtons = new RadioButton[4];
	/**
	 * optionPoints[i] holds the points of optionButtons[i]. Unused slots are reset to 0, so a
	 * stale value from an earlier question can never be added.
	 */
	int[] optionPoints = {0,0,0,0};
	
	private TextView questionText;
	private TextView remarkText;
	
	/**
	 * Never assigned in this class; showNextQuestion compares currentIndex against it to detect
	 * the end.
	 */
	public int questionCount; 
	public int currentIndex=0; 
	/**
	 * 0 before the first question, 1 while one is being built, 2 while it is shown, 3 an option
	 * is chosen, 4 evaluation finished, 6 loading failed.
	 */
	int surveyStage=0;
	ArrayList questionList=new ArrayList();
	
	/**
	 * Each maximum is the sum of every question's highest points, kept per type just like the two
	 * totals below.
	 */
	int maxConfidenceScore=0;
	int maxReviewScore=0;
	int confidenceScore=0;
	int reviewScore=0;
		
	/**
	 * Created while the activity is constructed on the UI thread, so messages that worker threads
	 * send to it are handled on the UI thread.
	 */
	public Handler uiHandler = new EvaluationHandler(this); 
	
	/**
	 * Shows message in the custom my_toast layout for LENGTH_SHORT, instead of the default toast
	 * view.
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
	
	public final void showNextQuestion() 
	{ 
		// The end check comes first, so questionList is never indexed at or past its size.
		if(this.currentIndex>=this.questionCount)
		{
			showResult();
			return;
		}
		// Stage 1 while the options are rebuilt: clearCheck fires the group's checked-change
		// listener, which sees stage 1 at that moment rather than 2 or 3.
		this.surveyStage=1;
		optionGroup.clearCheck();
		// Next stays disabled until an option is chosen, so the stage-3 branch of onClick_next can
		// only score a real answer.
		nextButton.setEnabled(false);
		
		// Record layout: id □ section □ question □ type □ max points □ options (see the top).
		String[] parts = ((String)this.questionList.get(this.currentIndex)).split("□");
		subjectCode = parts[0].toString();
		questionTitle = parts[2].toString();
		questionType = parts[3].toString();
		questionText.setText((currentIndex+1) + "、" + questionTitle);
		
		// For example, 很好◇3◆一般◇1◆不好◇0 gives three options: slot A shows A、很好 worth 3, slot C shows
		// C、不好 worth 0, and slot D is hidden.
		String[] options = parts[5].toString().split("◆");
		String[] letters = {"A","B","C","D"};
		for(int i=0;i<4;i++)
		{
			android.view.ViewGroup.LayoutParams layoutParams = optionButtons[i].getLayoutParams();
			if(i<options.length)
			{
				String[] parten = options[i].toString().split("◇");
				optionButtons[i].setText(letters[i]+"、"+parten[0].toString());
				// A points field that is not an integer throws NumberFormatException, and an
				// option without ◇ throws on parten[1]; neither is caught here.
				optionPoints[i] = Integer.parseInt(parten[1].toString().trim());
				optionButtons[i].setVisibility(View.VISIBLE);
				layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				optionPoints[i] = 0;
				optionButtons[i].setVisibility(View.INVISIBLE);
				// Height 0 as well as INVISIBLE, so unused buttons take no space while the group
				// still holds all four buttons.
				layoutParams.height = 0;
			}
			optionButtons[i].setLayoutParams(layoutParams);
		}
		// Stage 2 is set only after all four slots are filled, so an answer can never be taken
		// from a half-built question.
		this.surveyStage=2;
	}
	
	// After the last question: both scores against their maxima.
	private void showResult()
	{
		// Stage 4 makes the next button, relabelled 返 回, finish the activity in onClick_next.
		this.surveyStage=4;
		optionGroup.setVisibility(View.INVISIBLE);
		questionText.setText("评测结束");
		// For example, confidence 5 of 9 and review 2 of 6 show as two lines: 信心得分： 5 / 9 and
		// 复习得分： 2 / 6.
		remarkText.setText("信心得分： " + this.confidenceScore + " / " + this.maxConfidenceScore
				+ "\n复习得分： " + this.reviewScore + " / " + this.maxReviewScore);
		remarkText.setVisibility(View.VISIBLE);
		nextButton.setEnabled(true);
		nextButton.setText("返 回");
	}
	
	/**
	 * The correction's network work runs on a fresh thread, not on the UI thread.
	 */
	public final void postCorrection() 
	{ 
		new Thread(new SubmitCorrectionTask(this)).start();		    
	}
	
	/**
	 * Every touch reaches the gesture detector first, even ones that child views such as the radio
	 * buttons consume, so a swipe anywhere is seen; the event is still passed on as usual.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		gestureDetector.onTouchEvent(ev);  
		return super.dispatchTouchEvent(ev); 
	} 
	
	public boolean onTouchEvent(MotionEvent event) { 
		return gestureDetector.onTouchEvent(event); 
	} 
	
	public void onClick_next(View view) {
		// The end, a failed load, or a load without questions (button enabled at stage 0) close
		// the screen.
		if(this.surveyStage==4||this.surveyStage==6||(this.surveyStage==0&&nextButton.isEnabled()))
		{		
			finish(); 
		}
		else if(this.surveyStage==3)
		{ 		
			// Disabling the button first means a second tap cannot score the same answer twice
			// before the next question is built.
			this.nextButton.setEnabled(false);
			int checkedId = optionGroup.getCheckedRadioButtonId();
			// The checked radio id is matched to its slot. For example, on a 信心类 question,
			// choosing B worth 1 adds 1 to confidenceScore; any other type adds to reviewScore. At
			// stages 1 and 2 nothing happens.
			for(int i=0;i<4;i++)
			{
				if(checkedId==optionButtons[i].getId())
				{
					if(questionType.equals("信心类"))
					{
						this.confidenceScore += optionPoints[i];
					}
					else
					{
						this.reviewScore += optionPoints[i];
					}
				}
			}
			this.currentIndex++;
			this.showNextQuestion();	
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 2, 1, "题目纠错")
	    	.setIcon(android.R.drawable.ic_menu_help);		
		menu.add(0, 3, 2, "退  出")
		.setIcon(android.R.drawable.ic_menu_revert);				
		return true;
	}
	
	// The back key opens the options menu instead of closing the activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			openOptionsMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
			editBox.setPositiveButton("确定", new InputDialogOkListener(this,editText));
			editBox.setNegativeButton("取消",new DialogCancelListener(this));
			editBox.show();
			break;
		case 3: 
			//退出
			finish();           
			break;
		}		
		return false;
	}
	
	public void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState); 
		ExitApplication.getInstance().addActivity(this);
		Kaoshi_zcpgActivity.sourceFile = "superman_danxuan.java";   
		
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);   
		setContentView(R.layout.games_danxuan); 
		
		// Must exist before any touch arrives, because dispatchTouchEvent uses it without a null
		// check.
		gestureDetector = new GestureDetector(this, new EvaluationSwipeListener(this)); 
		
		this.setTitle(this.getString(R.string.app_name)+"  -  "+"信心评测");	    			
		
		optionGroup = (RadioGroup)findViewById(R.id.radioGroup1); 
		optionButtons[0] = (RadioButton)findViewById(R.id.radio0); 
		optionButtons[1] = (RadioButton)findViewById(R.id.radio1); 
		optionButtons[2] = (RadioButton)findViewById(R.id.radio2); 
		optionButtons[3] = (RadioButton)findViewById(R.id.radio3); 
		// The colours come from static strings in Kaoshi_zcpgActivity, and Color.parseColor throws
		// on a malformed one.
		for(int i=0;i<4;i++) optionButtons[i].setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));
		optionGroup.clearCheck();  
		nextButton=(Button)this.findViewById(R.id.button_next);
		nextButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);
		// The layout's countdown button has no use here.
		findViewById(R.id.button_djs).setVisibility(View.GONE);
		categoryText=(TextView)findViewById(R.id.textView_duanxuan_lanmu);
		categoryText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_lanmu)); 
		questionText = (TextView) this.findViewById(R.id.textView_danxuan_timu); 	
		remarkText = (TextView) this.findViewById(R.id.textView_remark); 
		remarkText.setVisibility(View.INVISIBLE);
		
		// A fully transparent configured colour leaves the layout's own background in place;
		// rootLayout is only looked up in this case and stays null otherwise.
		if(!Kaoshi_zcpgActivity.color_bg.equals("#00000000")) 
		{
			rootLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_game_danxuan_all);
			rootLayout.setBackgroundColor(Color.parseColor(Kaoshi_zcpgActivity.color_bg));
		}
		questionText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_timu));	    	
		remarkText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_timu));
		
		nextButton.setEnabled(false);		
		// lanmu_id must be present: superman puts it in the intent, and a missing extra makes
		// toString throw.
		categoryId = getIntent().getCharSequenceExtra("lanmu_id").toString();
		optionGroup.setOnCheckedChangeListener(new AnswerCheckedListener(this));	
		
		// At stage 0 with next disabled, taps do nothing until the load reply changes the stage or
		// enables the button.
		this.surveyStage=0;     
		// The spinner is shown before the worker starts, so it is visible for the whole load.
		setProgressBarIndeterminateVisibility(true);
		new Thread(new LoadEvaluationTask(this)).start();     			  
	}
}
