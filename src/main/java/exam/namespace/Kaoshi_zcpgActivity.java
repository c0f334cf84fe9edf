/*
 * Kaoshi_zcpgActivity is the launcher activity. It fills a large set of public static fields that
 * the other screens share as global state, then hands off to MainActivity and finishes itself.
 * onCreate resets the server URLs, picks lanmuId from the installed package name and builds
 * DATABASE_NAME from it. It then copies device, SIM and build details from TelephonyManager and
 * Build. waitDb and db_islocked act as a simple busy flag around database use, and reportError
 * hands text to a background ErrorReportTask. The onClick_* methods each start one screen and
 * close this one.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import gkyw.kaoshi.namespace.R;

public class Kaoshi_zcpgActivity extends Activity {
	/**
	 * reportError sets this just before it starts a report thread.
	 */
	public static String errorText;
	/**
	 * Each onCreate, here and in MainActivity, sets this to the name of the running activity's
	 * source file.
	 */
	public static String sourceFile;
	/**
	 * simSerialNumber and subscriberId are overwritten in onCreate from TelephonyManager. The
	 * getters return null when the device has no value, so these fields can end up null despite
	 * their empty defaults.
	 */
	public static String simSerialNumber =  "";
	public static String subscriberId =  "";
	public static String phoneModel =  "";
	public static String sdkVersion =  "";
	public static String releaseVersion = "";
	/**
	 * MainActivity fills lastTraffic and lastTrafficDate from the oldest kb row that is not yet
	 * uploaded and not dated today.
	 */
	public static String lastTraffic = "";
	public static String lastTrafficDate = "";
	public static int forumLoggedIn = 0;
	/**
	 * MainActivity.onCreate loads forumUser and forumPassword from the basic table rows named
	 * 论坛用户名 and 论坛用户名密码.
	 */
	public static String forumUser=  "";
	public static String forumPassword=  "";
	/**
	 * deviceId stays null until onCreate reads it. MainActivity.ensureDeviceId reads it again
	 * whenever its length falls outside 10 to 20 characters.
	 */
	public static String deviceId;
	public static String spareNote = "";
	public static String spareLabel = "";
	public static String info_url= "http://app1.examhub.example/android/kaoshi/";
	public static String mainUrl= "http://app1.examhub.example/android/kaoshi/";
	public static String backupUrl= "http://app2.examhub.example/android/kaoshi/";
	public static int alertCount = 3;
	/**
	 * lanmuId defaults to "1" here, but onCreate first sets it to "103" and then overrides it from
	 * the package name. It becomes the suffix of DATABASE_NAME.
	 */
	public static String lanmuId = "1";
	public static String userLevelCache = "";
	public static String spareTag = "";
	public static String  appVersion = "";
	// Questions shown and first answers right this session, per question type (the 正确率 on the
	// next button); the menus clear all eight together. Nothing counts the jianda pair.
	public static double  danxuanShown = 0;
	public static double  danxuanRight = 0;
	public static double  duoxuanShown = 0;
	public static double  duoxuanRight = 0;
	public static double  panduanShown = 0;
	public static double  panduanRight = 0;
	public static double  jiandaShown = 0;
	public static double  jiandaRight = 0;
	/**
	 * The database busy flag is 1 while some code holds the database and 0 when it is free. waitDb
	 * sets it, and the holder must clear it.
	 */
	public static int  db_islocked = 0;
	// The user's level (kaoshi_users field 2) and the challenge timer's divisor (field 21).
	public static int  userLevel = 7;
	public static int  gameTimeDivisor = 7;
	/**
	 * The colour fields hold colour strings in #RRGGBB form.
	 */
	public static String  color_timu = "#FFFFFF";
	public static String  color_right = "#669999";
	public static String  color_xinde = "#777777";
	public static String  color_bg = "#000000";
	public static String  color_xuanxiang = "#CCCCCC";
	public static String  color_lanmu = "#FFFFFF";
	public static int  alpha = 255;
	public static String  shopUrl = "http://shop.examhub.example";
	public static String  shopUrlTaobao = "http://shop.examhub.example";
	public static String  minsu_url = "";
	// 方向 
	public static int  screen_orientation = 2;
	public static String  cityName = "";
	public static String  spareCaption = "";
	public static String  cache_examinfo = "";
	public static String cache_note = "";
	public static String  cache_addtime = "";
	public static String  cache_software = "";
	public static String  cache_software_addtime = "";
	public static int  news_page = 0;
	public static int news_firstpage = 1;
	/**
	 * onCreate replaces this with goldtiku_ plus lanmuId, for example goldtiku_51.
	 */
	public static String DATABASE_NAME = "goldtiku";
	// 数据更新时间
	public static String[] settingTime = new String[10];
	public static String[] serverSettingTime = new String[10];
	/**
	 * The array is 10000 rows of 10 null strings, all allocated when the class is first
	 * initialised.
	 */
	public static String jiandaCache[][] = new String[10000][10];
     public static float swipeThreshold = 50;
	public static double trafficBytes = 0;
	/**
	 * onCreate sets this from pubActivity.getNetworkType.
	 */
	public static int networkState = 0;
	public static String nickname = "";
	public static String latestVersion = "";
	public static String luntan_mulu = "";
	public static String luntan_id = "";
	public static String updateNotes = "";
	public static String unusedText6 = "";
	public static String opinionHtml = "";
	public static String threadHtml = "";
	public static String helpHtml = "";
	public static int retryCount = 0;
	public static int timuLoadState = 0;
	/**
	 * Both views are bound in onCreate, and onClick writes carrier and phone details into them.
	 */
	private TextView tView1,tView2;

