/*
 * Runs a true/false practice screen. onCreate reads intent extras to pick a practice kind
 * (chapter, wrong answers, favorites or search), and loadQuestions fills the questions list with
 * index rows from the local SQLite database. Each row's "html" field starts empty. onClick_next
 * asks NumberCheck for nearby ids that lack content and starts a LoadQuestionTask thread;
 * showQuestion only renders once that text is at least 5 characters long. submitAnswer scores the
 * checked option, records it in the answer table and reveals statistics and analysis. Every
 * database access here sits between Kaoshi_zcpgActivity.waitDb() and resetting its static
 * db_islocked to 0, and the same class holds the shared shown/right counters.
 */
package exam.namespace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;

//判断题
public class panduan extends Activity {

	private TextView questionText;
	TextView lanmuText;
	TextView remarkText;
	private TextView insightText;
	Button upButton;
	Button nextButton;
	private LinearLayout contentLayout;
	private RadioGroup optionGroup;
	RadioButton optionTrue;
	RadioButton optionFalse;
	private ImageView analysisImage;// 解析图片
	private ImageView questionImage;
	String questionId;
	private String[] unusedChoices={"","",""};
	/**
	 * Built in onCreate as an OR chain of id equalities closed by "1 = 2". For example, "12,x,7"
	 * becomes "pdt_answer.[timu_id] = 12 or pdt_answer.[timu_id] = 7 or 1 = 2", so an input with
	 * no numeric ids matches no rows.
	 */
	private String findIds = "";   //查找功能的timu_id
	String lanmuName = "";
	private String answerText = "";
	private String analysisText = "";//解析内容
	/**
	 * Id of the search hit that the kind 3 query sorts first; it falls back to "0" when the extra
	 * is not an integer.
	 */
	private String findId="0";//查找功能的timu_id
	String lanmuId = "";//栏目表ID
	String nextIds="";//读入问题的ID
	String lanmuSuffix = "";
	String pendingComment="";//临时变量
	String pendingCorrection="";//临时变量
	/**
	 * Set to 1 by showQuestion and cleared by submitAnswer and onClick_next, so only the first
	 * check on a displayed question is scored and recorded.
	 */
	private int answered =0;//回答0不可以，1可以
	private int answerState =0;//是否做0未回答,1回答对，2回答错
	private int kind =0;	//练习种类参数,0章节题；1错题；2收藏；3查找
	/**
	 * Stays 0 until showQuestion runs; while it is 0, the navigation handlers only request
	 * downloads and neither move index nor render.
	 */
	int loaded = 0;
	/**
	 * In chapter mode, loadQuestions advances this past already-done rows, so the first question
	 * shown is the first unanswered one.
	 */
	private int index = 0;        // 当前题目的序号
	private int allNum = 0;        // 题目总数
	private int regNum = 0;        // 注册用户可用题目总数
	/**
	 * Each entry is a HashMap keyed as in loadQuestions; "html" is empty until the downloaded
	 * question text is stored there.
	 */
	ArrayList questions = new ArrayList();   //已读取问题的所有HashMap列表
	private GestureDetector gestureDetector;//手势识别对象
	public Handler handler = new PanduanHandler(this);

