/*
 * Runs once when the process starts and passes the application context to CrashHandler's singleton
 * init.
 */
package exam.namespace;

import android.app.Application;

public class CrashApplication extends Application {	
	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化异常捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
	}
}