@Override
public void onConfigurationChanged(Configuration newConfig) {
    // Both orientation branches below are empty, so on a configuration change only the superclass
    // handling runs.
    super.onConfigurationChanged(newConfig);
    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        //横屏
    	
    } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        //竖屏
    }
}

/**
 * waitDb polls until the shared db_islocked flag reads 0, then claims it by setting it to 1. It
 * gives up waiting after about 10 seconds and claims the flag even if it is still 1. The caller
 * must set the flag back to 0 when done, as MainActivity.onCreate does in its finally block.
 */
public static void waitDb()
{
	     	System.out.println( "判断控制位 db_islocked : " + Kaoshi_zcpgActivity.db_islocked   );
	     	int i = 0;
	     	// 最多等待约 100 次，每次 100 毫秒
	     	while ((Kaoshi_zcpgActivity.db_islocked == 1) && (i < 100)) {
	     		 try {
	     				// i is counted before the sleep, so an interrupted sleep still uses up one
	     				// of the 100 tries.
	     				i++;
	     				Thread.sleep(100);
	     				System.out.println( "db is locked 等待"   );
	     			} catch (InterruptedException e) {
	     				e.printStackTrace();
	     			}
	     	}
	     	System.out.println( "判断控制位，DB 空闲了 : " + Kaoshi_zcpgActivity.db_islocked   );
	     	Kaoshi_zcpgActivity.db_islocked = 1; // DB 占用后，等待回收时改为0

}
	
/**
 * Sends the text to the server as an error report (ErrorReportTask). An empty text starts
 * nothing, and a null text throws NullPointerException.
 */
public static void reportError(String text) {
	// 更新报错信息
	errorText = text;
	if(errorText.length()>0)
	{
		new Thread(new ErrorReportTask()).start();
	}
}
public static  boolean isPortrait(Context mContext) { 
    // Only ORIENTATION_PORTRAIT gives true; landscape and undefined orientations both give false.
    return mContext.getResources().getConfiguration().orientation 
            == Configuration.ORIENTATION_PORTRAIT; 
} 

public void onClick(View view) {
	// onClick puts the carrier name in tView1. tView2 gets DeviceInfo's phone number, the device
	// ID, the SIM serial and the line-1 number, separated by commas.
	TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE); 

	String imei = tm.getDeviceId();
	String imsi = tm.getSimSerialNumber();
	String pnum = tm.getLine1Number();
	
	DeviceInfo info=new DeviceInfo(this);
	System.out.println(info.getPhoneNumber());
	System.out.println(info.getCarrierName());
	tView1.setText(info.getCarrierName());	
	// A null value shows up as the text "null" here, because of string concatenation.
	tView2.setText(info.getPhoneNumber()+","+imei+","+imsi+","+pnum);
		
}

	// onCreate
	
