/*
 * Runs a small dialog-style screen where the user enters a registration code. zcmbutton hides the
 * keyboard and trims the input. When the code is exactly nine characters long, it disables all
 * three buttons and starts RegisterRunnable on a new thread; the handler field is a
 * RegisterResultHandler built around this activity. reloadUsers broadcasts "reload_users", and
 * showToast shows a message in the custom my_toast layout. Tapping exit_layout, tapping the exit
 * button or any touch left unhandled closes the screen.
 */
package exam.namespace;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gkyw.kaoshi.namespace.R;

public class zcm extends Activity {
    private LinearLayout exitLayout;
    private EditText codeInput;
    /**
     * Last entered code, trimmed, which zcmbutton sets before the worker thread starts.
     */
    String code = "";
    Button registerButton;
    Button exitButton;
    Button getCodeButton;
    public Handler handler = new RegisterResultHandler(this);

    public final void reloadUsers() {
        Intent intent = new Intent();
        System.out.println("发送广播reload_users,刷新列表");
        intent.setAction("reload_users");
        sendBroadcast(intent);
    }

    public final void showToast(String s, int style) {
        View layout_toast = getLayoutInflater().inflate(R.layout.my_toast,
                null);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(style);// 0:Toast.LENGTH_SHORT;1:Toast.LENGTH_LONG;
        toast.setView(layout_toast);
        TextView text = (TextView) layout_toast
                .findViewById(R.id.TextViewInfo);
        text.setText(s);
        toast.show();
    }

    public void exitzcmbutton(View v) {
        finish();
    }

    public void getzcm(View v) {
        // Opens the shop address stored in Kaoshi_zcpgActivity in whatever app handles ACTION_VIEW
        // for it.
        Uri uri = Uri.parse(Kaoshi_zcpgActivity.shopUrlTaobao);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);// 指定打开动作
        startActivity(intent); // 执行这个意图
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)// 初始化对象
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcm_dialog);
        codeInput = (EditText) findViewById(R.id.editText_zcm);
        registerButton = (Button) findViewById(R.id.reg_button);
        exitButton = (Button) findViewById(R.id.exit_button);
        getCodeButton = (Button) findViewById(R.id.getzcm_button);
        exitLayout = (LinearLayout) findViewById(R.id.exit_layout);
        exitLayout.setOnClickListener(new DismissClickListener(this));
        ExitApplication.getInstance().addActivity(this);// 添加到隐藏退出信息模块
    }

    /**
     * Any touch that no child view consumes, such as one outside the controls, finishes the
     * activity.
     */
    public boolean onTouchEvent(MotionEvent event) { // 触摸屏幕时关闭窗口
        finish();
        return true;
    }

    @SuppressWarnings({ "deprecation" })
    public void zcmbutton(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
        code = codeInput.getText().toString();
        code = code.trim();
        System.out.println("输入的注册码:" + code);
        // Only the length is checked, so "123456789" and "abcdefghi" both pass; the characters are
        // not tested to be digits.
        if (code.length() != 9) {
            showToast("注册码为9位数字！", 0);
        } else {
            // All three buttons stay disabled while RegisterRunnable runs, so the user cannot
            // fetch a code, resubmit or exit through them from here.
            getCodeButton.setEnabled(false);
            registerButton.setEnabled(false);
            exitButton.setEnabled(false);
            new Thread(new RegisterRunnable(this)).start();
        }
    }
}
