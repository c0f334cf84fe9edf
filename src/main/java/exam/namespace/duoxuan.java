/*
 * Runs a multiple-choice practice screen over a local SQLite database. It loads the list of
 * multiple-choice questions for one category, filtered by the mode passed in the launching intent:
 * plain practice, wrong answers, favorites or search results. The list holds only ids and
 * metadata; each entry's question text arrives later in its "html" value, and showViews renders an
 * entry only once that text is present, splitting it into a title, up to seven options, an
 * analysis and an explanation. The next and previous buttons call onClick_next, which starts
 * background loading of nearby entries still missing text, and then move now_index with
 * wraparound. Submitting compares the checked boxes with the correct letters, updates the shared
 * counters on Kaoshi_zcpgActivity and writes a per-question result row that later feeds the
 * wrong-answer mode. Every database access is wrapped between Kaoshi_zcpgActivity.waitDb() and
 * resetting Kaoshi_zcpgActivity.db_islocked to 0.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import gkyw.kaoshi.namespace.R;

/**
 * Screen state lives in instance fields shared by the UI callbacks and the helper objects given
 * this activity. The per-question fields are overwritten each time showViews renders a new entry.
 */
public class duoxuan extends Activity {
	/**
	 * Receives every touch through dispatchTouchEvent and onTouchEvent, so gestures are seen even
	 * when a child view handles the touch.
	 */
	private GestureDetector gestureScanner;	//  手势
	
	private TextView titleText;	//  标题文本
	TextView categoryText;      //  类别文本
	TextView answerText;		//  答案文本
	private TextView noteText;	//  心得文本
	
	private Button submitButton;	//  提交答案按钮
	Button nextDownButton;			//  下一题按钮
	Button nextUpButton;			//  上一题按钮
	
	private CheckBox check_a;//  选项checkbox
	private CheckBox check_b;//  选项checkbox
	private CheckBox check_c;//  选项checkbox
	private CheckBox check_d;//  选项checkbox
	private CheckBox check_e;//  选项checkbox
	private CheckBox check_f;//  选项checkbox
	private CheckBox check_g;//  选项checkbox
	
	private LinearLayout all;
	
	private ImageView image;	//  题干图片
	private ImageView image2;	//  答案图片
	
	private ImageView img_a;	//  选项图片
	private ImageView img_b;	//  选项图片
	private ImageView img_c;	//  选项图片
	private ImageView img_d;	//  选项图片
	private ImageView img_e;	//  选项图片
	private ImageView img_f;	//  选项图片
	private ImageView img_g;	//  选项图片
	
	
	private String [] options = {"","",""};
	String lanmu_full_name = "";//  类别名称全称
	String kind_title = "";
	String pendingComment =  "";
	/**
	 * Built by showViews as one " X " chunk per correct option in option order. With A and C
	 * correct it reads " A  C ".
	 */
	private String right_letters ="";	//  正确答案字母,累计
	private String explanation = "";
	
	String timu_id = "";
	private String xuhao = "";	//  在lanmu章节中的序号
	
	/**
	 * Copied from right_letters at the end of showViews; onClick_daan matches single letters
	 * against it with indexOf.
	 */
	private String answer ="";	//  正确答案字母
	private String analysis = "";
	
	String lanmu_id = "";
	String next_xuhao = "";	//  附近没有下载数据的timu_id
	/**
	 * Used only in search mode, where it binds the last placeholder of the ORDER BY so that this
	 * id sorts first.
	 */
	private String find_id = "0";
	/**
	 * In search mode, onCreate rebuilds this into a chain of "[timu_id] = ?" terms, one per entry
	 * of find_ids, that timu_load pastes into its WHERE clause.
	 */
	private String find_id_str = "";
	private String [] find_ids = {};	//  查找结果的timu_id
	String pendingCorrection =  "";
	