@Override
public void onCreate(Bundle savedInstanceState) {
	
    // The order matters. The activity is registered, the layout and views are set up, and then the
    // static state is reset and derived: URLs, lanmuId, DATABASE_NAME and device fields. Only at
    // the end does onClick_mainlist start MainActivity, so every static field MainActivity reads
    // is already set.
    super.onCreate(savedInstanceState);
    
    ExitApplication.getInstance().addActivity(this);

    // 首先加载布局文件
    setContentView(R.layout.main);
    
    sourceFile = "Kaoshi_zcpgActivity.java";
    
    
 // TextView通过找到id的方式
    tView1 = (TextView)findViewById(R.id.textView1);
    tView2 = (TextView)findViewById(R.id.textView2);
    
    // The flag is cleared at start, so a 1 left over earlier in the same process does not make
    // waitDb wait its full 10 seconds.
    db_islocked = 0;
    System.out.println( "启动：kaoshi_zcpgactivity.java"  );
    
    
    // 判断网络连接
    pubActivity p = new pubActivity(this);
    networkState = p.getNetworkType();
    System.out.println( "网络"+networkState  );

    		
    // The URLs are reset on every start, which overrides any value another screen changed earlier
    // in the process.
    info_url= "http://app1.examhub.example/android/kaoshi/";
    mainUrl= "http://app1.examhub.example/android/kaoshi/";
    backupUrl= "http://app2.examhub.example/android/kaoshi/";
    userLevelCache = "";
    // "103" is the fallback when the package name matches none of the branches below or cannot be
    // read. For example, a package named gkyw.kaoshi.namespace gets "51".
    lanmuId = "103";
    
 // 读取版本号
    PackageManager pm = getPackageManager();  
    String packageName = getPackageName();  
    try {  
        PackageInfo info = pm.getPackageInfo(packageName, 0);  
        appVersion  = info.versionName; 
        String pn = info.packageName;
        // The package name is matched as an exact string, and each listed name maps to one
        // lanmuId.
        if (pn.equals("zcpg.namespace")) 
        	lanmuId = "1";
        
        else if (pn.equals("gwy.kaoshi.namespace")) 
        	lanmuId = "7";
        else if (pn.equals("jszz.kaoshi.namespace")) 
        	lanmuId = "26";
        else if (pn.equals("gkls.kaoshi.namespace")) 
        	lanmuId = "28";
        else if (pn.equals("gkzz.kaoshi.namespace")) 
        	lanmuId = "32";
        else if (pn.equals("gkyw.kaoshi.namespace")) 
        	lanmuId = "51";
        else if (pn.equals("xmgl.kaoshi.namespace")) 
        	lanmuId = "62";
        else if (pn.equals("dzld.kaoshi.namespace")) 
        	lanmuId = "103";
        else if (pn.equals("shgzz.kaoshi.namespace")) 
        	lanmuId = "163";
        else if (pn.equals("zcaqgcs.kaoshi.namespace")) 
        	lanmuId = "213";
        else if (pn.equals("jjszj_jr.kaoshi.namespace")) 
        	lanmuId = "237";
        else if (pn.equals("sydw.kaoshi.namespace")) 
        	lanmuId = "258";
        else if (pn.equals("zqcyzg.kaoshi.namespace")) 
        	lanmuId = "340";
        else if (pn.equals("gkyy.kaoshi.namespace")) 
        	lanmuId = "354";
        else if (pn.equals("xlzxs.kaoshi.namespace")) 
        	lanmuId = "367";
        else if (pn.equals("yhcyzg.kaoshi.namespace")) 
        	lanmuId = "438";
        else if (pn.equals("wy.kaoshi.namespace")) 
        	lanmuId = "494";
        else if (pn.equals("jjszj_rlzy.kaoshi.namespace")) 
        	lanmuId = "572";
        else if (pn.equals("jjszj_ly.kaoshi.namespace")) 
        	lanmuId = "587";
        else if (pn.equals("jjszj_gsgl.kaoshi.namespace")) 
        	lanmuId = "592";
        else if (pn.equals("wls.kaoshi.namespace")) 
        	lanmuId = "605";
        
 	 	System.out.println( "lanmu_id : "+lanmuId   );

        
    } catch (PackageManager.NameNotFoundException e) {  
    	// This branch is reached only if the app's own package is not found, and lanmuId then
    	// keeps "103".
    	appVersion  = "1.1";  
    }  
    // DATABASE_NAME is built after the lookup, so it always carries the final lanmuId, for example
    // goldtiku_51 for the gkyw package.
    DATABASE_NAME = "goldtiku_"+lanmuId;
    
    
      // These TelephonyManager calls need the READ_PHONE_STATE permission.
      TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
      deviceId = tm.getDeviceId();  //手机串号
      simSerialNumber = tm.getSimSerialNumber();
      subscriberId = tm.getSubscriberId();//用于区分移动、联通等网络
    
      phoneModel = Build.MODEL;//获取手机型号   
      // Build.VERSION.SDK gives the API level as a string.
      sdkVersion = Build.VERSION.SDK;//获取系统SDK版本   
      releaseVersion = Build.VERSION.RELEASE;//获取手机Android系统版本号   
    
    
    System.out.println( "启动 完成 ：kaoshi_zcpgactivity.java"  );
    
    // A null View is accepted because onClick_mainlist does not use its argument. This activity
    // then closes and MainActivity takes over.
    onClick_mainlist(null);
}


public void onClick_mainlist(View view) {
	// The activity finishes right after starting MainActivity, so pressing Back there does not
	// return here. The key/value extra is a constant.
	Intent intent = new Intent(this,  MainActivity.class);
	intent.putExtra("key","value");
	startActivity(intent);
	finish();
}


public  void  onClick_jianda(View view) {
	
	// The four onClick_* handlers follow the same pattern: start one screen (jianda, duoxuan,
	// danxuan or panduan) with the same constant extra, then finish this activity.
	Intent a1 = new Intent( this,  jianda.class);
	a1.putExtra("key","value");
	startActivity(a1);
	finish();
}
public   void  onClick_duoxuan(View view) {
	
	Intent a1 = new Intent( this,  duoxuan.class);
	a1.putExtra("key","value");
	startActivity(a1);
	finish();
}

public   void  onClick_danxuan(View view) {
	
	Intent a1 = new Intent( this,  danxuan.class);
	a1.putExtra("key","value");
	startActivity(a1);
	finish();
}

public   void  onClick_panduan(View view) {
	
	Intent a1 = new Intent( this,  panduan.class);
	a1.putExtra("key","value");
	startActivity(a1);
	finish();
}
}
