/*
 * Robolectric tests open the chapter tree (TreeView) from the home grid and practise in danxuan
 * and duoxuan as a user would: long-pressing chapters for their context menu, tapping answers,
 * submitting menu dialogs and flinging between questions. Expected values are computed from
 * stubs/data. data parses questions.txt, lanmu.txt and config.txt, under climbs the father links
 * of lanmu.txt, and questions filters by kind, subtree and, for open ones, user_level. Screens are
 * checked through their text views and through the answer, shouchang and pic tables read with
 * rows. Loads are awaited with AppRunner.waitUntil, and delayed UI work runs by advancing the main
 * looper with later.
 */
package exam.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import gkyw.kaoshi.namespace.R;

/** The chapter tree (TreeView), single choice (danxuan), multiple choice (duoxuan). */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
	/**
	 * The question kinds in the order that both the tree subtitles and the context menu entries
	 * list them.
	 */
	static final String[] KINDS = { "单选", "多选", "判断", "简答" };

	// ---- the stand-in's data: questions.txt (type, id, chapter, level, pic, pic_jx, text, answer, note, analysis)

	static List<String[]> data(String file) {
		List<String[]> rows = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/data", file), StandardCharsets.UTF_8)) {
				if (!line.startsWith("#") && !line.trim().isEmpty()) {
					// A line with a tab is split on tabs and any other line on =, so config.txt
					// key=value lines become two-field rows; # and blank lines are skipped.
					rows.add(line.split(line.contains("\t") ? "\t" : "="));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	static int userLevel() {
		for (String[] kv : data("config.txt")) {
			if (kv[0].equals("user_level")) {
				return Integer.parseInt(kv[1]);
			}
		}
		// Reached only when config.txt has no user_level line.
		throw new IllegalStateException();
	}

	/** True when chapter lies in the subtree of top (lanmu.txt fathers). */
	static boolean under(String chapter, String top) {
		// father maps a chapter id (field 0) to its parent id (field 1); top-level chapters have
		// parent 0, which has no entry, so the climb ends there.
		Map<String, String> father = new HashMap<>();
		for (String[] c : data("lanmu.txt")) {
			father.put(c[0], c[1]);
		}
		// A chapter counts as part of its own subtree; a child of top matches on the second step.
		for (String c = chapter; c != null; c = father.get(c)) {
			if (c.equals(top)) {
				return true;
			}
		}
		return false;
	}

	/** The questions of a kind in a chapter's subtree, in file order; open ones only when open. */
	static List<String[]> questions(String kind, String chapter, boolean open) {
		List<String[]> out = new ArrayList<>();
		for (String[] q : data("questions.txt")) {
			// Field 3 is the question's level, and a question is open when that level is at most
			// user_level.
			if (q[0].equals(kind) && under(q[2], chapter) && (!open || Integer.parseInt(q[3]) <= userLevel())) {
				out.add(q);
			}
		}
		return out;
	}

	static String id(String chapterName) {
		// Field 2 is the chapter name and field 0 its id; an unknown name throws.
		for (String[] c : data("lanmu.txt")) {
			if (c[2].equals(chapterName)) {
				return c[0];
			}
		}
		throw new IllegalArgumentException(chapterName);
	}

	// ---- running the app as a user would

	static TreeView openTree(AppRunner app) {
		mainlist home = (mainlist) app.tab();
		GridView grid = (GridView) home.findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// No idle follows the click; the wait below covers the tree's load.
			if ("章节练习".equals(((HashMap) grid.getItemAtPosition(i)).get("ItemText"))) {
				grid.performItemClick(null, i, i);
			}
		}
		TreeView tree = (TreeView) app.tab();
		// The tree counts as loaded once its adapter is set and items holds more than one row.
		assertTrue(AppRunner.waitUntil(() -> tree.getListAdapter() != null && tree.items.size() > 1));
		return tree;
	}

	static int row(TreeView tree, String title) {
		for (int i = 0; i < tree.items.size(); i++) {
			if (((TreeNode) tree.items.get(i)).getTitle().equals(title)) {
				return i;
			}
		}
		// -1 when no row has that title, which the collapse check relies on.
		return -1;
	}

	static void tap(TreeView tree, String title) {
		tree.getListView().performItemClick(null, row(tree, title), row(tree, title));
		AppRunner.idle();
	}

	/** Long-presses the chapter's row: the context menu dialog it opens. */
	static AlertDialog longPress(TreeView tree, String chapter) {
		ListView list = tree.getListView();
		// The list is measured and laid out at 480 by 3000 pixels so its rows exist as child
		// views; the tall height keeps every expanded row on screen, so the child index equals the
		// item row.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 3000);
		assertTrue(list.getChildAt(row(tree, chapter)).performLongClick());
		AppRunner.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static List<String> entries(AlertDialog menu) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < menu.getListView().getCount(); i++) {
			// Entries are trimmed because the menu labels may carry padding.
			out.add(menu.getListView().getAdapter().getItem(i).toString().trim());
		}
		return out;
	}

	/** Long-presses the chapter, picks the entry and returns the activity it starts. */
	static Intent practise(TreeView tree, String chapter, String entry) {
		AlertDialog menu = longPress(tree, chapter);
		shadowOf(menu).clickOnItem(entries(menu).indexOf(entry));
		AppRunner.idle();
		// The started intent is read from the tree, which launches the practice screen.
		return shadowOf(tree).getNextStartedActivity();
	}

	static void later(int ms) {
		// Advances the main looper's clock and runs the messages that fall due within ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void fling(android.app.Activity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, a move to the midpoint, and up over 40 ms at y 300; the tests move 300 pixels
		// sideways, and later(600) runs what the fling posts.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		later(600);
	}

	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
	}

	/** Types text into the dialog the menu entry opens and presses 确定; the toast shown then. */
	static String submit(android.app.Activity a, int menuId, String text, String waitFor) {
		// Resetting the toasts first stops an earlier toast from satisfying the wait.
		ShadowToast.reset();
		a.onOptionsItemSelected(new RoboMenuItem(menuId));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// waitFor is a substring of the expected toast, for example 提交 for a refusal or 成功 for an
		// accepted post.
		assertTrue(AppRunner.waitUntil(() -> ShadowToast.getLatestToast() != null && toast().contains(waitFor)));
		return toast();
	}

	/** The rows of a query on the app's database, columns joined by ",". */
	static List<String> rows(String sql) {
		SQLiteDatabase db = new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(),
				Kaoshi_zcpgActivity.DATABASE_NAME).getReadableDatabase();
		List<String> out = new ArrayList<>();
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Columns are joined by commas, and a NULL column appears as the text null.
				sb.append(i == 0 ? "" : ",").append(c.getString(i));
			}
			out.add(sb.toString());
		}
		c.close();
		db.close();
		return out;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The stand-in's question whose text the screen shows as number n. */
	static String[] shown(android.app.Activity a, int id, int n) {
		for (String[] q : data("questions.txt")) {
			// Matches n, then 、, then the question text from field 6.
			if (text(a, id).equals(n + "、" + q[6])) {
				return q;
			}
		}
		throw new AssertionError(text(a, id));
	}

	/** The count the question screens show after the chapter name: open ones, and all when some are locked. */
	static String counts(String kind, String chapter) {
		int open = questions(kind, id(chapter), true).size(), all = questions(kind, id(chapter), false).size();
		// For example, 3 open questions of 5 give " (可见3题,注册可见5题)", and 5 of 5 give " (共5题)".
		return open == all ? " (共" + open + "题)" : " (可见" + open + "题,注册可见" + all + "题)";
	}

	/** Letters of the right options ("*" in the stand-in's answer), e.g. "ABC". */
	static String right(String[] q) {
		// Field 7 holds the options separated by ◆; option i with a leading * adds the letter A+i,
		// so *x◆y◆*z gives AC.
		String[] options = q[7].split("◆");
		String letters = "";
		for (int i = 0; i < options.length; i++) {
			letters += options[i].startsWith("*") ? (char) ('A' + i) : "";
		}
		return letters;
	}

	// ---- 章节练习

	@Test
	public void chapterTreeExpandsCollapsesGoesHomeAndStartsPracticeOfThePresentKinds() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		String top = "法律常识";
		List<String> children = new ArrayList<>();
		for (String[] c : data("lanmu.txt")) {
			if (c[1].equals(id(top))) {
				children.add(c[2]);
			}
		}
		// The first tap expands 法律常识, and every child row must come after it; the second tap
		// collapses it and removes them.
		tap(tree, top);
		for (String child : children) {
			assertTrue(child, row(tree, child) > row(tree, top));
		}
		tap(tree, top);
		for (String child : children) {
			assertEquals(child, -1, row(tree, child));
		}

		tap(tree, top);
		String chapter = children.get(1);
		// Expanded again, the second child's menu lists one practice entry for each kind that has
		// open questions, then the clear and back entries.
		List<String> expected = new ArrayList<>();
		for (String kind : KINDS) {
			if (!questions(kind, id(chapter), true).isEmpty()) {
				expected.add("> 练习" + kind + "题");
			}
		}
		expected.add("清空做题记录");
		expected.add("<< 返回");
		assertEquals(expected, entries(longPress(tree, chapter)));
		Intent intent = practise(tree, chapter, "> 练习单选题");
		assertEquals(danxuan.class.getName(), intent.getComponent().getClassName());
		// The intent carries the chapter id, an empty timu_id and cuoti 0.
		assertEquals(id(chapter), intent.getStringExtra("lanmu_id"));
		assertEquals("", intent.getStringExtra("timu_id"));
		assertEquals("0", intent.getStringExtra("cuoti"));

		// Both the tree's >> 返回主菜单 row and the back key lead to the 首页 tab.
		tap(tree, ">> 返回主菜单");
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
		openTree(app).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void treeCountsEachKindPerChapterAndShowsLockedOnesAsOpenOverAll() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		for (String[] top : data("lanmu.txt")) {
			// Every top-level chapter (parent 0) is expanded so that all rows exist.
			if (top[1].equals("0")) {
				tap(tree, top[2]);
			}
		}
		for (String[] c : data("lanmu.txt")) {
			String expected = "";
			for (String kind : KINDS) {
				int all = questions(kind, c[0], false).size();
				int open = questions(kind, c[0], true).size();
				// A kind with questions adds its name and count, the total when every one is open
				// or open/total otherwise, such as 单选2/5; a kind with none adds nothing.
				String part = all == 0 ? "" : open == all ? kind + all : kind + open + "/" + all;
				// A comma goes in only between two non-empty parts, so 单选3 and 判断2/4 give
				// 单选3,判断2/4.
				expected += expected.isEmpty() || part.isEmpty() ? part : "," + part;
			}
			assertEquals(c[2], expected, ((TreeNode) tree.items.get(row(tree, c[2]))).getSubtitle());
		}
	}

	@Test
	public void clearingRecordsEmptiesOneChapterOrAllAndTheRateIsReset() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		String[] a = questions("单选", id("宪法"), true).get(0);
		String[] b = questions("单选", id("民法"), true).get(0);
		String[] c = questions("判断", id("宪法"), true).get(0);
		SQLiteDatabase db = new DatabaseHelper(tree, Kaoshi_zcpgActivity.DATABASE_NAME).getWritableDatabase();
		// a and b are single-choice questions in 宪法 and 民法; c is a judgement question in 宪法 with
		// different counts.
		for (String[] q : new String[][] { a, b }) {
			db.execSQL("insert into answer values (?, 1, 1, 0, 1, 1, 0)", new Object[] { q[1] });
		}
		db.execSQL("insert into answer values (?, 1, 2, 1, 1, 0, 1)", new Object[] { c[1] });
		db.close();

		tap(tree, "法律常识");
		AlertDialog menu = longPress(tree, "宪法");
		// Clearing 宪法 sets did to 0 for its questions of every kind, while b in 民法 keeps 1.
		shadowOf(menu).clickOnItem(entries(menu).indexOf("清空做题记录"));
		AppRunner.idle();
		assertEquals("清除该栏目的做题记录", toast());
		assertEquals("0", rows("select did from answer where timu_id = " + a[1]).get(0));
		assertEquals("0", rows("select did from answer where timu_id = " + c[1]).get(0));
		assertEquals("1", rows("select did from answer where timu_id = " + b[1]).get(0));

		// Menu item 8 clears the records of every chapter.
		tree.onOptionsItemSelected(new RoboMenuItem(8));
		assertEquals("[0, 0, 0]", rows("select did from answer").toString());

		Kaoshi_zcpgActivity.danxuanShown = 4;
		Kaoshi_zcpgActivity.danxuanRight = 3;
		// After menu item 7, the next practice must start at 0% even though these counters were
		// set to 3 right of 4.
		tree.onOptionsItemSelected(new RoboMenuItem(7));
		Intent intent = practise(tree, "宪法", "> 练习单选题");
		danxuan d = Robolectric.buildActivity(danxuan.class, intent).setup().get();
		assertTrue(AppRunner.waitUntil(() -> d.do_dt == 1));
		assertEquals("下一题（正确率0%）", text(d, R.id.button_next_down));
	}

	// ---- single choice

	@Test
	public void singleChoiceColoursRecordsRightAndWrongAndMovesByButtonAndFling() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		String chapter = "法律常识";
		// Menu item 7 resets the rate counters, as the previous test shows, so only this test's
		// answers count.
		tree.onOptionsItemSelected(new RoboMenuItem(7));
		danxuan d = Robolectric.buildActivity(danxuan.class, practise(tree, chapter, "> 练习单选题")).setup().get();
		// The wait on do_dt and later(600) let the first question load and settle before its texts
		// are read.
		assertTrue(AppRunner.waitUntil(() -> d.do_dt == 1));
		later(600);
		assertTrue(text(d, R.id.textView_danxuan_lanmu).endsWith(counts("单选", chapter)));
		String[] q1 = shown(d, R.id.textView_danxuan_timu, 1);
		// The first question shown must be open and must lie in the chapter's subtree.
		assertTrue(Integer.parseInt(q1[3]) <= userLevel() && under(q1[2], id(chapter)));

		// q1 right
		int r = right(q1).charAt(0) - 'A';
		int[] radios = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 };
		RadioButton chosen = (RadioButton) d.findViewById(radios[r]);
		chosen.performClick();
		// A right pick colours the option color_right and shows the remark with the answer letters
		// and field 8.
		assertEquals(Color.parseColor(Kaoshi_zcpgActivity.color_right), chosen.getCurrentTextColor());
		assertEquals(View.VISIBLE, d.findViewById(R.id.textView_remark).getVisibility());
		assertEquals("答案： " + right(q1) + " ; " + q1[8], text(d, R.id.textView_remark));
		assertEquals("本题做答 1 次,答对 1 次,答错 0 次.\n" + q1[9], text(d, R.id.textView_xinde));
		// The answer row after one right answer to q1.
		assertEquals("[" + q1[1] + ",1,1,0,1,1,0]", rows("select * from answer").toString());

		// next by button, q2 wrong
		d.findViewById(R.id.button_next_down).performClick();
		later(600);
		String[] q2 = shown(d, R.id.textView_danxuan_timu, 2);
		// The option after the right one, with D wrapping to A, is picked as the wrong answer.
		int w = (right(q2).charAt(0) - 'A' + 1) % 4;
		RadioButton wrong = (RadioButton) d.findViewById(radios[w]);
		wrong.performClick();
		// The wrong pick keeps color_xuanxiang.
		assertEquals(Color.parseColor(Kaoshi_zcpgActivity.color_xuanxiang), wrong.getCurrentTextColor());
		assertTrue(text(d, R.id.textView_xinde).startsWith("本题做答 1 次,答对 0 次,答错 1 次."));
		assertEquals("[1,2,1,0,1]", rows("select did, is_do, do_num, right_num, wrong_num from answer where timu_id = "
				+ q2[1]).toString());
		// One right answer out of two gives 50%.
		assertEquals("下一题（正确率50%）", text(d, R.id.button_next_down));

		// a fling to the right goes back; one to the left on the unanswered question gives it up as wrong
		fling(d, 100, 400);
		assertEquals("1、" + q1[6], text(d, R.id.textView_danxuan_timu));
		// Back on q1, the remark is hidden again.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.textView_remark).getVisibility());
		fling(d, 400, 100);
		assertEquals(View.VISIBLE, d.findViewById(R.id.textView_remark).getVisibility());
		// The left fling counted q1 a second time as wrong: 2 tries, 1 right and 1 wrong.
		assertEquals("[2,2,1,1]", rows("select is_do, do_num, right_num, wrong_num from answer where timu_id = "
				+ q1[1]).toString());
		// The second left fling moves on to q2.
		fling(d, 400, 100);
		assertEquals("2、" + q2[6], text(d, R.id.textView_danxuan_timu));
	}

	@Test
	public void singleChoiceMenuRefusesShortTextPostsCommentAndCorrectionAndKeepsFavourites() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		danxuan d = Robolectric.buildActivity(danxuan.class, practise(tree, "法律常识", "> 练习单选题")).setup().get();
		assertTrue(AppRunner.waitUntil(() -> d.do_dt == 1));
		String shown = shown(d, R.id.textView_danxuan_timu, 1)[1];

		// Menu.FIRST+1 and +3 open text dialogs: the short texts are refused, and longer ones are
		// posted with a toast containing 成功 after its start.
		assertEquals("输入字数不足!提交失败!", submit(d, Menu.FIRST + 1, "太短了", "提交"));
		assertTrue(submit(d, Menu.FIRST + 1, "宪法是根本大法", "成功").indexOf("成功") > 0);
		assertEquals("输入字数不足!提交失败!", submit(d, Menu.FIRST + 3, "abc", "提交"));
		assertTrue(submit(d, Menu.FIRST + 3, "选项顺序有误", "成功").indexOf("成功") > 0);

		// Menu.FIRST+5 adds the shown question to shouchang once; a second try reports it as
		// already kept and leaves a single row.
		d.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 5));
		assertEquals("收藏成功", toast());
		d.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 5));
		assertEquals("此题已收藏", toast());
		assertEquals("[" + shown + ",0]", rows("select * from shouchang").toString());

		// Menu.FIRST+4 finishes the screen and returns to 首页.
		d.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 4));
		assertTrue(d.isFinishing());
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void singleChoicePicturesComeFromTheServerAndAreKeptInTablePic() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		String[] q = null;
		for (String[] c : data("questions.txt")) {
			// Picks the first 单选 question whose picture fields 4 and 5 are both set, not "-".
			if (q == null && c[0].equals("单选") && !c[4].equals("-") && !c[5].equals("-")) {
				q = c;
			}
		}
		// It must be the first open 单选 of its own chapter, so the screen shows it as number 1.
		assertEquals(q[1], questions("单选", q[2], true).get(0)[1]);
		String name = null;
		// Finds the chapter's name and expands every ancestor, so the chapter's row is on screen.
		for (String[] c : data("lanmu.txt")) {
			name = c[0].equals(q[2]) ? c[2] : name;
			if (under(q[2], c[0]) && !c[0].equals(q[2])) {
				tap(tree, c[2]);
			}
		}
		danxuan d = Robolectric.buildActivity(danxuan.class, practise(tree, name, "> 练习单选题")).setup().get();
		assertTrue(AppRunner.waitUntil(() -> d.do_dt == 1));
		assertEquals("1、" + q[6], text(d, R.id.textView_danxuan_timu));
		assertNotNull(((BitmapDrawable) ((ImageView) d.findViewById(R.id.imageView1)).getDrawable()).getBitmap());
		// Both pictures are stored in pic, as rows of kind 1 and 11 for this question.
		assertEquals("[" + q[1] + ",1, " + q[1] + ",11]", rows("select timu_id, kind from pic order by kind").toString());
	}

	// ---- multiple choice

	@Test
	public void multipleChoiceIsRightOnlyForTheExactSet() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		String chapter = "经济常识";
		tree.onOptionsItemSelected(new RoboMenuItem(7));
		duoxuan d = Robolectric.buildActivity(duoxuan.class, practise(tree, chapter, "> 练习多选题")).setup().get();
		// The wait on loading ensures the first question has been loaded before its texts are
		// read.
		assertTrue(AppRunner.waitUntil(() -> d.loading == 1));
		List<String[]> open = questions("多选", id(chapter), true);
		String[] q1 = shown(d, R.id.textView_duoxuan_timu, 1);
		// q2 is the other of exactly two open questions.
		String[] q2 = open.get(open.get(0)[1].equals(q1[1]) ? 1 : 0);
		assertEquals(2, open.size());
		assertTrue(text(d, R.id.textView_duoxuan_lanmu).endsWith(counts("多选", chapter)));
		int[] boxes = { R.id.checkBox_duoxuan_a, R.id.checkBox_duoxuan_b, R.id.checkBox_duoxuan_c, R.id.checkBox_duoxuan_d };

		// Checking exactly the right boxes and submitting gives 100.00%, spaces each letter so AC
		// shows as " A  C ", and disables submit.
		for (char letter : right(q1).toCharArray()) {
			((CheckBox) d.findViewById(boxes[letter - 'A'])).performClick();
		}
		d.findViewById(R.id.button_duoxuan_tjda).performClick();
		assertTrue(text(d, R.id.textView_duoxuan_daan).startsWith("答案：" + right(q1).replaceAll("(.)", " $1 ")
				+ " (答题正确率100.00%)"));
		assertEquals("本题做答 1 次,答对 1 次,答错 0 次.\n" + q1[9], text(d, R.id.textView_xinde));
		assertFalse(d.findViewById(R.id.button_duoxuan_tjda).isEnabled());

		d.findViewById(R.id.button_duoxuan_next_down).performClick();
		assertEquals("2、" + q2[6], text(d, R.id.textView_duoxuan_timu));
		((CheckBox) d.findViewById(boxes[right(q2).charAt(0) - 'A'])).performClick();
		d.findViewById(R.id.button_duoxuan_tjda).performClick();
		assertTrue(text(d, R.id.textView_duoxuan_daan).contains("(答题正确率50.00%)"));

		// back by button; every box checked is a superset, so wrong too
		d.findViewById(R.id.button_duoxuan_next_up).performClick();
		assertEquals("1、" + q1[6], text(d, R.id.textView_duoxuan_timu));
		for (int box : boxes) {
			((CheckBox) d.findViewById(box)).performClick();
		}
		d.findViewById(R.id.button_duoxuan_tjda).performClick();
		String sql = "select is_do, do_num, right_num, wrong_num from answer where timu_kind = 0 and timu_id = ";
		// q1 now has 2 tries, 1 right and 1 wrong; q2 has one try, which was wrong.
		assertEquals("[2,2,1,1]", rows(sql + q1[1]).toString());
		assertEquals("[2,1,0,1]", rows(sql + q2[1]).toString());

		// Ids 2, 4 and 6 equal the Menu.FIRST+1, +3 and +5 used with danxuan, since Menu.FIRST is
		// 1.
		assertEquals("输入字数不足!提交失败!", submit(d, 2, "abc", "提交"));
		assertTrue(submit(d, 4, "答案应为ABC", "成功").indexOf("成功") > 0);
		d.onOptionsItemSelected(new RoboMenuItem(6));
		assertEquals("[" + q1[1] + ",0]", rows("select * from shouchang").toString());
	}

	@Test
	public void subchaptersOpenInTheirOrderAndAnUpwardFlingIsTaken() {
		AppRunner app = AppRunner.launchSynced();
		TreeView tree = openTree(app);
		tap(tree, "法律常识");
		int at = row(tree, "法律常识");
		// Child rows follow their parent in the same order as in lanmu.txt.
		for (String[] c : data("lanmu.txt")) {
			if (c[1].equals(id("法律常识"))) {
				assertEquals(c[2], ++at, row(tree, c[2]));
			}
		}
		danxuan d = Robolectric.buildActivity(danxuan.class, practise(tree, "宪法", "> 练习单选题")).setup().get();
		assertTrue(AppRunner.waitUntil(() -> d.do_dt == 1));
		// A mostly vertical move, 400 pixels up and 10 across, is sent straight to onTouchEvent;
		// the screen must report the up event as handled.
		long t = SystemClock.uptimeMillis();
		d.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 500, 0));
		d.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 205, 300, 0));
		assertTrue(d.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 210, 100, 0)));
	}
}
