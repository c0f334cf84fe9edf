/*
 * ExitApplication keeps a process-wide list of activities that register themselves, so that one
 * call can finish them all and then end the process. getInstance creates the single instance on
 * its first call. Activities are only ever added to the list, so every registered activity stays
 * referenced until the process exits.
 */
package exam.namespace;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application {  
	  
    private List activities = new LinkedList();  
    private static ExitApplication instance;  
  
    private ExitApplication() {  
    }  
  
    // 单例模式中获取唯一的ExitApplication实例  
    public static ExitApplication getInstance() {  
        if (null == instance) {  
            instance = new ExitApplication();  
        }  
        return instance;  
  
    }  
  
    // 添加Activity到容器中  
    public final void addActivity(Activity activity) {  
        activities.add(activity);  
    }  
  
    // 遍历所有Activity并finish  
    public final void exitAll() {  
        // Each finish call is wrapped on its own, so an exception from one activity does not stop
        // the rest from being finished.
        for (Iterator activity = activities.iterator(); activity.hasNext();) {  
            try {  
                ((Activity)activity.next()).finish();  
            } catch (Exception e) {  
            }  
        }  
        // Exit code 0 ends the process after the loop, even if some of the finish calls threw.
        System.exit(0);  
    }  

}
