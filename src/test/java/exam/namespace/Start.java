/*
 * Launches the app with synced data and prints the main title, the current tab's text and the main
 * activity's text to standard output, asserting nothing.
 */
package exam.namespace;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the Robolectric host with the exam-server stand-in and prints what the screen
 * shows. Not part of the default test run: `mvn -q test -Dtest=Start` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		// The home tab reads the server info, then syncs the categories and the question index.
		AppRunner app = AppRunner.launchSynced();
		Activity tab = app.tab();
		System.out.println("==== " + app.main.getTitle() + " ====");
		System.out.print(AppRunner.screenText(tab));
		System.out.print(AppRunner.screenText(app.main));
	}
}
