/*
 * Rebuilds the lanmu table from the '#'-separated records in mainList.lanmuData, splitting each
 * record on commas, inside one transaction. After the commit it stores the server stamp for cache
 * slot 1 in the basic table and in settingTime[1]. It reports progress through status messages of
 * what 9. The finally block ends any open transaction, closes the database and clears db_islocked.
 */
package exam.namespace;

import android.database.sqlite.SQLiteDatabase;

final class LanmuWriter implements Runnable
{
    final mainlist mainList;

    LanmuWriter(mainlist ml) { mainList = ml; }

    @Override
    public final void run()
    {
        // Waits with waitDb before opening the helper; the finally block sets db_islocked back to
        // 0 whether the write succeeds or throws.
        Kaoshi_zcpgActivity.waitDb();
        DatabaseHelper db1 = new DatabaseHelper(mainList, Kaoshi_zcpgActivity.DATABASE_NAME);
        SQLiteDatabase db2 = db1.getReadableDatabase();
        try {
        db2.beginTransaction();
        // The delete runs in the same transaction as the inserts, so the table is emptied only if
        // the whole rebuild commits.
        db2.execSQL(" delete from lanmu ");
        System.out.println("开始写入lanmu");
        long t = System.currentTimeMillis();
        String[] items_1 = mainList.lanmuData.split("#");
        // lanmuData is emptied once it has been split, so the raw text is not held after parsing.
        mainList.lanmuData = "";
        for(int i = 0; i < items_1.length; i++)
        {
            String[] items_2 = items_1[i].split(",");
            // Rows with fewer than the eight comma fields are skipped.
            if(items_2.length > 7)
            {
                String lanmu_id = items_2[0].trim(), lanmu_father_id = items_2[1].trim(),
                       lanmu_name = items_2[2].trim(), lanmu_full_id = items_2[3].trim(),
                       lanmu_full_name = items_2[4].trim(), chengji = items_2[5].trim(),
                       paixu = items_2[6].trim(), children = items_2[7].trim();
                // Example: a full name "A>B" becomes "> A > B".
                lanmu_full_name = "> " + lanmu_full_name.replace(">", " > ");
                db2.execSQL("insert into lanmu (lanmu_id,lanmu_father_id,lanmu_name,lanmu_full_id,lanmu_full_name,children,chengji,paixu) values" +
                    "(?,?,?,?,?,?,?,?) ; ",
                    new Object[] { lanmu_id, lanmu_father_id, lanmu_name, lanmu_full_id, lanmu_full_name, children, chengji, paixu });
            }
        }
        db2.setTransactionSuccessful();
        db2.endTransaction();
        mainList.sendHandlerMessage(" 更新5%", 9);
        System.out.println("写入lanmu完成");
        long t2 = System.currentTimeMillis() - t;
        System.out.println("LocationActivity " + String.valueOf(t2));
        // This update runs after endTransaction, outside the transaction. Once settingTime[1]
        // matches serverSettingTime[1], the next server info sees equal stamps and does not call
        // loadLanmu.
        db2.execSQL("update basic set setting_time = ? where setting_name = '缓存栏目' ; ", new Object[] { Kaoshi_zcpgActivity.serverSettingTime[1] });
        Kaoshi_zcpgActivity.settingTime[1] = Kaoshi_zcpgActivity.serverSettingTime[1];
        mainList.sendHandlerMessage("", 9);
        } finally {
        // A failed write rolls back, so the old rows stay.
        if(db2.inTransaction()) db2.endTransaction();
        db2.close();
        db1.close();
        Kaoshi_zcpgActivity.db_islocked = 0;
        }
    }
}
