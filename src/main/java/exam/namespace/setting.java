/*
 * Settings screen that edits colours, transparency, screen orientation and nickname, all held in
 * static fields of Kaoshi_zcpgActivity. onCreate paints the preview TextViews from those statics
 * and attaches the colour, radio and seek bar listeners. onClick_save copies the previews' colours
 * back into the statics before saveSettingsAsync hands persistence to a SettingSaveTask thread.
 * onClick_csh asks for confirmation before resetAllData wipes the database tables and cached
 * statics and restores default colours. Seek bar moves post message 2 to messageHandler rather
 * than repainting directly.
 */
package exam.namespace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

//软件参数设置类
public class setting extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Receives message 2 from onProgressChanged; its reaction is defined by SettingHandler.
     */
    public Handler messageHandler = new SettingHandler(this);
    private RadioButton autoOrientationButton;
    private Button colorPicker1;
    private Button colorPicker2;
    private Button colorPicker3;
    private Button colorPicker4;
    private Button colorPicker5;
    private Button colorPicker6;
    Button colorPicker7;
    /**
     * Background colour kept as a string so onClick_save can store it unchanged, including an
     * alpha byte such as the one in the default #00000000, which colorToHex would drop.
     */
    String backgroundColor;
    Context activity;
    LinearLayout contentLayout;
    ColorPickerDialog colorDialog;
    private EditText nicknameInput;
    private RadioGroup orientationGroup;
    private RadioButton landscapeButton;
    private RadioButton portraitButton;
    private SeekBar alphaSeekBar;
    TextView questionColorText;
    /**
     * Pending transparency from 0 to 255, copied to Kaoshi_zcpgActivity.alpha only when
     * onClick_save runs; onProgressChanged never sets it below 100.
     */
    int alpha= 0;
    TextView rightAnswerColorText;
    TextView noteColorText;
    TextView optionColorText;
    TextView lanmuColorText;
    
    private void saveSettingsAsync(){
        Kaoshi_zcpgActivity.sourceFile = "setting.java-Thread_setting";
        setProgressBarIndeterminateVisibility(true);
        // The title-bar spinner relies on the window feature requested in onCreate, and the save
        // runs on a new thread instead of the UI thread.
        new Thread(new SettingSaveTask( this)).start();
    }
    
	// 颜色转换
    public static String colorToHex(int color) {
        // Builds a #rrggbb string from the low 24 bits, zero-padding each channel to two hex
        // digits and discarding the alpha byte; for example 0xFF0A9966 gives red 0x0a, so "a" is
        // padded to "0a", and the result is #0a9966.
        Kaoshi_zcpgActivity.sourceFile = "setting.java-Color2RGB";
        // 通过移位算符，取出次高8位的数据，即红色数值。
        int r = (0xFF0000 & color) >> 16;
        String r16 = Integer.toHexString(r);
        if (r16.length() == 1) {
            r16 = '0' + r16;
        }
        // 通过移位算符，取出次低8位的数据，即绿色数值。
        int g = (0xFF00 & color) >> 8;
        String g16 = Integer.toHexString(g);
        if (g16.length() == 1) {
            g16 = '0' + g16;
        }
        // 通过逻辑与运算，取出低8位数据，即蓝色数值。
        int b = 0xFF & color;
        String b16 = Integer.toHexString(b);
        if (b16.length() == 1) {
            b16 = '0' + b16;
        }
        // A char '#' followed by a String concatenates as text, so the result is always seven
        // characters.
        return '#' + r16 + g16 + b16;
    }
    
    // 清空全部数据
    public final void resetAllData() {
    	// 删除所有数据库数据 ， 默认 设置数据
        Kaoshi_zcpgActivity.waitDb();
    	// Runs only after waitDb has claimed the database; every table deletion and the basic-row
    	// reset run inside one transaction, so they are committed together.
    	DatabaseHelper databaseHelper = new DatabaseHelper(this, Kaoshi_zcpgActivity.DATABASE_NAME);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        database.beginTransaction();
        database.execSQL(" delete from lanmu ");
        // 训练题库
        database.execSQL(" delete from xzt ");
        database.execSQL(" delete from pdt ");
        database.execSQL(" delete from jdt ");
        // 基本信息表中的 缓存时间及缓存内容
        database.execSQL(" update basic set setting_time = '0000' , setting_value = '' ");
        // 重构表
        database.execSQL(" delete from answer ");
        database.execSQL(" delete from shouchang ");
        database.execSQL(" delete from kb ");
        database.execSQL(" delete from pic ");
        // 提交完成 ， 扫尾
        database.setTransactionSuccessful();
        // endTransaction commits only because setTransactionSuccessful ran just before; without it
        // every delete above would be rolled back.
        database.endTransaction();
        database.close();
        databaseHelper.close();
        // Clears the flag waitDb waited on; it must be reset after close or later database
        // users keep waiting.
        Kaoshi_zcpgActivity.db_islocked = 0;
        // Server and local setting times get different values, so any later comparison of the two
        // arrays at the same index sees them as unequal.
        for ( int i=0;i<5;i++) {
            Kaoshi_zcpgActivity.serverSettingTime[i] = "1111";
            Kaoshi_zcpgActivity.settingTime[i] = "0000";
        }
        // Cached texts and forum login state live in statics next to the deleted rows, so they are
        // emptied too.
        Kaoshi_zcpgActivity.userLevelCache = "";
        Kaoshi_zcpgActivity.cache_note = "";
        Kaoshi_zcpgActivity.cache_examinfo = "";
        Kaoshi_zcpgActivity.cache_software = "";
        Kaoshi_zcpgActivity.opinionHtml = "";
        Kaoshi_zcpgActivity.forumLoggedIn = 0;
        Kaoshi_zcpgActivity.forumUser = "";
        Kaoshi_zcpgActivity.forumPassword = "";
        
        // 设置默认颜色
        onClick_moren(null);
        // onClick_moren never reads its View argument, so the null call above just restores
        // default colours and repaints the previews before this toast.
        showToast("软件重构数据完成");
    }
    
    // 显示提示信息 
    public final void showToast(String msg){
    	// Builds a short custom toast from the my_toast layout and writes msg into its
    	// TextViewInfo view.
    	LayoutInflater inflater = this.getLayoutInflater();
    	View layout = inflater.inflate( R.layout.my_toast , null);
    	Toast toastStart = new Toast( this.getApplicationContext());
    	toastStart.setDuration(Toast.LENGTH_SHORT);
    	toastStart.setView(layout);
    	TextView tv = (TextView) layout.findViewById( R.id.TextViewInfo);
    	tv.setText( msg);
    	toastStart.show();
    }

    // 选择屏幕方向
    public final void selectOrientation(int buttonId) {
        // Each id check stands alone; the orientation codes are 0 auto, 1 landscape and 2
        // portrait, matching the buttons checked in onCreate. hasChange becomes 1 only when the
        // stored code actually differs.
        int hasChange = 0;
        Kaoshi_zcpgActivity.sourceFile = "setting.java-show_daan";
        if (buttonId == autoOrientationButton.getId()) {
            showToast("设置为 自动");
            if (Kaoshi_zcpgActivity.screen_orientation != 0) {
            	Kaoshi_zcpgActivity.screen_orientation = 0;
                hasChange = 1;
            }
        }
        if (buttonId == landscapeButton.getId()) {
            showToast("设置为 横屏");
            if (Kaoshi_zcpgActivity.screen_orientation != 1) {
                Kaoshi_zcpgActivity.screen_orientation = 1;
                hasChange = 1;
            }
        }
        if (buttonId == portraitButton.getId()) {
            showToast("设置为 竖屏");
            if (Kaoshi_zcpgActivity.screen_orientation != 2) {
                Kaoshi_zcpgActivity.screen_orientation = 2;
                hasChange = 1;
            }
        }
        // On a real change the user level cache is emptied and a change_titel broadcast is sent
        // that, unlike the one from onCreate, carries a setting extra.
        if (hasChange == 1) {
            Kaoshi_zcpgActivity.userLevelCache = "";
            Intent si = new Intent();
            si.setAction("change_titel");
            si.putExtra("titel", "软件设置");
            si.putExtra("setting", "改变");
            sendBroadcast(si);
        }
        // Saving runs even when the chosen orientation equals the stored one.
        saveSettingsAsync();
    }

    // 软件重构
    public void onClick_csh(View view) {
        // Only shows the confirmation dialog; any reset happens in the listener attached to its
        // positive button.
        new AlertDialog.Builder( this).setTitle("消 息 提 示").setIcon( R.drawable.icon_6_n)
                .setMessage("该操作将重新初始化软件，会删除错题和收藏记录，确定? ")
                .setNegativeButton( "取消", new SettingNoOpListener(this))
                .setPositiveButton("进行初始化", new SettingOkListener(this)).show();
    }

    // 恢复缺省值
    public void onClick_moren(View view) {
        // Writes the default colours and full opacity 255 into the statics, then repaints the seek
        // bar, the alpha button and every preview from them.
        Kaoshi_zcpgActivity.color_timu = "#FFFFFF";
        Kaoshi_zcpgActivity.color_right = "#669999";
        Kaoshi_zcpgActivity.color_xinde = "#777777";
        Kaoshi_zcpgActivity.color_bg = "#00000000";
        Kaoshi_zcpgActivity.color_xuanxiang = "#CCCCCC";
        Kaoshi_zcpgActivity.color_lanmu = "#FFFFFF";
        Kaoshi_zcpgActivity.alpha = 255;
        alpha =Kaoshi_zcpgActivity.alpha;
        // setProgress calls onProgressChanged when the value changes, which then posts message 2
        // with alpha 255.
        alphaSeekBar.setProgress(Kaoshi_zcpgActivity.alpha);
        colorPicker7.getBackground().setAlpha(alpha);
        questionColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_timu));
        rightAnswerColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_right));
        noteColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_xinde));
        optionColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_xuanxiang));
        lanmuColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_lanmu));
        contentLayout.setBackgroundColor(Color.parseColor( Kaoshi_zcpgActivity.color_bg));
        // Kept in step with the statics so a later onClick_save stores the default background, not
        // the previous one.
        backgroundColor =  Kaoshi_zcpgActivity.color_bg;
    }

    // 保存按钮按下
    public void onClick_save(View view) {
        // Hides the keyboard, then reads each colour back from its preview's default text colour,
        // so whatever those views show is what gets stored.
        Kaoshi_zcpgActivity.sourceFile = "setting.java-onClick_save";
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager
                .HIDE_NOT_ALWAYS);
        // 获取各颜色并保存
       Kaoshi_zcpgActivity.color_timu = colorToHex(this.questionColorText.getTextColors().getDefaultColor());
       Kaoshi_zcpgActivity.color_right = colorToHex(this.rightAnswerColorText.getTextColors().getDefaultColor());
       Kaoshi_zcpgActivity.color_xinde = colorToHex(this.noteColorText.getTextColors().getDefaultColor());
       // The background comes from the string field instead of colorToHex, keeping any alpha byte.
       Kaoshi_zcpgActivity.color_bg = this.backgroundColor;
       Kaoshi_zcpgActivity.color_xuanxiang = colorToHex(this.optionColorText.getTextColors().getDefaultColor());
       Kaoshi_zcpgActivity.color_lanmu = colorToHex(this.lanmuColorText.getTextColors().getDefaultColor());
       Kaoshi_zcpgActivity.alpha = alpha;
       Kaoshi_zcpgActivity.userLevelCache = "";
       // The nickname loses line breaks and surrounding whitespace, e.g. " ab\ncd " becomes
       // "abcd".
       Kaoshi_zcpgActivity.nickname = this.nicknameInput.getText().toString().replace("\n", "").trim();
        // The worker starts only after every static above is set, and Thread.start makes those
        // writes visible to it.
        this.saveSettingsAsync();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if ( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		activity = this;
    		super.onCreate(savedInstanceState);
    		ExitApplication.getInstance().addActivity(this);
    		Kaoshi_zcpgActivity.sourceFile = "setting.java-onCreate";
    		System.out.println("setting 1");
    		// requestWindowFeature must run before setContentView, which Android enforces; it
    		// enables the spinner saveSettingsAsync shows.
    		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    		setContentView( R.layout.setting);
    		System.out.println("setting 2");
    		Intent si = new Intent();
    		si.setAction("change_titel");
    		si.putExtra("titel", "软件设置");
    		sendBroadcast(si);
    		questionColorText = ((TextView) findViewById( R.id.tv_text1));
    		rightAnswerColorText = ((TextView) findViewById( R.id.tv_text2));
    		noteColorText = ((TextView) findViewById( R.id.tv_text3));
    		optionColorText = ((TextView) findViewById( R.id.tv_text5));
    		lanmuColorText = ((TextView) findViewById( R.id.tv_text6));
    		contentLayout = ((LinearLayout) findViewById( R.id.LinearLayout_setting_01));
    		System.out.println("setting 3");
    		// Previews start from the stored colour strings; Color.parseColor throws on a
    		// malformed string, so the statics must hold #rrggbb or #aarrggbb values.
    		questionColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_timu));
    		rightAnswerColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_right));
    		noteColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_xinde));
    		optionColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_xuanxiang));
    		lanmuColorText.setTextColor(Color.parseColor( Kaoshi_zcpgActivity.color_lanmu));
    		contentLayout.setBackgroundColor(Color.parseColor( Kaoshi_zcpgActivity.color_bg));
    		backgroundColor =  Kaoshi_zcpgActivity.color_bg;
    		nicknameInput = ((EditText) findViewById(R.id.editText_nickname_1));
    		nicknameInput.setText(Kaoshi_zcpgActivity.nickname);
    		orientationGroup = ((RadioGroup) findViewById(R.id.setting_radioGroup_1));
    		autoOrientationButton = ((RadioButton) findViewById(R.id.setting_radio_0));
    		landscapeButton = ((RadioButton) findViewById(R.id.setting_radio_1));
    		portraitButton = ((RadioButton) findViewById(R.id.setting_radio_2));
    		// Clears the group, then checks by code: 0 auto, 1 landscape, 2 portrait; any other
    		// value leaves no button checked.
    		orientationGroup.clearCheck();
    		if ( Kaoshi_zcpgActivity.screen_orientation == 0) {
    			autoOrientationButton.setChecked(true);
    		} else if ( Kaoshi_zcpgActivity.screen_orientation == 1) {
    			landscapeButton.setChecked(true);
    		} else if ( Kaoshi_zcpgActivity.screen_orientation == 2) {
    			portraitButton.setChecked(true);
    		}
    		autoOrientationButton.setTextColor(Color.LTGRAY);
    		landscapeButton.setTextColor(Color.LTGRAY);
    		portraitButton.setTextColor(Color.LTGRAY);
    		System.out.println("setting 4");
    		alphaSeekBar = ((SeekBar) findViewById(R.id.seekBar2));
    		// The range 0 to 255 matches drawable alpha; the listener is attached after
    		// setProgress, so the initial value posts no message.
    		alphaSeekBar.setMax(255);
    		alphaSeekBar.setProgress( Kaoshi_zcpgActivity.alpha);
    		alphaSeekBar.setOnSeekBarChangeListener(this);
    		// Attached after the initial setChecked, so restoring the stored orientation does not
    		// reach selectOrientation through the listener.
    		orientationGroup.setOnCheckedChangeListener(new SettingRadioListener(this));
    		System.out.println("setting 5");
    		// Each colour button gets its own listener holding this activity; the pairing is not
    		// in numeric order, e.g. picker6 uses FirstColorClickListener and picker4 the
    		// background listener.
    		colorPicker6 = ((Button) findViewById(R.id.btn_color_picker6));
    		colorPicker6.setOnClickListener(new FirstColorClickListener(this));
    		colorPicker1 = ((Button) findViewById(R.id.btn_color_picker1));
    		colorPicker1.setOnClickListener(new SecondColorClickListener(this));
    		colorPicker2 = ((Button) findViewById(R.id.btn_color_picker2));
    		colorPicker2.setOnClickListener(new ThirdColorClickListener(this));
    		colorPicker3 = ((Button) findViewById(R.id.btn_color_picker3));
    		colorPicker3.setOnClickListener(new FourthColorClickListener(this));
    		colorPicker5 = ((Button) findViewById(R.id.btn_color_picker5));
    		colorPicker5.setOnClickListener(new FifthColorClickListener(this));
    		colorPicker4 = ((Button) findViewById(R.id.btn_color_picker4));
    		colorPicker4.setOnClickListener(new BackgroundColorClickListener(this));
    		colorPicker7 = ((Button) findViewById(R.id.btn_color_picker7));
    		colorPicker7.setOnClickListener(new AlphaClickListener(this));
    		this.alpha = Kaoshi_zcpgActivity.alpha;
    		// The alpha button's background shows the stored transparency from the start.
    		this.colorPicker7.getBackground().setAlpha(alpha);
    	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // default is listed first, but switch matches by value, so Back still reaches its own
        // case; every other key goes to the superclass.
        boolean result = true;
        switch (keyCode) {
            default:
                result = super.onKeyDown(keyCode, event);
                break;
            // Back switches to the home tab, clears the title and
            // consumes the event.
            case KeyEvent.KEYCODE_BACK:
                MainActivity.tabHost.setCurrentTabByTag("首页");
                Intent si = new Intent();
                si.setAction("change_titel");
                si.putExtra("titel", "");
                si.putExtra("setting", "");
                sendBroadcast(si);
	            break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 2, 3, 5 and 7 switch tabs; id 4 brings up the launcher home screen and then kills
        // this process. Always returns false.
        switch (item.getItemId()) {
            case 2:
            	MainActivity.switchTabPage( "意见反馈");
                break;
            case 5:
            	MainActivity.switchTabPage( "首页");
                break;
            case 3:
            	MainActivity.switchTabPage( "章节练习");
                break;
            case 7:
            	MainActivity.switchTabPage( "查找");
                break;
            case 4:
                // startActivity has to come before killProcess, since no code runs after the kill.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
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
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Clamps the pending alpha to at least 100, e.g. progress 40 gives alpha 100 while 180
        // stays 180, so the lowest stored value is 100 of 255 even though the bar can show less.
        Kaoshi_zcpgActivity.sourceFile = "setting.java-onProgressChanged";
        alpha = progress;
        if ( alpha < 100) {
        	alpha = 100;
        }
        Message m = new Message();
        m.obj = "改变透明度";
        m.what = 2;
        messageHandler.sendMessage(m);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
