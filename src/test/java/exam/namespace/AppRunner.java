/*
 * Test harness that launches the app on Robolectric the way a phone would. It starts the
 * exam-server stub, sets the phone's identity and Wi-Fi, runs the launcher and the MainActivity it
 * starts, and then drives the current tab's activity itself. tab() keeps one ActivityController
 * per tab tag and remembers the tag last shown, so tests must go through it for tab activities to
 * be paused, resumed or recreated in the right order. idle and waitUntil pump the main looper, so
 * messages that the app's worker threads post get handled. Hold delays chosen connections through
 * the JVM-wide ProxySelector, and screenText flattens the visible texts for assertions.
 */
package exam.namespace;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the app on the Robolectric host as Android would: the launcher Kaoshi_zcpgActivity, the
 * MainActivity it starts, and the current tab's activity, which Robolectric's TabHost does not
 * start by itself (this does the LocalActivityManager's part). The exam-server stand-in in stubs/
 * is started first.
 */
final class AppRunner {
	/**
	 * Device id given to TelephonyManager; tests also use it as the key under which the server
	 * stub stores this device.
	 */
	static final String IMEI = "860000000000001";

	MainActivity main;
	/**
	 * Keyed by tab tag. Entries stay after a tab is left, so the tab can be resumed later.
	 */
	private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
	/**
	 * Tag of the tab whose activity is shown now; null until the first tab() call.
	 */
	private String shownTag;

	/** Starts the app from the launcher, as a phone with an IMEI, SIM serial and subscriber id. */
	static AppRunner launch() {
		examstub.ExamServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before the launcher runs, because reading the device id needs READ_PHONE_STATE.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId(IMEI);
		shadowOf(tm).setSimSerialNumber("89860000000000000001");
		shadowOf(tm).setSubscriberId("460000000000001");
		// On Wi-Fi, with the mobile network down.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		AppRunner runner = new AppRunner();
		Kaoshi_zcpgActivity launcher = Robolectric.buildActivity(Kaoshi_zcpgActivity.class).setup().get();
		// Robolectric only records started activities, so the launcher's intent is taken and built
		// here by hand; tab() then starts MainActivity's tab content.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		runner.main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		runner.tab();
		return runner;
	}

	/**
	 * Starts the app and lets the home tab read the server info and finish its sync of the
	 * categories and the question index.
	 */
	static AppRunner launchSynced() {
		AppRunner runner = launch();
		mainlist home = (mainlist) runner.tab();
		// The writers' last status message puts back the bare status line: until then a progress
		// message may still be on its way.
		boolean synced = waitUntil(() -> home.statusText.getText().toString().equals(home.statusLine)
				&& Kaoshi_zcpgActivity.timuLoadState == 5 && Kaoshi_zcpgActivity.serverSettingTime[1] != null
				&& Kaoshi_zcpgActivity.serverSettingTime[1].equals(Kaoshi_zcpgActivity.settingTime[1]));
		if (!synced) {
			throw new AssertionError("the home tab did not finish its sync: " + home.statusText.getText());
		}
		return runner;
	}

	/**
	 * The current tab's activity. When the tab has changed, the one shown before is paused and
	 * this one started as LocalActivityManager does: an activity already there is resumed, unless
	 * its intent has FLAG_ACTIVITY_CLEAR_TOP (as all of MainActivity's tabs do), which destroys it
	 * and starts it anew.
	 */
	Activity tab() {
		TabHost tabHost = main.getTabHost();
		String tag = tabHost.getCurrentTabTag();
		// Only a change of tab does the pause and start work; calling tab() again on the same tab
		// just runs the looper.
		if (!tag.equals(shownTag)) {
			if (shownTag != null) {
				tabs.get(shownTag).pause();
			}
			// This content intent is what TabHost would have given the LocalActivityManager; its
			// component names the activity class.
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
			ActivityController<? extends Activity> c = tabs.get(tag);
			// For example, going back to 首页 after another tab builds a new home activity instead
			// of resuming the old one.
			if (c != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				c.stop().destroy();
				c = null;
			}
			if (c == null) {
				c = Robolectric.buildActivity(activityClass(intent), intent).setup();
				tabs.put(tag, c);
			} else {
				c.resume();
			}
			shownTag = tag;
		}
		// The looper runs after every call, so messages the tab posted during setup or resume are
		// handled before the caller looks at it.
		idle();
		return tabs.get(tag).get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Needs an explicit component: for an intent without one, getComponent returns null
			// and this line throws.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs what is queued on the main looper. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's threads and handlers run until done is true, for at most 20 seconds. */
	static boolean waitUntil(BooleanSupplier done) {
		// The deadline uses the wall clock, not Robolectric's clock, because the app's worker
		// threads run in real time.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// The looper is drained before each check so results the workers posted are applied
			// first; the 20 ms sleep then gives those threads time to run.
			idle();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the wait is reported as failed.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/** The texts an activity shows, in view order, one per line. */
	static String screenText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A hidden view is skipped with everything under it, so INVISIBLE and GONE subtrees never
		// appear, and empty TextViews add no line. For example, a title 首页 above a hidden label
		// yields only 首页 and a newline.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/**
	 * Holds back the app's connections that match until release(). The JVM asks the default
	 * ProxySelector before each connection it makes, with http://host/path?query for HttpUtil.httpGet
	 * and socket://host:port for httpPost; this one waits there, then lets it go direct.
	 */
	static final class Hold extends ProxySelector {
		/**
		 * Captured at construction, so select and release both use the selector that was in place
		 * before this one.
		 */
		private final ProxySelector before = ProxySelector.getDefault();
		private final Predicate<URI> which;
		private final CountDownLatch open = new CountDownLatch(1);
		volatile boolean reached;

		Hold(Predicate<URI> which) {
			this.which = which;
			// Installed at once and for the whole JVM, so connections made from every thread pass
			// through select until release.
			ProxySelector.setDefault(this);
		}

		@Override
		public List<Proxy> select(URI uri) {
			// Blocks the connecting thread, not the test thread, for up to 20 seconds. reached is
			// set before the wait so a test can see that the request started; after release or
			// timeout the connection proceeds through the earlier selector.
			if (which.test(uri)) {
				reached = true;
				try {
					open.await(20, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			return before.select(uri);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
			before.connectFailed(uri, address, e);
		}

		void release() {
			// The default is restored before the latch opens, so connections started later skip
			// this selector, while threads already waiting are let go by countDown.
			ProxySelector.setDefault(before);
			open.countDown();
		}
	}
}
