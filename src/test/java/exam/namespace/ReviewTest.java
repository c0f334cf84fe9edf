/*
 * Drives the true/false and short-answer practice screens, the wrong-answer redo list and the
 * favourites list through the home grid of a launched app. It checks screen text, toasts, the
 * app's answer table and the rows examstub.Community kept, all against values computed from the
 * stubs/data files. Static maps, loaded once per class, hold the question bank and the chapter
 * tree, and count walks them to predict the totals the screens print. The helpers run in a fixed
 * order: tile opens a tree tab, longPress picks an entry from a chapter row's menu, and practise
 * builds the question activity from the intent that entry started. Most helpers then call
 * AppRunner.idle or waitUntil, so queued UI work and background loads finish before the next
 * assertion.
 */
package exam.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import gkyw.kaoshi.namespace.R;

/**
 * True/false (panduan), short answer (jianda), 错题重做 (TreeView_cuoti_2) and
 * 收藏夹 (TreeView_sc_2), run from the home grid with the stand-in server; expected values come from
 * stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
	/** questions.txt by id: type, id, chapter, level, pic, pic_jx, question, answer, note, analysis. */
	static final Map<String, String[]> BANK = new HashMap<>();
	/** lanmu.txt: chapter id → {id, father, name}. */
	static final Map<String, String[]> CHAPTERS = new HashMap<>();
	/**
	 * Set from the user_level= line of config.txt; it stays 0 when no such line exists, so
	 * count(..., true) would then admit only questions of level 0 or below.
	 */
	static int userLevel;

	static {
		// A missing file or an unparsable number fails class initialisation, so every test in the
		// class errors instead of running on partial data.
		try {
			for (String l : Files.readAllLines(Paths.get("stubs/data/questions.txt"))) {
				if (!l.startsWith("#") && !l.trim().isEmpty()) {
					// Keyed by the second tab-separated column, the question id; a later line with
					// the same id replaces the earlier one, and lines starting with # or blank are
					// skipped.
					BANK.put(l.split("\t")[1], l.split("\t"));
				}
			}
			for (String l : Files.readAllLines(Paths.get("stubs/data/lanmu.txt"))) {
				if (!l.startsWith("#") && !l.trim().isEmpty()) {
					// Keyed by the first column; column 1 is the parent id that count follows to
					// climb the tree.
					CHAPTERS.put(l.split("\t")[0], l.split("\t"));
				}
			}
			for (String l : Files.readAllLines(Paths.get("stubs/data/config.txt"))) {
				if (l.startsWith("user_level=")) {
					// substring(11) drops the 11-character prefix user_level=, so user_level=2
					// gives 2.
					userLevel = Integer.parseInt(l.substring(11).trim());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Questions of a type (判断, 简答) in the chapter or below it; only the unlocked ones if open. */
	static int count(String type, String chapterName, boolean open) {
		int n = 0;
		for (String[] q : BANK.values()) {
			boolean under = false;
			// Climbs from the question's chapter through the parent column until an id not in
			// CHAPTERS is met, so a question counts for its own chapter and every ancestor; a 判断
			// question in a child of 法律常识 counts for 法律常识 too.
			for (String c = q[2]; CHAPTERS.containsKey(c); c = CHAPTERS.get(c)[1]) {
				under |= CHAPTERS.get(c)[2].equals(chapterName);
			}
			// When open is false the || short-circuits and the level column is never parsed; when
			// open is true, column 3 must be at most userLevel.
			n += q[0].equals(type) && under && (!open || Integer.parseInt(q[3]) <= userLevel) ? 1 : 0;
		}
		return n;
	}

	static String screen(Activity a) {
		return AppRunner.screenText(a);
	}

	/** Taps the home-grid tile and returns the tab it opens. */
	static Activity tile(AppRunner app, String label) {
		// Switches to 首页 first, so the grid lookup runs on the home screen even when an earlier
		// step left another tab showing.
		app.main.getTabHost().setCurrentTabByTag("首页");
		GridView grid = (GridView) app.tab().findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Matches the ItemText entry of each adapter map; an unknown label clicks nothing, and
			// the wait below then never succeeds.
			if (label.equals(((HashMap) grid.getItemAtPosition(i)).get("ItemText"))) {
				grid.performItemClick(null, i, i);
			}
		}
		Activity tab = app.tab();
		// The opened tab is recognised by its 返回主菜单 text, which shows that the switch happened and
		// the content drew.
		AppRunner.waitUntil(() -> screen(tab).contains("返回主菜单"));
		return tab;
	}

	/** Long-presses the tree row titled chapter; picks the menu entry holding choice; returns the entries. */
	static List<String> longPress(Activity tree, String chapter, String choice) {
		ListView list = ((android.app.ListActivity) tree).getListView();
		AppRunner.idle();
		// Only rows currently laid out as children are searched, so idle runs first; a chapter
		// scrolled out of view would not be pressed.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString().equals(chapter)) {
				list.getChildAt(i).performLongClick();
			}
		}
		AppRunner.idle();
		ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
		List<String> entries = new ArrayList<>();
		// Every entry text is collected, even after a match, and every entry containing choice is
		// clicked.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			entries.add(menu.getAdapter().getItem(i).toString());
			if (entries.get(i).contains(choice)) {
				menu.performItemClick(null, i, i);
			}
		}
		AppRunner.idle();
		return entries;
	}

	/** Long-presses the chapter, picks 练习<kind>题 and opens the question screen it starts. */
	static <T extends Activity> T practise(Activity tree, String chapter, String kind, Class<T> screen) {
		longPress(tree, chapter, "练习" + kind + "题");
		// The test checks the class of the started activity, then builds it from that same intent,
		// so the extras the tree chose reach the question screen.
		Intent intent = shadowOf(tree).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static panduan panduan(Activity tree, String chapter) {
		panduan pd = practise(tree, chapter, "判断", panduan.class);
		// Nothing reads the question fields until loaded becomes 1.
		AppRunner.waitUntil(() -> pd.loaded == 1);
		return pd;
	}

	static jianda jianda(Activity tree, String chapter) {
		jianda jd = practise(tree, chapter, "简答", jianda.class);
		// Also waits for answerButton to be enabled, because the short-answer tests click it
		// straight away.
		AppRunner.waitUntil(() -> jd.loaded == 1 && jd.answerButton.isEnabled());
		return jd;
	}

	/** Chooses 对 (right = true) or 错 for the question panduan shows. */
	static void choose(panduan pd, boolean right) {
		// Column 7 is the stored answer; the true option is clicked when the answer's truth equals
		// right, so an answer of 错 with right=false clicks optionTrue, a wrong choice.
		boolean isTrue = BANK.get(pd.questionId)[7].equals("对");
		(isTrue == right ? pd.optionTrue : pd.optionFalse).performClick();
		AppRunner.idle();
	}

	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns an empty string before any toast, so waitUntil loops may poll it from the start;
		// the text is read from the TextViewInfo view of the toast's own layout.
		return t == null ? "" : ((TextView) t.getView().findViewById(R.id.TextViewInfo)).getText().toString();
	}

	/** Picks an options-menu entry; with text, types it into the dialog it opens and confirms. */
	static void menu(Activity a, int id, String text) {
		// RoboMenuItem carries only the id, so the activity's handler is driven by that number
		// alone.
		a.onOptionsItemSelected(new RoboMenuItem(id));
		AppRunner.idle();
		if (text != null) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(d).getView()).setText(text);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppRunner.idle();
		}
	}

	/** A horizontal fling across the screen: leftwards (next) or rightwards (previous). */
	static void fling(Activity a, boolean leftwards) {
		// All events share downTime t; the x span of 300 (400 to 100 leftwards) against a y drift
		// of 4 (300 to 304) makes a horizontal swipe, with a move at the midpoint in between.
		long t = SystemClock.uptimeMillis();
		float from = leftwards ? 400 : 100;
		float to = leftwards ? 100 : 400;
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 302, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 304, 0));
		AppRunner.idle();
	}

	/** The first row of a query on the app's database, fields joined by ","; null when none. */
	static String row(Activity a, String sql, String... args) {
		// Opens the app's database by its name, so the query sees what the activity wrote.
		SQLiteDatabase db = new DatabaseHelper(a, Kaoshi_zcpgActivity.DATABASE_NAME).getReadableDatabase();
		Cursor c = db.rawQuery(sql, args);
		String r = null;
		if (c.moveToFirst()) {
			r = "";
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Fields are read as strings and comma-joined, e.g. 2,1,0,1; a SQL NULL
				// concatenates as "null".
				r += (i > 0 ? "," : "") + c.getString(i);
			}
		}
		c.close();
		return r;
	}

	static String answer(Activity a, String id, String kind) {
		// Returns is_do, do_num, right_num and wrong_num for one question; kind is "1" for
		// true/false rows.
		return row(a, "select is_do, do_num, right_num, wrong_num from answer where timu_id = ? and timu_kind = ?", id, kind);
	}

	/** The last comment or correction the stand-in server kept: date, users, lanmu_id, lanmu_id_zi, id, kind, text. */
	@SuppressWarnings("unchecked")
	static String[] lastPost(String list) throws Exception {
		// Reads the static list field named by list, comments or corrections, by reflection.
		Field f = Class.forName("examstub.Community").getDeclaredField(list);
		f.setAccessible(true);
		List<String[]> l = (List<String[]>) f.get(null);
		// Gives null when no row was kept, otherwise the most recent one.
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	@Test
	public void trueFalseScoresRightAndWrongAnswersAndPostsLongEnoughComments() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		panduan pd = panduan(tile(app, "章节练习"), "法律常识");
		// Visible questions are those whose level is at most userLevel; the registered total
		// counts every 判断 question under the chapter.
		assertTrue(screen(pd), screen(pd).contains("(可见" + count("判断", "法律常识", true) + "题,注册可见"
				+ count("判断", "法律常识", false) + "题)"));
		String first = pd.questionId;
		String[] q = BANK.get(first);
		assertTrue(screen(pd).contains("1、" + q[6]));
		choose(pd, false);
		// A wrong answer shows the note, the 1/0/1 tally and the analysis; its row stores is_do 2,
		// while a right answer below stores 1.
		assertTrue(screen(pd), screen(pd).contains(q[8] + "\n本题做答 1 次,答对 0 次,答错 1 次.\n" + q[9]));
		assertEquals("2,1,0,1", answer(pd, first, "1"));

		pd.nextButton.performClick();
		String second = pd.questionId;
		assertFalse(first.equals(second));
		assertTrue(screen(pd).contains("2、" + BANK.get(second)[6]));
		choose(pd, true);
		assertTrue(screen(pd).contains("本题做答 1 次,答对 1 次,答错 0 次."));
		assertEquals("1,1,1,0", answer(pd, second, "1"));
		assertFalse(pd.nextButton.getText().toString().contains("正确率0.00%"));
		menu(pd, 7, null);
		// The nextButton text holds 正确率0.00% only after menu id 7, even though one of the two
		// answers was right.
		assertTrue(pd.nextButton.getText().toString().contains("正确率0.00%"));
		pd.upButton.performClick();
		assertEquals(first, pd.questionId);

		// 心得 and 纠错: three characters are refused, four are posted and the server's reply shown.
		String[] before = lastPost("comments");
		menu(pd, 2, "太简单");
		assertEquals("输入字数不足!提交失败!", toast());
		// Reference equality shows that the refused three-character text added no row.
		assertTrue(before == lastPost("comments"));
		menu(pd, 2, "判断题要看清");
		// The post completes asynchronously, so the kept row is read only after a success toast
		// appears.
		AppRunner.waitUntil(() -> toast().contains("成功"));
		assertEquals(first + ",判断题,判断题要看清", String.join(",", lastPost("comments")[4], lastPost("comments")[5], lastPost("comments")[6]));
		menu(pd, 4, "题干缺字了");
		// Waits for 纠错 first, because the toast already on screen from the comment contains 成功.
		AppRunner.waitUntil(() -> toast().contains("纠错"));
		assertTrue(toast().contains("成功"));
		assertEquals(first + ",题干缺字了", lastPost("corrections")[4] + "," + lastPost("corrections")[6]);
	}

	@Test
	public void trueFalseFlingShowsTheAnswerOfAnUnansweredQuestionWithoutScoringIt() {
		AppRunner app = AppRunner.launchSynced();
		panduan pd = panduan(tile(app, "章节练习"), "法律常识");
		String first = pd.questionId;
		choose(pd, false);
		// After the first question is answered, one leftward fling moves on without revealing the
		// next note; a second fling on the unanswered question reveals it.
		fling(pd, true);
		String second = pd.questionId;
		assertFalse(first.equals(second));
		assertFalse(screen(pd).contains(BANK.get(second)[8]));
		fling(pd, true);
		assertTrue(screen(pd).contains(BANK.get(second)[8]));
		// Revealing by fling writes no answer row, so the query returns null.
		assertNull(answer(pd, second, "1"));
		fling(pd, false);
		assertEquals(first, pd.questionId);
	}

	@Test
	public void shortAnswerShowsAnswerAndAnalysisAndCountsEachAttempt() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		jianda jd = jianda(tile(app, "章节练习"), "科技人文");
		// The short-answer header shows only the visible count.
		assertTrue(screen(jd).contains("(共" + count("简答", "科技人文", true) + "题)"));
		String first = jd.timuId;
		String[] q = BANK.get(first);
		assertTrue(screen(jd).contains("1、" + q[6]));
		// The answer, column 7, stays hidden until answerButton is pressed.
		assertFalse(screen(jd).contains(q[7]));
		jd.answerButton.performClick();
		assertTrue(screen(jd), screen(jd).contains("答案：" + q[7] + "\n本题做答 1 次.\n" + q[9]));
		// Short-answer rows use timu_kind 2, against 1 for true/false.
		assertEquals("1", row(jd, "select do_num from answer where timu_id = ? and timu_kind = 2", first));

		jd.nextDownButton.performClick();
		AppRunner.waitUntil(() -> jd.answerButton.isEnabled());
		String second = jd.timuId;
		assertTrue(screen(jd).contains("2、" + BANK.get(second)[6]));
		// A fling on the unanswered second question reveals its answer without advancing; the
		// rightward fling then returns to the first.
		fling(jd, true);
		assertTrue(screen(jd).contains("答案：" + BANK.get(second)[7]));
		assertEquals(second, jd.timuId);
		fling(jd, false);
		assertEquals(first, jd.timuId);
		jd.answerButton.performClick();
		// Pressing answer again on the first question counts a second attempt.
		assertTrue(screen(jd).contains("本题做答 2 次."));

		// The two-character text under menu id 4 is refused with the same too-short toast that
		// comments get.
		menu(jd, 4, "答案");
		assertEquals("输入字数不足!提交失败!", toast());
		menu(jd, 2, "要点要记全");
		AppRunner.waitUntil(() -> toast().contains("成功"));
		assertEquals(first + ",简答题,要点要记全", String.join(",", lastPost("comments")[4], lastPost("comments")[5], lastPost("comments")[6]));
	}

	@Test
	public void wrongAnswersAreListedPerChapterAndRedoneUntilRight() {
		AppRunner app = AppRunner.launchSynced();
		panduan pd = panduan(tile(app, "章节练习"), "法律常识");
		String wrong = pd.questionId;
		choose(pd, false);
		pd.nextButton.performClick();
		choose(pd, true);
		menu(pd, 3, null);

		Activity cuoti = tile(app, "错题重做");
		assertTrue(screen(cuoti), screen(cuoti).contains("法律常识\n判断1\n"));
		assertFalse(screen(cuoti).contains("科技人文"));
		panduan redo = practise(cuoti, "法律常识", "判断", panduan.class);
		AppRunner.waitUntil(() -> redo.loaded == 1);
		assertEquals(wrong, redo.questionId);
		// The redo screen holds only the one wrongly answered question.
		assertTrue(screen(redo).contains("(共1题)"));
		// Answering right and then picking id 3 leaves 错题重做 current, and the chapter drops out
		// once the tree reloads.
		choose(redo, true);
		menu(redo, 3, null);
		assertEquals("错题重做", app.main.getTabHost().getCurrentTabTag());
		assertTrue(AppRunner.waitUntil(() -> !screen(cuoti).contains("法律常识")));
		// Back on the tree returns the host to 首页.
		cuoti.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void wrongRecordsAreClearedForOneChapterOrAll() {
		AppRunner app = AppRunner.launchSynced();
		Activity tree = tile(app, "章节练习");
		// One wrong true/false answer per chapter gives each chapter a 判断1 line.
		for (String chapter : new String[] { "法律常识", "科技人文" }) {
			panduan pd = panduan(tree, chapter);
			choose(pd, false);
			menu(pd, 3, null);
		}
		Activity cuoti = tile(app, "错题重做");
		assertTrue(screen(cuoti).contains("法律常识\n判断1\n") && screen(cuoti).contains("科技人文\n判断1\n"));
		List<String> entries = longPress(cuoti, "法律常识", "清空该栏目错题记录");
		// For a chapter holding only true/false mistakes, the long-press menu offers no 单选 or 简答
		// entries.
		assertFalse(entries.toString(), entries.toString().contains("单选") || entries.toString().contains("简答"));
		assertTrue(AppRunner.waitUntil(() -> !screen(cuoti).contains("法律常识")));
		assertTrue(screen(cuoti).contains("科技人文\n判断1\n"));
		// Menu id 8 on the tree must empty it, so the remaining chapter disappears too.
		menu(cuoti, 8, null);
		assertTrue(AppRunner.waitUntil(() -> !screen(cuoti).contains("科技人文")));
	}

	@Test
	public void favouritesArePractisedRemovedAndClearedPerChapterOrAll() {
		AppRunner app = AppRunner.launchSynced();
		Activity tree = tile(app, "章节练习");
		panduan pd = panduan(tree, "法律常识");
		String kept = pd.questionId;
		// Id 6 answers 收藏成功 the first time and 此题已收藏 the second; on the favourites screen it
		// answers 删除收藏成功.
		menu(pd, 6, null);
		assertEquals("收藏成功", toast());
		menu(pd, 6, null);
		assertEquals("此题已收藏", toast());
		menu(pd, 3, null);
		for (String chapter : new String[] { "法律常识", "科技人文" }) {
			jianda jd = jianda(tree, chapter);
			if (chapter.equals("法律常识")) {
				// The visible/registered header is checked only for 法律常识.
				assertTrue(screen(jd).contains("(可见" + count("简答", chapter, true) + "题,注册可见" + count("简答", chapter, false) + "题)"));
			}
			menu(jd, 6, null);
			menu(jd, 3, null);
		}

		Activity sc = tile(app, "收藏夹");
		// 法律常识 lists both kinds, while 科技人文 lists only its short answer.
		assertTrue(screen(sc), screen(sc).contains("法律常识\n判断1,简答1\n") && screen(sc).contains("科技人文\n简答1\n"));
		panduan fav = practise(sc, "法律常识", "判断", panduan.class);
		AppRunner.waitUntil(() -> fav.loaded == 1);
		assertEquals(kept, fav.questionId);
		assertTrue(screen(fav).contains("(共1题)"));
		menu(fav, 6, null);
		assertEquals("删除收藏成功", toast());
		// After removal no shouchang row with timu_kind 1 remains for that question.
		assertNull(row(fav, "select * from shouchang where timu_id = ? and timu_kind = 1", kept));
		menu(fav, 3, null);
		assertTrue(AppRunner.waitUntil(() -> screen(sc).contains("法律常识\n简答1\n")));

		longPress(sc, "法律常识", "清空该栏目收藏");
		assertTrue(AppRunner.waitUntil(() -> !screen(sc).contains("法律常识")));
		assertTrue(screen(sc).contains("科技人文\n简答1\n"));
		menu(sc, 8, null);
		assertTrue(AppRunner.waitUntil(() -> !screen(sc).contains("科技人文")));
	}

	@Test
	public void reviewTreesShowSubchaptersInOrderAndLetGoOfTheirReceiversWhenClosed() {
		AppRunner app = AppRunner.launchSynced();
		panduan pd = panduan(tile(app, "章节练习"), "法律常识");
		// Answers two consecutive questions wrong and favourites each; the assertion below expects
		// one in 宪法 and one in 民法 under 法律常识.
		for (int i = 0; i < 2; i++) {
			choose(pd, false);
			menu(pd, 6, null);
			pd.nextButton.performClick();
		}
		menu(pd, 3, null);
		List<Activity> closed = new ArrayList<>();
		for (String label : new String[] { "错题重做", "收藏夹" }) {
			Activity tree = tile(app, label);
			((android.app.ListActivity) tree).getListView().performItemClick(null, 1, 1);
			AppRunner.idle();
			assertTrue(screen(tree), screen(tree).contains("法律常识\n判断2\n宪法\n判断1\n民法\n判断1\n"));
			closed.add(tree);
		}
		// Showing each list again destroys the one shown before, as the tab host does.
		tile(app, "错题重做");
		tile(app, "收藏夹");
		// Each receiver still registered for shuaxin is either a ReloadReceiver or cast as an
		// OutlineRefreshReceiver, and none may still hold a closed tree as its view.
		for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("shuaxin"))) {
			assertFalse(closed.contains(r instanceof ReloadReceiver ? ((ReloadReceiver) r).view : ((OutlineRefreshReceiver) r).view));
		}
	}
}
