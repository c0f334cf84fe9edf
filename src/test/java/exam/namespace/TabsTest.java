/*
 * Robolectric tests that start the app with AppRunner.launchSynced, open a tab by tapping a tile
 * on the main grid, drive that tab's widgets, and check its screens, toasts, started intents and
 * database rows. Expected values are not fixed in the tests: they are worked out again from the
 * tab-separated files under stubs/data by data, lines, config, hits and locked. Work that runs off
 * the main thread is awaited with AppRunner.waitUntil or AppRunner.idle before anything is
 * asserted. Toast checks read only the latest toast, so a test calls ShadowToast.reset wherever an
 * earlier toast could satisfy the check. Database checks go through DatabaseHelper with the app's
 * DATABASE_NAME.
 */
package exam.namespace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gkyw.kaoshi.namespace.R;

/** The search, news, software, about, help, feedback and settings tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	/**
	 * Index k picks both the radio here and the kind letter at position k of "单多判简" in the tests,
	 * so the two orders must stay in step.
	 */
	private static final int[] KIND_RADIOS = { R.id.radio_find_0, R.id.radio_find_1, R.id.radio_find_2, R.id.radio_find_3 };

	// ---- 查找 ----

	@Test
	public void findSplitsTheHitsByKindAndOpensOneInItsQuestionScreen() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "查找试题");
		// app.tab() is the activity behind the tab that the tile opened, so the cast fails at once
		// if the tap led to a different screen.
		find_2 find = (find_2) app.tab();
		// an earlier search's hits stay out of the next one's ids
		search(find, "物价水平");
		String word = "民事行为";
		search(find, word);
		List<String[]> judge = new ArrayList<>();
		String ids = "";
		for (int k = 0; k < 4; k++) {
			List<String[]> hits = hits(word, "单多判简".charAt(k));
			// Each radio's label is expected to be its kind letter followed by the hit count, e.g.
			// 判 with 3 hits gives "判3"; the counts come from hits(), which matches the word
			// against the question or answer text.
			assertEquals("单多判简".charAt(k) + "" + hits.size(), text(find, KIND_RADIOS[k]));
			if (k == 2) {
				judge = hits;
			}
		}
		// This shows the 判 hits, which is why the k == 2 list was kept as judge.
		find.findViewById(R.id.radio_find_2).performClick();
		ListView list = (ListView) find.findViewById(R.id.ListView_find);
		assertEquals(judge.size(), list.getAdapter().getCount());
		// The expected timu_id lists the unlocked hits in file order, each followed by a comma, so
		// ids 7 and 9 give "7,9,"; locked hits are left out.
		for (String[] q : judge) {
			ids += locked(q) ? "" : q[1] + ",";
		}
		assertTrue(rows(list).get(0).startsWith(judge.get(0)[6]));
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(find).getNextStartedActivity();
		assertEquals(panduan.class.getName(), intent.getComponent().getClassName());
		assertEquals(ids, intent.getStringExtra("timu_id"));
		assertEquals(judge.get(0)[1], intent.getStringExtra("find_id"));
		assertEquals("3", intent.getStringExtra("cuoti"));
		// Building panduan from the captured intent alone shows that its extras are enough to load
		// and display the question.
		panduan question = Robolectric.buildActivity(panduan.class, intent).setup().get();
		assertTrue(AppRunner.screenText(question).contains(judge.get(0)[6]));
	}

	@Test
	public void findWantsThreeCharactersAndKeepsLockedHitsShut() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "查找试题");
		find_2 find = (find_2) app.tab();
		// Two characters are one short of the three required, so the search is refused with a
		// toast, the button stays enabled and the first radio keeps its bare label.
		type(find, R.id.editText_find, "宪法");
		find.findViewById(R.id.button_find).performClick();
		assertEquals("至少输入3个字符！", toastText());
		assertTrue(find.findViewById(R.id.button_find).isEnabled());
		assertEquals("单选", text(find, R.id.radio_find_0));
		String word = "民事行为";
		search(find, word);
		// Looks for the first hit above the user level, kind by kind in radio order; i is taken as
		// the same position in the hits list and in the list rows.
		for (int k = 0; k < 4; k++) {
			List<String[]> hits = hits(word, "单多判简".charAt(k));
			for (int i = 0; i < hits.size(); i++) {
				if (locked(hits.get(i))) {
					find.findViewById(KIND_RADIOS[k]).performClick();
					ListView list = (ListView) find.findViewById(R.id.ListView_find);
					assertTrue(rows(list).get(i).contains("等级不够"));
					list.performItemClick(null, i, i);
					assertEquals("请用注册码提升等级!", toastText());
					assertNull(shadowOf(find).getNextStartedActivity());
					return;
				}
			}
		}
		// Reached only when the search word has no locked hit in questions.txt, so the test fails
		// instead of passing without checking anything.
		throw new AssertionError("no locked hit for " + word);
	}

	// ---- 考试资讯 ----

	@Test
	public void newsListsTheArticlesAndOpensOne() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "考试资讯");
		news news = (news) app.tab();
		List<String[]> data = data("news.txt");
		ListView list = (ListView) news.findViewById(R.id.ListView_news);
		// The adapter is set only after the articles load, so it is polled for instead of read at
		// once.
		assertTrue(AppRunner.waitUntil(() -> list.getAdapter() != null));
		List<String> rows = rows(list);
		assertEquals(data.size(), rows.size());
		String[] first = data.get(0);
		// rows() joins the visible texts of a row, so the title (column 3) comes first, then
		// columns 1 and 2 with " , " between them.
		assertEquals(first[3] + first[1] + " , " + first[2], rows.get(0));
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(news).getNextStartedActivity();
		newshow show = Robolectric.buildActivity(newshow.class, intent).setup().get();
		assertEquals(first[3], text(show, R.id.textView_titel));
		assertEquals(first[1] + " , " + first[2], text(show, R.id.textView_laiyuan));
		// The show screen turns every "|" in the stored content into a line break.
		assertEquals(first[4].replace("|", "\n"), text(show, R.id.textView_neirong));
		show.findViewById(R.id.button_newshow_back).performClick();
		assertTrue(show.isFinishing());
	}

	@Test
	public void newsIsKeptWithItsStampAndReadFromTheDatabaseWhileTheStampHolds() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "考试资讯");
		news news = (news) app.tab();
		String title = data("news.txt").get(0)[3];
		assertTrue(AppRunner.waitUntil(() -> news.newsList != null));
		// serverSettingTime[3] is the stamp that the basic row "缓存考试资讯" is expected to keep in
		// setting_time next to the kept list.
		String stamp = Kaoshi_zcpgActivity.serverSettingTime[3];
		String[] row = basicRow(news, "缓存考试资讯");
		assertEquals(stamp, row[0]);
		assertTrue(row[1].contains(title));
		// Kept copy altered: with the same stamp the next start shows the kept copy...
		sql(news, "update basic set setting_value = ? where setting_name = '缓存考试资讯'", row[1].replace(title, "已缓存的标题"));
		assertEquals("已缓存的标题", firstNewsTitle());
		// ... and once the stamp differs it reads the server's list again.
		sql(news, "update basic set setting_time = ? where setting_name = '缓存考试资讯'", "旧的时间戳");
		assertEquals(title, firstNewsTitle());
		// After the reload the row carries the server's stamp again in place of "旧的时间戳".
		assertEquals(stamp, basicRow(news, "缓存考试资讯")[0]);
	}

	/**
	 * Launches the app afresh on every call, so the news tab decides again between the kept copy
	 * and the server's list, and returns the ItemTitle of the first adapter item.
	 */
	private static String firstNewsTitle() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "考试资讯");
		news news = (news) app.tab();
		assertTrue(AppRunner.waitUntil(() -> news.newsList != null));
		return (String) ((Map<?, ?>) news.newsList.getAdapter().getItem(0)).get("ItemTitle");
	}

	// ---- 下载其他软件 ----

	@Test
	public void softwareListsSearchesAndDownloadsAnApk() throws IOException {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "下载其他题库");
		software soft = (software) app.tab();
		List<String[]> data = data("software.txt");
		assertTrue(AppRunner.waitUntil(() -> soft.resultList != null));
		// After the first load, the toast counts every entry in software.txt.
		assertEquals("共发现" + data.size() + "个题库！", toastText());
		String[] entry = data.get(1);
		// The search term is the first two characters of entry 1's column 0; n counts the entries
		// whose column 0 or column 2 holds it, which is the match these assertions expect from the
		// app.
		String name = entry[0].substring(0, 2);
		int n = 0;
		for (String[] s : data) {
			n += s[0].contains(name) || s[2].contains(name) ? 1 : 0;
		}
		type(soft, R.id.editText_software_find, name);
		soft.findViewById(R.id.button_software_find).performClick();
		// findButton is enabled again only when the search has finished.
		assertTrue(AppRunner.waitUntil(() -> soft.findButton.isEnabled()));
		assertEquals("共发现" + n + "个题库！", toastText());
		assertEquals(n, soft.resultList.getAdapter().getCount());
		assertEquals(entry[0] + entry[2], rows(soft.resultList).get(0));
		// An empty search brings back the full list, so row 1 below is data.get(1) again.
		type(soft, R.id.editText_software_find, "");
		soft.findViewById(R.id.button_software_find).performClick();
		assertTrue(AppRunner.waitUntil(() -> soft.findButton.isEnabled()));
		assertEquals(data.size(), soft.resultList.getAdapter().getCount());

		soft.resultList.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软 件 下 载", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
		// next line still returns it.
		assertTrue(AppRunner.waitUntil(() -> shadowOf(soft).peekNextStartedActivity() != null));
		Intent install = shadowOf(soft).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must match, byte for byte, the apk named by column 5 of the entry.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/apk/" + entry[5] + ".apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
		// kept in the app's own folder, where no other app can swap it before the install
		assertEquals(soft.getFilesDir().getPath(), Paths.get(install.getData().getPath()).getParent().toString());
	}

	// ---- 软件说明 ----

	@Test
	public void introShowsAndKeepsTheDescriptionOpensTheShopAndRefreshes() throws IOException {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "软件介绍");
		jieshao intro = (jieshao) app.tab();
		// The expected text is intro.txt without comment and blank lines, joined by newlines;
		// startsWith lets the screen show more after it.
		String text = String.join("\n", lines("intro.txt"));
		assertTrue(AppRunner.waitUntil(() -> intro.textView.getText().toString().startsWith(text)));
		String shown = intro.textView.getText().toString();
		// The shown text is also kept in the basic row "缓存说明", stamped with serverSettingTime[0].
		assertTrue(AppRunner.waitUntil(() -> shown.equals(basicRow(intro, "缓存说明")[1])));
		assertEquals(Kaoshi_zcpgActivity.serverSettingTime[0], basicRow(intro, "缓存说明")[0]);
		intro.button.performClick();
		Intent shop = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals(config("shop_url"), shop.getDataString());
		// Clearing the view first means the wait below can only pass once 刷新说明 has filled it
		// again.
		intro.textView.setText("");
		clickText(intro, "刷新说明");
		assertTrue(AppRunner.waitUntil(() -> intro.textView.getText().toString().equals(shown)));
	}

	// ---- 使用帮助 ----

	@Test
	public void helpListsTheQuestionsAndAnswers() {
		AppRunner app = AppRunner.launchSynced();
		// Help is opened through the main screen's radio_button3, not through a tile.
		app.main.findViewById(R.id.radio_button3).performClick();
		help help = (help) app.tab();
		ListView list = (ListView) help.findViewById(R.id.ListView_yijian);
		assertTrue(AppRunner.waitUntil(() -> list.getAdapter() != null));
		List<String[]> data = data("help.txt");
		assertEquals(data.size(), list.getAdapter().getCount());
		// Row 1 starts with columns 1 and 2 of help.txt run together, with any answer text after
		// them.
		assertTrue(rows(list).get(1).startsWith(data.get(1)[1] + data.get(1)[2]));
		// the last question has no answer yet
		assertEquals(data.get(data.size() - 1)[1], rows(list).get(data.size() - 1));
	}

	// ---- 意见反馈 ----

	@Test
	public void feedbackListsRatesAndPostsAnOpinion() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "意见反馈");
		yijian yj = (yijian) app.tab();
		ListView list = (ListView) yj.findViewById(R.id.ListView_yijian);
		assertTrue(AppRunner.waitUntil(() -> list.getAdapter() != null));
		int before = list.getAdapter().getCount();
		String[] last = data("opinions.txt").get(1);
		// The last row of the list is expected to show entry 1 of opinions.txt, with the reply
		// after "  >> 答复：".
		assertEquals(last[3] + last[1] + " , " + last[2] + "  >> 答复：" + last[4], rows(list).get(before - 1));
		// The rating comes from the row's ratingbar_Small; a delta of 0 means an exact match.
		assertEquals(Float.parseFloat(last[5]), rating(list, before - 1), 0f);

		// Four characters, one below the five the form requires, so the submit is refused with a
		// toast.
		type(yj, R.id.editText_yijian, "太少四字");
		yj.submitButton.performClick();
		assertEquals("亲，字数太少了！至少5个字！", ShadowToast.getTextOfLatestToast());
		String opinion = "希望多出一些模拟试卷";
		type(yj, R.id.editText_yijian, opinion);
		((RatingBar) yj.findViewById(R.id.ratingbar_default)).setRating(3);
		yj.submitButton.performClick();
		// The new opinion is expected at row 0 with the chosen rating of 3, and the box is cleared
		// after the post succeeds.
		assertTrue(AppRunner.waitUntil(() -> list.getAdapter().getCount() == before + 1));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("成功"));
		assertEquals("", text(yj, R.id.editText_yijian));
		assertTrue(rows(list).get(0).startsWith(opinion));
		assertEquals(3f, rating(list, 0), 0f);
	}

	// ---- 设置 ----

	@Test
	public void settingsPickColoursAndSaveThemToTheServer() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "设置");
		setting set = (setting) app.tab();
		// Upright the wheel is PortraitColorWheelView: the ring's 120° is blue.
		set.findViewById(R.id.btn_color_picker1).performClick();
		pickOnWheel(PortraitColorWheelView.class, 120);
		assertEquals(Color.BLUE, set.questionColorText.getCurrentTextColor());
		// Across it is LandscapeColorWheelView: 240° is green, for the background.
		RuntimeEnvironment.setQualifiers("+land");
		set.findViewById(R.id.btn_color_picker4).performClick();
		pickOnWheel(LandscapeColorWheelView.class, 240);
		assertEquals(Color.GREEN, ((ColorDrawable) set.contentLayout.getBackground()).getColor());
		RuntimeEnvironment.setQualifiers("+port");
		SeekBar bar = (SeekBar) set.findViewById(R.id.seekBar2);
		// AppRunner.idle lets the seek bar's effect reach the swatch; 40 gives an alpha of 100,
		// while 180 is kept as it is.
		bar.setProgress(40);
		AppRunner.idle();
		assertEquals(100, set.colorPicker7.getBackground().getAlpha()); // never below 100
		bar.setProgress(180);
		AppRunner.idle();
		assertEquals(180, set.colorPicker7.getBackground().getAlpha());
		// The leading space and trailing newline are expected to be stripped: "小明" is what comes
		// back from the server.
		type(set, R.id.editText_nickname_1, " 小明\n");
		clickText(set, "保存设置");
		assertTrue(AppRunner.waitUntil(() -> "保存设置成功".equals(toastText())));

		// 默认 puts the defaults back on screen; the next server info brings the saved ones back.
		clickText(set, "恢复默认颜色");
		assertNotEquals(Color.BLUE, set.questionColorText.getCurrentTextColor());
		// The default colours are Kaoshi_zcpgActivity.color_timu and color_bg as they stand now,
		// so the picks have not yet been written into those fields.
		assertEquals(Color.parseColor(Kaoshi_zcpgActivity.color_timu), set.questionColorText.getCurrentTextColor());
		assertEquals(Color.parseColor(Kaoshi_zcpgActivity.color_bg), ((ColorDrawable) set.contentLayout.getBackground()).getColor());
		// A fresh launch reloads the server info, which puts the saved values back into the static
		// fields; colours are compared in setting.colorToHex form.
		AppRunner.launchSynced();
		assertEquals(setting.colorToHex(Color.BLUE), Kaoshi_zcpgActivity.color_timu);
		assertEquals(setting.colorToHex(Color.GREEN), Kaoshi_zcpgActivity.color_bg);
		assertEquals(180, Kaoshi_zcpgActivity.alpha);
		assertEquals("小明", Kaoshi_zcpgActivity.nickname);
	}

	@Test
	public void settingsOrientationIsAppliedAndSaved() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "设置");
		setting set = (setting) app.tab();
		// Choosing landscape takes effect at once and is saved without pressing 保存设置, as the toast
		// wait shows.
		set.findViewById(R.id.setting_radio_1).performClick();
		AppRunner.idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.main.getRequestedOrientation());
		assertTrue(AppRunner.waitUntil(() -> "保存设置成功".equals(toastText())));
		// Setting the field to 0 first means the 1 read after relaunch can only have come from the
		// saved settings.
		Kaoshi_zcpgActivity.screen_orientation = 0;
		AppRunner next = AppRunner.launchSynced();
		assertEquals(1, Kaoshi_zcpgActivity.screen_orientation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, next.main.getRequestedOrientation());
		tapTile(next, "设置");
		set = (setting) next.tab();
		// Without this reset the earlier save toast would satisfy the wait below at once.
		ShadowToast.reset();
		set.findViewById(R.id.setting_radio_2).performClick();
		assertTrue(AppRunner.waitUntil(() -> "保存设置成功".equals(toastText())));
	}

	@Test
	public void settingsInitialisationWipesTheDatabaseAfterItsConfirmation() {
		AppRunner app = AppRunner.launchSynced();
		// Opening news first fills the "缓存考试资讯" row, so the reset of that row after initialisation
		// can be checked; key code 4 is KEYCODE_BACK, which returns to the tile grid.
		tapTile(app, "考试资讯");
		assertTrue(AppRunner.waitUntil(() -> ((news) app.tab()).newsList != null));
		app.tab().onKeyDown(4, null);
		tapTile(app, "设置");
		setting set = (setting) app.tab();
		assertTrue(count(set, "select count(*) from xzt") > 0);
		clickText(set, "初始化软件");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling must leave the data as it was.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRunner.idle();
		assertTrue(count(set, "select count(*) from xzt") > 0);
		clickText(set, "初始化软件");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
		assertEquals("软件重构数据完成", toastText());
		// Every one of these tables must be empty after the confirmed initialisation.
		for (String table : new String[] { "lanmu", "xzt", "pdt", "jdt", "answer", "shouchang", "kb", "pic" }) {
			assertEquals(table, 0, count(set, "select count(*) from " + table));
		}
		// The news row is reset to the stamp "0000" and an empty value, and the in-memory
		// cache_examinfo is cleared with it.
		assertArrayEquals(new String[] { "0000", "" }, basicRow(set, "缓存考试资讯"));
		assertEquals("", Kaoshi_zcpgActivity.cache_examinfo);
	}

	@Test
	public void saveAndFindWorkWithNoBoxFocused() {
		AppRunner app = AppRunner.launchSynced();
		tapTile(app, "设置");
		setting set = (setting) app.tab();
		// No box is typed into here, so nothing has focus when saving or when running the empty
		// search below.
		clickText(set, "保存设置");
		assertTrue(AppRunner.waitUntil(() -> "保存设置成功".equals(toastText())));
		set.onKeyDown(4, null);
		tapTile(app, "下载其他题库");
		software soft = (software) app.tab();
		assertTrue(AppRunner.waitUntil(() -> soft.resultList != null));
		// Clears the toasts left by the first load, so the check below sees the search's own
		// toast.
		ShadowToast.reset();
		soft.findViewById(R.id.button_software_find).performClick();
		assertTrue(AppRunner.waitUntil(() -> soft.findButton.isEnabled()));
		assertEquals("共发现" + data("software.txt").size() + "个题库！", toastText());
	}

	// ---- helpers ----

	/** Taps the colour ring at the given angle (clockwise from 3 o'clock), then the centre to take it. */
	private static void pickOnWheel(Class<? extends ColorWheelView> kind, double degrees) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The wheel is expected as the first child of the dialog's content view.
		ColorWheelView wheel = (ColorWheelView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(kind, wheel.getClass());
		float r = wheel.ringRadius;
		// Screen y grows downwards, so the angle turns clockwise; with ringRadius 100 and 120° the
		// tap lands at dx = -50, dy ≈ 86.6.
		touch(wheel, (float) (r * Math.cos(Math.toRadians(degrees))), (float) (r * Math.sin(Math.toRadians(degrees))));
		// A tap at the centre takes the colour and must close the dialog.
		touch(wheel, 0, 0);
		assertFalse(dialog.isShowing());
	}

	/** A tap at (dx, dy) from the wheel's centre, in the view's own coordinates. */
	private static void touch(ColorWheelView wheel, float dx, float dy) {
		// The wheel's centre is taken as (width/2, height/2 - 50) when upright; for the landscape
		// wheel the test swaps the axes: x uses height/2 - 50 and y uses width/2.
		float x = wheel instanceof PortraitColorWheelView ? wheel.width / 2 + dx : wheel.height / 2 - 50 + dx;
		float y = wheel instanceof PortraitColorWheelView ? wheel.height / 2 - 50 + dy : wheel.width / 2 + dy;
		// A DOWN followed by an UP at the same point makes a single tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
	}

	private static void search(find_2 find, String word) {
		type(find, R.id.editText_find, word);
		find.findViewById(R.id.button_find).performClick();
		assertTrue(AppRunner.waitUntil(() -> find.searchButton.isEnabled()));
	}

	static void tapTile(AppRunner app, String label) {
		GridView grid = (GridView) ((mainlist) app.tab()).findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A tile is matched on the ItemText entry of its adapter map; if no tile matches, the
			// loop ends and the AssertionError names the missing label.
			if (label.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + label);
	}

	/** Types into a box as a user does: the box takes the focus first (the host does not track it). */
	private static void type(Activity a, int id, String text) {
		EditText box = (EditText) a.findViewById(id);
		box.requestFocus();
		shadowOf(a).setCurrentFocus(box);
		box.setText(text);
	}

	private static void clickText(Activity a, String label) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText does a case-insensitive substring match, so the first view found must
		// be the Button; when nothing matches, found.get(0) throws.
		a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(label, found.get(0) instanceof Button);
		found.get(0).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Each row of a list as the user sees it: its texts joined. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			// Passing a null convertView builds a fresh row each time, so no recycled row can
			// carry over text from another.
			texts(list.getAdapter().getView(i, null, list), sb);
			out.add(sb.toString());
		}
		return out;
	}

	private static void texts(View v, StringBuilder sb) {
		// Visibility is checked per view, depth first; Buttons and EditTexts are TextViews, so
		// their text counts as well.
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
			sb.append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static float rating(ListView list, int row) {
		return ((RatingBar) list.getAdapter().getView(row, null, list).findViewById(R.id.ratingbar_Small)).getRating();
	}

	static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// A toast with a custom view gives the text of its TextViewInfo; a plain toast gives its
		// text; with no toast shown the result is null.
		TextView info = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.TextViewInfo);
		return info != null ? info.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static SQLiteDatabase db(Activity a) {
		// A new DatabaseHelper on the app's DATABASE_NAME is opened writable on every call.
		return new DatabaseHelper(a, Kaoshi_zcpgActivity.DATABASE_NAME).getWritableDatabase();
	}

	private static void sql(Activity a, String sql, String arg) {
		db(a).execSQL(sql, new Object[] { arg });
	}

	private static int count(Activity a, String sql) {
		try (Cursor c = db(a).rawQuery(sql, null)) {
			// Returns the first column of the first row; try-with-resources closes the cursor.
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	/** setting_time and setting_value of a row of the basic table. */
	private static String[] basicRow(Activity a, String name) {
		try (Cursor c = db(a).rawQuery("select setting_time, setting_value from basic where setting_name = ?",
				new String[] { name })) {
			// When no row has that name, moveToFirst returns false and reading the cursor then
			// throws.
			c.moveToFirst();
			return new String[] { c.getString(0), c.getString(1) };
		}
	}

	// ---- the stand-in's data ----

	private static List<String> lines(String file) {
		try {
			List<String> out = new ArrayList<>();
			// The path is relative to the working directory; lines starting with "#" and blank
			// lines are skipped, and an IOException is rethrown unchecked so callers need not
			// declare it.
			for (String l : Files.readAllLines(Paths.get("stubs/data", file), StandardCharsets.UTF_8)) {
				if (!l.startsWith("#") && !l.trim().isEmpty()) {
					out.add(l);
				}
			}
			return out;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String[]> data(String file) {
		List<String[]> out = new ArrayList<>();
		for (String l : lines(file)) {
			// String.split drops trailing empty strings, so a line ending in empty columns gives a
			// shorter array.
			out.add(l.split("\t"));
		}
		return out;
	}

	private static String config(String key) {
		for (String l : lines("config.txt")) {
			if (l.startsWith(key + "=")) {
				// Takes the first line with the "key=" prefix, and the value is everything after
				// the first "=".
				return l.substring(key.length() + 1);
			}
		}
		throw new AssertionError(key);
	}

	/** The questions the search finds (question or answer holds the word) of one kind (单/多/判/简). */
	private static List<String[]> hits(String word, char kind) {
		List<String[]> out = new ArrayList<>();
		for (String[] q : data("questions.txt")) {
			// Column 0 starts with the kind letter; columns 6 and 7 hold the question text and the
			// answer.
			if (q[0].charAt(0) == kind && (q[6].contains(word) || q[7].contains(word))) {
				out.add(q);
			}
		}
		return out;
	}

	private static boolean locked(String[] q) {
		// A question is locked only when its level in column 3 is strictly above user_level in
		// config.txt; an equal level is open.
		return Integer.parseInt(q[3]) > Integer.parseInt(config("user_level"));
	}
}
