/*
 * Robolectric tests drive the exam app through its main activity and the mainlist home tab. They
 * cover start-up settings, the server sync of categories and questions into SQLite, the grid
 * tiles, falling back to a second server address, traffic accounting on back, exit, the
 * registration code, the update prompt, title and orientation broadcasts, and error reports. Each
 * test launches the app through AppRunner, then reads Kaoshi_zcpgActivity's static fields and the
 * app database through sql, column and stored. Expected values come from the stubs/data files,
 * read by lines, rows and config, so the tests follow whatever data those files hold.
 */
package exam.namespace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gkyw.kaoshi.namespace.R;

/** The start, the home tab and its sync, the home grid, and what the whole app shares. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	// ---- start, home tab, home grid

	@Test
	public void startReadsTheStoredAccountAndTheRadioButtonsSwitchTabs() {
		// The first launch comes before the updates so that the setting rows they change already
		// exist in basic; the second launch then reads them into the static forum fields.
		AppRunner.launchSynced();
		// The nanoTime suffix makes the name differ on every run, so a match can only come from
		// this write and not from a value left by an earlier run.
		String user = "考生" + System.nanoTime();
		sql("update basic set setting_value = ? where setting_name = '论坛用户名'", user);
		sql("update basic set setting_value = ? where setting_name = '论坛用户名密码'", user + "密码");
		AppRunner app = AppRunner.launch();
		assertEquals(user, Kaoshi_zcpgActivity.forumUser);
		assertEquals(user + "密码", Kaoshi_zcpgActivity.forumPassword);
		// Each button's label must equal the tag of the tab it selects; radio_button0 is clicked
		// last, so the loop ends on its tab.
		int[] buttons = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4, R.id.radio_button0 };
		for (int id : buttons) {
			RadioButton b = (RadioButton) app.main.findViewById(id);
			b.performClick();
			assertEquals(b.getText().toString(), app.main.getTabHost().getCurrentTabTag());
		}
	}

	@Test
	public void homeTabShowsTheServerInfoAndSyncsCategoriesAndQuestions() {
		// The exam server has to run before post, which sends its request to
		// Kaoshi_zcpgActivity.info_url.
		examstub.ExamServer.start();
		String nick = "昵称" + System.nanoTime() % 100000;
		// Stores a nickname, title colour and button alpha for this device on the server, so the
		// synced launch must read them back into the static fields checked below; the modulo keeps
		// the nickname suffix to at most five digits.
		post("kaoshi_setting_up.aspx", "nickname", nick, "colorStr_timu", "#123456", "button_tmd", "200");
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		// startsWith is used here because only the start of the line is fixed at this point;
		// categoriesUpdateEndsWithTheServerStatusAloneOnTheStatusLine checks the final text with
		// equals.
		assertTrue(home.statusText.getText().toString().startsWith("  >> " + config("status")));
		assertEquals(Integer.parseInt(config("user_level")), Kaoshi_zcpgActivity.userLevel);
		assertEquals(Integer.parseInt(config("game_time_divisor")), Kaoshi_zcpgActivity.gameTimeDivisor);
		assertEquals(config("shop_url"), Kaoshi_zcpgActivity.shopUrlTaobao);
		assertEquals(nick, Kaoshi_zcpgActivity.nickname);
		assertEquals("#123456", Kaoshi_zcpgActivity.color_timu);
		assertEquals(200, Kaoshi_zcpgActivity.alpha);
		// Rows with fewer than 3 or 10 tab-separated fields are dropped, so short lines in the
		// data files never count as categories or questions.
		List<String[]> chapters = rows("lanmu.txt", 3), questions = rows("questions.txt", 10);
		// The chapter names are field 2 of lanmu.txt; both sides are sorted, so only the set of
		// names has to match, not the order the app inserted them in.
		assertEquals(chapters.stream().map(c -> c[2]).sorted().collect(Collectors.toList()),
				column("select lanmu_name from lanmu order by lanmu_name"));
		// Questions are split by type across three tables: 单选 and 多选 together in xzt, 判断 in pdt,
		// and 简答 in jdt; ids sorts numerically to line up with each column.
		assertEquals(ids(questions, "单选", "多选"), column("select timu_id from xzt order by timu_id"));
		assertEquals(ids(questions, "判断"), column("select timu_id from pdt order by timu_id"));
		assertEquals(ids(questions, "简答"), column("select timu_id from jdt order by timu_id"));
		// After the download, the setting_time stamps of 缓存栏目 and 缓存题目 must equal entries 1 and 4
		// of serverSettingTime.
		assertEquals(Kaoshi_zcpgActivity.serverSettingTime[1], stored("缓存栏目"));
		assertEquals(Kaoshi_zcpgActivity.serverSettingTime[4], stored("缓存题目"));
		assertTrue(toasts().contains("更新试题完成"));
	}

	@Test
	public void secondStartDownloadsOnlyWhatItsStampSaysChanged() {
		// After the first launch fills the tables, a category row is added, xzt is emptied and
		// only the question stamp is made stale, so the next launch must fetch the questions again
		// and leave the categories alone.
		AppRunner.launchSynced();
		sql("insert into lanmu (lanmu_id, lanmu_name) values (999999, '旧栏目')");
		sql("delete from xzt");
		sql("update basic set setting_time = '旧' where setting_name = '缓存题目'");
		// the questions are being fetched again, held back until the tap: the gated tiles wait for them
		AppRunner.Hold download = new AppRunner.Hold(uri -> uri.getPath().contains("/cache/timu_id_"));
		try {
			AppRunner app = AppRunner.launch();
			mainlist home = (mainlist) app.tab();
			// Waiting for the held request proves the question download is under way before the
			// tile is tapped.
			assertTrue(AppRunner.waitUntil(() -> download.reached));
			// Counting the toasts first lets the assertion read exactly the toast the tap shows,
			// whatever earlier steps left.
			int shown = toasts().size();
			click(home, "章节练习");
			assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
			assertEquals("正在更新试题,请稍候...", toasts().get(shown));
		} finally {
			// release runs in finally so the held download is freed even when an assertion above
			// fails.
			download.release();
		}
		// The stamp and table are compared only after the load has ended, which is awaited through
		// timuLoadState.
		assertTrue(AppRunner.waitUntil(() -> Kaoshi_zcpgActivity.timuLoadState == 5));
		assertEquals(Kaoshi_zcpgActivity.serverSettingTime[4], stored("缓存题目"));
		assertEquals(ids(rows("questions.txt", 10), "单选", "多选"), column("select timu_id from xzt order by timu_id"));
		// the categories' stamp was unchanged: they are not fetched again
		pause(1500);
		// The 1.5-second pause gives a category fetch time to run, so a 旧栏目 row that is still
		// there shows that none did.
		assertEquals(Arrays.asList("旧栏目"), column("select lanmu_name from lanmu where lanmu_id = 999999"));
	}

	@Test
	public void categoriesUpdateEndsWithTheServerStatusAloneOnTheStatusLine() {
		AppRunner.launchSynced();
		// Only the category stamp is made stale, so this launch fetches the categories again.
		sql("update basic set setting_time = '旧' where setting_name = '缓存栏目'");
		AppRunner app = AppRunner.launch();
		mainlist home = (mainlist) app.tab();
		// The wait ends once the app's category stamp equals the server's and db_islocked is back
		// to 0.
		assertTrue(AppRunner.waitUntil(() -> Kaoshi_zcpgActivity.serverSettingTime[1].equals(Kaoshi_zcpgActivity.settingTime[1])
				&& Kaoshi_zcpgActivity.db_islocked == 0));
		// idle runs the handler messages the update queued, so the status line holds its final
		// text before equals compares it.
		AppRunner.idle();
		assertEquals("  >> " + config("status"), home.statusText.getText().toString());
	}

	@Test
	public void homeGridTilesOpenTheirTabs() {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		// Each pair is a tile label and the tag of the tab it must open; three tiles open tabs
		// whose tags differ from their labels.
		String[][] tiles = { { "章节练习", "章节练习" }, { "错题重做", "错题重做" }, { "收藏夹", "收藏夹" }, { "考试资讯", "考试资讯" },
				{ "答题闯关", "答题闯关" }, { "信心评测", "信心评测" }, { "查找试题", "查找" }, { "意见反馈", "意见反馈" },
				{ "软件介绍", "软件说明" }, { "设置", "设置" }, { "下载其他题库", "下载其他软件" }, { "交流论坛", "交流论坛" } };
		for (String[] t : tiles) {
			app.main.getTabHost().setCurrentTabByTag("首页");
			click(home, t[0]);
			// The label is the assertion message, so a failing check names its tile.
			assertEquals(t[0], t[1], app.main.getTabHost().getCurrentTabTag());
		}
		// This tile starts an activity instead of switching tabs, so the class of the started
		// component is checked.
		click(home, "输入注册码");
		assertEquals(zcm.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gridTilesSwitchTabsOnAPhoneWhoseDeviceIdIsAnEsn() {
		AppRunner app = AppRunner.launchSynced();
		// the app starts again on a CDMA phone, whose device id is an 8-digit ESN
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// The shadowed TelephonyManager returns an 8-hex-digit id instead of a 15-digit IMEI;
		// setup builds and starts a second Kaoshi_zcpgActivity, which reads this id.
		shadowOf(tm).setDeviceId("8A2B3C4D");
		Robolectric.buildActivity(Kaoshi_zcpgActivity.class).setup();
		click((mainlist) app.tab(), "查找试题");
		assertEquals("查找", app.main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void homeTabDestroyedByATabSwitchNoLongerHearsReloads() {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		click(home, "查找试题");
		// app.tab() after the click brings up the 查找 tab, so switching back to 首页 yields a new
		// mainlist.
		app.tab();
		app.main.getTabHost().setCurrentTabByTag("首页");
		mainlist again = (mainlist) app.tab();
		assertTrue(home.isDestroyed());
		List<mainlist> hearing = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.getBroadcastReceiver() instanceof ReloadUsersReceiver)
				.map(r -> ((ReloadUsersReceiver) r.getBroadcastReceiver()).mainList).collect(Collectors.toList());
		// Only the new home tab may still be registered; a ReloadUsersReceiver pointing at the
		// destroyed instance would appear in this list.
		assertEquals(Arrays.asList(again), hearing);
	}

	// ---- server failure

	@Test
	public void unreachableServerIsShownAndTheNextAddressIsTaken() {
		AppRunner app = AppRunner.launchSynced();
		// a new process whose first server address does not answer
		Kaoshi_zcpgActivity.timuLoadState = 0;
		Kaoshi_zcpgActivity.userLevelCache = "";
		// Nothing listens on loopback port 1, so connections to the first address are refused at
		// once.
		Kaoshi_zcpgActivity.mainUrl = Kaoshi_zcpgActivity.info_url = "http://127.0.0.1:1/android/kaoshi/";
		mainlist home = Robolectric.buildActivity(mainlist.class).setup().get();
		assertTrue(AppRunner.waitUntil(() -> home.statusText.getText().toString().contains("连接服务器失败")));
		// assertSame checks that info_url was switched to the very backupUrl object, not merely to
		// an equal string.
		assertSame(Kaoshi_zcpgActivity.backupUrl, Kaoshi_zcpgActivity.info_url);
		int shown = toasts().size();
		click(home, "章节练习");
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
		assertEquals("连接服务器失败,请检查网络!", toasts().get(shown));
		// the next try goes to the second address, which answers
		home.sendBroadcast(new Intent("reload_users"));
		assertTrue(AppRunner.waitUntil(() -> home.statusText.getText().toString().equals("  >> " + config("status"))));
	}

	// ---- back, traffic and exit

	@Test
	public void backOpensExitAndTheDaysTrafficIsSentAtTheNextStart() {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		// 7400 bytes rounds to 7 kilobytes, the liuliang value expected below, with upload still 0
		// for today's row.
		Kaoshi_zcpgActivity.trafficBytes = 7400;
		back(home);
		assertEquals(Exit.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// liuliang and upload are joined into one string, so a single comparison checks both
		// columns of today's row.
		assertEquals(Arrays.asList("7,0"), column("select liuliang || ',' || upload from kb where riqi = date('now')"));
		// a day later the app starts again
		sql("update kb set riqi = date('now', '-1 day')");
		String day = column("select riqi from kb").get(0);
		AppRunner.launchSynced();
		assertEquals("7", Kaoshi_zcpgActivity.lastTraffic);
		assertEquals(day, Kaoshi_zcpgActivity.lastTrafficDate);
		// Field 12 of the □-separated userLevelCache must carry the 7 that was sent, and the row's
		// upload becomes 1.
		assertEquals("7", Kaoshi_zcpgActivity.userLevelCache.split("□")[12]);
		assertEquals(Arrays.asList("1"), column("select upload from kb"));
	}

	@Test
	public void trafficIsRoundedHalfUpToKilobytesAndAddedToTheDaysRow() {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		// 2500 bytes is 2.5 KB and rounds half up to 3; trafficBytes is then reset to 0, so the
		// next back adds only new traffic.
		Kaoshi_zcpgActivity.trafficBytes = 2500;
		back(home);
		assertEquals(Arrays.asList("3"), column("select liuliang from kb"));
		assertEquals(0, Kaoshi_zcpgActivity.trafficBytes, 0);
		// 1499 bytes rounds to 1 and is added to today's 3 in the same row, giving 4.
		Kaoshi_zcpgActivity.trafficBytes = 1499;
		back(home);
		assertEquals(Arrays.asList("4"), column("select liuliang from kb"));
	}

	@Test
	public void exitDialogClosesOrEndsTheAppAndSoDoesTheMenu() {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		back(home);
		// Building Exit from the intent that back started tests the screen as the app opened it.
		Exit exit = Robolectric.buildActivity(Exit.class, shadowOf(home).getNextStartedActivity()).setup().get();
		button(exit, "取消").performClick();
		assertTrue(exit.isFinishing());
		// 取消 finishes only the Exit activity, while the main activity keeps running.
		assertFalse(app.main.isFinishing());
		Exit again = Robolectric.buildActivity(Exit.class).setup().get();
		// 退出 must call System.exit(0), which endsTheApp blocks and records; both the main activity
		// and the home tab are then finishing.
		assertTrue(endsTheApp(() -> button(again, "退出").performClick()));
		assertTrue(app.main.isFinishing() && home.isFinishing());
		AppRunner next = AppRunner.launch();
		// Menu item 7 on a freshly launched home tab ends the app in the same way.
		assertTrue(endsTheApp(() -> ((mainlist) next.tab()).onOptionsItemSelected(new RoboMenuItem(7))));
		assertTrue(next.main.isFinishing());
	}

	// ---- registration code

	@Test
	public void registrationCodeIsCheckedAndPostedAndTheServerRefusesIt() {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		click(home, "输入注册码");
		zcm reg = Robolectric.buildActivity(zcm.class, shadowOf(home).getNextStartedActivity()).setup().get();
		EditText input = (EditText) reg.findViewById(R.id.editText_zcm);
		Button register = (Button) reg.findViewById(R.id.reg_button);
		shadowOf(reg).setCurrentFocus(input);
		input.setText("12345678");
		int shown = toasts().size();
		register.performClick();
		assertEquals("注册码为9位数字！", toasts().get(shown));
		assertTrue(register.isEnabled());
		input.setText("123456789");
		register.performClick();
		assertFalse(register.isEnabled());
		assertTrue(AppRunner.waitUntil(() -> register.isEnabled()));
		String reply = toasts().get(shown + 1);
		assertTrue(reply, reply.contains("注册") && !reply.contains("成功"));
		assertTrue(reg.findViewById(R.id.exit_button).isEnabled() && reg.findViewById(R.id.getzcm_button).isEnabled());
		assertFalse(reg.isFinishing());
		reg.findViewById(R.id.getzcm_button).performClick();
		Intent browser = shadowOf(reg).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(config("shop_url"), browser.getDataString());
	}

	// ---- update prompt

	@Test
	public void otherVersionOnTheServerOffersTheDownloadAndInstall() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		// this build is older than the server's latest version
		Kaoshi_zcpgActivity.appVersion = "0.9";
		home.sendBroadcast(new Intent("reload_users"));
		AppRunner.idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，有新版本哦！", shadowOf(prompt).getTitle().toString());
		assertEquals("V" + config("latest_version") + "  " + config("update_notes").replace("|", "\n"),
				shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRunner.idle();
		assertFalse(prompt.isShowing());
		home.sendBroadcast(new Intent("reload_users"));
		AppRunner.idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing() && progress != again);
		Intent[] install = new Intent[1];
		assertTrue(AppRunner.waitUntil(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/apk/" + Kaoshi_zcpgActivity.lanmuId + ".apk")),
				Files.readAllBytes(Paths.get(install[0].getData().getPath())));
		// kept in the app's own folder, where no other app can swap it before the install
		assertEquals(home.getFilesDir().getPath(), Paths.get(install[0].getData().getPath()).getParent().toString());
	}

	// ---- title and orientation

	@Test
	public void titleAndOrientationBroadcastsChangeTheMainWindow() {
		// the orientation in use (sensor) differs from the server's setting (0,orientation)
		Kaoshi_zcpgActivity.screen_orientation = 0;
		AppRunner app = AppRunner.launchSynced();
		Intent title = new Intent("change_titel").putExtra("titel", "考试资讯");
		app.main.sendBroadcast(title);
		AppRunner.idle();
		assertEquals(app.main.getString(R.string.app_name) + "  -  考试资讯", app.main.getTitle().toString());
		int sceen = Integer.parseInt(Kaoshi_zcpgActivity.userLevelCache.split("□")[3].split(",")[1]);
		assertEquals(sceen, Kaoshi_zcpgActivity.screen_orientation);
		int[] expected = { ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT };
		assertEquals(expected[sceen], app.main.getRequestedOrientation());
	}

	// ---- server info parsing, crash and error reports

	@Test
	public void malformedServerInfoIsReportedAndLeavesTheStatusLine() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		mainlist home = (mainlist) app.tab();
		String status = home.statusText.getText().toString();
		String[] f = Kaoshi_zcpgActivity.userLevelCache.split("□");
		f[2] = "等级" + System.nanoTime();
		Kaoshi_zcpgActivity.userLevelCache = String.join("□", f);
		home.sendBroadcast(new Intent("reload_users"));
		AppRunner.idle();
		assertEquals(status, home.statusText.getText().toString());
		assertTrue(AppRunner.waitUntil(() -> reports().stream().anyMatch(m -> m.contains("mainlist,Handler,0,") && m.contains(f[2]))));
	}

	@Test
	public void uncaughtExceptionIsReportedToastedAndEndsTheApp() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		String cause = "崩溃" + System.nanoTime();
		// An exception thrown on a plain thread goes to the default uncaught-exception handler,
		// which must end the app with status 0.
		Thread t = new Thread(() -> {
			throw new IllegalStateException(cause);
		});
		assertTrue(endsTheApp(() -> {
			t.start();
			try {
				// join makes the handler finish before endsTheApp restores the previous security
				// manager.
				t.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}));
		assertTrue(app.main.isFinishing());
		// The report must carry the message, the app's versionName and the exception class name.
		assertTrue(AppRunner.waitUntil(() -> reports().stream().anyMatch(m -> m.contains(cause)
				&& m.contains("versionName=" + Kaoshi_zcpgActivity.appVersion) && m.contains("IllegalStateException"))));
		assertTrue(ShadowToast.showedToast("很抱歉,程序出现异常,即将退出."));
	}

	// ---- helpers

	/** Runs r and tells whether it called System.exit(0), which is stopped here. */
	private static boolean endsTheApp(Runnable r) {
		// A one-element array lets the anonymous security manager set the flag that is returned.
		boolean[] exited = new boolean[1];
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status is recorded, and the throw keeps the JVM running; exit(1) would still
				// be stopped but return false.
				exited[0] = status == 0;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			r.run();
		} catch (RuntimeException e) {
			// the stopped exit
		} finally {
			// The previous manager is restored even when r throws, so later tests run without this
			// one.
			System.setSecurityManager(before);
		}
		return exited[0];
	}

	private static void back(mainlist home) {
		// Calls onKeyDown directly with a key-down event only, without going through view
		// dispatch.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void click(mainlist home, String label) {
		// Clicks the tile whose ItemText equals label, and idle runs what the click posts; no
		// match throws AssertionError.
		GridView grid = (GridView) home.findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				// The view is null and the position doubles as the row id.
				grid.performItemClick(null, i, i);
				AppRunner.idle();
				return;
			}
		}
		throw new AssertionError("no tile " + label);
	}

	/** Lets the app's threads and handlers run for ms milliseconds. */
	private static void pause(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The result of waitUntil is ignored, since only the time passing matters.
		AppRunner.waitUntil(() -> System.currentTimeMillis() > end);
	}

	private static Button button(Exit exit, String text) {
		ArrayList<android.view.View> views = new ArrayList<>();
		// Searches the Exit window's views by text and returns the first Button; get() throws when
		// none carries that text.
		exit.getWindow().getDecorView().findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
		return (Button) views.stream().filter(v -> v instanceof Button).findFirst().get();
	}

	/** The texts of the toasts shown so far (the app's toasts carry a custom view). */
	private static List<String> toasts() {
		List<String> out = new ArrayList<>();
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// A toast without a custom view or without TextViewInfo adds an empty string, so
			// indexes stay in step with the order the toasts were shown.
			TextView v = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.TextViewInfo);
			out.add(v != null ? v.getText().toString() : "");
		}
		return out;
	}

	private static void sql(String sql, Object... args) {
		// Every call opens its own DatabaseHelper connection and closes it afterwards.
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), Kaoshi_zcpgActivity.DATABASE_NAME).getWritableDatabase();
		db.execSQL(sql, args);
		db.close();
	}

	private static List<String> column(String sql, String... args) {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), Kaoshi_zcpgActivity.DATABASE_NAME).getReadableDatabase();
		List<String> out = new ArrayList<>();
		// Returns column 0 of each row as a string; a query with no rows gives an empty list.
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				out.add(c.getString(0));
			}
		}
		db.close();
		return out;
	}

	private static String stored(String name) {
		// get(0) throws when basic has no row with that setting_name.
		return column("select setting_time from basic where setting_name = ?", name).get(0);
	}

	private static void post(String call, String... kv) {
		List<BasicNameValuePair> p = new ArrayList<>();
		// Every post carries this device's IMEI as users and lanmu_id 51; kv alternates keys and
		// values, so an odd length throws ArrayIndexOutOfBoundsException.
		p.add(new BasicNameValuePair("users", AppRunner.IMEI));
		p.add(new BasicNameValuePair("lanmu_id", "51"));
		for (int i = 0; i < kv.length; i += 2) {
			p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		// The server's reply must contain 成功.
		assertTrue(HttpUtil.httpPost(Kaoshi_zcpgActivity.info_url + call, p).contains("成功"));
	}

	/** The error reports the server has received (the stand-in keeps them in memory). */
	@SuppressWarnings("unchecked")
	private static List<String> reports() {
		try {
			// Reads the static errorReports list of examstub.Community by reflection and keeps
			// field 3 of each entry, copying it while holding the lock on the class object.
			Class<?> c = Class.forName("examstub.Community");
			Field f = c.getDeclaredField("errorReports");
			f.setAccessible(true);
			synchronized (c) {
				return ((List<String[]>) f.get(null)).stream().map(r -> r[3]).collect(Collectors.toList());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String> lines(String file) {
		try {
			// Blank lines and lines starting with # are dropped.
			return Files.readAllLines(Paths.get("stubs/data", file), StandardCharsets.UTF_8).stream()
					.filter(l -> !l.isBlank() && !l.startsWith("#")).collect(Collectors.toList());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String[]> rows(String file, int min) {
		return lines(file).stream().map(l -> l.split("\t")).filter(f -> f.length >= min).collect(Collectors.toList());
	}

	private static String config(String key) {
		// Takes the first line starting with key=, and returns the rest of it trimmed; a missing
		// key throws from get().
		return lines("config.txt").stream().filter(l -> l.startsWith(key + "=")).findFirst().get().substring(key.length() + 1).trim();
	}

	private static List<String> ids(List<String[]> questions, String... types) {
		// Keeps the ids whose trimmed type field is one of types and sorts them as integers, so 10
		// comes after 9.
		return questions.stream().filter(q -> Arrays.asList(types).contains(q[0].trim())).map(q -> q[1].trim())
				.sorted((a, b) -> Integer.parseInt(a) - Integer.parseInt(b)).collect(Collectors.toList());
	}
}
