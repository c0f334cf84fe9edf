/*
 * Drives the forum screens as a user would and checks them against the stub data files and the
 * stub server. Each test launches the app through AppRunner and opens the forum tile. It then taps
 * rows, presses buttons by label and picks menu items, following each started Intent into a real
 * Robolectric activity. The screens run asynchronously, so results are awaited through toasts,
 * adapters and finishing flags with AppRunner.waitUntil. The stored account is read back from the
 * app's settings table, and the expected rows come from forum_boards.txt, forum_posts.txt and
 * forum_users.txt.
 */
package exam.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import gkyw.kaoshi.namespace.R;

/** The forum (交流论坛): boards, thread list, thread and reply, new thread, login, registration. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	/** The board tree and its login row; a tap expands or collapses a board or opens its thread list; back goes home. */
	@Test
	public void boardTreeExpandsABoardAndOpensItsThreadList() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		assertEquals("论坛用户未登陆!", toast());
		assertTrue(rows(tree.getListView()).get(0).contains("论坛用户未登陆"));
		String[] child = null;
		for (String[] b : data("forum_boards.txt")) {
			// Top-level boards (parent id "0") must show and child boards must start collapsed;
			// the board title is the failure message. The loop leaves child at the last child
			// board in the file.
			assertEquals(b[2], b[1].equals("0"), visible(tree, b[2]));
			if (!b[1].equals("0")) {
				child = b;
			}
		}
		// child[1] is the parent's id, so tapping that title toggles the child's row: open,
		// closed, then open again before the child is tapped.
		String parent = board(child[1])[2];
		tap(tree.getListView(), parent);
		assertTrue(visible(tree, child[2]));
		tap(tree.getListView(), parent);
		assertFalse(visible(tree, child[2]));
		tap(tree.getListView(), parent);
		tap(tree.getListView(), child[2]);
		assertEquals("交流论坛列表", app.main.getTabHost().getCurrentTabTag());
		luntan_list list = (luntan_list) app.tab();
		assertTrue(AppRunner.screenText(list).contains(">>" + child[2]));
		// The tapped board's id is left in the static luntan_id, which the thread list reads its
		// board from.
		assertEquals(child[0], Kaoshi_zcpgActivity.luntan_id);
		// The key event is delivered straight to the activity, with no real key press; back from
		// the boards returns to the home tab.
		tree.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
	}

	/** The board's threads page by page, a tap opens the thread, 发帖 asks a logged-out user to log in. */
	@Test
	public void threadListPagesOpensAThreadAndAsksToLogInBeforePosting() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		luntan_list list = openBoard(app, openForum(app), "110");
		List<String[]> threads = threads("110");
		// The list shows five threads a page, so the count rounds up: 12 threads give (12 + 4) / 5
		// = 3 pages.
		int pages = (threads.size() + 4) / 5;
		assertEquals("第1页,共" + pages + "页", toast());
		assertEquals(5, rows(list.listView).size());
		assertTrue(rows(list.listView).get(0).startsWith(threads.get(0)[5]));
		press(list, "上一页");
		assertEquals("亲，已经是第1页!", toast());
		// Each 下一页 loads asynchronously, so the test waits for that page's toast before pressing
		// again.
		for (int p = 2; p <= pages; p++) {
			press(list, "下一页");
			waitToast("第" + p + "页,共" + pages + "页");
		}
		// threads is newest first, so the last page starts at index 5 * (pages - 1): index 10 for
		// three pages.
		assertTrue(rows(list.listView).get(0).startsWith(threads.get(5 * (pages - 1))[5]));
		press(list, "下一页");
		assertEquals("亲，已经是最后1页!", toast());
		// With null as the view, this taps the first row of the last page, whose thread id must
		// travel as the tie_id extra.
		list.listView.performItemClick(null, 0, 0);
		Intent show = shadowOf(list).getNextStartedActivity();
		assertEquals(luntan_show.class.getName(), show.getComponent().getClassName());
		assertEquals(threads.get(5 * (pages - 1))[1], show.getStringExtra("tie_id"));
		press(list, "发帖");
		follow(list, luntan_login2.class);
		press(list, "返回");
		assertEquals("交流论坛", app.main.getTabHost().getCurrentTabTag());
	}

	/** A board of a hundred pages shows its tenth page, whose page row (10□100) is no thread. */
	@Test
	public void aBoardOfAHundredPagesShowsItsTenthPage() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		String[] user = data("forum_users.txt").get(0);
		// The add-thread endpoint is built from info_url by swapping its path, and threads are
		// posted to it directly rather than through the UI.
		String url = Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/") + "luntan/android/luntan_add.aspx";
		// The loop tops the board up from its current stub count to exactly 500 threads, which is
		// 100 pages of five.
		for (int i = threads("200").size(); i < 500; i++) { // other users fill the board: 500 threads
			List<NameValuePair> post = new ArrayList<>();
			for (String[] f : new String[][] { { "username", user[0] }, { "pass", user[1] }, { "biaoti", "公告" + i },
					{ "info", "内容" + i }, { "luntan_id", "200" } }) {
				post.add(new BasicNameValuePair(f[0], f[1]));
			}
			assertEquals("发表成功", HttpUtil.httpPost(url, post));
		}
		luntan_list list = openBoard(app, tree, "200");
		assertEquals("第1页,共100页", toast());
		for (int p = 2; p <= 10; p++) {
			press(list, "下一页");
			waitToast("第" + p + "页,共100页");
		}
		assertEquals(5, rows(list.listView).size());
		// Newest first, page 10 starts at index 45, and the newest post is 公告499, so its first row
		// is 公告(499 - 45) = 公告454.
		assertTrue(rows(list.listView).get(0).startsWith("公告454|"));
	}

	/** The boards and a thread list, once left and destroyed, hold no reload receiver. */
	@Test
	public void destroyedBoardsAndThreadListHoldNoReceiver() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		luntan_list list = openBoard(app, tree, "110");
		press(list, "返回");
		TreeView_luntan again = (TreeView_luntan) app.tab();
		// The board adapter must be set again before the next tap, or openBoard would read an
		// empty list.
		assertTrue(AppRunner.waitUntil(() -> again.getListView().getAdapter() != null));
		luntan_list next = openBoard(app, again, "110");
		// Returning and reopening must destroy the first boards screen and the first thread list.
		assertTrue(tree.isDestroyed() && list.isDestroyed());
		// Every receiver still registered for either reload action must belong to the new screens,
		// and the check below requires at least one of each.
		for (BroadcastReceiver r : receivers("reload_luntan_mulu")) {
			assertEquals(again, ((ForumRefreshReceiver) r).view);
		}
		for (BroadcastReceiver r : receivers("reload_luntan_list")) {
			assertEquals(next, ((ListBroadcastReceiver) r).owner);
		}
		assertFalse(receivers("reload_luntan_mulu").isEmpty() || receivers("reload_luntan_list").isEmpty());
	}

	/** A thread with its replies; a reply under 2 characters is refused, a longer one is posted and shown. */
	@Test
	public void threadShowsItsRepliesAndTakesANewReply() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		String[] user = data("forum_users.txt").get(0);
		logIn(tree, user[0], user[1]);
		luntan_list list = openBoard(app, tree, "110");
		List<String[]> threads = threads("110");
		int index = 0;
		// This finds the first thread in list order that has stub replies; it throws
		// IndexOutOfBoundsException if no thread has any.
		while (replies(threads.get(index)[1]).isEmpty()) {
			index++;
		}
		String[] thread = threads.get(index);
		// Index / 5 presses reach the thread's page: index 7 needs one press, to page 2.
		for (int p = 0; p < index / 5; p++) {
			press(list, "下一页");
		}
		assertTrue(AppRunner.waitUntil(() -> rows(list.listView).toString().contains(thread[5])));
		luntan_show show = openThread(list, thread[5]);
		String shown = String.join("\n", rows(show.listView));
		assertTrue(shown, shown.contains(thread[6]));
		for (String reply : replies(thread[1])) {
			assertTrue(shown, shown.contains(reply));
		}
		press(show, "跟帖");
		((TextView) show.findViewById(R.id.editText_huitie)).setText(" x ");
		press(show, "发表");
		assertEquals("亲！回帖内容太少了吧。", toast());
		String reply = "回帖" + System.nanoTime();
		((TextView) show.findViewById(R.id.editText_huitie)).setText(reply);
		// The toast count is taken before posting so only toasts raised by this post are searched.
		int toasts = ShadowToast.shownToastCount();
		press(show, "发表");
		// A successful reply closes the thread screen, and the list then reloads the same page;
		// that page's toast is awaited next.
		assertTrue(AppRunner.waitUntil(show::isFinishing));
		assertTrue(toastsAfter(toasts).contains("回帖成功"));
		String page = "第" + (index / 5 + 1) + "页,共" + (threads.size() + 4) / 5 + "页";
		assertTrue(AppRunner.waitUntil(() -> toastsAfter(toasts).contains(page)));
		luntan_show again = openThread(list, thread[5]);
		// A reply row shows the poster's name followed by " , ".
		assertTrue(rows(again.listView).toString().contains(user[0] + " , "));
		assertTrue(rows(again.listView).toString().contains(reply));
	}

	/** 发帖 when logged in; title and content need 4 characters; two threads are posted and listed. */
	@Test
	public void newThreadsAreCheckedPostedAndListed() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		String[] user = data("forum_users.txt").get(0);
		logIn(tree, user[0], user[1]);
		luntan_list list = openBoard(app, tree, "120");
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			press(list, "发帖");
			luntan_add add = follow(list, luntan_add.class);
			((TextView) add.findViewById(R.id.editText_add_biaoti)).setText(" abc ");
			((TextView) add.findViewById(R.id.editText_add)).setText("内容足够长了");
			press(add, "发表");
			assertEquals("帖子标题不能小于4个字符！", toast());
			String title = "新帖" + i + "-" + System.nanoTime();
			((TextView) add.findViewById(R.id.editText_add_biaoti)).setText(title);
			((TextView) add.findViewById(R.id.editText_add)).setText("内容");
			press(add, "发表");
			assertEquals("帖子内容不能小于4个字符！", toast());
			((TextView) add.findViewById(R.id.editText_add)).setText("内容" + title);
			int toasts = ShadowToast.shownToastCount();
			press(add, "发表");
			assertTrue(AppRunner.waitUntil(add::isFinishing));
			// A new thread must come back as the list's first row.
			assertTrue(AppRunner.waitUntil(() -> rows(list.listView).get(0).startsWith(title)));
			assertTrue(toastsAfter(toasts).contains("发表成功"));
			// Titles are kept newest first, so after two rounds titles.get(1) is the first post,
			// which must now sit on row 1.
			titles.add(0, title);
		}
		assertTrue(rows(list.listView).get(1).startsWith(titles.get(1)));
	}

	/** A wrong password shows the server's reply; the right one is stored and the boards reload logged in. */
	@Test
	public void loginRefusesAWrongPasswordAndStoresTheRightOne() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		String[] user = data("forum_users.txt").get(0);
		menu(tree, "用户论坛登陆");
		luntan_login2 login = follow(tree, luntan_login2.class);
		((TextView) login.findViewById(R.id.editText_login_username)).setText(user[0]);
		((TextView) login.findViewById(R.id.editText_login_pass)).setText(user[1] + "0");
		int toasts = ShadowToast.shownToastCount();
		press(login, "登录");
		assertTrue(AppRunner.waitUntil(() -> ShadowToast.shownToastCount() > toasts));
		assertTrue(toast().contains("失败"));
		assertFalse(login.isFinishing());
		// A refused login must leave the stored name empty and keep the login item in the menu.
		assertEquals("", stored("论坛用户名"));
		assertTrue(menuTitles(tree).contains("用户论坛登陆"));
		((TextView) login.findViewById(R.id.editText_login_pass)).setText(user[1]);
		press(login, "登录");
		assertTrue(AppRunner.waitUntil(login::isFinishing));
		assertEquals(user[0], stored("论坛用户名"));
		assertEquals(user[1], stored("论坛用户名密码"));
		// The refresh happens asynchronously after the login screen closes, so the first board row
		// is awaited.
		assertTrue(AppRunner.waitUntil(() -> rows(tree.getListView()).get(0).contains("用户名:" + user[0] + ",登陆成功")));
		assertEquals("论坛用户登陆成功!", toast());
		assertTrue(menuTitles(tree).contains("退出论坛登陆"));
	}

	/** Registration from the login dialog stores the new account and logs the user in. */
	@Test
	public void registrationStoresTheNewAccountAndLogsIn() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		reg reg = openRegistration(tree);
		String name = "新用户" + System.nanoTime();
		fillRegistration(reg, name, "pw" + name, "pw" + name);
		int toasts = ShadowToast.shownToastCount();
		press(reg, "注册");
		assertTrue(AppRunner.waitUntil(reg::isFinishing));
		assertTrue(toastsAfter(toasts).contains("注册成功"));
		assertEquals(name, stored("论坛用户名"));
		assertEquals("pw" + name, stored("论坛用户名密码"));
		assertTrue(menuTitles(tree).contains("退出论坛登陆"));
		// The server knows the account: the boards, reloaded as after a login, say so.
		tree.sendBroadcast(new Intent("reload_luntan_mulu"));
		assertTrue(AppRunner.waitUntil(() -> rows(tree.getListView()).get(0).contains("用户名:" + name + ",登陆成功")));
	}

	/** The login flag: 退出论坛登陆 clears the stored account; logged out, a thread offers 登陆跟帖. */
	@Test
	public void logoutClearsTheStoredAccountAndAThreadThenAsksToLogIn() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		String[] user = data("forum_users.txt").get(0);
		logIn(tree, user[0], user[1]);
		menu(tree, "退出论坛登陆");
		assertEquals("", stored("论坛用户名"));
		assertEquals("", stored("论坛用户名密码"));
		assertTrue(AppRunner.waitUntil(() -> rows(tree.getListView()).get(0).contains("论坛用户未登陆")));
		assertTrue(menuTitles(tree).contains("用户论坛登陆"));
		luntan_show show = openThread(openBoard(app, tree, "110"), threads("110").get(0)[5]);
		// Logged out, the thread offers 登陆跟帖, which opens the login screen and finishes the
		// thread.
		press(show, "登陆跟帖");
		follow(show, luntan_login2.class);
		assertTrue(show.isFinishing());
	}

	/** Input checks of login and registration, and the server refusing a name already taken. */
	@Test
	public void loginAndRegistrationRefuseEmptyFieldsAndATakenName() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		menu(tree, "用户论坛登陆");
		luntan_login2 login = follow(tree, luntan_login2.class);
		press(login, "登录");
		assertEquals("用户名不能为空！", toast());
		((TextView) login.findViewById(R.id.editText_login_username)).setText("someone");
		((TextView) login.findViewById(R.id.editText_login_pass)).setText("  ");
		press(login, "登录");
		assertEquals("密码不能为空！", toast());
		// Refused input must leave the login button enabled for another try.
		assertTrue(login.loginButton.isEnabled());
		reg reg = openRegistration(tree);
		// Each case holds the name, password, repeated password and the toast expected; each later
		// case passes the checks before it.
		String[][] cases = { { " ", "a", "a", "用户名不能为空！" }, { "n", " ", "a", "密码不能为空！" },
				{ "n", "a", "", "请再输入一遍密码！" }, { "n", "a", "b", "两密码不一致！" } };
		for (String[] c : cases) {
			fillRegistration(reg, c[0], c[1], c[2]);
			press(reg, "注册");
			assertEquals(c[3], toast());
		}
		// The first stub user's name is already registered, so the server must refuse it: no
		// success toast, the screen stays open and nothing is stored.
		String taken = data("forum_users.txt").get(0)[0];
		fillRegistration(reg, taken, "pw", "pw");
		int toasts = ShadowToast.shownToastCount();
		press(reg, "注册");
		assertTrue(AppRunner.waitUntil(() -> ShadowToast.shownToastCount() > toasts));
		assertFalse(toast().contains("注册成功"));
		assertFalse(reg.isFinishing());
		assertEquals("", stored("论坛用户名"));
	}

	/** A network failure is told on the thread list and on the boards instead of crashing them. */
	@Test
	public void networkFailureIsToldOnTheListAndTheBoards() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		TreeView_luntan tree = openForum(app);
		// Pointing the static base URL at a loopback address makes every later read fail; the
		// failure toasts show the screens handle it.
		Kaoshi_zcpgActivity.info_url = "http://127.0.0.1:9/android/kaoshi/";
		tap(tree.getListView(), board("100")[2]);
		tap(tree.getListView(), board("110")[2]);
		luntan_list list = (luntan_list) app.tab();
		waitToast("读取咨询列表失败，请检查网络。");
		// A failed read leaves the list unset, and the boards keep only one row.
		assertEquals(null, list.listView);
		tree.sendBroadcast(new Intent("reload_luntan_mulu"));
		waitToast("读取目录列表失败，请检查网络。");
		assertEquals(1, rows(tree.getListView()).size());
	}

	/** A thread that can't be read stops its progress bar and says so. */
	@Test
	public void aThreadThatCannotBeReadSaysSo() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		luntan_list list = openBoard(app, openForum(app), "110");
		Kaoshi_zcpgActivity.info_url = "http://127.0.0.1:9/android/kaoshi/";
		// The row is tapped while the list is still shown; only the thread read uses the broken
		// URL.
		tap(list.listView, threads("110").get(0)[5]);
		luntan_show show = follow(list, luntan_show.class);
		waitToast("读取意见列表失败，请检查网络。");
		// The progress bar must be hidden after the failure rather than left running.
		assertEquals(View.INVISIBLE, show.progressBar.getVisibility());
	}

	/** The thread text is kept apart from the feedback list: 意见反馈 opened after a thread shows the feedback. */
	@Test
	public void aThreadReadBeforeDoesNotBecomeTheFeedbackList() throws Exception {
		AppRunner app = AppRunner.launchSynced();
		luntan_list list = openBoard(app, openForum(app), "110");
		String[] thread = threads("110").get(0);
		// A thread is read and closed first, so the feedback list opened afterwards must show stub
		// opinions and not that thread's text.
		press(openThread(list, thread[5]), "关闭");
		menu(list, "返回主菜单");
		ListView feedback = (ListView) openTile(app, "意见反馈").findViewById(R.id.ListView_yijian);
		String opinion = data("opinions.txt").get(0)[3];
		assertTrue(AppRunner.waitUntil(() -> rows(feedback).toString().contains(opinion)));
		assertFalse(rows(feedback).toString().contains(thread[6]));
	}

	// ---- helpers ----

	private static Activity openTile(AppRunner app, String label) {
		// Grid items are maps whose "ItemText" is the tile label; the matching tile is clicked,
		// and the tab shown afterwards is returned.
		GridView grid = (GridView) app.tab().findViewById(R.id.GridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				grid.performItemClick(null, i, i);
			}
		}
		return app.tab();
	}

	private static TreeView_luntan openForum(AppRunner app) {
		TreeView_luntan tree = (TreeView_luntan) openTile(app, "交流论坛");
		// The boards load asynchronously; callers need the adapter set before reading rows.
		assertTrue(AppRunner.waitUntil(() -> tree.getListView().getAdapter() != null));
		return tree;
	}

	private static luntan_list openBoard(AppRunner app, TreeView_luntan tree, String id) throws Exception {
		String[] b = board(id);
		// A child board is hidden until its parent is expanded, so the parent (b[1]) is tapped
		// first; only one level is handled.
		if (!visible(tree, b[2])) {
			tap(tree.getListView(), board(b[1])[2]);
		}
		tap(tree.getListView(), b[2]);
		luntan_list list = (luntan_list) app.tab();
		// The thread list's listView stays null until its first page arrives.
		assertTrue(AppRunner.waitUntil(() -> list.listView != null));
		return list;
	}

	private static luntan_show openThread(luntan_list list, String title) {
		tap(list.listView, title);
		luntan_show show = follow(list, luntan_show.class);
		assertTrue(AppRunner.waitUntil(() -> show.listView != null));
		return show;
	}

	private static void logIn(TreeView_luntan tree, String name, String pass) {
		menu(tree, "用户论坛登陆");
		luntan_login2 login = follow(tree, luntan_login2.class);
		((TextView) login.findViewById(R.id.editText_login_username)).setText(name);
		((TextView) login.findViewById(R.id.editText_login_pass)).setText(pass);
		press(login, "登录");
		// Success is judged by the boards' first row, which is refreshed after login.
		assertTrue(AppRunner.waitUntil(() -> rows(tree.getListView()).get(0).contains("登陆成功")));
	}

	private static reg openRegistration(TreeView_luntan tree) {
		menu(tree, "用户论坛登陆");
		luntan_login2 login = follow(tree, luntan_login2.class);
		press(login, "注册");
		// 注册 on the login screen starts the registration screen, which is followed like any other
		// started activity.
		return follow(login, reg.class);
	}

	private static void fillRegistration(reg reg, String name, String pass1, String pass2) {
		((TextView) reg.findViewById(R.id.editText_reg_username)).setText(name);
		((TextView) reg.findViewById(R.id.editText_reg_pass1)).setText(pass1);
		((TextView) reg.findViewById(R.id.editText_reg_pass2)).setText(pass2);
	}

	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// The next started Intent is taken from the activity's queue, so each call consumes one
		// start; it fails if none was started or if another screen was.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() takes the new activity through create, start and resume so its views exist.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks the button with this label, as a user would. */
	private static void press(Activity activity, String label) {
		Button b = button(activity.getWindow().getDecorView(), label);
		assertNotNull(label, b);
		// performClick returns true only when a click listener ran; idling then runs work the
		// click posted.
		assertTrue(b.performClick());
		AppRunner.idle();
	}

	/**
	 * Depth-first search of the view tree for a Button whose text equals the label; the first
	 * match wins, and null means none.
	 */
	private static Button button(View v, String label) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static void menu(Activity activity, String title) {
		// A fresh menu is built and filled by onPrepareOptionsMenu, so items that depend on login
		// state are current; an unknown title fails the test.
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				activity.onOptionsItemSelected(item);
				AppRunner.idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/**
	 * The same fresh menu as in menu(), but only its titles are returned.
	 */
	private static List<String> menuTitles(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles;
	}

	/** The rows a list shows, each as its texts joined by "|". */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// A list with no adapter yet yields no rows rather than failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			texts(adapter.getView(i, null, list), sb);
			rows.add(sb.toString());
		}
		return rows;
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			// Texts are joined in view-tree order, so the first text (a board or thread title)
			// starts the row.
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static void tap(ListView list, String text) {
		List<String> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			// The text may start the row or begin any later cell, and the first such row is
			// tapped.
			if (rows.get(i).startsWith(text) || rows.get(i).contains("|" + text)) {
				list.performItemClick(null, i, i);
				AppRunner.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows);
	}

	private static boolean visible(TreeView_luntan tree, String title) {
		for (String row : rows(tree.getListView())) {
			// Only the first cell counts, so a title appearing in another row's later cells does
			// not match.
			if (row.startsWith(title + "|")) {
				return true;
			}
		}
		return false;
	}

	private static List<BroadcastReceiver> receivers(String action) {
		// Every receiver registered on the application for this action.
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action));
	}

	private static String toast() {
		return text(ShadowToast.getLatestToast());
	}

	private static String text(Toast t) {
		if (t == null) {
			return null;
		}
		// Toasts with a custom view are read from its TextViewInfo; other toasts fall back to the
		// text Robolectric records for the latest toast.
		View info = t.getView() == null ? null : t.getView().findViewById(R.id.TextViewInfo);
		return info != null ? ((TextView) info).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static List<String> toastsAfter(int count) {
		List<String> texts = new ArrayList<>();
		// Callers pass the count taken before their action, so the sublist holds only toasts
		// raised since then.
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (Toast t : shown.subList(count, shown.size())) {
			texts.add(text(t));
		}
		return texts;
	}

	private static void waitToast(String text) {
		// The wait result is ignored; the assert that follows fails with both texts shown.
		AppRunner.waitUntil(() -> text.equals(toast()));
		assertEquals(text, toast());
	}

	private static String stored(String name) {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), Kaoshi_zcpgActivity.DATABASE_NAME);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Reads a named setting; a missing row fails the test, while a cleared setting reads as
		// "".
		Cursor c = db.rawQuery("select setting_value from basic where setting_name = ?", new String[] { name });
		try {
			assertTrue(c.moveToFirst());
			return c.getString(0);
		} finally {
			// The cursor and helper are closed even when the assert fails.
			c.close();
			helper.close();
		}
	}

	/** A stub data file's rows, tab-separated, without comments. */
	private static List<String[]> data(String file) throws Exception {
		List<String[]> rows = new ArrayList<>();
		// Paths are relative to the working directory, so tests must run from the project root.
		for (String line : Files.readAllLines(Paths.get("stubs/data", file), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				// String.split drops trailing empty fields, so a row ending in empty columns has
				// fewer entries.
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	private static String[] board(String id) throws Exception {
		for (String[] b : data("forum_boards.txt")) {
			// b[0] is the board id, b[1] its parent's id and b[2] its title.
			if (b[0].equals(id)) {
				return b;
			}
		}
		throw new AssertionError("no board " + id);
	}

	private static List<String> replies(String thread) throws Exception {
		List<String> replies = new ArrayList<>();
		for (String[] r : data("forum_posts.txt")) {
			// Reply rows are marked "R"; r[1] is the thread id and r[4] the reply text.
			if (r[0].equals("R") && r[1].equals(thread)) {
				replies.add(r[4]);
			}
		}
		return replies;
	}

	/** The board's threads from the data file, newest (last written) first. */
	private static List<String[]> threads(String board) throws Exception {
		List<String[]> threads = new ArrayList<>();
		for (String[] p : data("forum_posts.txt")) {
			if (p[0].equals("T") && p[2].equals(board)) {
				// Inserting at the front reverses file order, so the last written thread comes
				// first, matching the list's newest-first order.
				threads.add(0, p);
			}
		}
		return threads;
	}
}