	private int timu_reading= 0;
	/**
	 * Written into answer.is_do, so a value of 2 is what places a question in the wrong-answer
	 * list that timu_load reads in mode 1.
	 */
	private int do_right = 0;	//  做题结果,1对 2错
	private int huida_kind = 0;	//  用户点击的功能(做题0 错题1 收藏2 查找3)
	/**
	 * Stays 0 until the first showViews call, which keeps onClick_next_down from moving or
	 * rendering on the very first pass.
	 */
	int loading = 0;	//  已显示过题目时为1
	int now_index = 0;	//  当前显示序号,对应ArrayList listitem_timu
	/**
	 * Size of the loaded list; reg_all_num is either a separate count or the same number (see
	 * timu_load), and the header text compares the two.
	 */
	int now_all_num = 0;  // 所有可以做的题目
	int reg_all_num = 0;  //  注册后可以做的题目
	/**
	 * Raw list of HashMap<String,String> with the keys xuhao, dengji, timu_id, lanmu_id,
	 * lanmu_full_id, lanmu_full_name, html, did, youtu and youtu_jx. Each map's "html" starts
	 * empty and is filled elsewhere.
	 */
	ArrayList listitem_timu = new ArrayList();
	/**
	 * Built with this activity when the instance is constructed; it is public so other objects
	 * holding the activity can reach it.
	 */
	public Handler handler = new MultiChoiceHandler(this);
	
	
	/**
	 * Fills listitem_timu and the two counts. It must run after huida_kind, lanmu_id, find_ids and
	 * find_id_str are set, because all of them shape the query.
	 */
	private void timu_load(String dengji) {	//  读取可以做的题目列表
		Kaoshi_zcpgActivity.waitDb();
		
		System.out.println("读取等级内  可以做的单选题列表");
		DatabaseHelper dh = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = dh.getReadableDatabase();
		
		// Bind values must follow the order of the "?" placeholders in the final SQL: lanmu_id
		// first, then the search ids, then find_id for the ORDER BY.
		ArrayList<String> yuju_args = new ArrayList<String>();
		yuju_args.add(lanmu_id);
		String yuju_xztans ="";
		yuju_xztans = yuju_xztans+"  SELECT xzt_answer.[xuhao], xzt_answer.[dengji], xzt_answer.[timu_id], xzt_answer.[lanmu_id] , lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] , xzt_answer.[did] , xzt_answer.[youtu], xzt_answer.[youtu_jx]";
		yuju_xztans = yuju_xztans+"  FROM xzt_answer LEFT OUTER JOIN ";
		yuju_xztans = yuju_xztans+"  lanmu ON xzt_answer.[lanmu_id] = lanmu.[lanmu_id] ";
		// The LIKE pattern matches lanmu_id as a whole segment of lanmu_full_id. With "|1|12|",
		// the id 12 matches but 2 does not, because the segment must be enclosed by bars.
		yuju_xztans = yuju_xztans+"  where xzt_answer.[dengji] <= "+dengji+" and xzt_answer.[duoxuan] = 1 and lanmu.[lanmu_full_id] like '%|' || ? || '|%' ";
		
		// Mode 1 keeps only questions whose last recorded result was wrong (is_do = 2); mode 2
		// keeps only questions present in shouchang.
		if (huida_kind ==1) {		//  0做题 1错题 2收藏 3查找
			yuju_xztans=yuju_xztans+"  and xzt_answer.[timu_id] in ( select timu_id from answer where is_do = 2 and timu_kind = 0 )  ";
		} else if (huida_kind ==2) {		//  0做题 1错题 2收藏 3查找
			yuju_xztans=yuju_xztans+"  and xzt_answer.[timu_id] in ( select timu_id from shouchang where timu_kind = 0 )  ";
		} else if (huida_kind ==3) {		//  0做题 1错题 2收藏 3查找
			yuju_xztans=yuju_xztans+"  and ( "+find_id_str+" )  ";
			for (int ii=0;ii<find_ids.length;ii++) {
				yuju_args.add(find_ids[ii]);
			}
		}
		
		// Plain, wrong-answer and favorite modes put rows with a higher did first, then order by
		// xuhao.
		if (huida_kind !=3) {
			yuju_xztans = yuju_xztans+" order by [did] desc , [xuhao] asc ; ";
		} else {	//  查找结果:被查找的题排在最前
			yuju_xztans = yuju_xztans+" order by case when [timu_id] = ? then 0 else 1 end ;";
			yuju_args.add(find_id);
		}
		
		Cursor cur_xztans = db.rawQuery(yuju_xztans
				, yuju_args.toArray(new String[yuju_args.size()]));
		
		// Question text is not read here; each entry gets an empty "html" that showViews treats as
		// not yet loaded.
		while (cur_xztans.moveToNext()) {
			
			HashMap<String, String> mapitemtimu = new HashMap<String, String>();
			
			mapitemtimu.put("xuhao", cur_xztans.getString(0)); //  cursor.getString()序号是所需查询列
			mapitemtimu.put("dengji", cur_xztans.getString(1));
			mapitemtimu.put("timu_id", cur_xztans.getString(2));
			mapitemtimu.put("lanmu_id", cur_xztans.getString(3));
			mapitemtimu.put("lanmu_full_id", cur_xztans.getString(4));
			mapitemtimu.put("lanmu_full_name", cur_xztans.getString(5));
			mapitemtimu.put("html", "" );	//  期初无题干,由别的线程读取
			// Appending "" turns a NULL column into the text "null", so a NULL did never equals
			// "1" below.
			mapitemtimu.put("did", cur_xztans.getString(6)+"");
			mapitemtimu.put("youtu", cur_xztans.getString(7)+"" );
			mapitemtimu.put("youtu_jx", cur_xztans.getString(8)+"" );
			listitem_timu.add(mapitemtimu);
			
			// In practice mode each finished question advances the start index. Because finished
			// rows sort first, 3 finished out of 10 gives now_index 3, the first unfinished one;
			// if all 10 are finished the index reaches 10 and wraps to 0.
			if (mapitemtimu.get("did").toString().equals("1") && huida_kind ==0) {	//  做了就不重做了,跳到下一个
				now_index = now_index + 1;
				if (now_index >= cur_xztans.getCount()) {
					now_index = 0;
				}
			}
		
		}
		cur_xztans.close();
		
		now_all_num = listitem_timu.size();	//  所有可做的题
		System.out.println("now_all_num "+now_all_num);
		// A dengji string shorter than three characters takes reg_all_num from a separate count
		// over xzt_lanmu; otherwise reg_all_num equals now_all_num, and the header then shows a
		// single total.
		if (dengji.length()<3) {
			Cursor cur_xztsingle = db.rawQuery("  SELECT count(*) from xzt_lanmu where [duoxuan] = 1 and [lanmu_full_id] like '%|' || ? || '|%' ;", new String[]{lanmu_id});
			cur_xztsingle.moveToFirst();
			reg_all_num = cur_xztsingle.getInt(0);
			cur_xztsingle.close();
		} else {
			reg_all_num =now_all_num;
		}
		System.out.println("reg_all_num "+reg_all_num);
		
		// The database is closed before the lock flag is cleared, so the next waitDb caller never
		// finds this connection still open.
		db.close();        		//  关闭SQLiteDatabase对象
		dh.close();        		//  关闭帮助类对象
		Kaoshi_zcpgActivity.db_islocked = 0;										//  数据库访问权限解锁
		
		System.out.println("listitem_timu "+listitem_timu.size());
		
		System.out.println("读取完成");
		
	}
	
	/**
	 * Divides duoxuanRight by duoxuanShown, scales by 100 and formats with two decimals. When
	 * nothing has been shown yet it returns "0.00" instead of dividing by zero.
	 */
	private static String put_num() {	//  取得答题正确率xx.xx
		return String.format("%.2f",
				Double.valueOf(Kaoshi_zcpgActivity.duoxuanShown != 0.0
						? Kaoshi_zcpgActivity.duoxuanRight / Kaoshi_zcpgActivity.duoxuanShown * 100.0
						: 0.0));
	}
	
	/**
	 * The work runs on a new thread built from a CommentPoster that holds this activity, so the
	 * caller returns at once.
	 */
	public final void postComment() {
		new Thread(new CommentPoster(this)).start();
	}
	
