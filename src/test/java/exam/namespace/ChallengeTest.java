/*
 * Robolectric tests of the two quiz flows that drive the real activities as a user would. Each
 * test launches and syncs the app through AppRunner and opens a tile on the home grid. It then
 * types, taps, swipes and picks menu items. Finally it checks the screen texts, dialogs, toasts,
 * the local answer table and what the server stub kept. Expected values are computed from the
 * stub's tab-separated files under stubs/data, so the tests follow those files rather than fixed
 * questions. The helpers at the top find views by their text, read the stub's static fields by
 * reflection and rebuild the records the server sends.
 */
package exam.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import gkyw.kaoshi.namespace.R;

/** 答题闯关 (games, games_danxuan, games_pm) and 信心评测 (superman, superman_danxuan). */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

	// ---- helpers: the user's taps, the stub's data and what reached it

	static Activity openTile(AppRunner app, String name) {
		// Clicks every grid item whose ItemText matches. The click is expected to change the
		// current tab, and app.tab() then starts and returns that tab's activity.
		GridView grid = (GridView) app.tab().findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				grid.performItemClick(null, i, i);
			}
		}
		return app.tab();
	}

	static View find(View v, String text) {
		// Depth-first search where the first exact text match wins; it returns null when nothing
		// matches, and tap then throws NullPointerException.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	static void tap(Activity a, String text) {
		find(a.getWindow().getDecorView(), text).performClick();
		AppRunner.idle();
	}

	/** Types into a field the user has focused; with no text the field is left alone, and nothing has the focus. */
	static void type(Activity a, EditText field, String text) {
		if (text != null) {
			// Passing null keeps the prefilled nickname, which equals
			// Kaoshi_zcpgActivity.nickname, so the start button does not upload it.
			shadowOf(a).setCurrentFocus(field);
			field.setText(text);
		}
	}

	static void pass(long ms) {
		// Moves the paused main looper's clock forward, running delayed messages that fall due,
		// such as countdown ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void fling(Activity a) {
		// A leftward drag from x 400 to x 100 in 30 ms, about 10000 px per second, which is fast
		// enough to count as a fling; all four events share the down time t.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300, 0));
		AppRunner.idle();
	}

	/** The options panel the activity shows, or null. */
	static View menu(Activity a) {
		View panel = null;
		// The options panel is its own window. It is found among the window manager's views as
		// one, other than the decor view, that contains 题目纠错; if there are several, the last one
		// wins.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
			if (v != a.getWindow().getDecorView() && find(v, "题目纠错") != null) {
				panel = v;
			}
		}
		return panel;
	}

	static String toast() {
		// Reads the TextViewInfo text from the latest toast's custom view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
	}

	/**
	 * Picks 题目纠错 (by tapping its item in the shown menu, or as the menu would when it is null),
	 * types the text and taps 确定.
	 */
	static void correct(Activity a, View item, String text) {
		if (item != null) {
			item.performClick();
		} else {
			a.onOptionsItemSelected(new RoboMenuItem(2));
		}
		AppRunner.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
	}

	static List<String[]> rows(String file) throws Exception {
		List<String[]> out = new ArrayList<>();
		// A relative path, resolved against the working directory, so tests must run from the
		// project directory. Blank lines and lines starting with # are skipped, and fields are
		// split on tabs.
		for (String line : Files.readAllLines(Paths.get("stubs/data", file), StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				out.add(line.split("\t"));
			}
		}
		return out;
	}

	/** A static field of the stand-in (what it kept of the app's posts). */
	static Object stub(String field) {
		try {
			// Read by reflection because the stub classes are only reached by name; get(null)
			// means the field must be static.
			Field f = community().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Class<?> community() throws ClassNotFoundException {
		return Class.forName("examstub.Community");
	}

	static boolean serverHasNickname(String nickname) {
		// Device record keyed by IMEI; if the entry is missing, device is null and getClass
		// throws.
		Object device = ((Map<?, ?>) stub("devices")).get(AppRunner.IMEI);
		try {
			Field f = device.getClass().getDeclaredField("nickname");
			f.setAccessible(true);
			return nickname.equals(f.get(device));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The corrections the stand-in kept: date, users, lanmu_id, lanmu_id_zi, anwser_id, kind, text. */
	@SuppressWarnings("unchecked")
	static List<String[]> corrections() throws Exception {
		List<String[]> all = (List<String[]>) stub("corrections");
		// Copied while holding the Community class's monitor; the returned copy does not change
		// when more posts arrive.
		synchronized (community()) {
			return new ArrayList<>(all);
		}
	}

	/** The top-level chapter's name of a chapter id (lanmu.txt: id, father id, name). */
	static String topChapter(String id) throws Exception {
		for (String[] l : rows("lanmu.txt")) {
			if (l[0].equals(id)) {
				// Father id 0 marks a top-level chapter. For example, a row with father 3, whose
				// own father is 0, returns the name of 3. An unknown id returns null.
				return l[1].equals("0") ? l[2] : topChapter(l[1]);
			}
		}
		return null;
	}

	// ---- 答题闯关

	static games_danxuan startRound(AppRunner app, String nickname, boolean autoNext) {
		games g = (games) openTile(app, "答题闯关");
		type(g, g.nicknameInput, nickname);
		if (autoNext) {
			tap(g, "答对后自动进入下一题");
		}
		tap(g, "开始答题");
		// The games tab only records the start intent; the round's activity is built from that
		// intent below.
		Intent intent = shadowOf(g).getNextStartedActivity();
		// The questions (a POST) are held back until the screen is up: landing while it is set up,
		// they would start the countdown before Robolectric moves its clock on for the first frames.
		AppRunner.Hold questions = new AppRunner.Hold(uri -> uri.getScheme().equals("socket"));
		games_danxuan d;
		try {
			d = Robolectric.buildActivity(games_danxuan.class, intent).setup().get();
		} finally {
			// Released in finally, so a failing setup cannot leave the JVM-wide ProxySelector
			// holding back later tests' connections.
			questions.release();
		}
		// Waits for state 2, which these tests take to mean a question is on screen.
		assertTrue(AppRunner.waitUntil(() -> d.state == 2));
		return d;
	}

	/** The games.txt row of the question shown. */
	static String[] shown(games_danxuan d) throws Exception {
		String text = question(d);
		for (String[] row : rows("games.txt")) {
			// Matched by suffix because the screen puts the number and 、 before the text, as in 3、
			// followed by the question.
			if (text.endsWith("、" + row[2])) {
				return row;
			}
		}
		throw new AssertionError("not a question of games.txt: " + text);
	}

	/** The record kaoshi_games_danxuan.aspx sends for a row: id□chapter□question□options (text◇true/false)□note. */
	static String record(String[] row) {
		StringBuilder options = new StringBuilder();
		for (String o : row[3].split("◆")) {
			// A leading * marks a right option in games.txt, so *甲◆乙 becomes 甲◇true◆乙◇false.
			options.append(options.length() > 0 ? "◆" : "").append(o.replace("*", "")).append("◇").append(o.startsWith("*"));
		}
		return String.join("□", row[0], row[1], row[2], options, row[4]);
	}

	/** Waits for a running fetch to land, lets the options unlock (1 s) and taps a right or a wrong one. */
	static String[] answer(games_danxuan d, boolean right) throws Exception {
		// Android's own progress_circular view is looked up through the system resources; it may
		// be absent, hence the null check.
		View spinner = d.getWindow().getDecorView().findViewById(
				android.content.res.Resources.getSystem().getIdentifier("progress_circular", "id", "android"));
		assertTrue(AppRunner.waitUntil(() -> spinner == null || spinner.getVisibility() != View.VISIBLE));
		pass(1000);
		String[] row = shown(d);
		String[] options = row[3].split("◆");
		int k = 0;
		// Picks the first option whose star matches right: the first right option, or the first
		// wrong one.
		while (options[k].startsWith("*") != right) {
			k++;
		}
		RadioButton option = new RadioButton[] {d.optionA, d.optionB, d.optionC, d.optionD}[k];
		assertTrue(option.isEnabled());
		option.performClick();
		AppRunner.idle();
		return row;
	}

	/** The question the screen shows (games_danxuan and superman_danxuan share the layout). */
	static String question(Activity a) {
		return ((TextView) a.findViewById(R.id.textView_danxuan_timu)).getText().toString();
	}

	/**
	 * Title and message of the latest AlertDialog, for example 回答错误 游戏结束 and a message starting
	 * 您答对了 2 题.
	 */
	static String[] dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return new String[] {shadowOf(dialog).getTitle().toString(), shadowOf(dialog).getMessage().toString()};
	}

	@Test
	public void startButtonOpensTheRoundWithItsExtrasAndUploadsTheNewNickname() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		games_danxuan d = startRound(app, "闯关者", true);
		Intent intent = d.getIntent();
		// Each extra is compared with the same static value the games tab read when it built the
		// intent.
		assertEquals(Kaoshi_zcpgActivity.lanmuId, intent.getStringExtra("lanmu_id"));
		assertEquals("true", intent.getStringExtra("auto_next"));
		assertEquals(String.valueOf(Kaoshi_zcpgActivity.isPortrait(d)), intent.getStringExtra("sceen"));
		assertEquals("闯关者", Kaoshi_zcpgActivity.nickname);
		// The upload runs on its own thread, so the stub is polled until it holds the name.
		assertTrue(AppRunner.waitUntil(() -> serverHasNickname("闯关者")));
	}

	@Test
	public void rightAnswersGoOnAWrongOneEndsTheRoundIsRecordedAndTheRoundRestarts() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		games_danxuan d = startRound(app, null, false);
		String[] first = answer(d, true);
		assertTrue(d.nextButton.isEnabled());
		// Without auto-next, the enabled next button must be tapped to move on.
		tap(d, "下 一 题");
		String[] second = answer(d, true);
		// A swipe also moves on, so the screen must now show question 3.
		fling(d);
		assertTrue(question(d).startsWith("3、"));
		String[] third = answer(d, false);
		assertEquals("回答错误 游戏结束", dialog()[0]);
		assertTrue(dialog()[1], dialog()[1].startsWith("您答对了 2 题") && dialog()[1].contains("未注册用户"));
		String[] options = third[3].split("◆");
		// Letters of the starred options; for example, 甲◆*乙◆丙 gives B.
		String letter = "";
		for (int i = 0; i < options.length; i++) {
			letter += options[i].startsWith("*") ? "ABCD".charAt(i) : "";
		}
		assertTrue(AppRunner.screenText(d).contains("答案： " + letter + " ; " + third[4]));
		// table answer: right, right, wrong
		SQLiteDatabase db = new DatabaseHelper(d, Kaoshi_zcpgActivity.DATABASE_NAME).getReadableDatabase();
		for (String[] r : new String[][] {{first[0], "1"}, {second[0], "1"}, {third[0], "2"}}) {
			Cursor c = db.rawQuery("select is_do from answer where timu_id = ? and timu_kind = 0", new String[] {r[0]});
			assertTrue(c.moveToFirst());
			assertEquals(r[1], c.getString(0));
			c.close();
		}
		// 返 回 closes the dialog; a long press opens the menu, whose 重新闯关 starts a new round
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRunner.idle();
		long t = SystemClock.uptimeMillis();
		// A press with no release: after one second passes it counts as a long press and opens the
		// options menu.
		d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		pass(1000);
		find(menu(d), "重新闯关").performClick();
		assertTrue(AppRunner.waitUntil(() -> d.state == 2));
		// The three questions already seen are dropped, so the new round starts with games.txt row
		// index 3, the fourth row.
		assertEquals("1、" + rows("games.txt").get(3)[2], question(d)); // the three seen are dropped
		// the wrong one is listed in 错题重做 under its chapter's top level
		d.finish();
		app.tab().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Activity wrong = openTile(app, "错题重做");
		String topName = topChapter(third[1]);
		assertTrue(AppRunner.waitUntil(() -> AppRunner.screenText(wrong).contains(topName)));
		assertTrue(AppRunner.screenText(wrong), AppRunner.screenText(wrong).contains("单选1"));
	}

	@Test
	public void eachQuestionHasItsLengthsTimePlusWhatWasLeftAndRunningOutEndsTheRound() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		games_danxuan d = startRound(app, null, true);
		// Seconds per question are the record length divided by gameTimeDivisor, using integer
		// division; for example, a 120-character record with divisor 4 gives 30秒.
		long left = record(shown(d)).length() / Kaoshi_zcpgActivity.gameTimeDivisor;
		assertEquals(left + "秒", d.countdownButton.getText().toString());
		for (int i = 0; i < 4; i++) {
			answer(d, true); // after 1 s: the next question follows by itself
			// Each right answer carries the remaining time forward, minus the second spent before
			// answering. For example, with 30 left and a next record of 100 characters at divisor
			// 4: 25 + 30 - 1 = 54.
			left = record(shown(d)).length() / Kaoshi_zcpgActivity.gameTimeDivisor + left - 1;
		}
		// the fifth question fetches more; their arrival leaves its time running as it was
		int loaded = rows("games.txt").size();
		// The fifth question's fetch makes questionCount larger than the number of rows in
		// games.txt.
		assertTrue(AppRunner.waitUntil(() -> d.questionCount > loaded));
		assertEquals(left + "秒", d.countdownButton.getText().toString());
		pass((left - 1) * 1000); // the wait for the fetch moved the clock on by some milliseconds
		assertEquals("1秒", d.countdownButton.getText().toString());
		pass(1000);
		assertEquals("时间到", d.countdownButton.getText().toString());
		assertEquals("时间到 游戏结束", dialog()[0]);
		assertTrue(dialog()[1], dialog()[1].startsWith("您答对了 4 题"));
	}

	@Test
	public void aScoreIsUploadedOnlyAboveLevel900WithFourRightAndTheRankingShowsIt() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		Kaoshi_zcpgActivity.userLevel = 901; // this test's own level: the stand-in keeps every device at 10
		games_danxuan d = startRound(app, "高手甲", true);
		for (int i = 0; i < 3; i++) {
			answer(d, true);
		}
		answer(d, false);
		// Three right answers at level 901 are fewer than the four needed, so 不记录成绩 is shown.
		assertTrue(dialog()[1], dialog()[1].startsWith("您答对了 3 题") && dialog()[1].contains("不记录成绩"));
		// The neutral button starts a new round, shown by the wait for state 2 below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertTrue(AppRunner.waitUntil(() -> d.state == 2));
		for (int i = 0; i < 4; i++) {
			answer(d, true);
		}
		answer(d, false);
		assertTrue(dialog()[1], dialog()[1].startsWith("您答对了 4 题") && dialog()[1].contains("记录成绩！")
				&& !dialog()[1].contains("不记录"));
		// The stub keeps the score under the IMEI, so 4 there proves the upload happened.
		assertTrue(AppRunner.waitUntil(() -> Integer.valueOf(4).equals(((Map<?, ?>) stub("scores")).get(AppRunner.IMEI))));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
		assertTrue(d.isFinishing());
		// 高手排名 on the games tab
		Activity g = app.tab();
		tap(g, "高手排名");
		// 高手排名 opens games_pm, whose loaded text must list the nickname with its four right
		// answers.
		games_pm pm = Robolectric.buildActivity(games_pm.class, shadowOf(g).getNextStartedActivity()).setup().get();
		assertTrue(AppRunner.waitUntil(() -> pm.contentText.getText().length() > 0));
		assertTrue(pm.contentText.getText().toString(), pm.contentText.getText().toString().contains("高手甲  答对4题"));
		tap(pm, "返回");
		assertTrue(pm.isFinishing());
	}

	@Test
	public void backOpensTheMenuAndACorrectionNeedsFourCharacters() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		games_danxuan d = startRound(app, null, false);
		int before = corrections().size();
		// Back opens the options menu instead of finishing, so 题目纠错 can be found in the panel.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRunner.idle();
		// 答案 has two characters, fewer than the four the hint asks for, so it must be refused with
		// a toast and not sent.
		correct(d, find(menu(d), "题目纠错"), "答案");
		assertEquals("输入字数不足!提交失败!", toast());
		correct(d, null, "选项B也对");
		assertTrue(AppRunner.waitUntil(() -> toast().contains("成功")));
		assertEquals(before + 1, corrections().size()); // the short one was not sent
		String[] sent = corrections().get(before);
		// Field 4 (anwser_id) must be the id of the question on screen, and field 6 the typed
		// text.
		assertEquals(shown(d)[0], sent[4]);
		assertEquals("选项B也对", sent[6]);
	}

	// ---- 信心评测

	static superman_danxuan startEvaluation(superman tab, String nickname) {
		type(tab, superman.nicknameEdit, nickname);
		tap(tab, "开始评测");
		// superman only records the start intent; the test builds superman_danxuan from it.
		return Robolectric.buildActivity(superman_danxuan.class, shadowOf(tab).getNextStartedActivity()).setup().get();
	}

	@Test
	public void evaluationAddsTheChosenPointsAndShowsThemAgainstTheMaxima() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		superman tab = (superman) openTile(app, "信心评测");
		superman_danxuan e = startEvaluation(tab, "评测者");
		List<String[]> rows = rows("xinxin.txt");
		// Stage 2 means the first question is on screen.
		assertTrue(AppRunner.waitUntil(() -> e.surveyStage == 2));
		assertTrue(AppRunner.screenText(e).contains("‘信心评测’共 " + rows.size() + " 题."));
		int[] sum = new int[2];
		int[] max = new int[2];
		int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i);
			assertEquals((i + 1) + "、" + row[2], question(e));
			// In xinxin.txt the type is column 3 and the options are column 4.
			String[] options = row[4].split("◆");
			int kind = row[3].equals("信心类") ? 0 : 1;
			int best = 0;
			for (String o : options) {
				// A question's maximum is its best option's points; for example, 很好◇3◆一般◇1◆不好◇0
				// gives 3.
				best = Math.max(best, Integer.parseInt(o.split("◇")[1]));
			}
			max[kind] += best;
			// i modulo the option count picks A for the first question, B for the second, and so
			// on, wrapping around; question 5 with three options picks B.
			int k = i % options.length; // another choice each time
			sum[kind] += Integer.parseInt(options[k].split("◇")[1]);
			assertFalse(e.nextButton.isEnabled());
			e.findViewById(radios[k]).performClick();
			assertTrue(e.nextButton.isEnabled());
			// The second question is left by a swipe and the others by the button, so both paths
			// get scored.
			if (i == 1) {
				fling(e);
			} else {
				tap(e, "下 一 题");
			}
		}
		assertTrue(AppRunner.screenText(e), AppRunner.screenText(e).contains(
				"信心得分： " + sum[0] + " / " + max[0] + "\n复习得分： " + sum[1] + " / " + max[1]));
		tap(e, "返 回");
		assertTrue(e.isFinishing());
		// The nickname upload started from superman's button on its own thread, so the stub is
		// polled for it.
		assertTrue(AppRunner.waitUntil(() -> serverHasNickname("评测者")));
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the tab switches to 首页 instead of closing it.
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void evaluationCorrectionNeedsFourCharactersAndAFailedLoadOffersReturn() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		superman tab = (superman) openTile(app, "信心评测");
		superman_danxuan e = startEvaluation(tab, null);
		assertTrue(AppRunner.waitUntil(() -> e.surveyStage == 2));
		int before = corrections().size();
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRunner.idle();
		// 不对 has only two characters, so this correction must be refused.
		correct(e, find(menu(e), "题目纠错"), "不对");
		assertEquals("输入字数不足!提交失败!", toast());
		correct(e, null, "第一题少了选项");
		assertTrue(AppRunner.waitUntil(() -> toast().contains("成功")));
		assertEquals(before + 1, corrections().size()); // the short one was not sent
		String[] sent = corrections().get(before);
		// The id of the first question (xinxin.txt column 0) must be the anwser_id sent.
		assertEquals(rows("xinxin.txt").get(0)[0], sent[4]);
		assertEquals("第一题少了选项", sent[6]);
		// with the server out of reach the evaluation offers only 返回, which closes it
		String url = Kaoshi_zcpgActivity.info_url;
		// Port 1 on the local host is used so that the evaluation's load is expected to fail.
		Kaoshi_zcpgActivity.info_url = "http://127.0.0.1:1/android/kaoshi/";
		try {
			superman_danxuan failed = startEvaluation(tab, null);
			// The failed load shows as next button text ending in 返回; one tap then finishes the
			// activity.
			assertTrue(AppRunner.waitUntil(() -> failed.nextButton.getText().toString().endsWith("返回")));
			failed.nextButton.performClick();
			assertTrue(failed.isFinishing());
		} finally {
			// Restored in finally because info_url is static and shared with later tests.
			Kaoshi_zcpgActivity.info_url = url;
		}
	}
}