	//题库查询
	private void loadQuestions(String maxRow){
		System.out.println("\u8bfb\u53d6\u7b49\u7ea7\u5185  \u53ef\u4ee5\u505a\u7684\u5224\u65ad\u9898\u5217\u8868");
		// The lock taken here is released only after the database closes at the end of this
		// method.
		Kaoshi_zcpgActivity.waitDb();//等待db解锁
		DatabaseHelper dbHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString="";
		sqlString+="  SELECT pdt_answer.[xuhao], pdt_answer.[dengji], pdt_answer.[timu_id], pdt_answer.[lanmu_id] ";
		sqlString+=", lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] , pdt_answer.[did], pdt_answer.[youtu], pdt_answer.[youtu_jx] " ;
		sqlString+="  FROM pdt_answer LEFT OUTER JOIN ";
		sqlString+="  lanmu ON pdt_answer.[lanmu_id] = lanmu.[lanmu_id] ";
		// maxRow is the user level as text; rows whose dengji exceeds it are left out.
		sqlString+="  where pdt_answer.[dengji] <= "+ maxRow //最大等级直接在这里判断
			+" and lanmu.[lanmu_full_id] like ? ";//按传过来的lanmu_id筛选
		// timu_kind 1 marks true/false questions in the answer and shouchang tables; kind 1 keeps
		// ids whose last recorded result is wrong (is_do = 2).
		if (kind==1){//练习种类参数,0章节题；1错题；2收藏；3查找
			sqlString+="  and pdt_answer.[timu_id] in ( select timu_id from answer where is_do = 2 and timu_kind = 1 )  ";
		}else if(kind==2){
			sqlString+="  and pdt_answer.[timu_id] in ( select timu_id from shouchang where timu_kind = 1 )  ";
		}else if(kind==3){
			sqlString+="  and ( "+findIds +" )  " ;
		}
		if (kind!=3){ //不是查找功能
			// Sorting by did descending puts done questions first, which the index counting below
			// relies on.
			sqlString+="  order by [did] desc , [xuhao] asc ; ";
		}else{ //如果是查找功能，则查询到数据后，将timu_id = find_id排在最前
			// The CASE expression gives the findId row key 0 and all others 1, so the hit comes
			// first.
			sqlString+=" order by case when [timu_id] = "+findId+" then 0 else 1 end ;";
		}
		// The column path is wrapped in pipes, so lanmuId 5 binds as "%|5|%" and matches paths
		// containing segment 5 but not 15.
		Cursor cursor = db.rawQuery(sqlString , new String[]{"%|" + lanmuId + "|%"});
		// 提取数据
		while (cursor.moveToNext()) {
			HashMap map = new HashMap();
			map.put("xuhao", cursor.getString(0));
			map.put("dengji", cursor.getString(1));
			map.put("timu_id", cursor.getString(2));
			map.put("lanmu_id", cursor.getString(3));
			map.put("lanmu_full_id", cursor.getString(4));
			map.put("lanmu_full_name", cursor.getString(5));
			map.put("html", "");
			// Appending "" turns a SQL NULL into the string "null", so the later toString calls on
			// these keys do not throw.
			map.put("did", cursor.getString(6)+"");//是否做过
			map.put("youtu", cursor.getString(7)+"");
			map.put("youtu_jx", cursor.getString(8)+"");
			questions.add(map);
			//移动到未做题目试题（顺序练习）
			if ( map.get("did").toString().equals("1")  && // 是否已做题目;0未做，1已做
					kind == 0 //练习种类参数,0章节题；1错题；2收藏；3查找
					){
				index++;
				if (index>= cursor.getCount()){
					index = 0;//已到末尾，转为第一个题目
				}
			}
		}
		cursor.close();
		allNum = questions.size();
		System.out.println("now_all_num "+allNum);
		// A level string shorter than three characters triggers a separate count from pdt_lanmu
		// over the same path pattern; otherwise every loaded question counts as available.
		if (maxRow.length() < 3){//注册用户可用题目总数
			Cursor cursor2 = db.rawQuery( "  SELECT count(*) from pdt_lanmu where pdt_lanmu.[lanmu_full_id] like ? ;",  new String[]{"%|" + lanmuId + "|%"});
			cursor2.moveToFirst();
			regNum = cursor2.getInt(0);
			cursor2.close();
		}else{ //级别大于未注册等级
			regNum = allNum;
		}
		System.out.println("reg_all_num "+regNum);
		db.close();
		dbHelper.close();
		// Releases the lock taken at the start.
		Kaoshi_zcpgActivity.db_islocked = 0;
		System.out.println("listitem_timu "+questions.size());
		System.out.println("\u8bfb\u53d6\u5b8c\u6210");
	}

	//更新下一题按钮文字
	private void updateNextButton(){
		double value;
	    // Rate = right / shown * 100, with zero shown reported as 0 instead of dividing. Three
	    // right out of four shown gives 75.00 with two decimals.
	    if (Kaoshi_zcpgActivity.panduanShown != 0)
	        value = Kaoshi_zcpgActivity.panduanRight / Kaoshi_zcpgActivity.panduanShown *100;//计算正确率
	    else
	        value = 0;
	    String dataFormat=String.format("%.2f",value);//保留2位小数
	    nextButton.setText("\u4e0b\u4e00\u9898\uff08\u6b63\u786e\u7387"+ dataFormat +"%\uff09");

	}

