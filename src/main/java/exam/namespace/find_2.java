/*
 * Search screen for questions. find_load reads a keyword of three or more characters, disables
 * searchButton, shows the title-bar spinner and starts FindListLoader on a new thread. loadResults
 * parses ■-separated records into four lists by the type text in field 3, puts each list's size on
 * its radio button and shows the checked button's list. showListForButton switches lists when
 * another filter is picked, and showResults binds a list to resultList through a SimpleAdapter.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

import java.util.ArrayList;
import java.util.HashMap;

public class find_2 extends Activity {
    Button searchButton;
    private EditText searchInput;
    private RadioGroup filterGroup;
    private RadioButton singleChoiceButton;
    private RadioButton multiChoiceButton;
    private RadioButton judgeButton;
    private RadioButton shortAnswerButton;
    ListView resultList;
    /**
     * Set by find_load on every press, even when too short to start a search.
     */
    String keyword = "";
    /**
     * Comma-terminated key strings such as k1,k7, holding records whose fifth field is shorter
     * than three characters; loadResults rebuilds them.
     */
    String singleIds = "";
    String multiIds = "";
    String judgeIds = "";
    String shortIds = "";
    public Handler handler = new FindResultHandler(this);
    /**
     * Null until the first loadResults; each holds HashMaps with ItemTitle, ItemText and ItemKey
     * for one question type.
     */
    private ArrayList singleList;
    private ArrayList multiList;
    private ArrayList judgeList;
    private ArrayList shortList;

    public find_2() {
    }

    /**
     * Builds a new adapter on each call, mapping the three keys to the three text views, and sets
     * the click and context-menu listeners again. Duration 0 is Toast.LENGTH_SHORT.
     */
    private void showResults(final ArrayList list) {
        this.showToast(new StringBuilder(String.valueOf(list.size())).append(" 道题目！").toString(), 0);
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.listview_style, new String[]{"ItemTitle", "ItemText", "ItemKey"}, new int[]{R.id.topTextView, R.id.bottomTextView, R.id.KeyTextView});
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new FindItemClickListener(this));
        resultList.setOnCreateContextMenuListener(new FindContextMenuListener(this));
        System.out.println("查找结果加载完毕...按钮恢复可点...");
    }

    /**
     * A list that is still null leaves the current display as it is, which covers filter changes
     * before the first load.
     */
    public final void showListForButton(final int checkedId) {
        if(checkedId == singleChoiceButton.getId() && singleList != null) {
            this.showResults(singleList);
        }

        if(checkedId == multiChoiceButton.getId() && multiList != null) {
            this.showResults(multiList);
        }

        if(checkedId == judgeButton.getId() && judgeList != null) {
            this.showResults(judgeList);
        }

        if(checkedId == shortAnswerButton.getId() && shortList != null) {
            this.showResults(shortList);
        }

    }

    /**
     * Rebuilds all four lists and key strings from scratch, dropping earlier results; the ListView
     * is looked up again on each call.
     */
    public final void loadResults(String data) {
        System.out.println("读取意见列表");
        resultList = (ListView)this.findViewById(R.id.ListView_find);
        System.out.println("装载查找结果.");
        // Records are separated by ■, their fields (key, title, text, type, extra) by □
        String[] records = data.split("■");
        singleList = new ArrayList();
        multiList = new ArrayList();
        judgeList = new ArrayList();
        shortList = new ArrayList();
        singleIds = multiIds = judgeIds = shortIds = "";

        // Example: k1□Title□Text□单选□A gives ItemKey k1, ItemTitle Title and ItemText Text(单选)A. It
        // goes to singleList, and since A has fewer than three characters, singleIds gains k1,.
        for(int i = 0; i < records.length; ++i) {
            HashMap item = new HashMap();
            // A record is kept only if □ appears after its first character and it is longer than 5
            // characters. A kept record still needs at least five □-fields, or fields[4] throws; an
            // empty last field (an open question) is kept by the -1 limit.
            if(records[i].toString().indexOf("□") > 0 && records[i].toString().length() > 5) {
                String[] fields = records[i].toString().split("□", -1);
                item.put("ItemTitle", fields[1].toString());
                item.put("ItemText", (new StringBuilder(String.valueOf(fields[2].toString()))).append("(").append(fields[3].toString()).append(")").append(fields[4].toString()).toString());
                item.put("ItemKey", fields[0].toString());
                // The first of 单, 多, 判, 简 found in field 3 picks the list, tested in that order. A
                // type with none of them joins no list.
                if(fields[3].toString().indexOf("单") >= 0) {
                    singleList.add(item);
                    if(fields[4].toString().length() < 3) {
                        singleIds = (new StringBuilder(String.valueOf(singleIds))).append(fields[0].toString()).append(",").toString();
                    }
                } else if(fields[3].toString().indexOf("多") >= 0) {
                    multiList.add(item);
                    if(fields[4].toString().length() < 3) {
                        multiIds = (new StringBuilder(String.valueOf(multiIds))).append(fields[0].toString()).append(",").toString();
                    }
                } else if(fields[3].toString().indexOf("判") >= 0) {
                    judgeList.add(item);
                    if(fields[4].toString().length() < 3) {
                        judgeIds = (new StringBuilder(String.valueOf(judgeIds))).append(fields[0].toString()).append(",").toString();
                    }
                } else if(fields[3].toString().indexOf("简") >= 0) {
                    shortList.add(item);
                    if(fields[4].toString().length() < 3) {
                        shortIds = (new StringBuilder(String.valueOf(shortIds))).append(fields[0].toString()).append(",").toString();
                    }
                }
            }
        }

        // Each label gets its list's size appended, counting every kept record, not only those in
        // the key strings.
        singleChoiceButton.setText("\u5355" + singleList.size());
        multiChoiceButton.setText("\u591A" + multiList.size());
        judgeButton.setText("\u5224" + judgeList.size());
        shortAnswerButton.setText("\u7B80" + shortList.size());
        // With no button checked, the ListView keeps its previous adapter.
        if(singleChoiceButton.isChecked()) {
            this.showResults(singleList);
        } else if(multiChoiceButton.isChecked()) {
            this.showResults(multiList);
        } else if(judgeButton.isChecked()) {
            this.showResults(judgeList);
        } else if(shortAnswerButton.isChecked()) {
            this.showResults(shortList);
        }

    }

    /**
     * Inflates my_toast and puts the message in its TextViewInfo. The duration goes straight to
     * Toast, where 0 is short and 1 long.
     */
    public final void showToast(String message, final int duration) {
        View view = this.getLayoutInflater().inflate(R.layout.my_toast, null);
        Toast toast = new Toast(this.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(view);
        ((TextView)view.findViewById(R.id.TextViewInfo)).setText(message);
        toast.show();
    }

    public void find_load(View view) {
        keyword = searchInput.getText().toString();
        // length > 2 means three or more characters; the input filter caps it at 20.
        if(keyword.length() > 2) {
            // Disabling the button before the thread starts blocks a second press from launching
            // another search. Flag 2 for the keyboard hide is InputMethodManager.HIDE_NOT_ALWAYS.
            searchButton.setEnabled(false);
            this.setProgressBarIndeterminateVisibility(true);
            (new Thread(new FindListLoader(this))).start();
            ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        } else {
            this.showToast("至少输入3个字符！", 0);
        }

    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Both orientation checks have empty bodies, so a rotation only runs the superclass
        // handling.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ;
        }

        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ;
        }

    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ExitApplication.getInstance().addActivity(this);
        Kaoshi_zcpgActivity.sourceFile = "find_2.java";
        // Feature 5 is Window.FEATURE_INDETERMINATE_PROGRESS and must be requested before
        // setContentView; setProgressBarIndeterminateVisibility needs it.
        this.requestWindowFeature(5);
        this.setContentView(R.layout.find);
        this.setProgressBarIndeterminateVisibility(false);
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard does not open by itself when
        // the screen appears.
        this.getWindow().setSoftInputMode(3);
        searchButton = (Button)this.findViewById(R.id.button_find);
        searchInput = (EditText)this.findViewById(R.id.editText_find);
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        filterGroup = (RadioGroup)this.findViewById(R.id.radioGroup_find);
        singleChoiceButton = (RadioButton)this.findViewById(R.id.radio_find_0);
        multiChoiceButton = (RadioButton)this.findViewById(R.id.radio_find_1);
        judgeButton = (RadioButton)this.findViewById(R.id.radio_find_2);
        shortAnswerButton = (RadioButton)this.findViewById(R.id.radio_find_3);
        filterGroup.setOnCheckedChangeListener(new FindCheckedListener(this));
        // Receivers match the action change_titel and the extra key titel by exact string.
        Intent intent = new Intent();
        intent.setAction("change_titel");
        intent.putExtra("titel", "查找试题");
        this.sendBroadcast(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Order 1 places 返回主菜单 above 返回章节目录; ids 3 and 5 are what onOptionsItemSelected switches
        // on.
        menu.add(0, 3, 2, "返回章节目录").setIcon(android.R.drawable.ic_menu_revert);
        menu.add(0, 5, 1, "返回主菜单").setIcon(android.R.drawable.ic_menu_myplaces);
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = true;
        // Returning true consumes Back, so the activity is not finished. Instead the tab switches
        // to 首页 and the broadcast clears the title.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.switchTabPage("首页");
            Intent intent = new Intent();
            intent.setAction("change_titel");
            intent.putExtra("titel", "");
            this.sendBroadcast(intent);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        // result is never changed, so every item returns false, including the ones handled here.
        switch(item.getItemId()) {
        case 2:
            this.showToast("修改意见", 1);
            break;
        case 3:
            MainActivity.switchTabPage("章节练习");
            break;
        case 4:
            this.showToast("收藏", 1);
            break;
        case 5:
            MainActivity.switchTabPage("首页");
            Intent intent = new Intent();
            intent.setAction("change_titel");
            intent.putExtra("titel", "");
            this.sendBroadcast(intent);
            break;
        case 6:
            this.showToast("详细", 1);
        }

        return result;
    }

    @Override
    public void onOptionsMenuClosed(final Menu menu) {
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Returning true lets the menu show each time it is opened.
        return true;
    }
}
