/*
 * Shows short-answer questions one at a time, drawn from a local SQLite database. onCreate reads
 * the intent extras and calls loadQuestionList, which fills items with one HashMap per question;
 * which questions are chosen depends on the user level, the category id and kind. kind 0 means the
 * category, 1 means rows in answer, 2 means rows in shouchang, and 3 means an explicit id list.
 * Each item's "html" entry starts empty. onClick_next starts a QuestionFetchTask thread for
 * neighbouring ids that still lack data, and showQuestion or showPreloaded then parse the
 * "□"-separated text once it is there. Revealing the answer, favourites, comments and corrections
 * come through buttons, swipes and the options menu. Every database access is wrapped by
 * Kaoshi_zcpgActivity.waitDb() and ends by setting db_islocked back to 0.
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
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;

public class jianda extends Activity
{
	/**
	 * Id of the question on screen. showQuestion and showPreloaded set it, and it is spliced
	 * directly into the answer and shouchang SQL.
	 */
	String timuId;
	private TextView questionText;
	TextView answerText;
	private TextView lanmuTitle;
	private TextView commentText;
	private ImageView questionImage;
	private ImageView analysisImage;
	Button nextUpButton;
	Button nextDownButton;

	Button answerButton;
	private String answer;
	private String xuhao = "";
	private String analysis = "";
	private String lanmuName = "";
	private LinearLayout allLayout;

	private GestureDetector gestureDetector;
	String lanmuId = "";
	/**
	 * Result of NumberCheck.missingTimuIds for the current position; a value longer than one
	 * character makes onClick_next start a fetch thread.
	 */
	String neighborIds = "";
	/**
	 * In kind 3, the row whose timu_id equals this value is sorted to the top of the list.
	 */
	private String findId = "0";

	String pendingComment = "";
	String pendingCorrection = "";

	/**
	 * In kind 3, a chain of "timu_id = ? or" terms, one per entry of findIds, closed by an
	 * always-false "1 = 2".
	 */
	private String findWhereClause = "";
	private String[] findIds = new String[0];

	/**
	 * Three preload slots; showPreloaded takes the first slot longer than 5 characters and empties
	 * it.
	 */
	String[] pendingHtml =
	{ "", "", "" };
	/**
	 * 1 while the screen is waiting for fetched text. showPreloaded does nothing unless it is 1,
	 * and it resets it to 0 when it consumes data.
	 */
	private int preloadReady = 0;
	/**
	 * Stays 0 until showQuestion first runs, so the onClick_next_down call made from onCreate
	 * starts a fetch without moving index.
	 */
	int loaded = 0;

	private int kind = 0;
	private int index = 0;
	private int totalCount = 0;
	private int registeredCount = 0;
	/**
	 * Raw list of HashMaps keyed by column name plus "html"; index always points into it.
	 */
	ArrayList items = new ArrayList();

	/**
	 * mode is the user level as text and is pasted into the SQL as the upper bound on dengji. The
	 * rows are appended to items, which is not cleared here, so this runs once per activity.
	 */
	private void loadQuestionList(String mode)
	{
		Kaoshi_zcpgActivity.waitDb();
		System.out.println("读取等级内  可以做的判断题列表");
		DatabaseHelper openHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String query = "";
		ArrayList<String> args = new ArrayList<String>();
		args.add(lanmuId);

		query = query + "  SELECT jdt_answer.[xuhao], jdt_answer.[dengji], jdt_answer.[timu_id], jdt_answer.[lanmu_id] , lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] , jdt_answer.[did] , jdt_answer.[youtu], jdt_answer.[youtu_jx]";

		query = query + "  FROM jdt_answer LEFT OUTER JOIN ";

		query = query + "  lanmu ON jdt_answer.[lanmu_id] = lanmu.[lanmu_id] ";

		// The like pattern finds lanmuId as a whole pipe-delimited segment: "|3|17|" matches 17
		// but not 1 or 7.
		query = query + "  where jdt_answer.[dengji] <= " + mode + " and lanmu.[lanmu_full_id] like '%|' || ? || '|%' ";

		if (kind == 1)
		{
			query = query + "  and jdt_answer.[timu_id] in ( select timu_id from answer where timu_kind = 2 )  ";
		} else if (kind == 2)
		{
			query = query + "  and jdt_answer.[timu_id] in ( select timu_id from shouchang where timu_kind = 2 )  ";
		} else if (kind == 3)
		{
			query = query + "  and ( " + findWhereClause + " )  ";
			for (int s = 0; s < findIds.length; s++)
			{
				args.add(findIds[s]);
			}
		}
		// Parameters are added in the order of the placeholders: lanmuId, then each findIds entry,
		// then findId for the sort.
		if (kind == 3)
		{
			query = query + " order by case when [timu_id] = ? then 0 else 1 end ;";
			args.add(findId.trim());
		} else
		{
			// Sorting done rows (did 1) first lets the loop below place index on the first undone
			// question.
			query = query + " order by [did] desc , [xuhao] asc ; ";
		}

		Cursor cursor = db.rawQuery(query, args.toArray(new String[args.size()]));

		HashMap map;

		while (cursor.moveToNext())
		{
			map = new HashMap();
			map.put("xuhao", cursor.getString(0));
			map.put("dengji", cursor.getString(1));
			map.put("timu_id", cursor.getString(2));
			map.put("lanmu_id", cursor.getString(3));
			map.put("lanmu_full_id", cursor.getString(4));
			map.put("lanmu_full_name", cursor.getString(5));
			map.put("html", "");
			// Appending "" turns a null column into the text "null", so the later equals checks
			// never meet null.
			map.put("did", cursor.getString(6) + "");
			map.put("youtu", cursor.getString(7) + "");
			map.put("youtu_jx", cursor.getString(8) + "");
			items.add(map);
			// 跳过做过的题
			if ((map.get("did").toString().equals("1")) && (kind == 0))
			{
				index++;
				if (index >= cursor.getCount())
				{
					index = 0;
				}
			}
		}
		cursor.close();

		totalCount = items.size();
		System.out.println("now_all_num" + " " + totalCount);

		// A level string shorter than 3 characters counts the category's jdt_lanmu rows as the
		// registered total; otherwise the registered total equals the loaded count.
		if (mode.length() < 3)
		{
			cursor = db.rawQuery("  SELECT count(*) from " + "jdt_lanmu" + " where " + "jdt_lanmu.[lanmu_full_id] like " + "'%|' || ? || '|%'" + " ;", new String[]
			{ lanmuId });
			cursor.moveToFirst();
			registeredCount = cursor.getInt(0);
			cursor.close();
		} else
		{
			registeredCount = totalCount;
		}
		System.out.println("reg_all_num" + " " + registeredCount);

		db.close();
		openHelper.close();
		Kaoshi_zcpgActivity.db_islocked = 0;
		System.out.println("listitem_timu" + " " + items.size());
		System.out.println("读取完成");
	}



	/**
	 * Every touch goes through the gesture detector before normal dispatch, so swipes over child
	 * views are seen while the children still get the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		System.out.println("dispatchTouchEvent");
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}



	/**
	 * The text contains "案" only after the "答案：" prefix below has been written, so the attempt is
	 * recorded only on the first reveal of each question. The first reveal either raises do_num on
	 * an existing row or inserts one with do_num 1.
	 */
	public void onClick_daan(View v)
	{

		if (answerText.getText().toString().indexOf("案") < 0)
		{
			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper openHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = openHelper.getReadableDatabase();
			String query = "";
			query = " SELECT * from answer where timu_id = " + timuId + " and timu_kind = 2 ";
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.getCount() > 0)
			{
				db.execSQL("update answer set did = 1 , do_num=do_num+1 where timu_id = " + timuId + " and timu_kind = 2 ");
			} else
			{
				db.execSQL(" insert into answer (did , timu_id , timu_kind ,do_num) values (1," + timuId + ",2,1 ) ; ");
			}
			cursor.close();
			db.close();
			openHelper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
		}

		answerText.setVisibility(View.VISIBLE);
		answerText.setText("答案：" + answer);
		commentText.setVisibility(View.VISIBLE);

		TextView tv1 = commentText;
		String timu_id = timuId;

		Kaoshi_zcpgActivity.waitDb();
		DatabaseHelper openHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String query = "";
		// do_num is read after the update, so the count shown already includes this reveal.
		query = " SELECT do_num from answer where timu_id = " + timu_id + " and timu_kind = 2 ";
		Cursor c = db.rawQuery(query, null);
		String last_note = "";
		if (c.getCount() > 0)
		{
			c.moveToFirst();
			last_note = last_note + "本题做答 " + c.getString(0) + " 次." + "\n";
		}
		c.close();
		db.close();
		openHelper.close();
		Kaoshi_zcpgActivity.db_islocked = 0;
		// "|" in the analysis text marks line breaks.
		tv1.setText(last_note + analysis.replace("|", "\n"));

		analysisImage.setVisibility(ImageView.VISIBLE);
		// Undoes the zero height set in showQuestion, which hides the image until the answer is
		// revealed.
		analysisImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}




	/**
	 * Looks for ids without data within 3 positions either side of index and can widen the search
	 * to 6 before starting a fetch.
	 */
	public void onClick_next()
	{

		preloadReady = 1;

		String rngstr1 = NumberCheck.missingTimuIds(index, 3, items);
		System.out.println("取前3题,取后3题,没有下载数据的timu_id,输出：" + rngstr1);
		if (rngstr1 != "")
		{
			rngstr1 = NumberCheck.missingTimuIds(index, 6, items);
		}
		System.out.println("取前6题,取后6题,没有下载数据的timu_id,输出：" + rngstr1);
		neighborIds = rngstr1;

		if (neighborIds.length() > 1)
		{
			setProgressBarIndeterminateVisibility(true);
			// QuestionFetchTask gets this activity and runs off the UI thread while the spinner is
			// shown.
			new Thread(new QuestionFetchTask(this)).start();
		}

	}

	public void onClick_next_down(View v)
	{

		onClick_next();

		if (loaded != 0)
		{
			// Moves forward with wraparound: past the last item it returns to 0.
			index++;
			if (index >= items.size())
			{
				index = 0;
			}
			showQuestion();
		}
		System.out.println("输出：" + neighborIds);
	}

	public void onClick_next_up(View v)
	{
		// With a single item there is nothing to move to, so neither a fetch nor a redraw happens.
		if (items.size() > 1)
		{
			onClick_next();

			if (loaded != 0)
			{
				index--;
				if (index < 0)
				{
					// Going back from 0 wraps to the last item.
					if (items.size() > 1)
					{
						index = items.size() - 1;
					}
				}
				showQuestion();
			}
			System.out.println("输出：" + neighborIds);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		// The item ids 2 to 6 are the cases handled in onOptionsItemSelected; the third argument
		// sets display order.
		menu.add(Menu.NONE, 2, 1, "发表本题心得").setIcon(android.R.drawable.ic_menu_send);

		if (kind == 0)
		{
			menu.add(Menu.NONE, 3, 6, "返回章节目录").setIcon(android.R.drawable.ic_menu_revert);
		} else if (kind == 1)
		{
			menu.add(Menu.NONE, 3, 6, "返回错题目录").setIcon(android.R.drawable.ic_menu_revert);
		} else if (kind == 2)
		{
			menu.add(Menu.NONE, 3, 6, "返回收藏目录").setIcon(android.R.drawable.ic_menu_revert);
		} else if (kind == 3)
		{
			menu.add(Menu.NONE, 3, 6, "返回查找结果").setIcon(android.R.drawable.ic_menu_revert);
		}

		menu.add(Menu.NONE, 4, 3, "纠错").setIcon(android.R.drawable.ic_menu_help);
		menu.add(Menu.NONE, 5, 5, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);

		if (kind == 2)
		{
			menu.add(Menu.NONE, 6, 2, "删除收藏").setIcon(android.R.drawable.btn_star_big_on);
		} else
		{
			menu.add(Menu.NONE, 6, 2, "收藏本题").setIcon(android.R.drawable.btn_star_big_on);
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;

		// Back opens the options menu and consumes the key instead of finishing, so leaving goes
		// through menu items 3 or 5.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			openOptionsMenu();
			System.out.println("退出单选");
		} else
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{

		case 2:
			AlertDialog.Builder ADInfo = new AlertDialog.Builder(this);
			ADInfo.setTitle("本题心得");
			final EditText EditTextInfo = new EditText(this);
			// Comment and correction input are both capped at 100 characters; the listeners
			// receive this activity and the EditText.
			EditTextInfo.setFilters(new InputFilter[]
			{ new InputFilter.LengthFilter(100) });
			EditTextInfo.setHint("(至少4个字)");
			ADInfo.setView(EditTextInfo);
			ADInfo.setIcon(android.R.drawable.ic_dialog_info);
			ADInfo.setPositiveButton("确定", new SubmitCommentDialogListener(this, EditTextInfo));
			ADInfo.setNegativeButton("取消", new CancelCommentDialogListener(this));
			ADInfo.show();
			break;

		// Finishes and switches MainActivity's tab to the list matching kind. Kinds 1 and 2 also
		// broadcast "shuaxin" first, so that list reloads. Kind 3 only finishes.
		case 3:
			finish();
			if (kind == 0)
			{
				MainActivity.tabHost.setCurrentTabByTag("章节练习");
			} else if (kind == 1)
			{
				System.out.println("发送刷新错误列表广播命令" + " " + "： shuaxin ");
				Intent intent1 = new Intent();
				intent1.setAction("shuaxin");
				sendBroadcast(intent1);
				MainActivity.tabHost.setCurrentTabByTag("错题重做");
			} else if (kind == 2)
			{
				System.out.println("发送刷新错误列表广播命令" + " " + "： shuaxin ");
				Intent intent1 = new Intent();
				intent1.setAction("shuaxin");
				sendBroadcast(intent1);
				MainActivity.tabHost.setCurrentTabByTag("收藏夹");
			}
			break;

		case 4:
			AlertDialog.Builder ADError = new AlertDialog.Builder(this);
			ADError.setTitle("题目纠错描述");
			final EditText EditTextError = new EditText(this);
			EditTextError.setFilters(new InputFilter[]
			{ new InputFilter.LengthFilter(100) });
			EditTextError.setHint("请描述错误所在(至少4个字)");
			ADError.setView(EditTextError);
			ADError.setIcon(android.R.drawable.ic_dialog_info);
			ADError.setPositiveButton("确定", new SubmitErrorReportDialogListener(this, EditTextError));
			ADError.setNegativeButton("取消", new CancelErrorReportDialogListener(this));
			ADError.show();

			break;

		case 5:
			finish();
			MainActivity.tabHost.setCurrentTabByTag("首页");
			break;

		case 6:

			// Only a numeric timuId is written, since it is concatenated into the SQL.
			if (NumberCheck.isNumeric(timuId))
			{
				Kaoshi_zcpgActivity.waitDb();
				DatabaseHelper openHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
				SQLiteDatabase db = openHelper.getReadableDatabase();
				String query = "";
				query = " SELECT * from shouchang where timu_id = " + timuId + " and timu_kind = 2 ";
				Cursor c = db.rawQuery(query, null);

				System.out.println("收藏sql" + " " + query);
				System.out.println("cursor收藏数量" + " " + c.getCount());

				// Three outcomes: in the favourites view an existing row is deleted, a missing row
				// is inserted, and an existing row outside the favourites view only produces a
				// toast.
				if (c.getCount() > 0 && kind == 2)
				{
					db.execSQL(" delete from  shouchang where timu_id = " + timuId + " and timu_kind = 2 ");
					showToast("删除收藏成功", Toast.LENGTH_SHORT);
				} else if (c.getCount() <= 0)
				{
					db.execSQL(" insert into shouchang (timu_id , timu_kind ) values (" + timuId + ",2) ; ");
					showToast("收藏成功", Toast.LENGTH_SHORT);
				} else if (c.getCount() > 0)
				{
					showToast("此题已收藏", Toast.LENGTH_SHORT);
				}

				c.close();
				db.close();
				openHelper.close();
				Kaoshi_zcpgActivity.db_islocked = 0;

			}
			break;

		case 7:
			showToast("收藏", Toast.LENGTH_SHORT);
			break;
		}

		// Returning false lets the framework continue its normal handling of the item.
		return false;
	}



	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		System.out.println("onTouchEvent");
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
		{
			int orientation = this.getResources().getConfiguration().orientation;
		}
	}

	/**
	 * requestWindowFeature must come before setContentView, or Android rejects the
	 * progress-spinner feature.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		Kaoshi_zcpgActivity.sourceFile = "jianda.java";
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.jianda);
		setProgressBarIndeterminateVisibility(false);// 刷新图标消失

		if (Kaoshi_zcpgActivity.screen_orientation == 0)// 自动旋转
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else if (Kaoshi_zcpgActivity.screen_orientation == 1)// 固定横屏
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横向，固定方向显示
		} else if (Kaoshi_zcpgActivity.screen_orientation == 2)// 固定竖屏
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 纵向，固定方向显示
		}

		lanmuTitle = (TextView) this.findViewById(R.id.textView_jianda_lanmu);
		lanmuTitle.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_lanmu));
		questionText = (TextView) this.findViewById(R.id.textView_jiandan_timu);
		answerText = (TextView) this.findViewById(R.id.textView_jiandan_daan);
		commentText = (TextView) this.findViewById(R.id.textView_xinde);
		commentText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xinde));
		nextUpButton = (Button) this.findViewById(R.id.button_jianda_next_up);
		nextDownButton = (Button) this.findViewById(R.id.button_jianda_next_down);
		answerButton = (Button) this.findViewById(R.id.button_jianda_daan);
		nextUpButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);// 透明度
		nextDownButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);// 透明度
		answerButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);// 透明度
		answerText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));
		questionText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_timu));

		// "#00000000" is the transparent default, so the layout background is set only for any
		// other colour.
		if (!(Kaoshi_zcpgActivity.color_bg.equals("#00000000")))
		{
			allLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_jianda_all);
			allLayout.setBackgroundColor(Color.parseColor(Kaoshi_zcpgActivity.color_bg));
		}

		gestureDetector = new GestureDetector(this, new ShortAnswerSwipeListener(this));

		lanmuId = getIntent().getCharSequenceExtra("lanmu_id").toString();
		// The "cuoti" extra must be an integer string, or parseInt throws and creation fails.
		kind = Integer.parseInt(getIntent().getCharSequenceExtra("cuoti").toString());

		neighborIds = "";
		if (kind == 3)
		{
			// For an id list "12, 15", findIds becomes ["12","15"] and the clause becomes "timu_id
			// = ? or timu_id = ? or 1 = 2", whose final term closes the trailing "or".
			findId = getIntent().getCharSequenceExtra("find_id").toString();

			findWhereClause = getIntent().getCharSequenceExtra("timu_id").toString();
			String[] find_id_str_arry;
			find_id_str_arry = findWhereClause.split(",");
			findWhereClause = "";
			for (int s = 0; s < find_id_str_arry.length; s++)
			{
				find_id_str_arry[s] = find_id_str_arry[s].trim();
				findWhereClause = findWhereClause + "  jdt_answer.[timu_id] = ? or ";
			}
			findIds = find_id_str_arry;
			findWhereClause = findWhereClause + " 1 = 2 ";
		}

		System.out.println("find_id_str" + " " + "：" + findWhereClause);

		System.out.println("huida_kind" + " " + "：" + kind);

		if (kind == 1)
		{
			this.setTitle(getString(R.string.app_name) + "  -  简答题(错题)");
		} else if (kind == 2)
		{
			this.setTitle(getString(R.string.app_name) + "  -  简答题(收藏)");
		} else if (kind == 3)
		{
			this.setTitle(getString(R.string.app_name) + "  -  简答题(查找)");
		} else
		{
			this.setTitle(getString(R.string.app_name) + "  -  简答题");
		}

		loadQuestionList(Kaoshi_zcpgActivity.userLevel + "");

		// The buttons stay disabled until parsed question text is on screen; showQuestion or
		// showPreloaded enables them again.
		nextUpButton.setEnabled(false);
		nextDownButton.setEnabled(false);
		answerButton.setEnabled(false);

		// loaded is still 0 here, so this call only starts the fetch for the first question's
		// neighbours.
		onClick_next_down(null);
	}

	/**
	 * Loads the current item's fields. If its html is shorter than 5 characters, it only sets
	 * preloadReady, so the previous screen and the button states stay as they are until data
	 * arrives.
	 */
	public final void showQuestion()
	{

		loaded = 1;

		timuId = ((HashMap) items.get(index)).get("timu_id").toString();

		xuhao = ((HashMap) items.get(index)).get("xuhao").toString();

		lanmuName = ((HashMap) items.get(index)).get("lanmu_full_name").toString();

		String html = ((HashMap) items.get(index)).get("html").toString();

		if (html.length() < 5)
		{
			// 后台正在下载
			preloadReady = 1;
		} else
		{
			String last_all_num = "";

			if (kind == 0)
			{
				// In kind 0 the header shows the visible and registered totals, shortened to a
				// single total when they are equal.
				last_all_num = last_all_num + " (可见" + totalCount + "题,注册可见" + registeredCount + "题)";
				if (totalCount == registeredCount)
				{
					last_all_num = " (共" + totalCount + "题)";
				}
			} else
			{
				last_all_num = " (共" + totalCount + "题)";
			}

			setProgressBarIndeterminateVisibility(false);// 隐藏刷新图标

			nextUpButton.setEnabled(true);
			nextDownButton.setEnabled(true);
			answerButton.setEnabled(true);

			String[] xinxi;
			try
			{
				// Field layout here: 0 goes to cache slot 1, 1 is the question, 2 the answer, 3
				// the analysis, 4 goes to slot 4, and 5 is the integer row of jiandaCache.
				xinxi = html.split("□");
				String lanmuName_all_num = lanmuName + last_all_num;
				lanmuTitle.setText(lanmuName_all_num);

				// The displayed number is the list position plus one, not xuhao.
				questionText.setText((index + 1) + "、" + xinxi[1].toString().trim());

				answerText.setVisibility(View.INVISIBLE);
				answerText.setText("");

				commentText.setVisibility(View.INVISIBLE);
				commentText.setText("");

				answer = xinxi[2].toString().trim();
				analysis = xinxi[3].toString().trim();

				// 1.加载题目图片(图片位置字段,"4",题目id)
				String youtu = ((HashMap) items.get(index)).get("youtu").toString();
				questionImage = (ImageView) this.findViewById(R.id.imageView_jd);
				pubActivity pub = new pubActivity(this);
				// loadPicture gets the item's picture field, a location code and the question id;
				// "4" is used for question images and "14" for analysis images.
				questionImage.setImageBitmap(pub.loadPicture(youtu, "4", timuId));

				// 2.加载解析图片(图片位置字段,"14",题目id)
				String youtu_jx = ((HashMap) items.get(index)).get("youtu_jx").toString();
				analysisImage = (ImageView) this.findViewById(R.id.imageView_jd_jx);
				analysisImage.setImageBitmap(pub.loadPicture(youtu_jx, "14", timuId));
				analysisImage.setVisibility(View.INVISIBLE);
				analysisImage.getLayoutParams().height = 0;// 隐藏解析图片

				Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][0] = xinxi[1].toString().trim();
				Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][1] = xinxi[0].toString().trim();
				Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][2] = xinxi[2].toString().trim();
				Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][3] = xinxi[3].toString().trim();
				Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][4] = xinxi[4].toString().trim();

			} catch (Exception e)
			{
			}
		}
	}

	/**
	 * The html argument is used only when no pending slot holds more than 5 characters; if neither
	 * has data, preloadReady stays 1 for the next call.
	 */
	public final void showPreloaded(String html)
	{
		if (preloadReady == 1)
		{
			preloadReady = 0;
			// 预读完成，填入
			for (int i = 0; i < pendingHtml.length; i++)
			{
				if (pendingHtml[i].length() > 5)
				{
					html = pendingHtml[i];
					pendingHtml[i] = "";
					System.out.println("清除预读 html_yd" + " " + ": " + i);
					break;

				}
			}
			if (html.length() < 5)
			{

				// 下载后台还没填充好数据
				preloadReady = 1;
			} else
			{

				setProgressBarIndeterminateVisibility(false);// 隐藏刷新图标

				nextUpButton.setEnabled(true);
				nextDownButton.setEnabled(true);
				answerButton.setEnabled(true);

				String[] xinxi;
				try
				{
					// This text uses another layout than showQuestion: 0 is the header, 1 the id,
					// 2 the question, 3 the answer, 4 the analysis, and 5 is both the displayed
					// number and the jiandaCache row.
					xinxi = html.split("□");
					lanmuTitle.setText(xinxi[0].toString());
					timuId = xinxi[1].toString();
					xuhao = xinxi[5].toString();
					questionText.setText(xuhao + "、" + xinxi[2].toString().trim());
					answerText.setVisibility(View.INVISIBLE);
					answerText.setText("");

					commentText.setVisibility(View.INVISIBLE);
					commentText.setText("");

					answer = xinxi[3].toString().trim();
					analysis = xinxi[4].toString().trim();

					Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][0] = xinxi[1].toString().trim();
					Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][1] = xinxi[0].toString().trim();
					Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][2] = xinxi[2].toString().trim();
					Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][3] = xinxi[3].toString().trim();
					Kaoshi_zcpgActivity.jiandaCache[Integer.parseInt(xinxi[5].toString())][4] = xinxi[4].toString().trim();
				} catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * Inflates the custom my_toast layout and writes the text into its TextViewInfo view; the
	 * toast is built on the application context.
	 */
	public final void showToast(String toastText, int toastDuration)
	{

		View toastView = this.getLayoutInflater().inflate(R.layout.my_toast, null);
		Toast toast = new Toast(this.getApplicationContext());
		toast.setDuration(toastDuration);
		toast.setView(toastView);
		TextView toastTextView = (TextView) toastView.findViewById(R.id.TextViewInfo);
		toastTextView.setText(toastText);
		toast.show();
	}

	/**
	 * SubmitCommentTask receives this activity and runs on its own thread.
	 */
	public final void postComment()
	{

		Thread t2 = new Thread(new SubmitCommentTask(this));
		t2.start();
	}

	/**
	 * SubmitErrorReportTask receives this activity and runs on its own thread.
	 */
	public final void postCorrection()
	{

		Thread t1 = new Thread(new SubmitErrorReportTask(this));
		t1.start();
	}

	/**
	 * Created during field initialization, so it already exists before onCreate starts any
	 * background thread.
	 */
	public Handler handler = new ExamMessageHandler(this);

}