	//显示问题
	public final void showQuestion() {
		// Set before the length check, so later navigation is enabled even when this question's
		// text has not arrived yet.
		loaded = 1;
		questionId = ((HashMap) questions.get(index)).get("timu_id").toString();
		lanmuName = ((HashMap) questions.get(index)).get("lanmu_full_name").toString();
		String text = ((HashMap) questions.get(index)).get("html").toString();
		System.out.println("\u663e\u793a\u9898\u76ee1"+text);
		// Text shorter than 5 characters counts as not downloaded. The buttons stay disabled and
		// the spinner stays on until a later call finds content.
		if (text.length() >= 5)
		{//这样才可以解决题目字数为零时程序会死亡的BUG
			setProgressBarIndeterminateVisibility(false);
			upButton.setEnabled(true);
			nextButton.setEnabled(true);
			optionGroup.clearCheck();
				try{
					optionTrue.setTextColor( Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang ) );
					optionFalse.setTextColor( Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang ) );

					optionTrue.setEnabled(true);
					optionFalse.setEnabled(true);
					answered = 1	;
					answerState = 0;//新题尚未回答,滑动看答案时不沿用上一题的结果
					// The html holds fields split by that character: index 1 is the question, 2
					// the answer, 3 the remark and 4 the analysis. Fewer pieces throw, and the
					// catch below shows an error line and disables both options.
					String[] qArr = text.split("\u25a1");
					String suffix = "";   //题目数量 提示文字
					// Kind 0 shows both the visible and registered counts, collapsed to a single
					// total when they are equal; other kinds show only the total.
					if (kind == 0){//练习种类参数,0章节题；1错题；2收藏；3查找
						suffix += " (\u53ef\u89c1"+ allNum +"\u9898,\u6ce8\u518c\u53ef\u89c1"+ regNum +"\u9898)" ;
						if (allNum ==regNum){ suffix=" (\u5171"+ allNum +"\u9898)" ;}
					}else{
						suffix = " (\u5171"+ allNum+"\u9898)";
					}
					lanmuText.setText( lanmuName + lanmuSuffix +suffix ); //print lan_name
					questionText.setText( (index + 1) + "\u3001"+ qArr[1].toString() );
					remarkText.setVisibility(View.INVISIBLE);//隐藏备注单元
					remarkText.setText( qArr[3].toString() );//备注
					// Kept for submitAnswer, which checks it for "true" or "false".
					answerText= qArr[2].toString();
					System.out.println("\u663e\u793a\u9898\u76ee3");
					analysisText= qArr[4].toString();
					insightText.setText("");
					String youtu = ((HashMap) questions.get(index)).get("youtu").toString();
					String youtu_jx = ((HashMap) questions.get(index)).get("youtu_jx").toString();
					questionImage = (ImageView) findViewById(R.id.imageView_pd); //题目图片
					analysisImage = (ImageView) findViewById(R.id.imageView_pd_jx );// 解析图片
					pubActivity pubActivity1 = new pubActivity(this);
					System.out.println("\u663e\u793a\u9898\u76ee4");
					// The second argument selects the picture type for the question image ("3")
					// and the analysis image ("13").
					questionImage.setImageBitmap(pubActivity1.loadPicture( youtu ,"3", questionId));
					analysisImage.setImageBitmap(pubActivity1.loadPicture( youtu_jx , "13", questionId));
					analysisImage.setVisibility(View.INVISIBLE);//隐藏解析图片
					// Zero height collapses the hidden analysis image so it takes no space until
					// submitAnswer restores WRAP_CONTENT.
					analysisImage.getLayoutParams().height = 0;//隐藏解析图片单元
					// The button text is refreshed before panduanShown is incremented, so it shows
					// the rate without this question. Revisiting a question counts it as shown
					// again.
					updateNextButton();
					Kaoshi_zcpgActivity.panduanShown++;
					System.out.println("\u663e\u793a\u9898\u76eeok");
				}catch(Exception ex){
					lanmuText.setText("\u53d1\u751f\u9519\u8bef");
					optionTrue.setEnabled(false);
					optionFalse.setEnabled(false);
				}
		}
	}

	//提交回答结果
	public final void submitAnswer(int checkedId) {
		// The remark, analysis text and analysis image are revealed on any check, even one that is
		// not scored.
		remarkText.setVisibility(View.VISIBLE);//显示备注单元
		insightText.setVisibility(View.VISIBLE);//显示解析单元
		analysisImage.setVisibility(View.VISIBLE);//显示解析图片
		analysisImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;//显示解析图片单元
		// The correct option is colored by a case-insensitive search for "true"; any answer text
		// without it colors the false option.
		if (answerText.toLowerCase().indexOf("true") >= 0){
			optionTrue.setTextColor( Color.parseColor(Kaoshi_zcpgActivity.color_right));
		}else{
			optionFalse.setTextColor( Color.parseColor(Kaoshi_zcpgActivity.color_right));
		}
		// Scoring requires answered == 1. A matching option raises the shared right counter, while
		// a checkedId matching neither option leaves answerState unchanged.
		if (answerText.toLowerCase().indexOf("true") >= 0 && checkedId == optionTrue.getId() && answered == 1)	{  //判断正确性
			Kaoshi_zcpgActivity.panduanRight++;
			answerState= 1;
		}else if (answerText.toLowerCase().indexOf("false") >=0 && checkedId == optionFalse.getId() && answered ==1){
			Kaoshi_zcpgActivity.panduanRight++;
			answerState= 1;
		}else{
			if ( checkedId == optionTrue.getId() || checkedId == optionFalse.getId()  	)
			{if ( answered == 1){answerState= 2;}
			}
		}

		// An existing row is updated and a missing one inserted. For example, do_num 3, right 2,
		// wrong 1 followed by a wrong answer becomes 4, 2, 2, with is_do set to 2.
		if ((answerState== 2 || answerState== 1) && answered == 1)	{  //记录做题情况
			// Every waitDb must be paired with db_islocked = 0 after close. A return or exception
			// in between leaves the lock held for every other caller.
			Kaoshi_zcpgActivity.waitDb();//等待db解锁
			String dbName = Kaoshi_zcpgActivity.DATABASE_NAME;
			DatabaseHelper dbHelper = new DatabaseHelper(this, dbName);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor2 = db.rawQuery( " SELECT * from answer where timu_id = " + questionId +" and timu_kind = 1 " ,  null);
			if (cursor2.getCount()>0){//之前做过此题
				if (answerState== 1){//回答正确
					db.execSQL(" update answer set did = 1 ,is_do = "
						+ answerState + ",do_num=do_num+1,right_num=right_num+1 where timu_id = " + questionId +" and timu_kind = 1 " );//设定作答标记did为1(已做)
				}else if (answerState== 2){	//回答错误
					db.execSQL(" update answer set did = 1 ,is_do = "
						+ answerState + ",do_num=do_num+1,wrong_num=wrong_num+1 where timu_id = " + questionId +" and timu_kind = 1 " );//设定作答标记did为1(已做)
				}
			}else{  //从未做此题
				if (answerState== 1){//回答正确
					db.execSQL( " insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1," + answerState + "," + questionId + ",1,1,1,0) ; ");
				}else if (answerState== 2){//回答错误
					db.execSQL( " insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1," + answerState + "," + questionId + ",1,1,0,1) ; ");
				}
			}
			cursor2.close();
			db.close();
			dbHelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
			System.out.println("\u8bb0\u5f55\u505a\u9898\u60c5\u51b5\uff1a"+questionId+","+answerState);
		}
		// Holds the per-question attempt statistics shown above the analysis; it stays empty when
		// no answer row exists.
		String s = "";
		// The id is concatenated into SQL, so this lookup runs only for numeric ids.
		if (NumberCheck.isNumeric(questionId)){
			Kaoshi_zcpgActivity.waitDb();//等待db解锁
			String dbName = Kaoshi_zcpgActivity.DATABASE_NAME;
			DatabaseHelper dbHelper = new DatabaseHelper(this, dbName);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor2 = db.rawQuery( " SELECT is_do,do_num,right_num,wrong_num from answer where timu_id = " + questionId +" and timu_kind = 1 " ,  null);
			if (cursor2.getCount()>0){//查到做题记录
				cursor2.moveToFirst();
				s += "\u672c\u9898\u505a\u7b54 "+ cursor2.getString(1) + " \u6b21,";
				s += "\u7b54\u5bf9 "+ cursor2.getString(2) + " \u6b21,";
				s += "\u7b54\u9519 "+ cursor2.getString(3) + " \u6b21.\n";
			}
			cursor2.close();
			db.close();
			dbHelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
		}
		// Pipe characters in the analysis become line breaks.
		insightText.setText(s + analysisText.replace("|", "\n") );
		// Clearing this means later checks on the same question only reveal the analysis and do
		// not score again.
		answered = 0;
		updateNextButton();
	}

	//显示简短消息
	public final void showToast (String message, int duration){

		// The toast uses the custom my_toast layout, with the message written into its
		// TextViewInfo view.
		View view = getLayoutInflater().inflate(R.layout.my_toast, null);

		Toast toast = new Toast(getApplicationContext());

		toast.setDuration(duration);
		toast.setView(view);

		TextView text = (TextView) view.findViewById(R.id.TextViewInfo);
		text.setText(message);

		toast.show();
	}

	public final void postComment() {
		// Both posting methods run their task on a new thread, off the UI thread.
		new Thread(new JudgeCommentTask(this)).start();
	}

	public final void postCorrection() {
		new Thread(new JudgeCorrectionTask(this)).start();
	}

	@Override public boolean dispatchTouchEvent(MotionEvent event ){
		System.out.println("dispatchTouchEvent");
		//将触发事件交给判断器，进行手势判断
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public void onClick_next(){
			// Disables both buttons and shows the spinner; showQuestion re-enables them once
			// content is present.
			answered = 0;
			upButton.setEnabled(false);
			nextButton.setEnabled(false);
			setProgressBarIndeterminateVisibility(true);
			// Checks a window of 3 ids on each side first and widens it to 6 when anything is
			// missing. The download thread starts only if the result is longer than one character.
			nextIds = NumberCheck.missingTimuIds(index,3,questions );  //取前3题,取后3题,没有下载数据的timu_id
			System.out.println("\u53d6\u524d3\u9898,\u53d6\u540e3\u9898,\u6ca1\u6709\u4e0b\u8f7d\u6570\u636e\u7684timu_id,\u8f93\u51fa\uff1a"+nextIds);
			if (nextIds != ""){
				nextIds= NumberCheck.missingTimuIds(index,6,questions );//取前6题,取后6题,没有下载数据的timu_id
			}
			System.out.println("\u53d6\u524d6\u9898,\u53d6\u540e6\u9898,\u6ca1\u6709\u4e0b\u8f7d\u6570\u636e\u7684timu_id,\u8f93\u51fa\uff1a"+nextIds);
			if ( nextIds.length() >1){//有题目没下载完全
				setProgressBarIndeterminateVisibility(true);
				new Thread(new LoadQuestionTask(this)).start();
			}
	}

	//按顺序显示下一题
	public void onClick_next_down(View v) {
		// Wraps from the last question back to the first.
		onClick_next();
		if (loaded != 0){
			index++;
			if (index >= questions.size()){
				index = 0;
			}
			showQuestion();
		}
		System.out.println("\u8f93\u51fa\uff1a"+nextIds);
	}

	//按顺序显示上一题
	public void onClick_next_up(View v) {
		// Needs more than one question; moving back from the first wraps to the last.
		if (questions.size() > 1){
			onClick_next();
			if (loaded != 0){
				index--;
				if ((index < 0) && (questions.size() > 1)){
					index = questions.size() - 1;
				}
				showQuestion();
			}
			System.out.println("\u8f93\u51fa\uff1a"+nextIds);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE ) {
		} else if (this.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT ) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);//将本activity添加到退出列表中
		Kaoshi_zcpgActivity.sourceFile = "panduan.java";
		if (Kaoshi_zcpgActivity.screen_orientation == 0){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR );
		}else if(Kaoshi_zcpgActivity.screen_orientation == 1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
		}else if(Kaoshi_zcpgActivity.screen_orientation == 2){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Android requires window features to be requested before setContentView, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.panduan);
		setProgressBarIndeterminateVisibility(false);
		gestureDetector = new GestureDetector(this, new JudgeSwipeListener(this));//创建手势判断对象
		// "#00000000" is fully transparent, so the background is only painted for other colors.
		if(!Kaoshi_zcpgActivity.color_bg.equals("#00000000")){
			contentLayout = (LinearLayout) findViewById(R.id.LinearLayout_panduan_all);//全屏布局
			contentLayout.setBackgroundColor( Color.parseColor( Kaoshi_zcpgActivity.color_bg ) );
		}
		nextButton = (Button) findViewById(R.id.button_panduan_next_down );
		upButton = (Button) findViewById(R.id.button_panduan_next_up );
		//（范围:0到255) (255完全不透明，0完全不可见)
		nextButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);
		upButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);
		lanmuText = (TextView) findViewById(R.id.textView_panduan_lanmu );
		lanmuText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_lanmu ));
		questionText = (TextView) findViewById(R.id.textView_panduan_timu );
		remarkText = (TextView) findViewById(R.id.textView_panduan_remark );
		remarkText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_timu ));
		questionText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_timu ));
		remarkText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_right ));
		insightText = (TextView) findViewById(R.id.textView_xinde );
		insightText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_xinde ));
		optionGroup = (RadioGroup) findViewById(R.id.radioGroup_panduan1 );
		optionTrue = (RadioButton) findViewById(R.id.radio_panduan0 );
		optionFalse = (RadioButton) findViewById(R.id.radio_panduan1 );
		optionGroup.clearCheck();//清除选中项
		optionTrue.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang ));
		optionFalse.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang ));
		// The group listener is attached after clearCheck, so the initial clearing is not
		// delivered to it.
		optionGroup.setOnCheckedChangeListener(new TypeCheckedListener(this));

		// The intent must carry "lanmu_id" and "cuoti" as char sequences, and "cuoti" must parse
		// as an int (0 to 3 are the kinds used).
		lanmuId = getIntent().getCharSequenceExtra("lanmu_id").toString();//获取传过来的lanmu.lanmu_id
		kind = Integer.parseInt(getIntent().getCharSequenceExtra("cuoti").toString() );
		nextIds="";

		if (kind ==3){//练习种类参数,0章节题；1错题；2收藏；3查找
			findId = getIntent().getCharSequenceExtra("find_id").toString(); //查找功能的timu_id
			// Only an optional minus sign and digits are accepted, because both ids end up in raw
			// SQL text.
			if (!findId.trim().matches("-?\\d+")){//只接受数字，防止注入
				findId = "0";
			}
			findIds = getIntent().getCharSequenceExtra("timu_id").toString();
			String[] arr = findIds.split(",");//以逗号分隔
			findIds = "";
			for (int i=0; i<arr.length; i++) {
				if (arr[i].trim().matches("-?\\d+")){//只接受数字，防止注入
					findIds +=  "  pdt_answer.[timu_id] = "+ arr[i] +" or ";
				}
			}
			// Closes the trailing "or" left by the loop with a condition that is always false.
			findIds +=  " 1 = 2 " ;
		}
		System.out.println("find_id_str \uff1a"+findIds);
		System.out.println("huida_kind \uff1a"+kind);
		if (kind == 1){
			setTitle(getString(R.string.app_name)+"  -  \u5224\u65ad\u9898(\u9519\u9898)");
		}else if (kind == 2){
			setTitle(getString(R.string.app_name)+"  -  \u5224\u65ad\u9898(\u6536\u85cf)");
		}else if (kind == 3){
			setTitle(getString(R.string.app_name)+"  -  \u5224\u65ad\u9898(\u67e5\u627e)");
		}else{
			setTitle(getString(R.string.app_name)+"  -  \u5224\u65ad\u9898");
		}

		// At this point loaded is still 0, so the following onClick_next_down call only triggers
		// the download and keeps index where loadQuestions left it.
		loadQuestions( Kaoshi_zcpgActivity.userLevel+"" );
		//在创建题面后，显示第一题
		onClick_next_down(null);
	}

	// 创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2 to 7 are the cases in onOptionsItemSelected; the third argument sets the
		// display order.
		menu.add(0, 2, 1, "\u53d1\u8868\u672c\u9898\u5fc3\u5f97")
		.setIcon(android.R.drawable.ic_menu_send);
		if (kind == 0){//练习种类参数,0章节题；1错题；2收藏；3查找
			menu.add(0, 3, 6, "\u8fd4\u56de\u7ae0\u8282\u76ee\u5f55")
			.setIcon(android.R.drawable.ic_menu_revert);
		}else if (kind == 1){
			menu.add(0, 3, 6, "\u8fd4\u56de\u9519\u9898\u76ee\u5f55")
			.setIcon(android.R.drawable.ic_menu_revert);
		}else if (kind == 2){
			menu.add(0, 3, 6, "\u8fd4\u56de\u6536\u85cf\u76ee\u5f55")
			.setIcon(android.R.drawable.ic_menu_revert);
		}else if (kind == 3){
			menu.add(0, 3, 6, "\u8fd4\u56de\u67e5\u627e\u7ed3\u679c")
			.setIcon(android.R.drawable.ic_menu_revert);
		}

		menu.add(0, 4, 3, "\u7ea0\u9519")
		 .setIcon(android.R.drawable.ic_menu_help);

		menu.add(0, 5, 5, "\u8fd4\u56de\u4e3b\u83dc\u5355")
		 .setIcon(android.R.drawable.ic_menu_myplaces);

		if (kind == 2){//练习种类参数,0章节题；1错题；2收藏；3查找
			menu.add(0, 6, 2, "\u5220\u9664\u6536\u85cf")
			 .setIcon(android.R.drawable.btn_star_big_on);
		}else{
			menu.add(0, 6, 2, "\u6536\u85cf\u672c\u9898")
			 .setIcon(android.R.drawable.btn_star_big_on);
		}

		menu.add(0, 7, 4, "\u6e05\u7a7a\u6b63\u786e\u7387")
		 .setIcon(android.R.drawable.ic_menu_delete);
		return true;
	}

	// 设置按键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the options menu instead of finishing the activity and is consumed by
		// returning true.
		boolean ret = true;

		switch (keyCode) {
		// 返回键弹出菜单
		case KeyEvent.KEYCODE_BACK:
			System.out.println("\u9000\u51fa\u5355\u9009");
			openOptionsMenu();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}


	//菜单选项点击后
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 发表本题心得
		case 2:
			// Comment dialog: input is limited to 100 characters, and JudgeCommentSubmitListener
			// receives the EditText to read it.
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle( "\u672c\u9898\u5fc3\u5f97" );
			EditText editText2;
			editText2 = new EditText(this);
			editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//限定最大输入长度
			editText2.setHint("(\u81f3\u5c114\u4e2a\u5b57)");
			builder2.setView(editText2);
			builder2.setIcon(android.R.drawable.ic_dialog_info);
			//发送本题心得确认对话框
			builder2.setPositiveButton("\u786e\u5b9a"  , new JudgeCommentSubmitListener(this , editText2));
			builder2.setNegativeButton("\u53d6\u6d88", new JudgeCommentCancelListener(this));
			builder2.show();
			break;
		// 返回目录
		case 3:
			// The activity finishes and MainActivity's tab host switches tabs. Kinds 1 and 2 first
			// broadcast the "shuaxin" action; kind 3 only finishes.
			finish();//结束此activity
			if (kind==0){//练习种类参数,0章节题；1错题；2收藏；3查找
				MainActivity.tabHost.setCurrentTabByTag("\u7ae0\u8282\u7ec3\u4e60");
			}else if (kind==1){
				System.out.println("\u53d1\u9001\u5237\u65b0\u9519\u8bef\u5217\u8868\u5e7f\u64ad\u547d\u4ee4 \uff1a shuaxin ");
				Intent intent_shuaxin = new Intent();
				intent_shuaxin.setAction("shuaxin"); //Action
				sendBroadcast(intent_shuaxin);  //发送广播
				MainActivity.tabHost.setCurrentTabByTag("\u9519\u9898\u91cd\u505a");
			}else if (kind==2){
				System.out.println("\u53d1\u9001\u5237\u65b0\u9519\u8bef\u5217\u8868\u5e7f\u64ad\u547d\u4ee4 \uff1a shuaxin ");
				Intent intent_shuaxin = new Intent();
				intent_shuaxin.setAction("shuaxin"); //Action
				sendBroadcast(intent_shuaxin);  //发送广播
                MainActivity.tabHost.setCurrentTabByTag("\u6536\u85cf\u5939");
			}
			break;


		// 纠错
		case 4:

			// Correction dialog, built like the comment dialog but handled by
			// JudgeCorrectionSubmitListener.
			AlertDialog.Builder builder =  new AlertDialog.Builder(this);
			builder.setTitle( "\u9898\u76ee\u7ea0\u9519\u63cf\u8ff0" );
			EditText editText;
			editText = new EditText(this);
			//设置最大输入长度
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			//设置空信息时的提示
			editText.setHint("\u8bf7\u63cf\u8ff0\u9519\u8bef\u6240\u5728(\u81f3\u5c114\u4e2a\u5b57)");
			builder.setView(editText);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			//纠错确认
			builder.setPositiveButton("\u786e\u5b9a"  , new JudgeCorrectionSubmitListener(this , editText));
			builder.setNegativeButton("\u53d6\u6d88", new JudgeCorrectionCancelListener(this));
			builder.show();
			break;
		// 返回主菜单
		case 5:
			finish();//结束此activity
			MainActivity.tabHost.setCurrentTabByTag("\u9996\u9875");
			break;
		//收藏本题
		case 6:
			// Acts as a favorites toggle. In favorites mode an existing row is deleted; in any
			// mode a missing row is inserted; otherwise a toast says it is already saved.
			if (NumberCheck.isNumeric(questionId)){//防止注入
				Kaoshi_zcpgActivity.waitDb();//等待db解锁
				DatabaseHelper dbHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME) ;
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				Cursor cursor2 = db.rawQuery( " SELECT * from shouchang where timu_id = "
								+ questionId +" and timu_kind = 1 " ,  null);
				if (cursor2.getCount()>0 && kind ==2){//练习种类参数,0章节题；1错题；2收藏；3查找
					db.execSQL(
							" delete from  shouchang where timu_id = "
								+ questionId +" and timu_kind = 1 " );//取消收藏
					showToast( "\u5220\u9664\u6536\u85cf\u6210\u529f" , 0 );
				}else if (cursor2.getCount()<= 0){
					db.execSQL(
							" insert into shouchang (timu_id , timu_kind ) values ("
							+ questionId + ",1) ; ");
					showToast( "\u6536\u85cf\u6210\u529f" , 0 );
				}else if (cursor2.getCount()>0){
					showToast( "\u6b64\u9898\u5df2\u6536\u85cf" , 0 );
				}
				cursor2.close();
				db.close();
				dbHelper.close();
				Kaoshi_zcpgActivity.db_islocked = 0;
			}
			break;
		//清空正确率
		case 7:
			// Resets the counters of all four question types, not only true/false, then refreshes
			// this screen's rate.
			showToast( "\u6e05\u7a7a\u6b63\u786e\u7387" , 0 );
			Kaoshi_zcpgActivity.danxuanShown   =    0;
			Kaoshi_zcpgActivity.danxuanRight   =    0;
			Kaoshi_zcpgActivity.duoxuanShown   =    0;
			Kaoshi_zcpgActivity.duoxuanRight  =    0;
			Kaoshi_zcpgActivity.panduanShown  =    0;
			Kaoshi_zcpgActivity.panduanRight  =    0;
			Kaoshi_zcpgActivity.jiandaShown   =    0;
			Kaoshi_zcpgActivity.jiandaRight   =    0;
	        updateNextButton();
			break;
		}
		// Returning false lets default menu handling continue after each case.
		return false;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true lets the menu display every time.
		return true;
	}


	//响应触摸事件
	@Override public boolean onTouchEvent(MotionEvent event ){
		System.out.println("onTouchEvent");
		// Touches that no child view consumes go to the gesture detector, whose return value
		// reports whether a gesture was handled.
		return gestureDetector.onTouchEvent(event);//将触发事件交给判断器，进行手势判断
	}


}
