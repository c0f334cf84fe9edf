/*
 * Runs a drill screen for the single-choice questions of one chapter, or of its wrong-answer,
 * favourites or search subset, read from the local SQLite database. onCreate reads the intent
 * extras, builds the question list with readTxt and then calls onClick_next_down; navigation moves
 * count_now through that list, asks NumberCheck.missingTimuIds for nearby rows still lacking data
 * and starts a QuestionLoader thread for them. Sl_data parses the current row's html field into
 * stem, options, images, answer and explanation, and checkAnswer scores a choice, writes it to the
 * answer table and reveals the answer with per-question statistics. Accuracy counters and the
 * database lock flag are static fields of Kaoshi_zcpgActivity shared with other screens.
 */
package exam.namespace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class danxuan extends Activity {

	Button button_next_down;// 下一题
	Button button_next_up;// 上一题
	/**
	 * Replaced by a new instance on every Sl_data call and started there right after the question
	 * is drawn.
	 */
	private ButtonReenableTimer button_next_down_timer;
	private GestureDetector gestureDetector;
	private String[] html_str = { "", "", "" };
	TextView lanmu_text;// 蓝字，栏目名称
	String lanmu_str = ""; // 栏目全称

	private TextView dxt_text; // 题目内容
	TextView remark_text, xinde_text ; // 答案，解析及作答统计
	private RadioGroup Radiogroup_danxuan;
	RadioButton dx_rb1, dx_rb2, dx_rb3, dx_rb4; // 四个选项
	private LinearLayout LinearLayout_danxuan_all ;
	private ImageView imageView1;// 本题配图
	ImageView imageView_jx;// 本题解析配图
	private ImageView imageView_a;// 选项A配图
	private ImageView imageView_b;// 选项B配图
	private ImageView imageView_c;// 选项C配图
	private ImageView imageView_d;// 选项D配图

	String huida_str = "";// 正确答案
	String jiexi_str = "";
	String pendingComment="" , pendingCorrection="";
	String timu_id = "";// 当前显示题目的id
	private String str_no_str_now = ""; // 题目序号
	String huida_str_long = ""; // 正确选项，不含解析

	/**
	 * Created with a reference to this activity.
	 */
	public Handler mHandler = new SingleChoiceHandler(this);
	String lanmu_id2 = ""; // 栏目ID
	String listitem_timu_str_update = ""; // 需要下载数据的题目ID，用,分开
	/**
	 * find_id_str_danxuan holds the SQL condition built in onCreate for search mode; find_id is
	 * bound in readTxt's ORDER BY so that question sorts first.
	 */
	private String find_id_str_danxuan = "", find_id = "0";

	String stringFenGe = "";
	/**
	 * Only set when first_answer_int is 1, so it keeps the result of the first attempt at the
	 * current question.
	 */
	int right_str_int = 0; // 作答结果，1为答对，2为答错
	int first_answer_int = 0; // 1为本题尚未作答，作答结果计入正确率
	/**
	 * Read from the integer-valued "cuoti" intent extra; it selects the SQL filter, the title, the
	 * menu labels and where the return menu item goes.
	 */
	private int huida_kind = 0; // 0为章节练习,1为错题,2为收藏,3为查找结果
	/**
	 * Stays 0 until Sl_data first runs; while it is 0 the navigation handlers only request
	 * downloads and neither move nor redraw.
	 */
	int do_dt = 0; // 已显示过题目的标志
	private int reg_all_num = 0; // 注册可见题目总数
	/**
	 * Index into listitem_timu of the question on screen; it wraps at both ends during navigation.
	 */
	private int count_now = 0; // 当前列表指针
	int listitem_all_num = 0; // 当前可见题目总数

	/**
	 * Each element is a HashMap with the keys xuhao, dengji, timu_id, lanmu_id, lanmu_full_id,
	 * lanmu_full_name, html, did, youtu and youtu_jx.
	 */
	ArrayList listitem_timu = new ArrayList(); // 本章内所有题目

	/**
	 * Fills listitem_timu with the single-choice questions of chapter lanmu_id2 whose level is at
	 * most rd3, narrowed by huida_kind to wrong answers, favourites or search ids. Every row starts
	 * with an empty html field.
	 */
	private void readTxt(String rd3) {
		// Waits on the shared lock before opening the database, and resets db_islocked after
		// closing it.
		System.out.println("读取等级内  可以做的单选题列表");

		Kaoshi_zcpgActivity.waitDb();
		DatabaseHelper helper = new DatabaseHelper(danxuan.this,
				Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = helper.getReadableDatabase();

		String sql = "";

		sql += "  SELECT xzt_answer.[xuhao], xzt_answer.[dengji], xzt_answer.[timu_id], xzt_answer.[lanmu_id] , lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] , xzt_answer.[did] ,xzt_answer.[youtu]"
				+ " ,xzt_answer.[youtu_jx] ";
		sql += "  FROM xzt_answer LEFT OUTER JOIN ";
		sql += "  lanmu ON xzt_answer.[lanmu_id] = lanmu.[lanmu_id] ";

		// rd3 is concatenated into the SQL. The LIKE pattern matches the chapter id between bars,
		// so lanmu_id2 "12" matches a lanmu_full_id of "|3|12|" but not "|3|120|".
		sql += "  where xzt_answer.[dengji] <= " + rd3
				+ " and xzt_answer.[duoxuan] = 0 and lanmu.[lanmu_full_id] like '%|' || ? || '|%' ";
		if (huida_kind == 1) {
			sql += "  and xzt_answer.[timu_id] in ( select timu_id from answer where is_do = 2 and timu_kind = 0 )  ";
		} else if (huida_kind == 2) {
			sql += "  and xzt_answer.[timu_id] in ( select timu_id from shouchang where timu_kind = 0 )  ";
		} else if (huida_kind == 3) {
			sql += "  and ( " + find_id_str_danxuan + " )  ";
		}

		// Normal modes put rows with did 1 first; search mode instead floats the row whose timu_id
		// equals find_id to the top.
		if (huida_kind != 3) {
			sql += "  order by [did] desc , [xuhao] asc ; ";
		} else {
			sql += " order by case when [timu_id] = ? then 0 else 1 end ;";
		}

		String[] selectionArgs;
		// The array order follows the placeholders: the chapter id in WHERE, then find_id in the
		// search ORDER BY.
		if (huida_kind == 3) {
			selectionArgs = new String[] { lanmu_id2, find_id };
		} else {
			selectionArgs = new String[] { lanmu_id2 };
		}
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {
			HashMap map_id = new HashMap();
			map_id.put("xuhao", cursor.getString(0));
			map_id.put("dengji", cursor.getString(1));
			map_id.put("timu_id", cursor.getString(2));
			map_id.put("lanmu_id", cursor.getString(3));
			map_id.put("lanmu_full_id", cursor.getString(4));
			map_id.put("lanmu_full_name", cursor.getString(5));
			map_id.put("html", "");

			// Concatenating with "" turns a null column into the string "null", so later toString
			// calls on these keys do not throw.
			map_id.put("did", cursor.getString(6) + "");
			map_id.put("youtu", cursor.getString(7) + "");
			map_id.put("youtu_jx", cursor.getString(8) + "");

			listitem_timu.add(map_id);
			// Because did-1 rows sort first, counting them leaves count_now on the first
			// unanswered question. With 10 rows of which 3 have did 1, count_now ends at 3; if all
			// 10 have did 1 it reaches 10 and resets to 0.
			if (map_id.get("did").toString().equals("1") && huida_kind == 0) {
				count_now++;
				if (count_now >= cursor.getCount()) {
					count_now = 0;
				}
			}
		}
		cursor.close();

		listitem_all_num = listitem_timu.size();
		System.out.println("now_all_num " + listitem_all_num);

		// A level string shorter than three characters takes the total from xzt_lanmu for the
		// chapter. Otherwise the total equals the visible list size, and Sl_data then shows the
		// plain "共N题" label.
		if (rd3.length() < 3) {
			sql = "";
			sql += "  SELECT count(*) from xzt_lanmu where [duoxuan] = 0 and [lanmu_full_id] like '%|' || ? || '|%' ;";

			cursor = db.rawQuery(sql, new String[] { lanmu_id2 });
			cursor.moveToFirst();
			reg_all_num = cursor.getInt(0);
			cursor.close();
		} else {
			reg_all_num = listitem_all_num;
		}
		System.out.println("reg_all_num " + reg_all_num);

		db.close();
		helper.close();
		Kaoshi_zcpgActivity.db_islocked = 0;

		System.out.println("listitem_timu " + listitem_timu.size());
		System.out.println("读取完成");
	}

	// 判断作答结果，记录到数据库并显示答案、解析及作答统计
	static void checkAnswer(danxuan activity, int checked) {
		// right_int becomes the number of the last letter A–D found in huida_str_long, so "答案： C "
		// gives 3 and colours option C. With no letter it stays 0. Each letter found is coloured
		// as correct.
		int right_int;
		if (activity.huida_str_long.indexOf("A") >= 0) {
			activity.dx_rb1.setTextColor(Color
					.parseColor(Kaoshi_zcpgActivity.color_right));
			right_int = 1;
		} else {
			right_int = 0;
		}
		if (activity.huida_str_long.indexOf("B") >= 0) {
			activity.dx_rb2.setTextColor(Color
					.parseColor(Kaoshi_zcpgActivity.color_right));
			right_int = 2;
		}
		if (activity.huida_str_long.indexOf("C") >= 0) {
			activity.dx_rb3.setTextColor(Color
					.parseColor(Kaoshi_zcpgActivity.color_right));
			right_int = 3;
		}
		if (activity.huida_str_long.indexOf("D") >= 0) {
			right_int = 4;
			activity.dx_rb4.setTextColor(Color
					.parseColor(Kaoshi_zcpgActivity.color_right));
		}

		// The score and the database row change only on the first attempt (first_answer_int 1).
		// Any later tap on the same question just re-reveals the answer.
		if (checked == right_int && activity.first_answer_int == 1) {
			Kaoshi_zcpgActivity.danxuanRight = Kaoshi_zcpgActivity.danxuanRight + 1;
			activity.right_str_int = 1;
		} else if (activity.first_answer_int == 1) {
			activity.right_str_int = 2;
		}

		if (activity.first_answer_int == 1) {
			// Each database block is bracketed by waitDb and by resetting db_islocked to 0 after
			// closing. Keep both on any new path that opens the database.
			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper helper = new DatabaseHelper(activity,
					Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery(" SELECT * from answer where timu_id = "
					+ activity.timu_id + " and timu_kind = 0 ", null);
			// An existing row is updated in place, bumping do_num and one of right_num or
			// wrong_num. With no row, one is inserted with do_num 1 and the matching count 1.
			if (cursor.getCount() > 0) {
				if (activity.right_str_int == 1) {
					db.execSQL("update answer set did = 1 ,is_do = "
							+ activity.right_str_int
							+ ",do_num=do_num+1,right_num=right_num+1  where timu_id = "
							+ activity.timu_id + " and timu_kind = 0 ");
				} else if (activity.right_str_int == 2) {
					db.execSQL("update answer set did = 1 ,is_do = "
							+ activity.right_str_int
							+ ",do_num=do_num+1,wrong_num=wrong_num+1  where timu_id = "
							+ activity.timu_id + " and timu_kind = 0 ");
				}
			} else if (activity.right_str_int == 1) {
				db.execSQL(" insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1,"
						+ activity.right_str_int + "," + activity.timu_id + ",0,1,1,0) ; ");
			} else if (activity.right_str_int == 2) {
				db.execSQL(" insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1,"
						+ activity.right_str_int + "," + activity.timu_id + ",0,1,0,1) ; ");
			}
			db.close();
			cursor.close();
			helper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
		}
		// Cleared before the statistics are shown, so further taps cannot score this question
		// again.
		activity.first_answer_int = 0;
		// Refreshes the accuracy label so it includes a danxuanRight increment just made.
		activity.zql_next();

		activity.remark_text.setVisibility(View.VISIBLE);
		activity.imageView_jx.setVisibility(View.VISIBLE);
		// Sl_data collapses this image to height 0; restoring WRAP_CONTENT makes the explanation
		// picture take space again.
		activity.imageView_jx.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		activity.remark_text.setText(activity.huida_str);

		TextView xinde = activity.xinde_text;
		String id = activity.timu_id;
		String count_str = "";
		// Statistics are read only for a numeric timu_id. When no answer row exists, count_str
		// stays empty and only the explanation is shown.
		if (NumberCheck.isNumeric(id)) {
			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper helper = new DatabaseHelper(activity,
					Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery(" SELECT is_do,do_num,right_num,wrong_num from answer where timu_id = "
					+ id + " and timu_kind = 0 ", null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				count_str = "本题做答 " + cursor.getString(1) + " 次,";
				count_str += "答对 " + cursor.getString(2) + " 次,";
				count_str += "答错 " + cursor.getString(3) + " 次.\n";
			}
			cursor.close();
			db.close();
			helper.close();
			Kaoshi_zcpgActivity.db_islocked = 0;
		}
		// Bars in the explanation text become line breaks.
		xinde.setText(count_str + activity.jiexi_str.replace("|", "\n"));
	}

	// 标注本题错误的对话框
	private void corrertionDialog() {
		// The LengthFilter caps input at 100 characters. The EditText is passed to
		// CorrectionSubmitListener, which reads the text when 确定 is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("题目纠错描述");
		final EditText et = new EditText(this);
		InputFilter[] filters = { new InputFilter.LengthFilter(100) };
		et.setFilters(filters);
		et.setHint("请描述错误所在(至少4个字)");
		builder.setView(et);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton("确定",
				new CorrectionSubmitListener(this,et));
		builder.setNegativeButton("取消",
				new CorrectionCancelListener(this));
		builder.show();
	}

	/**
	 * Draws the question at count_now from its html field, which is split on □. Piece 1 is the
	 * stem, 2 is appended to the answer text, 5 is the explanation and 6 holds the options. Any
	 * failure, such as an empty html that splits into one piece, falls into the catch below.
	 */
	final void Sl_data() {
		// Marks that a question has been displayed, which lets later navigation clicks advance the
		// index.
		do_dt = 1;
		Radiogroup_danxuan.clearCheck(); // 清空所有选项
		try {
			button_next_down.setEnabled(false);
			button_next_up.setEnabled(false);
			String[] html_strArray;

			huida_str = "";
			huida_str_long = "";
			// Arms checkAnswer to score and record the next choice as a first attempt.
			first_answer_int = 1;

			timu_id = ((HashMap) listitem_timu.get(count_now)).get("timu_id")
					.toString();// id
			str_no_str_now = ((HashMap) listitem_timu.get(count_now))
					.get("xuhao").toString();
			lanmu_str = ((HashMap) listitem_timu.get(count_now))
					.get("lanmu_full_name").toString();

			String html_data = ((HashMap) listitem_timu.get(count_now)).get(
					"html").toString();
			String youtu_str = ((HashMap) listitem_timu.get(count_now)).get("youtu")
					.toString();
			String youtu_jx_str = ((HashMap) listitem_timu.get(count_now))
					.get("youtu_jx").toString();

			html_strArray = html_data.split("□");

			String fenge_str;

			// Chapter mode with 20 visible and 50 registered questions gives " (可见20题,注册可见50题)";
			// when the two are equal, or in any other mode, it reads " (共20题)".
			if (huida_kind == 0) {
				fenge_str = " (可见" + listitem_all_num + "题,注册可见" + reg_all_num
						+ "题)";
				if (listitem_all_num == reg_all_num) {
					fenge_str = " (共" + listitem_all_num + "题)";
				}

			} else {
				fenge_str = " (共" + listitem_all_num + "题)";
			}

			lanmu_text.setText(lanmu_str + stringFenGe + fenge_str);
			dxt_text.setText((count_now + 1) + "、" + html_strArray[1].toString()); // 题目详细内容

			// Options are separated by ◆. Each option splits on ◇ into text, a correctness field
			// that counts if it contains "true" in any case, and an image id where "0" means no
			// picture.
			String[] html_strArraySub = html_strArray[6].toString().split("◆"); // 各选项内容

			remark_text.setText("");
			xinde_text.setText("");
			remark_text.setVisibility(View.INVISIBLE);

			huida_str = "答案：";

			String[] html_strSub = html_strArraySub[0].toString().split("◇"); // 选项A内容
			String dxt_str_t = html_strSub[0].toString();
			String imageA_id = html_strSub[2].toString();

			dx_rb1.setText("A、" + dxt_str_t);
			if (html_strSub[1].toString().toLowerCase().indexOf("true") >= 0) {
				huida_str += " A ";
			}

			html_strSub = html_strArraySub[1].toString().split("◇"); // 选项B内容
			dxt_str_t = html_strSub[0].toString();
			String imageB_id = html_strSub[2].toString();
			dx_rb2.setText("B、" + dxt_str_t);
			if (html_strSub[1].toString().toLowerCase().indexOf("true") >= 0) {
				huida_str += " B ";
			}
			// Defaults to "0" so that a missing option C later clears its image instead of loading
			// one.
			String imageC_id = "0";

			if (html_strArraySub.length > 2) {
				html_strSub = html_strArraySub[2].toString().split("◇"); // 选项C内容
				dxt_str_t = html_strSub[0].toString(); // 选项C内容
				imageC_id = html_strSub[2].toString();
				dx_rb3.setText("C、" + dxt_str_t); // 展示选项C

				if (html_strSub[1].toString().toLowerCase().indexOf("true") >= 0) {
					huida_str += " C ";
				}

				dx_rb3.setVisibility(View.VISIBLE);
				dx_rb3.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

			} else {
				// Hiding alone would keep the row's space, so the height is also set to 0; the
				// visible branch restores WRAP_CONTENT.
				dx_rb3.setVisibility(View.INVISIBLE);
				dx_rb3.getLayoutParams().height = 0;
			}
			String imageD_id = "0";

			if (html_strArraySub.length > 3) {
				html_strSub = html_strArraySub[3].toString().split("◇"); // 选项D内容
				dxt_str_t = html_strSub[0].toString();
				imageD_id = html_strSub[2].toString();
				dx_rb4.setText("D、" + dxt_str_t);

				if (html_strSub[1].toString().toLowerCase().indexOf("true") >= 0) {
					huida_str += " D ";
				}

				dx_rb4.setVisibility(View.VISIBLE);
				dx_rb4.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

			} else {

				dx_rb4.setVisibility(View.INVISIBLE);
				dx_rb4.getLayoutParams().height = 0;
			}

			// Snapshot taken before the explanation suffix is added. checkAnswer searches this
			// shorter string for letters, so text in piece 2 cannot add letters.
			huida_str_long = huida_str;
			huida_str += "; " + html_strArray[2].toString();

			// Resets colours left from checkAnswer on the previous question.
			dx_rb1
					.setTextColor(Color
							.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));
			dx_rb2
					.setTextColor(Color
							.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));
			dx_rb3
					.setTextColor(Color
							.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));
			dx_rb4
					.setTextColor(Color
							.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));

			jiexi_str = html_strArray[5].toString();

			// The label is computed before danxuanShown is incremented below, so it reflects the
			// questions shown before this one.
			zql_next();
			// danxuanShown counts every question shown, answered or not, and is the denominator in
			// zql_next.
			Kaoshi_zcpgActivity.danxuanShown = Kaoshi_zcpgActivity.danxuanShown + 1;
			button_next_down_timer = new ButtonReenableTimer(danxuan.this);
			button_next_down_timer.start();
			dx_rb1.setEnabled(false);
			dx_rb2.setEnabled(false);
			dx_rb3.setEnabled(false);
			dx_rb4.setEnabled(false);
			button_next_down.setEnabled(false);
			button_next_up.setEnabled(false);
			imageView1 = (ImageView) this.findViewById(R.id.imageView1);

			pubActivity pa0 = new pubActivity(danxuan.this);
			Bitmap bm = pa0.loadPicture(youtu_str + "", "1", timu_id);
			imageView1.setImageBitmap(bm);

			imageView_jx = (ImageView) this.findViewById(R.id.imageView_jx);
			Bitmap bm_jx = pa0.loadPicture(youtu_jx_str + "", "11", timu_id);
			imageView_jx.setImageBitmap(bm_jx);
			imageView_jx.setVisibility(View.INVISIBLE);
			imageView_jx.getLayoutParams().height = 0;

			imageView_a = (ImageView) this.findViewById(R.id.imageView_a);

			// Option images load by their own id; an id of "0" clears the view so no picture from
			// the previous question remains.
			if (!imageA_id.equals("0")) {
				Bitmap bma = pa0.loadPicture("1", "2", imageA_id);
				imageView_a.setImageBitmap(bma);
			} else {

				imageView_a.setImageBitmap(null);
			}

			imageView_b = (ImageView) this.findViewById(R.id.imageView_b);
			if (!imageB_id.equals("0")) {
				Bitmap bma = pa0.loadPicture("1", "2", imageB_id);
				imageView_b.setImageBitmap(bma);
			} else {
				imageView_b.setImageBitmap(null);

			}

			imageView_c = (ImageView) this.findViewById(R.id.imageView_c);
			if (!imageC_id.equals("0")) {
				Bitmap bma = pa0.loadPicture("1", "2", imageC_id);
				imageView_c.setImageBitmap(bma);
			} else {
				imageView_c.setImageBitmap(null);

			}

			imageView_d = (ImageView) this.findViewById(R.id.imageView_d);
			if (!imageD_id.equals("0")) {
				Bitmap bma = pa0.loadPicture("1", "2", imageD_id);
				imageView_d.setImageBitmap(bma);
			} else {
				imageView_d.setImageBitmap(null);

			}

		} catch (Exception e) {
			button_next_down.setEnabled(true);
			button_next_up.setEnabled(true);
			dxt_text.setText("数据加载错误");
			dx_rb1.setText("发生错误");
			dx_rb2.setText("发生错误");
			dx_rb3.setText("发生错误");
			dx_rb4.setText("发生错误");
			dx_rb1.setEnabled(false);
			dx_rb2.setEnabled(false);
			dx_rb3.setEnabled(false);
			dx_rb4.setEnabled(false);
		}

	}

	// 更新正确率
	final void zql_next() {
		// Percentage is right over shown, rounded to whole numbers. 3 right of 4 shown gives "75".
		// With nothing shown yet, the division is skipped and the label shows 0%.
		double d1 = Kaoshi_zcpgActivity.danxuanShown;
		double d2 = Kaoshi_zcpgActivity.danxuanRight;
		double zql_int = 0;
		if (d1 != 0) {
			zql_int = d2 / d1 * 100;
		}
		String Str_zql = String.format("%.0f", zql_int);
		button_next_down.setText("下一题（正确率" + Str_zql + "%）");
	}

	/**
	 * Same dialog as the 纠错 menu item.
	 */
	public void onClick_jiucuo(View v) {// 纠错
		corrertionDialog();
	}

	/**
	 * Starts the download check first, then advances. From the last index of a five-item list,
	 * count_now 4 becomes 0. During onCreate do_dt is still 0, so this call only starts the
	 * download check.
	 */
	public void onClick_next_down(View v) {
		onClick_next();
		if (do_dt != 0) {
			count_now = count_now + 1;
			if (count_now >= listitem_timu.size()) {
				count_now = 0;
			}

			Sl_data();
		}
		System.out.println("输出：" + listitem_timu_str_update);
	}

	/**
	 * Ignored unless the list has more than one question. From index 0 it wraps to the last index.
	 */
	public void onClick_next_up(View v) {
		if (listitem_timu.size() > 1) {
			onClick_next();
			if (do_dt != 0) {
				count_now = count_now - 1;
				if (count_now < 0 && listitem_timu.size() > 1) {
					count_now = listitem_timu.size() - 1;
				}

				Sl_data();
			}
			System.out.println("输出：" + listitem_timu_str_update);
		}
	}

	/**
	 * Both navigation buttons are disabled before the lookup. The first lookup uses a window of 3
	 * questions around count_now; its result decides whether a second lookup over 6 replaces it.
	 */
	public void onClick_next() { // 点击下一题的动作事件

		button_next_down.setEnabled(false);
		button_next_up.setEnabled(false);

		String listitem_timu_str_update0 = "";
		listitem_timu_str_update0 = NumberCheck.missingTimuIds(count_now, 3,
				listitem_timu);
		System.out.println("取前3题,取后3题,没有下载数据的timu_id,输出："
				+ listitem_timu_str_update0);

		if (listitem_timu_str_update0 != "") {

			listitem_timu_str_update0 = NumberCheck.missingTimuIds(count_now, 6,
					listitem_timu);
		}
		System.out.println("取前6题,取后6题,没有下载数据的timu_id,输出："
				+ listitem_timu_str_update0);
		listitem_timu_str_update = listitem_timu_str_update0;

		// A loader thread starts only when the id string is longer than one character. The
		// progress spinner relies on the window feature requested in onCreate.
		if (listitem_timu_str_update.length() > 1) {
			setProgressBarIndeterminateVisibility(true);

			// 开一个新线程下载题目
			new Thread(new QuestionLoader(danxuan.this)).start();
		}
	}

	/**
	 * Runs the comment upload on a new thread so the UI thread is not blocked.
	 */
	public final void postComment() {
		new Thread(new CommentSubmitTask(danxuan.this)).start();
	}

	/**
	 * Runs the correction upload on a new thread in the same way as postComment.
	 */
	public final void postCorrection() {
		new Thread(new CorrectionSubmitTask(danxuan.this)).start();
	}

	// 显示自定义Toast提示
	public final void showToast(String str, int duration) {
		// Inflates the custom toast layout and writes the message into its TextView. Callers here
		// pass 0, which is Toast.LENGTH_SHORT.
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.my_toast, null);
		Toast toast = new Toast(this.getApplicationContext());
		toast.setDuration(duration);
		toast.setView(view);
		TextView TextViewInfo = (TextView) view
				.findViewById(R.id.TextViewInfo);
		TextViewInfo.setText(str);
		toast.show();
	}

	/**
	 * requestWindowFeature has to come before setContentView, or Android rejects it. readTxt must
	 * also run before the first onClick_next_down, because navigation reads listitem_timu.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

		Kaoshi_zcpgActivity.sourceFile = "danxuan.java";

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); // 设置该属性，logo前进度条

		setContentView(R.layout.danxuan);

		setProgressBarIndeterminateVisibility(false);

		// Values 0, 1 and 2 pick sensor, landscape and portrait; any other value leaves the
		// default.
		if (Kaoshi_zcpgActivity.screen_orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else if (Kaoshi_zcpgActivity.screen_orientation == 1) { // 横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (Kaoshi_zcpgActivity.screen_orientation == 2) { // 纵屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		gestureDetector = new GestureDetector(this, new SingleChoiceSwipeListener(
				this));

		Radiogroup_danxuan = (RadioGroup) findViewById(R.id.radioGroup1); // Radio按钮组，供作答时辅助
		dx_rb1 = (RadioButton) findViewById(R.id.radio0); // 单选题A选项
		dx_rb2 = (RadioButton) findViewById(R.id.radio1); // 单选题B选项
		dx_rb3 = (RadioButton) findViewById(R.id.radio2); // 单选题C选项
		dx_rb4 = (RadioButton) findViewById(R.id.radio3); // 单选题D选项
		Radiogroup_danxuan.clearCheck();
		button_next_down = (Button) findViewById(R.id.button_next_down); // 单选题时的下一题Button
		button_next_up = (Button) findViewById(R.id.button_next_up);

		button_next_down.getBackground().setAlpha(
				Kaoshi_zcpgActivity.alpha);
		button_next_up.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);
		lanmu_text = (TextView) findViewById(R.id.textView_danxuan_lanmu); // 单选题蓝字，科目
		lanmu_text.setTextColor(Color
				.parseColor(Kaoshi_zcpgActivity.color_lanmu));

		dxt_text = (TextView) findViewById(R.id.textView_danxuan_timu); // 单选题题目内容
		remark_text = (TextView) findViewById(R.id.textView_remark); // 显示本题答案
		xinde_text = (TextView) findViewById(R.id.textView_xinde);

		System.out.println(" Kaoshi_zcpgActivity.colorStr_bg "
				+ Kaoshi_zcpgActivity.color_bg);

		LinearLayout_danxuan_all = (LinearLayout) findViewById(R.id.LinearLayout_danxuan_all);
		// A fully transparent background setting leaves the layout's own background untouched.
		if (!Kaoshi_zcpgActivity.color_bg.equals("#00000000")) {
			LinearLayout_danxuan_all.setBackgroundColor(Color
					.parseColor(Kaoshi_zcpgActivity.color_bg));
		}
		dxt_text.setTextColor(Color
				.parseColor(Kaoshi_zcpgActivity.color_timu));
		remark_text.setTextColor(Color
				.parseColor(Kaoshi_zcpgActivity.color_timu));
		xinde_text.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xinde));

		lanmu_id2 = getIntent().getCharSequenceExtra("lanmu_id").toString();// 读取部分ID

		huida_kind = Integer.parseInt(getIntent()
				.getCharSequenceExtra("cuoti").toString());

		listitem_timu_str_update = "";
		// Search ids arrive as a comma list. Numeric ones become OR terms and others are dropped,
		// so "1,x,3" gives "[timu_id] = 1 or [timu_id] = 3 or 1 = 2". The closing "1 = 2" ends the
		// trailing "or", and when no id is numeric the condition matches nothing.
		if (huida_kind == 3) {
			find_id = getIntent().getCharSequenceExtra("find_id").toString();

			find_id_str_danxuan = getIntent().getCharSequenceExtra("timu_id")
					.toString();

			String A_do_txt3[] = find_id_str_danxuan.split(",");
			find_id_str_danxuan = "";
			for (int i = 0; i < A_do_txt3.length; i++) {
				if (NumberCheck.isNumeric(A_do_txt3[i])) {
					find_id_str_danxuan = find_id_str_danxuan
							+ "  [timu_id] = " + A_do_txt3[i] + " or ";
				}
			}
			find_id_str_danxuan = find_id_str_danxuan + " 1 = 2 ";
		}
		System.out.println("find_id_str ：" + find_id_str_danxuan);
		System.out.println("huida_kind ：" + huida_kind);

		if (huida_kind == 1) {
			setTitle(getString(R.string.app_name) + "  -  " + "单选题(错题)");
		} else if (huida_kind == 2) {
			setTitle(getString(R.string.app_name) + "  -  " + "单选题(收藏)");
		} else if (huida_kind == 3) {
			setTitle(getString(R.string.app_name) + "  -  " + "单选题(查找)");
		} else {
			setTitle(getString(R.string.app_name) + "  -  " + "单选题");
		}

		dx_rb1.setOnClickListener(new EmptyClickListener(this));

		Radiogroup_danxuan
				.setOnCheckedChangeListener(new OptionCheckListener(this));

		readTxt(Kaoshi_zcpgActivity.userLevel + "");
		onClick_next_down(null); // 显示第一题
	}

	/**
	 * Every touch is fed to the gesture detector first, so swipes are noticed even over child
	 * views. The super result is still returned, so taps on buttons and options go through.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		System.out.println("dispatchTouchEvent");
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("onTouchEvent");
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {

	}

	/**
	 * The third argument of menu.add sets the display order, so the items appear in the order 1–6
	 * given there, not in the order they are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, Menu.FIRST + 1, 1, "发表本题心得").setIcon(
				android.R.drawable.ic_menu_send);
		if (huida_kind == 0) {
			menu.add(0, Menu.FIRST + 2, 6, "返回章节目录").setIcon(
					android.R.drawable.ic_menu_revert);
		} else if (huida_kind == 1) {
			menu.add(0, Menu.FIRST + 2, 6, "返回错题目录").setIcon(
					android.R.drawable.ic_menu_revert);
		} else if (huida_kind == 2) {
			menu.add(0, Menu.FIRST + 2, 6, "返回收藏目录").setIcon(
					android.R.drawable.ic_menu_revert);
		} else if (huida_kind == 3) {
			menu.add(0, Menu.FIRST + 2, 6, "返回查找结果").setIcon(
					android.R.drawable.ic_menu_revert);
		}

		menu.add(0, Menu.FIRST + 3, 3, "纠错").setIcon(
				android.R.drawable.ic_menu_help);
		menu.add(0, Menu.FIRST + 4, 5, "返回主菜单").setIcon(
				android.R.drawable.ic_menu_myplaces);
		if (huida_kind == 2) {
			menu.add(0, Menu.FIRST + 5, 2, "删除收藏").setIcon(
					android.R.drawable.btn_star_big_on);
		} else {
			menu.add(0, Menu.FIRST + 5, 2, "收藏本题").setIcon(
					android.R.drawable.btn_star_big_on);
		}
		menu.add(0, Menu.FIRST + 6, 4, "清空正确率").setIcon(
				android.R.drawable.ic_menu_delete);
		return true;
	}

	/**
	 * FIRST+2 closes the screen and selects the matching tab; wrong-answer and favourites mode
	 * also broadcast "shuaxin" first. The method always returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1: {
			// 发表本题心得对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(danxuan.this);
			builder.setTitle("本题心得");
			final EditText et = new EditText(danxuan.this);
			InputFilter[] filters = { new InputFilter.LengthFilter(100) };
			et.setFilters(filters);
			et.setHint("(至少4个字)");
			builder.setView(et);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setPositiveButton("确定",
					new CommentSubmitListener(danxuan.this,et));
			builder.setNegativeButton("取消", new CommentCancelListener(danxuan.this));
			builder.show();
			break;
		}
		case Menu.FIRST + 2:
			finish();// 结束本页面
			if (huida_kind == 0) {
				MainActivity.tabHost.setCurrentTabByTag("章节练习");

			} else if (huida_kind == 1) {

				System.out.println("发送刷新错误列表广播命令 ： shuaxin ");
				final Intent homefindIntent = new Intent();
				homefindIntent.setAction("shuaxin");
				sendBroadcast(homefindIntent);
				MainActivity.tabHost.setCurrentTabByTag("错题重做");

			} else if (huida_kind == 2) {

				System.out.println("发送刷新错误列表广播命令 ： shuaxin ");
				final Intent homefindIntent = new Intent();
				homefindIntent.setAction("shuaxin");
				sendBroadcast(homefindIntent);
				MainActivity.tabHost.setCurrentTabByTag("收藏夹");

			}

			break;
		case Menu.FIRST + 3:
			corrertionDialog();
			break;
		case Menu.FIRST + 4:
			finish();
			MainActivity.tabHost.setCurrentTabByTag("首页");
			break;
		case Menu.FIRST + 5:
			// In favourites mode an existing favourite is removed. In other modes a missing one is
			// inserted, and an existing one only produces the "此题已收藏" toast.
			if (NumberCheck.isNumeric(timu_id)) {
				Kaoshi_zcpgActivity.waitDb();
				DatabaseHelper helper = new DatabaseHelper(danxuan.this,
						Kaoshi_zcpgActivity.DATABASE_NAME);
				SQLiteDatabase db = helper.getReadableDatabase();
				Cursor cursor = null;

				cursor = db.rawQuery(" SELECT * from shouchang where timu_id = "
						+ timu_id + " and timu_kind = " + 0 + " ", null);

				if ((cursor.getCount() > 0) && (huida_kind == 2)) {
					db.execSQL(" delete from  shouchang where timu_id = "
							+ timu_id + " and timu_kind = " + 0 + " ");
					showToast("删除收藏成功", 0);
				} else if (cursor.getCount() <= 0) {
					db
							.execSQL(" insert into shouchang (timu_id , timu_kind ) values ("
									+ timu_id + "," + 0 + ") ; ");
					showToast("收藏成功", 0);
				} else if (cursor.getCount() > 0) {
					showToast("此题已收藏", 0);
				}
				cursor.close();
				db.close();
				helper.close();
				Kaoshi_zcpgActivity.db_islocked = 0;
			}
			break;
		case Menu.FIRST + 6:
			showToast("清空正确率", 0);
			// Resets the shown and right counters of all four question types, not only single
			// choice, then redraws the label.
			Kaoshi_zcpgActivity.danxuanShown = 0;
			Kaoshi_zcpgActivity.danxuanRight = 0;
			Kaoshi_zcpgActivity.duoxuanShown = 0;

			Kaoshi_zcpgActivity.duoxuanRight = 0;
			Kaoshi_zcpgActivity.panduanShown = 0;
			Kaoshi_zcpgActivity.panduanRight = 0;
			Kaoshi_zcpgActivity.jiandaShown = 0;

			Kaoshi_zcpgActivity.jiandaRight = 0;
			zql_next();
			break;

		default:

			break;
		}
		return false;
	}

	/**
	 * Back opens the options menu instead of closing the screen; returning true consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.openOptionsMenu();
			System.out.println("退出单选");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int ori = getResources().getConfiguration().orientation;
		}
	}

}
