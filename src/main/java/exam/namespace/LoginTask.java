/*
 * Logs in to the forum with the owner's username and password and reports to the owner's handler:
 * what 0 on success, 1 otherwise, with the raw reply in obj. On success it records the login in
 * Kaoshi_zcpgActivity's static fields and saves the user name and password to the basic settings
 * table. The posting and reply tasks send these static credentials.
 */
package exam.namespace;

import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoginTask implements Runnable
{
    final luntan_login2 owner;

    LoginTask(luntan_login2 owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        String loginUrl = Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/") + "luntan/android/luntan_login.aspx";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
        params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
        params.add(new BasicNameValuePair("username", this.owner.username));
        params.add(new BasicNameValuePair("pass", this.owner.password));

        String loginHtml = HttpUtil.httpPost(loginUrl, params);

        System.out.println(loginHtml);

        Message msg = new Message();

        // Only the success phrase, found anywhere in the reply, marks success. Any other reply,
        // including an error page, clears forumLoggedIn.
        if (loginHtml.indexOf("登陆成功") >= 0)
        {
            System.out.println("登陆成功");
            msg.obj = loginHtml;
            msg.what = 0;

            Kaoshi_zcpgActivity.forumLoggedIn = 1;
            Kaoshi_zcpgActivity.forumUser = this.owner.username;
            Kaoshi_zcpgActivity.forumPassword = this.owner.password;

            String sqlString;
            // waitDb runs before the database is opened. db_islocked is reset to 0 only after both
            // updates and both closes, so the lock covers the whole write.
            Kaoshi_zcpgActivity.waitDb();
            DatabaseHelper databaseHelper = new DatabaseHelper(this.owner, Kaoshi_zcpgActivity.DATABASE_NAME);
            SQLiteDatabase sqliteDatabase = databaseHelper.getReadableDatabase();
            // Each update changes only the row whose setting_name matches; if no such row exists,
            // nothing is saved.
            sqlString = "update basic set setting_value = ? where setting_name = '论坛用户名' ; ";
            sqliteDatabase.execSQL(sqlString, new Object[] { Kaoshi_zcpgActivity.forumUser });
            sqlString = "update basic set setting_value = ? where setting_name = '论坛用户名密码' ; ";
            sqliteDatabase.execSQL(sqlString, new Object[] { Kaoshi_zcpgActivity.forumPassword });
            sqliteDatabase.close();
            databaseHelper.close();
            Kaoshi_zcpgActivity.db_islocked = 0;
        }
        else
        {
            System.out.println("登陆失败");
            msg.obj = loginHtml;
            msg.what = 1;
            Kaoshi_zcpgActivity.forumLoggedIn = 0;
        }

        this.owner.handler.sendMessage(msg);
    }
}
