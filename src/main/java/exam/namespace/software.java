/*
 * Screen that lists downloadable question banks. onCreate either posts the cached list string to
 * handler as message 0 or, when that cache is under 3 characters, starts a SoftwareSearchTask
 * thread; find_load stores the typed keyword and starts the same task. showSearchResults may first
 * write the newer server list into the basic table, then splits the data string into records and
 * fields and binds them to the ListView through a SimpleAdapter. Back and the home menu item
 * switch MainActivity to the home tab and clear the title by broadcast.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;

//下载其他考试题库
public class software extends Activity {
    public Handler handler = new SoftwareHandler(this);
    Button findButton;
    private EditText searchInput;
    /**
     * Empty until find_load runs; showSearchResults writes the cache table only while it is empty.
     */
    public String keyword = "";
    public ListView resultList;

    // 开启新线程读取软件列表
    private void loadSoftwareList(){
        // The spinner relies on the window feature requested in onCreate; the fetch runs on a new
        // thread.
        setProgressBarIndeterminateVisibility(true);
        new Thread(new SoftwareSearchTask( this)).start();
    }

    // 显示搜索结果
    public final void showSearchResults(String data) {
    	// Index 2 of the setting time arrays belongs to this list, and a null in either array
    	// skips the cache write. The row is updated only when there is no keyword, the server time
    	// is longer than 10 characters and the local time differs; the stored text is
    	// cache_software.
    	if (  Kaoshi_zcpgActivity.settingTime[2] == null ||  Kaoshi_zcpgActivity.serverSettingTime[2] == null) {
    		;
    	} else if ( this.keyword.length() <= 0 &&  Kaoshi_zcpgActivity.serverSettingTime[2].length() > 10 &&  !Kaoshi_zcpgActivity.settingTime[2].equals( Kaoshi_zcpgActivity.serverSettingTime[2])) {
             // waitDb claims the database, and setting db_islocked to 0 after close releases it
             // for later callers.
             Kaoshi_zcpgActivity.waitDb();
             DatabaseHelper databaseHelper = new DatabaseHelper( this,  Kaoshi_zcpgActivity.DATABASE_NAME);
             SQLiteDatabase database = databaseHelper.getReadableDatabase();
             database.execSQL("update basic set setting_time = ?, "
                     + "setting_value = ? "
                     + "where setting_name = '缓存软件下载' ; ",
                     new Object[]{ Kaoshi_zcpgActivity.serverSettingTime[2], Kaoshi_zcpgActivity.cache_software });
             database.close();
             databaseHelper.close();
             Kaoshi_zcpgActivity.db_islocked = 0;
             // Recording the server time locally makes the same server time skip this write next
             // time.
             Kaoshi_zcpgActivity.settingTime[2] =  Kaoshi_zcpgActivity.serverSettingTime[2];
             System.out.println("更新数据库---软件下载列表");
    	} else if (  Kaoshi_zcpgActivity.serverSettingTime[2].length() < 10) {
    		System.out.println("网络不通 ， 不 更新数据库---软件下载列表");
    	}	else {
    		System.out.println("已经缓存 ， 不 更新数据库---说明");
    	}
        //  分割字符串,显示搜索结果
        System.out.println("读取意见列表");
        this.resultList = ((ListView) findViewById( R.id.ListView_find));
        System.out.println("装载查找结果.");
        String findAllList = data;
        // Records are split on ■ and fields on □; a record is kept only if □ appears after its
        // first character, and a kept record needs at least six fields since fields 0, 2 and 5
        // supply title, text and key.
        String[] record = findAllList.split("■");
        ArrayList listData = new ArrayList();
        for (int i = 0; i < record.length; i++) {
            HashMap map = new HashMap();
            if (record[i].toString().indexOf("□") > 0) {
                String[] fields = record[i].toString().split("□");
                map.put("ItemTitle", fields[0].toString());
                map.put("ItemText", fields[2].toString());
                map.put("ItemKey", fields[5].toString());
                // Titles containing 游戏 or 应用 get one icon; others alternate between two icons by
                // the raw record index i, which also counts skipped records, e.g. records 0 and 2
                // share an icon.
                if (fields[0].toString().indexOf("游戏") >= 0
                        || fields[0].toString().indexOf("应用") >= 0) {
                    map.put("PIC", R.drawable.kitty_48);
                } else {
                    if (i % 2 == 0) {
                        map.put("PIC", R.drawable.ic_launcher_ti48);
                    } else {
                        map.put("PIC", R.drawable.ic_launcher_ku48);
                    }
                }
                listData.add(map);
            }
        }
        // The count covers only the records that were kept.
        this.showToast("共发现" + listData.size() + "个题库！", Toast.LENGTH_SHORT);
        // The four keys map in order onto the four views of listview_style_pic.
        SimpleAdapter mySimpleAdapter = new SimpleAdapter(this, listData, R.layout.listview_style_pic,
                new String[]{"ItemTitle", "ItemText", "ItemKey", "PIC"}, new int[]{R.id.topTextView,
                R.id.bottomTextView, R.id.KeyTextView, R.id.imageView1});
        resultList.setAdapter(mySimpleAdapter);
        this.resultList.setOnItemClickListener(new SoftwareItemClickListener( this));
        this.resultList.setOnCreateContextMenuListener(new SoftwareContextMenuListener( this));
        System.out.println("查找结果加载完毕...按钮恢复可点...");
    }

    // 显示提示信息
    public final void showToast(String msg, int mode){
        // Same custom toast as the settings screen, but the caller chooses the duration.
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate( R.layout.my_toast, null);
        Toast toastStart = new Toast( this.getApplicationContext());
        toastStart.setDuration(mode);
        toastStart.setView(layout);
        TextView tv = (TextView) layout.findViewById( R.id.TextViewInfo);
        tv.setText( msg);
        toastStart.show();
    }
    
    // 查找按钮
    public void find_load(View view) {
        // The keyword is stored before the thread starts so later code reads it; the button is
        // disabled first, so further taps cannot start another search while it stays disabled.
        this.keyword  = searchInput.getText().toString();
        findButton.setEnabled(false);
        this.loadSoftwareList();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		ExitApplication.getInstance().addActivity(this);
    		Kaoshi_zcpgActivity.sourceFile = "software.java";
    		// requestWindowFeature must precede setContentView; the spinner is then hidden until a
    		// fetch starts.
    		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    		setContentView( R.layout.software);
    		setProgressBarIndeterminateVisibility(false);
    		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    		this.findButton = ((Button) findViewById(R.id.button_software_find));
    		this.searchInput = ((EditText) findViewById(R.id.editText_software_find));
    		// Search text is capped at 20 characters.
    		this.searchInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20)});
    		Intent si = new Intent();
    		si.setAction("change_titel");
    		si.putExtra("titel", "下载其他考试题库");
    		sendBroadcast(si);
    		
    		// A cached list of 3 or more characters goes to handler as message 0, so the server is
    		// not contacted.
    		if (  Kaoshi_zcpgActivity.cache_software.length() < 3) {
    			System.out.println("启动读取服务器软件列表");
    			this.loadSoftwareList();
    		} else {
    			Message m = new Message();
    			System.out.println("读取软件列表缓冲成功");
    			m.obj =  Kaoshi_zcpgActivity.cache_software;
    			m.what = 0;
    			this.handler.sendMessage(m);
    		}
    	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 2, 3 and 5 match cases in onOptionsItemSelected; the third argument sets order, so
        // 返回主菜单 with order 1 is listed first.
        menu.add(0, 2, 5, "修改意见").setIcon(android.R.drawable.ic_menu_send);
        menu.add(0, 3, 2, "返回章节目录").setIcon(android.R.drawable.ic_menu_revert);
        menu.add(0, 5, 1, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // result has no initial value; both branches assign it before the return.
        boolean result;
        switch (keyCode) {
            default:
                result = super.onKeyDown(keyCode, event);
                break;
                
            // Back returns to the home tab, clears the title and
            // consumes the event.
            case KeyEvent.KEYCODE_BACK:
            	MainActivity.switchTabPage( "首页" );
            	Intent si = new Intent();
                si.setAction("change_titel");
                si.putExtra("titel", "");
                sendBroadcast(si);
	            result = true;
                break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item also clears the title; every case returns false.
        switch (item.getItemId()) {
            case 2:
            	MainActivity.switchTabPage( "意见反馈");
                break;
            case 5:
                MainActivity.switchTabPage( "首页");
                Intent si = new Intent();
                si.setAction("change_titel");
                si.putExtra("titel", "");
                sendBroadcast(si);
                break;
            case 3:
            	MainActivity.switchTabPage( "章节练习");
                break;
            case 7:
            	MainActivity.switchTabPage( "查找");
                break;
            default:
        }
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
}