	/**
	 * The duration is passed straight to Toast.setDuration, where 0 is Toast.LENGTH_SHORT and 1 is
	 * Toast.LENGTH_LONG.
	 */
	public final void show_toast(String message, int duration) {	//  自定义样式的提示
		View view = getLayoutInflater().inflate(R.layout.my_toast, null);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(duration);
		toast.setView(view);
		((TextView) view.findViewById(R.id.TextViewInfo)).setText(message);
		toast.show();
	}
	
	/**
	 * Renders the entry at now_index. The id, sequence number and category name are refreshed even
	 * when the text is missing, but the widgets change only once "html" holds at least 5
	 * characters.
	 */
	public final void showViews() {	//  显示题目相关的组件	
		// Set before the loaded check, so later navigation moves the index even if this entry is
		// still blank.
		loading = 1;
		timu_id = ((HashMap) listitem_timu.get(now_index)).get("timu_id").toString();	//  设置主键表达式,用于收藏题目
		xuhao = ((HashMap) listitem_timu.get(now_index)).get("xuhao").toString();
		lanmu_full_name = ((HashMap) listitem_timu.get(now_index)).get("lanmu_full_name").toString();
		String  titlehtml_acer = ((HashMap) listitem_timu.get(now_index)).get("html").toString();
		
		if (titlehtml_acer.length() >= 5) {						//  题目文本已读取
			
			// The navigation and submit buttons were disabled by onClick_next; they come back only
			// here, once the text exists.
			submitButton.setEnabled(true);						//  重新激活提交答案按钮	
			nextUpButton.setEnabled(true);						//  重新激活上一题按钮
			nextDownButton.setEnabled(true);						//  重新激活下一题按钮
			
			setProgressBarIndeterminateVisibility(false); 	//  不再显示等待读取图标
			try {
				check_a.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	// 设置文本颜色
				check_b.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	// 设置文本颜色
				check_c.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	// 设置文本颜色
				check_d.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	// 设置文本颜色
				check_e.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	// 设置文本颜色		
				check_f.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	// 设置文本颜色
				check_g.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang));	// 设置文本颜色
				
				check_a.setChecked(false);	//  重置选择为未选择
				check_b.setChecked(false);	//  重置选择为未选择
				check_c.setChecked(false);	//  重置选择为未选择
				check_d.setChecked(false);	//  重置选择为未选择
				check_e.setChecked(false);	//  重置选择为未选择
				check_f.setChecked(false);	//  重置选择为未选择
				check_g.setChecked(false);	//  重置选择为未选择
				
				// All answer state from the previous question is cleared so that a stale answer
				// cannot be checked against new checkboxes.
				answerText.setText("");
				answerText.setVisibility(View.INVISIBLE);
				noteText.setText("");
				
				right_letters ="";	//  正确答案字母,累计
				answer ="";
				analysis ="";
				
				//  题目文本以□分段,选项以◆分隔,每个选项的 文本◇是否正确◇图片 以◇分隔
				String [] saishuHtml = titlehtml_acer.split("□");	
				// In practice mode with now_all_num 20 and reg_all_num 50 the header reads "
				// (可见20题,注册可见50题)". When the two counts are equal, and in every other mode, it
				// reads " (共20题)".
				String kind_head ="";
				if (huida_kind ==0) {
					kind_head =kind_head+" (可见"+now_all_num+"题,注册可见"+reg_all_num+"题)";
					if (now_all_num ==reg_all_num) {
						kind_head =" (共"+now_all_num+"题)";
					}
				} else 	{
					kind_head =" (共"+now_all_num+"题)";
				}
				
				categoryText.setText(lanmu_full_name + kind_title+kind_head);				//  显示当前二级类别
				// Section 1 is the title, 3 the analysis, 5 the explanation and 6 the option list.
				// A text with too few sections throws and lands in the catch below.
				titleText.setText(String.valueOf(now_index+1)+"、"+saishuHtml[1].toString());				//  显示当前标题

				// Only the first seven options are read; any further entries in the list are
				// ignored.
				String[] yuanzu= saishuHtml[6].toString().split("◆");
				
				// "0" means the option has no picture; the option's third "◇" field replaces it
				// when the option exists.
				String option_img_a = "0";
				if (yuanzu.length > 0) {
					String[] xuan = yuanzu[0].toString().split("◇");
					String xuan_a = xuan[0].toString();
					option_img_a = xuan[2].toString();
					// An option counts as correct when its second field contains "true" in any
					// letter case, so both "True" and "TRUE" match.
					if (xuan[1].toString().toLowerCase().indexOf("true")>=0) {
						right_letters = right_letters+" A ";
					}
					check_a.setText(" A、"+xuan_a);
					check_a.setVisibility(View.VISIBLE);
					// Height is restored to WRAP_CONTENT because a previous question with fewer
					// options may have collapsed this row to 0.
					check_a.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
				} else {
					check_a.setVisibility(View.INVISIBLE);	//  无此选项时不占位置
					check_a.getLayoutParams().height = 0;
				}
				
				String option_img_b = "0";
				if (yuanzu.length > 1) {
					String[] xuan = yuanzu[1].toString().split("◇");
					String xuan_b = xuan[0].toString();
					option_img_b = xuan[2].toString();
					if (xuan[1].toString().toLowerCase().indexOf("true")>=0) {
						right_letters = right_letters+" B ";
					}
					check_b.setText(" B、"+xuan_b);
					check_b.setVisibility(View.VISIBLE);
					check_b.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
				} else {
					check_b.setVisibility(View.INVISIBLE);	//  无此选项时不占位置
					check_b.getLayoutParams().height = 0;
				}
				
				String option_img_c = "0";
				if (yuanzu.length > 2) {
					String[] xuan = yuanzu[2].toString().split("◇");
					String xuan_c = xuan[0].toString();
					option_img_c = xuan[2].toString();
					if (xuan[1].toString().toLowerCase().indexOf("true")>=0) {
						right_letters = right_letters+" C ";
					}
					check_c.setText(" C、"+xuan_c);
					check_c.setVisibility(View.VISIBLE);
					check_c.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
				} else {
					check_c.setVisibility(View.INVISIBLE);	//  无此选项时不占位置
					check_c.getLayoutParams().height = 0;					
				}
				
				String option_img_d = "0";
				if (yuanzu.length > 3) {
					String[] xuan = yuanzu[3].toString().split("◇");
					String xuan_d = xuan[0].toString();
					option_img_d = xuan[2].toString();
					if (xuan[1].toString().toLowerCase().indexOf("true")>=0) {
						right_letters = right_letters+" D ";
					}
					check_d.setText(" D、"+xuan_d);
					check_d.setVisibility(View.VISIBLE);
					check_d.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
				} else {
					check_d.setVisibility(View.INVISIBLE);	//  无此选项时不占位置
					check_d.getLayoutParams().height = 0;
				}
				
				String option_img_e = "0";
				if (yuanzu.length > 4) {
					String[] xuan = yuanzu[4].toString().split("◇");
					String xuan_e = xuan[0].toString();
					option_img_e = xuan[2].toString();
					if (xuan[1].toString().toLowerCase().indexOf("true")>=0) {
						right_letters = right_letters+" E ";
					}
					check_e.setText(" E、"+xuan_e);
					check_e.setVisibility(View.VISIBLE);
					check_e.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
				} else {
					check_e.setVisibility(View.INVISIBLE);	//  无此选项时不占位置
					check_e.getLayoutParams().height = 0;
				}				
				
				String option_img_f = "0";
				if (yuanzu.length > 5) {
					String[] xuan = yuanzu[5].toString().split("◇");
					String xuan_f = xuan[0].toString();
					option_img_f = xuan[2].toString();
					if (xuan[1].toString().toLowerCase().indexOf("true")>=0) {
						right_letters = right_letters+" F ";
					}
					check_f.setText(" F、"+xuan_f);
					check_f.setVisibility(View.VISIBLE);
					check_f.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
				} else {
					check_f.setVisibility(View.INVISIBLE);	//  无此选项时不占位置
					check_f.getLayoutParams().height = 0;
				}
				
				String option_img_g = "0";
				if (yuanzu.length > 6) {
					String[] xuan = yuanzu[6].toString().split("◇");
					String xuan_g = xuan[0].toString();
					option_img_g = xuan[2].toString();
					if (xuan[1].toString().toLowerCase().indexOf("true")>=0) {
						right_letters = right_letters+" G ";
					}
					check_g.setText(" G、"+xuan_g);
					check_g.setVisibility(View.VISIBLE);
					check_g.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
				} else {
					check_g.setVisibility(View.INVISIBLE);	//  无此选项时不占位置
					check_g.getLayoutParams().height = 0;
				}
						
				
				
				// The question picture and the answer picture are both loaded now; the answer
				// picture is kept hidden until onClick_daan.
				pubActivity shuati = new pubActivity(this);
				
					String youtu = ((HashMap) listitem_timu.get(now_index)).get("youtu").toString();	//  图片文本
					image = (ImageView)findViewById(R.id.imageView_dx);	//  取得题目图片
					image.setImageBitmap(shuati.loadPicture(youtu,"1",timu_id));	// 显示题目图片
					
					String youtu_jx = ((HashMap) listitem_timu.get(now_index)).get("youtu_jx").toString();	//  图片文本
					
					image2 = (ImageView)findViewById(R.id.imageView_dx_jx);	//  取得答案图片
					image2.setImageBitmap(shuati.loadPicture(youtu_jx,"11",timu_id));
					
					image2.setVisibility(View.INVISIBLE);	//  提交答案前不显示答案图片
					image2.getLayoutParams().height = 0;
					
					
					// Each option picture is cleared to null when absent, so a picture left over
					// from the previous question never stays on screen.
					if (!option_img_a.equals("0")) {
						img_a.setImageBitmap(shuati.loadPicture("1","2",option_img_a)); // 显示选项图片
					} else {
						img_a.setImageBitmap(null);
					}
					
					if (!option_img_b.equals("0")) {
						img_b.setImageBitmap(shuati.loadPicture("1","2",option_img_b)); // 显示选项图片
					} else {
						img_b.setImageBitmap(null);
					}
					
					if (!option_img_c.equals("0")) {
						img_c.setImageBitmap(shuati.loadPicture("1","2",option_img_c)); // 显示选项图片
					} else {
						img_c.setImageBitmap(null);
					}
					
					if (!option_img_d.equals("0")) {
						img_d.setImageBitmap(shuati.loadPicture("1","2",option_img_d)); // 显示选项图片
					} else {
						img_d.setImageBitmap(null);
					}
					
					if (!option_img_e.equals("0")) {
						img_e.setImageBitmap(shuati.loadPicture("1","2",option_img_e)); // 显示选项图片
					} else {
						img_e.setImageBitmap(null);
					}
					
					if (!option_img_f.equals("0")) {
						img_f.setImageBitmap(shuati.loadPicture("1","2",option_img_f)); // 显示选项图片
					} else {
						img_f.setImageBitmap(null);
					}
					
					if (!option_img_g.equals("0")) {
						img_g.setImageBitmap(shuati.loadPicture("1","2",option_img_g)); // 显示选项图片
					} else {
						img_g.setImageBitmap(null);
					}
					
					// These values are assigned only when the whole parse succeeded; onClick_daan
					// reads them later.
					explanation = saishuHtml[5].toString();
					answer = right_letters;
					analysis = saishuHtml[3].toString();
					
					// Each fully rendered question adds 1 to the shared shown counter, which is
					// the divisor in put_num.
					Kaoshi_zcpgActivity.duoxuanShown+=1;
				
			} catch(Exception ex) {
				// Any parse or color error replaces the title. The buttons re-enabled earlier stay
				// enabled, and the shown counter is left unchanged.
				titleText.setText("发生错误");		
			}	 
			
		}
		
		
	}
	
	/**
	 * Starts a new thread built from a CorrectionPoster that holds this activity.
	 */
	public final void postCorrection() {
		new Thread(new CorrectionPoster(this)).start();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		System.out.println("dispatchTouchEvent");
		// Every touch goes to the detector before normal dispatch, and the return value of normal
		// dispatch is kept.
		gestureScanner.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Grades the current selection, reveals the answer and writes the result. Submit is then
	 * disabled until showViews renders another question.
	 */
	public void onClick_daan(View view) {	//  显示答案点击函数
		
		// Each letter fails the attempt if it is checked but not correct, or correct but
		// unchecked. With answer " A  C ", checking A and C passes, while checking only A fails
		// because C is missing.
		int right_one=1; 	//  用于判断做题正误
		if (check_a.isChecked() && answer.indexOf("A") < 0) {right_one=0; }		//  做题正误判断
			else 	if (!check_a.isChecked() && answer.indexOf("A") >= 0) {right_one=0; } //  做题正误判断
		if (check_b.isChecked() && answer.indexOf("B") < 0) {right_one=0; }		//  做题正误判断
			else 	if (!check_b.isChecked() && answer.indexOf("B") >= 0) {right_one=0; } //  做题正误判断
		if (check_c.isChecked() && answer.indexOf("C") < 0) {right_one=0; }		//  做题正误判断
			else 	if (!check_c.isChecked() && answer.indexOf("C") >= 0) {right_one=0; } //  做题正误判断
		if (check_d.isChecked() && answer.indexOf("D") < 0) {right_one=0; }		//  做题正误判断
			else 	if (!check_d.isChecked() && answer.indexOf("D") >= 0) {right_one=0; } //  做题正误判断
		if (check_e.isChecked() && answer.indexOf("E") < 0) {right_one=0; }		//  做题正误判断
			else	if (!check_e.isChecked() && answer.indexOf("E") >= 0) {right_one=0; } //  做题正误判断
		if (check_f.isChecked() && answer.indexOf("F") < 0) {right_one=0; }		//  做题正误判断
			else	if (!check_f.isChecked() && answer.indexOf("F") >= 0) {right_one=0; } //  做题正误判断
		if (check_g.isChecked() && answer.indexOf("G") < 0) {right_one=0; }		//  做题正误判断
			else 	if (!check_g.isChecked() && answer.indexOf("G") >= 0) {right_one=0; } //  做题正误判断
		


		// Every correct option is recolored whatever the user checked, so the right answer is
		// always visible after submitting.
		if(answer.indexOf("A")>=0) {
			check_a.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));	// 设置文本颜色
		}
		if(answer.indexOf("B")>=0) {
			check_b.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));	// 设置文本颜色
		}		
		if(answer.indexOf("C")>=0) {
			check_c.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));	// 设置文本颜色
		}		
		if(answer.indexOf("D")>=0) {
			check_d.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));	// 设置文本颜色
		}		
		if(answer.indexOf("E")>=0) {
			check_e.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));	// 设置文本颜色	
		}
		if(answer.indexOf("F")>=0) {
			check_f.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));	// 设置文本颜色
		}		
		if(answer.indexOf("G")>=0) {
			check_g.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_right));	// 设置文本颜色
		}		
		
		
			
		if (right_one==1) {	//  做题正误判断
			
			// Only a correct attempt raises the right counter, which is the dividend in put_num.
			Kaoshi_zcpgActivity.duoxuanRight+=1;
			
			do_right = 1;
			

		} else {
			do_right = 2;
			
		}
		
		//  记录做题结果
		Kaoshi_zcpgActivity.waitDb();
	    // The existing answer row decides between update and insert. A first wrong attempt inserts
	    // do_num 1, right_num 0 and wrong_num 1; a later correct attempt raises do_num to 2 and
	    // right_num to 1 and sets is_do to 1, which drops the question from the wrong-answer list.
	    DatabaseHelper dh = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME);
	    SQLiteDatabase db = dh.getReadableDatabase();
	    
	    Cursor cur = db.rawQuery(" SELECT * from answer where timu_id = "+timu_id+" and timu_kind = 0 "
	    		, null);
	    
	    if (cur.getCount() > 0 && do_right ==1) {
	    	db.execSQL("update answer set did = 1 ,is_do = "+do_right+",do_num=do_num+1,right_num=right_num+1 where timu_id = "+timu_id+" and timu_kind = 0 ");
	    } else 	if (cur.getCount() > 0 && do_right ==2) {
	    	db.execSQL("update answer set did = 1 ,is_do = "+do_right+",do_num=do_num+1,wrong_num=wrong_num+1 where timu_id = "+timu_id+" and timu_kind = 0 ");
	    } else 	if (cur.getCount() <= 0 && do_right ==1) {
		    db.execSQL(" insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1,"+do_right+","+timu_id+",0,1,1,0) ; ");
	    } else 	if (cur.getCount() <= 0 && do_right ==2) {
		    db.execSQL(" insert into answer (did , is_do , timu_id , timu_kind ,do_num,right_num,wrong_num) values (1,"+do_right+","+timu_id+",0,1,0,1) ; ");
	    }
	    
		db.close();        		//  关闭SQLiteDatabase对象
		cur.close();
		dh.close();        		//  关闭帮助类对象
		
		Kaoshi_zcpgActivity.db_islocked = 0;										//  数据库访问权限解锁
	    
		// The answer picture was collapsed to height 0 in showViews and is expanded here.
		image2.setVisibility(View.VISIBLE);
		image2.getLayoutParams().height= LayoutParams.WRAP_CONTENT;
		
		answerText.setVisibility(View.VISIBLE);
		answerText.setText("答案："+answer+" (答题正确率"+put_num()+"%)"+analysis);	//  显示答案
		
		String noteText_add = "";
		// The per-question statistics are read back only when timu_id is numeric, because the id
		// is pasted unquoted into the SQL.
		boolean shoucang_isnumber = NumberCheck.isNumeric(timu_id);
		
		if (shoucang_isnumber) {	//  读取本题的做题统计
			Kaoshi_zcpgActivity.waitDb();
			DatabaseHelper dh2 = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase db2 = dh2.getReadableDatabase();
			
			Cursor cur_answer = db2.rawQuery(" SELECT is_do,do_num,right_num,wrong_num from answer where timu_id = "+timu_id+" and timu_kind = 0 "
					, null);
			if (cur_answer.getCount() > 0) {
				cur_answer.moveToFirst();
				if (cur_answer.getString(0).equals("1")) {	//  0未做1做对2做错
				} else 	if (cur_answer.getString(0).equals("2")) {
				} else 	if (cur_answer.getString(0).equals("0")) {
				}
				// The counts shown are read after the write above, so they already include the
				// attempt just made.
				noteText_add =noteText_add+"本题做答 "+cur_answer.getString(1)+" 次,";
				noteText_add =noteText_add+"答对 "+cur_answer.getString(2)+" 次,";
				noteText_add =noteText_add+"答错 "+cur_answer.getString(3)+" 次.\n";
			}
			
			cur_answer.close();
			db2.close();        		//  关闭SQLiteDatabase对象
			dh2.close();        		//  关闭帮助类对象
			Kaoshi_zcpgActivity.db_islocked = 0;										//  数据库访问权限解锁
		}
		
		
		// Bars in the explanation text become line breaks.
		noteText.setText(noteText_add+explanation.replace("|","\n"));
		submitButton.setEnabled(false);	//  禁用提交答案按钮
	}
	
	/**
	 * Disables all three buttons, then asks NumberCheck.missingTimuIds for the entries without
	 * text around now_index, first with 3 and possibly with 6.
	 */
	public void onClick_next() {	//  读取题目辅助方法
		
		submitButton.setEnabled(false);
		nextUpButton.setEnabled(false);
		nextDownButton.setEnabled(false);
		timu_reading = 1;
		
		int fetch_num = 3;	//  取前3题,取后3题
		next_xuhao = NumberCheck.missingTimuIds(now_index,fetch_num,listitem_timu);//  取前3题,取后3题,没有下载数据的timu_id
		System.out.println("取前3题,取后3题,没有下载数据的timu_id,输出："+ next_xuhao );
		
		// The second lookup with a window of 6 takes over when this branch runs, and its result is
		// what the loader checks below.
		if (next_xuhao !="") {
			fetch_num = 6;
			next_xuhao = NumberCheck.missingTimuIds(now_index,fetch_num,listitem_timu);//  取前6题,取后6题,没有下载数据的timu_id
		}
		System.out.println("取前6题,取后6题,没有下载数据的timu_id,输出："+ next_xuhao );
		
		// A background MultiQuestionLoader starts, with the progress indicator shown, only when
		// the result is longer than one character; otherwise the buttons stay disabled until
		// showViews re-enables them.
		if (next_xuhao.length() > 1) {	//  有没有下载数据的题时,开线程读取
			setProgressBarIndeterminateVisibility(true);
			new Thread(new MultiQuestionLoader(this)).start();
		}
	}
	
	/**
	 * Called once from onCreate with a null view. On that call loading is still 0, so no move or
	 * render happens here.
	 */
	public void onClick_next_down(View view) {
	
		onClick_next();	//  读取随后的题
		if (loading !=0) {
			
			// Past the last entry the index wraps to 0. With 5 entries, index 4 moves to 0.
			now_index = now_index + 1;
			if (now_index >= listitem_timu.size()) {
				now_index = 0;
			}
			
			showViews();
		}
		
		System.out.println("输出："+ next_xuhao );
	}
	
	public void onClick_next_up(View view) {
		// With one entry or none there is nothing to go back to, so the method does nothing at
		// all.
		if (listitem_timu.size()>1) {
			onClick_next();  //  读取题目方法
			if (loading !=0) {
				now_index = now_index - 1;
				// Below zero the index wraps to the last entry. With 5 entries, index 0 moves to
				// 4.
				if (now_index < 0 && listitem_timu.size() >1) {
					now_index = listitem_timu.size()-1;
				}
				
				showViews();
			}
			System.out.println("输出："+ next_xuhao );
			
		}
	}
	
	@Override	//  重载函数,屏幕方向变化时运行
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = this.getResources().getConfiguration().orientation;
		}
	}
	
	/**
	 * The steps must run in this order: load the layout, bind the widgets, read the intent, load
	 * the list, then show the first question. showViews uses the widgets, and timu_load depends on
	 * huida_kind and the search ids.
	 */
	@Override	//  创建此窗口
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
        ExitApplication.getInstance().addActivity(this);
		
		Kaoshi_zcpgActivity.sourceFile = "duoxuan.java";
		// Must be requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 	//  显示等待读取图标
		setContentView(R.layout.duoxuan);
		setProgressBarIndeterminateVisibility(false); 
		
		// Values 0, 1 and 2 choose sensor, landscape and portrait; any other value keeps the
		// system default.
		if(Kaoshi_zcpgActivity.screen_orientation ==0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);  // 重力感应自动选择方向
		} else if(Kaoshi_zcpgActivity.screen_orientation ==1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  // 设置横屏显示的Activity
		} else if(Kaoshi_zcpgActivity.screen_orientation ==2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 设置竖屏显示的Activity
		} 
		
		gestureScanner =  new GestureDetector(this, new MultiChoiceSwipeListener(this));
		
		nextUpButton = (Button)findViewById(R.id.button_duoxuan_next_up);	//  取得\上一题按钮
		nextDownButton = (Button)findViewById(R.id.button_duoxuan_next_down);//  取得\下一题按钮
		submitButton = (Button)findViewById(R.id.button_duoxuan_tjda);		//  取得\提交答案按钮
		
		nextDownButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);
		nextUpButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);	//  设置按钮透明度
		submitButton.getBackground().setAlpha(Kaoshi_zcpgActivity.alpha);	//  设置按钮透明度		
		
		all = (LinearLayout)findViewById(R.id.LinearLayout_duoxuan_all);	//  取得\全部纵向LinearLayout
		// The background color is left unset when the configured color equals "#00000000".
		if (!Kaoshi_zcpgActivity.color_bg.equals("#00000000")) {
			all.setBackgroundColor(Color.parseColor(Kaoshi_zcpgActivity.color_bg));	//  设置背景色
		}		
		
		titleText = (TextView)findViewById(R.id.textView_duoxuan_timu);	//  取得\标题
		categoryText = (TextView)findViewById(R.id.textView_duoxuan_lanmu);	//  取得\类别
		categoryText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_lanmu));
		answerText = (TextView)findViewById(R.id.textView_duoxuan_daan);	//  取得\答案
		noteText = (TextView)findViewById(R.id.textView_xinde);				//  取得\心得
		
		img_a = (ImageView)findViewById(R.id.imageView_dx_a);	//  取得\图片a
		img_b = (ImageView)findViewById(R.id.imageView_dx_b);	//  取得\图片b
		img_c = (ImageView)findViewById(R.id.imageView_dx_c);	//  取得\图片c
		img_d = (ImageView)findViewById(R.id.imageView_dx_d);	//  取得\图片d
		img_e = (ImageView)findViewById(R.id.imageView_dx_e);	//  取得\图片e
		img_f = (ImageView)findViewById(R.id.imageView_dx_f);	//  取得\图片f
		img_g = (ImageView)findViewById(R.id.imageView_dx_g);	//  取得\图片g
		
		titleText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_timu));	// 设置文本颜色
		answerText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_timu));	// 设置文本颜色
		noteText.setTextColor(Color.parseColor(Kaoshi_zcpgActivity.color_xinde));		// 设置文本颜色
		
		check_a = (CheckBox)findViewById(R.id.checkBox_duoxuan_a);	//  取得\选项a
		check_b = (CheckBox)findViewById(R.id.checkBox_duoxuan_b);	//  取得\选项b
		check_c = (CheckBox)findViewById(R.id.checkBox_duoxuan_c);	//  取得\选项c
		check_d = (CheckBox)findViewById(R.id.checkBox_duoxuan_d);	//  取得\选项d
		check_e = (CheckBox)findViewById(R.id.checkBox_duoxuan_e);	//  取得\选项e
		check_f = (CheckBox)findViewById(R.id.checkBox_duoxuan_f);	//  取得\选项f
		check_g = (CheckBox)findViewById(R.id.checkBox_duoxuan_g);	//  取得\选项g		
		
		// The category id binds the LIKE placeholders in timu_load.
		lanmu_id = getIntent().getCharSequenceExtra("lanmu_id").toString();	//  取得\intent传递的数据
		
		//  0直接做题,1错题重做,2收藏夹,3查找
		huida_kind = Integer.parseInt(getIntent().getCharSequenceExtra("cuoti").toString());
		
		next_xuhao = "";
		// In search mode the comma-separated ids become one bound placeholder each. The input "12,
		// 15" yields find_ids {"12","15"} and "  [timu_id] = ? or   [timu_id] = ? or  1 = 2 ".
		if (huida_kind ==3) {	//  查找结果
			find_id = getIntent().getCharSequenceExtra("find_id").toString();
			find_id_str = getIntent().getCharSequenceExtra("timu_id").toString();
			String [] find_strs = find_id_str.split(",");
			find_ids = new String[find_strs.length];
			find_id_str ="";
			for (int ii=0;ii<find_strs.length;ii++) {
				find_ids[ii] = find_strs[ii].trim();
				find_id_str = find_id_str+"  [timu_id] = ? or ";
			}
			
			// The always-false term completes the trailing "or", so the clause keeps its meaning
			// and stays valid SQL when the id list is empty.
			find_id_str = find_id_str+" 1 = 2 ";	//  收尾,使最后的 or 成立
		}
		
		System.out.println("find_id_str ："+find_id_str );		
		System.out.println("huida_kind ："+huida_kind );
		
		if (huida_kind ==1) {		//  0做题 1错题 2收藏 3查找
			setTitle(new StringBuilder().append(getString(R.string.app_name)).append("  -  多选题(错题)").toString());
		} else if (huida_kind ==2) {
			setTitle(new StringBuilder().append(getString(R.string.app_name)).append("  -  多选题(收藏)").toString());
		} else if (huida_kind ==3) {
			setTitle(new StringBuilder().append(getString(R.string.app_name)).append("  -  多选题(查找)").toString());
		} else {
			setTitle(new StringBuilder().append(getString(R.string.app_name)).append("  -  多选题").toString());
		}
		
		// The user's level is passed as text and pasted into the query as the dengji bound.
		timu_load(String.valueOf(Kaoshi_zcpgActivity.userLevel));	//  读取可以做的题目列表
		
		// Starts background loading around now_index; see onClick_next_down for why nothing is
		// rendered on this call.
		onClick_next_down(null);	// 读取头一题
	}
	
	//  重载函数,菜单创建函数
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2 to 7 are the keys switched on in onOptionsItemSelected; the third argument
		// only sets display order.
		menu.add(0,2,1,"发表本题心得").setIcon(android.R.drawable.ic_menu_send);	//  新菜单项  发表本题心得
		// Search mode also gets a return item, whose handler only finishes the screen.
		if (huida_kind ==0) {		//  0做题 1错题 2收藏 3查找
			menu.add(0,3,6,"返回章节目录").setIcon(android.R.drawable.ic_menu_revert);	//  新菜单项  返回
		} else if (huida_kind ==1) {
			menu.add(0,3,6,"返回错题目录").setIcon(android.R.drawable.ic_menu_revert);	//  新菜单项  返回
		} else if (huida_kind ==2) {
			menu.add(0,3,6,"返回收藏目录").setIcon(android.R.drawable.ic_menu_revert);	//  新菜单项  返回
		} else if (huida_kind ==3) {
			menu.add(0,3,6,"返回查找结果").setIcon(android.R.drawable.ic_menu_revert);	//  新菜单项  返回
		}
	
		
		menu.add(0,4,3,"纠错").setIcon(android.R.drawable.ic_menu_help);	//  新菜单项  纠错
		menu.add(0,5,5,"返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);	//  新菜单项  返回
		
		
		// In favorites mode the same id 6 removes the favorite instead of adding one.
		if (huida_kind ==2) {		//  0做题 1错题 2收藏 3查找
			menu.add(0,6,2,"删除收藏").setIcon(android.R.drawable.btn_star_big_on);	//  新菜单项  收藏
		} else {
			menu.add(0,6,2,"收藏本题").setIcon(android.R.drawable.btn_star_big_on);	//  新菜单项  收藏
		}
		
		menu.add(0,7,4,"清空正确率").setIcon(android.R.drawable.ic_menu_delete);	//  新菜单项  清空正确率
		
		return true;		
	}
	
	//  返回键弹出菜单
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (keyCode ==KeyEvent.KEYCODE_BACK) {
			System.out.println("退出单选");
			// Back opens the options menu instead of closing the screen; returning true consumes
			// the key.
			openOptionsMenu();
			bRet = true;		
		} else
			bRet = super.onKeyDown(keyCode, event);
		return bRet;
	}
	
	//  重载函数,菜单项点击调用
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		switch (item.getItemId()) {	//  选择菜单项
		case 2:	//  发表本题心得
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("本题心得");
			final EditText input2 = new EditText(this);
			// Input is capped at 100 characters; the listener receives the EditText and reads it
			// later.
			input2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			input2.setHint("(至少4个字)");
			builder2.setView(input2);	//   需要添加显示控件
			builder2.setIcon(android.R.drawable.ic_dialog_info);
			builder2.setPositiveButton("确定", new MultiChoiceCommentSubmitListener(this, input2));
			builder2.setNegativeButton("取消",new MultiChoiceCommentCancelListener( this));
			builder2.show();			
			break;
		case 3:	//  返回
			
			 // The screen is finished first, then the main tab host switches to the tab for the
			 // mode.
			 finish();
			 
			if (huida_kind ==0) {		//  0做题 1错题 2收藏 3查找
				MainActivity.tabHost.setCurrentTabByTag("章节练习");
			} else if (huida_kind ==1) {
				
				// Wrong-answer and favorite modes broadcast "shuaxin" before switching tabs, so
				// the list screens receive it when this screen closes.
				System.out.println("发送刷新错误列表广播命令 ： shuaxin ");	
		    	Intent intent = new Intent();//  定义Intent对象
		    	intent.setAction("shuaxin");//  定义Intent的动作为shuaxin
		    	sendBroadcast(intent);//  发送刷新列表的广播
				
				MainActivity.tabHost.setCurrentTabByTag("错题重做");
			} else if (huida_kind ==2) {
				
				System.out.println("发送刷新错误列表广播命令 ： shuaxin ");	
		    	Intent intent = new Intent();//  定义Intent对象
		    	intent.setAction("shuaxin");//  定义Intent的动作为shuaxin
		    	sendBroadcast(intent);//  发送刷新列表的广播
				
				MainActivity.tabHost.setCurrentTabByTag("收藏夹");
			}
						
			break;
		case 4:		//  纠错
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("题目纠错描述");
			final EditText input = new EditText(this);
			input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			input.setHint("请描述错误所在(至少4个字)");
			builder.setView(input);	//   需要添加显示控件
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setPositiveButton("确定", new MultiChoiceCorrectionSubmitListener(this, input));
			builder.setNegativeButton("取消",new MultiChoiceCorrectionCancelListener( this));
			builder.show();
			break;
		case 5:	//  返回主菜单
			 finish();
			MainActivity.tabHost.setCurrentTabByTag("首页");
			break;		
		case 6:	//  收藏本题
			
			// Only numeric ids reach the SQL, which pastes the id unquoted.
			boolean shoucang_isnumber = NumberCheck.isNumeric(timu_id);
			if (shoucang_isnumber) {
				Kaoshi_zcpgActivity.waitDb();
				DatabaseHelper dh = new DatabaseHelper(this,Kaoshi_zcpgActivity.DATABASE_NAME);
				SQLiteDatabase db = dh.getReadableDatabase();
				
				Cursor cur = db.rawQuery(" SELECT * from shouchang where timu_id = "+timu_id+" and timu_kind = 0 "
						, null);
				
				// In favorites mode an existing row is deleted. In any mode a missing row is
				// inserted; in the other modes an existing row only triggers a toast.
				if (cur.getCount() > 0 && huida_kind ==2) {
					db.execSQL(" delete from  shouchang where timu_id = "+timu_id+" and timu_kind = 0 ");
					show_toast("删除收藏成功" , 0);	//  0短1长
				} else 	if (cur.getCount() <= 0) {
					db.execSQL(" insert into shouchang (timu_id , timu_kind ) values ("+timu_id+",0) ; ");
					show_toast("收藏成功" , 0);	//  0短1长
				} else 	if (cur.getCount() > 0) {
					show_toast("此题已收藏" , 0);	//  0短1长
				}
				
				cur.close();
				db.close();        						//  关闭SQLiteDatabase对象
				dh.close();        						//  关闭帮助类对象
				Kaoshi_zcpgActivity.db_islocked = 0;							//  数据库访问权限解锁
			}
			
			break;
		case 7:	//  清空正确率
			show_toast("清空正确率" , 0);	//  0短1长
			// All question types' shown and right counters reset, not only the multiple-choice
			// ones, so every accuracy figure restarts from 0.00.
			Kaoshi_zcpgActivity.danxuanShown=0;
			Kaoshi_zcpgActivity.danxuanRight=0;
			Kaoshi_zcpgActivity.duoxuanShown=0;
			Kaoshi_zcpgActivity.duoxuanRight=0;
			Kaoshi_zcpgActivity.panduanShown=0;
			Kaoshi_zcpgActivity.panduanRight=0;
			Kaoshi_zcpgActivity.jiandaShown=0;
			Kaoshi_zcpgActivity.jiandaRight=0;
			put_num();
			break;
		default:
			break;
		}
		
		// Every item returns false, so the menu item event is also passed on to the normal
		// handling.
		return false;
	}
	
	//  重载函数,菜单被关闭时运行
	@Override
	public void onOptionsMenuClosed(Menu menu) {
	}
	
	//  重载函数,初始化菜单选项
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("onTouchEvent");
		// Touches that reach the activity itself are fed to the same detector, and its result
		// decides whether they are consumed.
		return gestureScanner.onTouchEvent(event);
	}
	
}
