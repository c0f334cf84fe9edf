/*
 * Installs one shared handler for uncaught exceptions in every thread; init must run first so the
 * context and the previous default handler are kept. On a crash it starts an ErrorToastThread and
 * copies the app version and every readable Build field into a map. It then builds a text report
 * of key=value lines followed by the stack traces, and passes the report to
 * Kaoshi_zcpgActivity.reportError. Afterwards it waits three seconds and closes the app's
 * activities through ExitApplication. The previous handler is used only when handling returns
 * false, which happens only for a null throwable.
 */
package exam.namespace;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  // 系统默认的UncaughtException处理类
  private Thread.UncaughtExceptionHandler mDefaultHandler;

  // CrashHandler实例
  private static CrashHandler INSTANCE = new CrashHandler();

  /**
   * Set only by init; collectDeviceInfo dereferences it, so init must run before any crash is
   * handled.
   */
  Context mContext;

  // 用来存储设备信息
  private Map<String, String> infos = new HashMap<String, String>();

  // 日期格式
  private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

  /** 保证只有一个CrashHandler实例 */
  private CrashHandler() {
  }

  /** 获取CrashHandler实例 ,单例模式 */
  public static CrashHandler getInstance() {
    // The instance is created eagerly when the class loads, so every caller shares the same map,
    // formatter and saved default handler.
    return INSTANCE;
  }

  /**
   * 初始化,注册Context对象,
   * 获取系统默认的UncaughtException处理器,
   * 设置该CrashHandler为程序的默认处理器
   * 
   * @param ctx
   */
  public void init(Context ctx) {
    mContext = ctx;
    // The old default is read before this object replaces it; reversing the two lines would save
    // this handler as its own fallback.
    mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  /**
   * 当UncaughtException发生时会转入该重写的方法来处理
   */
  public void uncaughtException(Thread thread, Throwable ex) {
    // handleException always runs first because of short-circuit evaluation, so a report is sent
    // before delegation is even considered.
    if (!handleException(ex) && mDefaultHandler != null) {
      // 如果用户没有处理则让系统默认的异常处理器来处理
      mDefaultHandler.uncaughtException(thread, ex);
    } else {
      // Sleep一会后结束程序
      try {
        // Waits 3000 ms before exitAll. An interrupt only logs, and the exit still happens.
        Thread.sleep(3000);
      } catch (InterruptedException e) {
        Log.e("CrashHandler", "error : ", e);
      }
      ExitApplication.getInstance().exitAll();
    }
  }

  /**
   * 自定义错误处理,收集错误信息.
   * 
   * @param ex
   * @return true:如果处理了该异常信息;否则返回false.
   */
  private boolean handleException(Throwable ex) {
    // Returning false lets uncaughtException hand a null throwable to the saved default handler,
    // if there is one.
    if (ex == null) {
      return false;
    }
    // The toast thread is started before the slow collection and report steps and runs alongside
    // them.
    new ErrorToastThread(this).start();
    // 收集设备参数信息
    collectDeviceInfo(mContext);
    // 交出错误信息
    reportCrashInfo(ex);
    return true;
  }

  /**
   * 收集设备参数信息
   * @param ctx
   */
  private void collectDeviceInfo(Context ctx) {
    try {
      // 获得包管理器
      PackageManager pm = ctx.getPackageManager();
      // 得到应用信息
      PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
          PackageManager.GET_ACTIVITIES);
      if (pi != null) {
        // A missing versionName is stored as the literal text "null", so reportCrashInfo never has
        // to handle a null value.
        String versionName = pi.versionName == null ? "null" : pi.versionName;
        String versionCode = pi.versionCode + "";
        // 保存应用版本名和版本号
        infos.put("versionName", versionName);
        infos.put("versionCode", versionCode);
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("CrashHandler", "an error occured when collect package info", e);
    }
    // 获得所有属性
    Field[] fields = Build.class.getDeclaredFields();
    // 保存设备属性信息
    for (Field field : fields) {
      try {
        // 扫描全部属性可能遇到无法访问的属性，给属性设置可访问(允许访问)
        field.setAccessible(true);
        // Build fields are static, so get(null) reads them. A field whose value is null throws on
        // toString; the per-field catch skips it and the loop goes on to the next field.
        infos.put(field.getName(), field.get(null).toString());
        Log.d("CrashHandler", field.getName() + " : " + field.get(null));
      } catch (Exception e) {
        Log.e("CrashHandler", "an error occured when collect crash info", e);
      }
    }
  }

  /**
   * 拼接设备信息和异常堆栈,交给Kaoshi_zcpgActivity处理
   * 
   * @param ex
   */
  private void reportCrashInfo(Throwable ex) {
    StringBuffer sb = new StringBuffer();
    // HashMap iteration order is unspecified, so the key=value lines come out in no fixed order.
    for (Map.Entry<String, String> entry : infos.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      sb.append(key + "=" + value + "\n");
    }
    StringWriter wr = new StringWriter();
    PrintWriter printWriter = new PrintWriter(wr);
    ex.printStackTrace(printWriter);
    // Walks getCause until it reaches null and prints each cause's trace after the top-level
    // trace.
    Throwable cause = ex.getCause();
    while (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
    }
    // Closing flushes the PrintWriter into wr before wr.toString() is read.
    printWriter.close();
    sb.append(wr.toString());
    Kaoshi_zcpgActivity.reportError(sb.toString());
  }
}
