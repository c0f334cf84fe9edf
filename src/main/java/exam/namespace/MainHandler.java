/*
 * Dispatches messages posted to mainList's handler, choosing the work by msg.what. Code 0 parses
 * the server info string and applies its settings. Codes 1 and 2 handle update prompts and server
 * failover, codes 6 and 7 hand data to the lanmu and question writers, and codes 8, 9 and 10 show
 * toasts or status text. Most of the state it reads and writes is held in static fields of
 * Kaoshi_zcpgActivity, which it shares with LanmuWriter and QuestionWriter. Those writers post
 * what 9 messages back here to report progress.
 */
package exam.namespace;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message handler for mainlist activity.
 * Handles: server info refresh, update prompts, server failover, list reloads,
 * database writes and status text.
 */
final class MainHandler extends Handler
{
    final mainlist mainList;

    MainHandler(mainlist ml) { mainList = ml; }

    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 0:  handleServerInfo(msg); break;
            case 1:
                // When networkState is 2, a what 10 message goes back to this same handler, which
                // shows the text as a long toast instead of opening the update dialog.
                if(Kaoshi_zcpgActivity.networkState == 2)
                {
                    Message msgShow = new Message(); msgShow.obj = "发现新的软件更新!\n但暂不支持在cmwap网络中更新软件!\n请切换到wifi或cmnet网络!"; msgShow.what = 10;
                    mainList.handler.sendMessage(msgShow);
                }
                else new AppUpdater(mainList).showUpdateDialog();
                break;
            case 2:  handleNetworkError(msg); break;
            case 5:  System.out.println("重新加载列表"); mainList.loadMenuItems(); break;
            // msg.obj carries the raw lanmu text, which writeLanmu receives as a string.
            case 6:  System.out.println("栏目写入数据库"); mainList.writeLanmu(msg.obj.toString()); break;
            // timuLoadState is set to 3 here; QuestionWriter later sets it to 4, then 5 or 0.
            case 7:  System.out.println("题目写入数据库"); Kaoshi_zcpgActivity.timuLoadState = 3; mainList.writeTimu(msg.obj.toString()); break;
            case 8:  mainList.showToast(msg.obj.toString(), Toast.LENGTH_SHORT); break;
            // The text is appended to statusLine, so an empty obj, as the writers send when they
            // finish, restores the plain status line.
            case 9:  mainList.statusText.setText(mainList.statusLine + msg.obj.toString()); break;
            case 10: mainList.showToast(msg.obj.toString(), Toast.LENGTH_LONG); break;
        }
        super.handleMessage(msg);
    }

    /**
     * step records how far parsing got, and the catch block reports it with the error. Any
     * exception stops the remaining work, but fields assigned before it keep their new values.
     * Example: with only 13 fields, items[13] throws while step is 1, so the colors and alpha are
     * already set, but the cache checks, the menu reload and the status line are skipped.
     */
    private void handleServerInfo(Message msg)
    {
        int step = 0;
        String info = msg.obj.toString();
        try
        {
            System.out.println("更新前台积分显示：开始");
            // Field layout: 0 status text, 2 user level, 3 comma settings, 4 nickname, 5 to 10
            // colors, 11 alpha, 13 latest version, 14 shop URL, 15 update notes, 16 to 20 cache
            // stamps for slots 0 to 4, and 21 the game time divisor. Index 21 is read, so fewer
            // than 22 fields always ends in the catch block.
            String[] items = info.split("□");
            Kaoshi_zcpgActivity.userLevel = Integer.parseInt(items[2]);
            String[] settings = items[3].split(",");
            // The orientation is in the second comma field of items[3]; with a single field, the
            // orientation check is skipped.
            if (settings.length > 1)
            {
                Intent intent;
                // A change_sceen broadcast goes out only when the received orientation differs
                // from the stored one.
                if (Kaoshi_zcpgActivity.screen_orientation != Integer.parseInt(settings[1]))
                {
                    Kaoshi_zcpgActivity.screen_orientation = Integer.parseInt(settings[1]);
                    intent = new Intent(); intent.setAction("change_sceen"); intent.putExtra("setting", "改变"); intent.putExtra("titel", "");
                    mainList.sendBroadcast(intent);
                    System.out.println("修改屏幕" + Kaoshi_zcpgActivity.screen_orientation);
                }
                else System.out.println("不改屏幕" + Kaoshi_zcpgActivity.screen_orientation);
            }
            step = 1;
            Kaoshi_zcpgActivity.nickname = items[4].trim();
            // The nickname broadcast is sent on every server info, whether or not the name
            // changed.
            Intent intent = new Intent(); intent.setAction("change_nickname"); intent.putExtra("nickname", Kaoshi_zcpgActivity.nickname);
            mainList.sendBroadcast(intent);

            Kaoshi_zcpgActivity.color_timu = items[5].trim(); Kaoshi_zcpgActivity.color_right = items[6].trim();
            Kaoshi_zcpgActivity.color_xinde = items[7].trim(); Kaoshi_zcpgActivity.color_bg = items[8].trim();
            Kaoshi_zcpgActivity.color_xuanxiang = items[9].trim(); Kaoshi_zcpgActivity.color_lanmu = items[10].trim();
            Kaoshi_zcpgActivity.alpha = Integer.parseInt(items[11].trim());
            Kaoshi_zcpgActivity.latestVersion = items[13].trim(); Kaoshi_zcpgActivity.updateNotes = items[15].trim();
            step = 2;

            // The isNumeric check means a non-numeric field 21 leaves gameTimeDivisor unchanged,
            // instead of making parseInt throw.
            if(NumberCheck.isNumeric(items[21].trim()))
            { Kaoshi_zcpgActivity.gameTimeDivisor = Integer.parseInt(items[21].trim()); System.out.println("games_time ： " + Kaoshi_zcpgActivity.gameTimeDivisor); }

            // Prompts only when the version in field 13 differs from appVersion and
            // alertCount is still positive; each prompt uses up one count.
            if(!Kaoshi_zcpgActivity.appVersion.equals(Kaoshi_zcpgActivity.latestVersion) && Kaoshi_zcpgActivity.alertCount > 0)
            {
                Kaoshi_zcpgActivity.alertCount--;
                if(Kaoshi_zcpgActivity.networkState == 2)
                {
                    step = 2;
                    Message msgShow = new Message(); msgShow.obj = "发现新的软件更新!\n但暂不支持在cmwap网络中更新软件!\n请切换到wifi或cmnet网络!"; msgShow.what = 10;
                    mainList.handler.sendMessage(msgShow);
                }
                else new AppUpdater(mainList).showUpdateDialog();
                System.out.println("检查自动更新，发现更新0");
            }

            Kaoshi_zcpgActivity.shopUrlTaobao = items[14].trim(); step = 3;
            Kaoshi_zcpgActivity.serverSettingTime[0] = items[16].trim();
            // serverSettingTime holds the stamps just received and settingTime the stored ones; a mismatch
            // clears or refreshes that cache. Here settingTime is updated only for slot 1, by
            // LanmuWriter, and slot 4, by QuestionWriter, after a committed write.
            if(!Kaoshi_zcpgActivity.serverSettingTime[0].equals(Kaoshi_zcpgActivity.settingTime[0])) { System.out.println(" 0  缓存说明     不同" + Kaoshi_zcpgActivity.serverSettingTime[0]); System.out.println(" 0  缓存说明     不同" + Kaoshi_zcpgActivity.settingTime[0]); Kaoshi_zcpgActivity.cache_note = ""; }
            else System.out.println(" 0  缓存说明     相同  ------" + Kaoshi_zcpgActivity.settingTime[0]);

            Kaoshi_zcpgActivity.serverSettingTime[1] = items[17].trim();
            // A different lanmu stamp triggers loadLanmu. settingTime[1] is updated only later, by
            // LanmuWriter, so until that write commits every server info that arrives calls
            // loadLanmu again.
            if(!Kaoshi_zcpgActivity.serverSettingTime[1].equals(Kaoshi_zcpgActivity.settingTime[1])) { mainList.loadLanmu(); System.out.println("  1   缓存栏目    不同  " + Kaoshi_zcpgActivity.settingTime[1]); System.out.println("  1   缓存栏目    不同  " + Kaoshi_zcpgActivity.serverSettingTime[1]); }
            else System.out.println("  1   缓存栏目    相同  ------" + Kaoshi_zcpgActivity.serverSettingTime[1]);

            step = 4; Kaoshi_zcpgActivity.serverSettingTime[2] = items[18].trim();
            if(!Kaoshi_zcpgActivity.serverSettingTime[2].equals(Kaoshi_zcpgActivity.settingTime[2])) { System.out.println(" 2  缓存软件下载    不同" + Kaoshi_zcpgActivity.serverSettingTime[2]); System.out.println(" 2  缓存软件下载    不同" + Kaoshi_zcpgActivity.settingTime[2]); Kaoshi_zcpgActivity.cache_software = ""; }
            else System.out.println(" 2   缓存软件下载   相同  ----- " + Kaoshi_zcpgActivity.settingTime[2]);

            Kaoshi_zcpgActivity.serverSettingTime[3] = items[19].trim();
            if(!Kaoshi_zcpgActivity.serverSettingTime[3].equals(Kaoshi_zcpgActivity.settingTime[3])) { System.out.println(" 3   缓存软件下载     不同" + Kaoshi_zcpgActivity.serverSettingTime[3]); System.out.println(" 3  缓存软件下载     不同" + Kaoshi_zcpgActivity.settingTime[3]); Kaoshi_zcpgActivity.cache_examinfo = ""; }
            else System.out.println(" 3    缓存考试资讯     相同  ----- " + Kaoshi_zcpgActivity.settingTime[3]);

            step = 5; Kaoshi_zcpgActivity.serverSettingTime[4] = items[20].trim();
            // A different question stamp shows a toast and calls loadTimu. If the stamps match,
            // timuLoadState becomes 5 at once, the same value QuestionWriter sets after a
            // successful write.
            if(!Kaoshi_zcpgActivity.serverSettingTime[4].equals(Kaoshi_zcpgActivity.settingTime[4]))
            { mainList.showToast("正在更新试题,请稍候...", Toast.LENGTH_LONG); mainList.loadTimu(); System.out.println(" 3   缓存  题目     不同" + Kaoshi_zcpgActivity.serverSettingTime[4]); System.out.println(" 3   缓存  题目     不同" + Kaoshi_zcpgActivity.settingTime[4]); }
            else { Kaoshi_zcpgActivity.timuLoadState = 5; System.out.println(" 3   缓存  题目      相同  ----- " + Kaoshi_zcpgActivity.settingTime[4]); }

            // The menu is reloaded only after all the cache checks, so items cleared above are
            // reloaded together with it.
            mainList.loadMenuItems();
            mainList.statusLine = "  >> " + items[0];
            mainList.statusText.setText(mainList.statusLine);
            System.out.println("更新前台积分显示：结束");
        }
        catch(Exception e)
        {
            // The report joins the prefix "mainlist,Handler,0,", the exception message, the
            // localized message, the whole raw info string and the step reached, all separated by
            // commas.
            String u = "mainlist,Handler,0,"; u += e.getMessage() + "," + e.getLocalizedMessage() + "," + info + "," + step;
            Kaoshi_zcpgActivity.reportError(u);
        }
    }

    private void handleNetworkError(Message msg)
    {
        System.out.println("访问服务器失败");
        // Failover order: any address other than mainUrl moves to mainUrl, and
        // mainUrl moves to backupUrl. The check compares references, not contents. The
        // status text ends with "。" only on the move to mainUrl.
        if(Kaoshi_zcpgActivity.info_url == Kaoshi_zcpgActivity.mainUrl)
        { mainList.statusText.setText("  >> " + msg.obj.toString()); Kaoshi_zcpgActivity.info_url = Kaoshi_zcpgActivity.backupUrl; System.out.println("更换服务器地址2"); }
        else
        { mainList.statusText.setText("  >> " + msg.obj.toString() + "。"); Kaoshi_zcpgActivity.info_url = Kaoshi_zcpgActivity.mainUrl; System.out.println("更换服务器地址1"); }
        // retryCount limits how often a failure triggers a new loadLevelData. Example: with
        // retryCount 2, the first two failures each switch address and retry, while a third only
        // switches address.
        if(Kaoshi_zcpgActivity.retryCount > 0) { Kaoshi_zcpgActivity.retryCount--; mainList.loadLevelData(); }
    }
}
