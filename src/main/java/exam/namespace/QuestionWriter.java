/*
 * Replaces the xzt, pdt and jdt tables with records from mainList.timuData. Parts 1, 2 and 3 of
 * the '■' split are used for the three tables, and each record within a part is split on commas.
 * The three tables are cleared in one committed transaction, then each table is filled in its own
 * transaction, with progress sent as status messages of what 9. On success the slot 4 stamp is
 * saved to the basic table and to settingTime[4]. The finally block closes the database and clears
 * db_islocked, and only then are the closing toast and status reset posted.
 */
package exam.namespace;

import android.database.sqlite.SQLiteDatabase;

final class QuestionWriter implements Runnable
{
    final mainlist mainList;

    QuestionWriter(mainlist ml) { mainList = ml; }

    @Override
    public final void run()
    {
        // timuLoadState goes to 4 here, then to 5 on success or 0 when the data has too few
        // parts.
        Kaoshi_zcpgActivity.timuLoadState = 4;
        // waitDb runs after timuLoadState is set to 4, so that state is already visible while this
        // thread waits for the database.
        Kaoshi_zcpgActivity.waitDb();
        DatabaseHelper db1 = new DatabaseHelper(mainList, Kaoshi_zcpgActivity.DATABASE_NAME);
        SQLiteDatabase db2 = db1.getReadableDatabase();
        try {

        db2.beginTransaction();
        // The clears commit before the data is split. If a later insert throws, that table's
        // transaction rolls back to empty, not to the rows it held before.
        db2.execSQL(" delete from xzt "); System.out.println(" 清空  xzt ");
        db2.execSQL(" delete from pdt "); System.out.println(" 清空  pdt ");
        db2.execSQL(" delete from jdt "); System.out.println(" 清空  jdt ");
        db2.setTransactionSuccessful();
        db2.endTransaction();
        mainList.sendHandlerMessage(" 更新10%", 9);

        String[] items_1 = mainList.timuData.split("■");
        // timuData is emptied after the split, so the raw text is not held while the tables are
        // written.
        mainList.timuData = "";
        System.out.println(" items_1 " + items_1.length);
        // At least four parts are needed, and part 0 is never read. Example: "a■b■c" splits into
        // three parts and takes the else branch.
        if(items_1.length > 3)
        {
            String[] items_xzt = items_1[1].split("#");
            System.out.println(" items_xzt 开始写入 xzt 长度" + items_xzt.length);
            long t = System.currentTimeMillis();
            db2.beginTransaction();
            for(int i = 0; i < items_xzt.length; i++)
            {
                String[] items_2 = items_xzt[i].split(",");
                // Records with fewer than seven fields are skipped, and any fields past the
                // seventh are ignored.
                if(items_2.length > 6)
                {
                    db2.execSQL("insert into xzt (xuhao,dengji,timu_id,lanmu_id,duoxuan,youtu,youtu_jx) values" +
                        "(?,?,?,?,?,?,?) ; ",
                        new Object[] { items_2[0], items_2[1], items_2[2], items_2[3], items_2[4], items_2[5], items_2[6] });
                    // The progress points are compared with the loop index. Example: with 12
                    // records, 15% is sent at i 3, 35% at i 6 and 45% at i 8, each only if that
                    // record has seven fields.
                    if(items_xzt.length / 4 == i) { mainList.sendHandlerMessage(" 更新15%", 9); }
                    else if(items_xzt.length / 2 == i) { mainList.sendHandlerMessage(" 更新35%", 9); }
                    else if(items_xzt.length / 1.5 == i) { mainList.sendHandlerMessage(" 更新45%", 9); }
                }
            }
            db2.setTransactionSuccessful();
            db2.endTransaction();
            long t2 = System.currentTimeMillis() - t;
            System.out.println("选择题   写入完成 " + String.valueOf(t2) + "ms");
            mainList.sendHandlerMessage(" 更新65%", 9);

            t = System.currentTimeMillis();
            String[] items_pdt = items_1[2].split("#");
            System.out.println(" items_pdt 开始写入pdt 长度" + items_pdt.length);
            db2.beginTransaction();
            for(int i = 0; i < items_pdt.length; i++)
            {
                String[] items_3 = items_pdt[i].split(",");
                // pdt and jdt rows use the same six-column layout, so records with fewer than six
                // fields are skipped.
                if(items_3.length > 5)
                {
                    db2.execSQL("insert into pdt (xuhao,dengji,timu_id,lanmu_id,youtu,youtu_jx) values" +
                        "(?,?,?,?,?,?) ; ",
                        new Object[] { items_3[0], items_3[1], items_3[2], items_3[3], items_3[4], items_3[5] });
                }
            }
            db2.setTransactionSuccessful();
            db2.endTransaction();
            t2 = System.currentTimeMillis() - t;
            System.out.println("判断题     写入完成 " + String.valueOf(t2) + "ms");
            mainList.sendHandlerMessage(" 更新85%", 9);

            String[] items_jdt = items_1[3].split("#");
            System.out.println(" 开始写入简答题   items_jdt 长度" + items_jdt.length);
            t = System.currentTimeMillis();
            db2.beginTransaction();
            for(int i = 0; i < items_jdt.length; i++)
            {
                String[] items_4 = items_jdt[i].split(",");
                if(items_4.length > 5)
                {
                    db2.execSQL("insert into jdt (xuhao,dengji,timu_id,lanmu_id,youtu,youtu_jx) values" +
                        "(?,?,?,?,?,?) ; ",
                        new Object[] { items_4[0], items_4[1], items_4[2], items_4[3], items_4[4], items_4[5] });
                }
            }
            db2.setTransactionSuccessful();
            db2.endTransaction();
            t2 = System.currentTimeMillis() - t;
            System.out.println("简答题   写入完成 " + String.valueOf(t2) + "ms");
            // This stamp update runs after the last commit, outside any transaction. It is reached
            // only when all three tables were written without an exception.
            db2.execSQL("update basic set setting_time = ? where setting_name = '缓存题目' ; ", new Object[] { Kaoshi_zcpgActivity.serverSettingTime[4] });
            Kaoshi_zcpgActivity.settingTime[4] = Kaoshi_zcpgActivity.serverSettingTime[4];
            Kaoshi_zcpgActivity.timuLoadState = 5;
        }
        else
        {
            // The tables stay empty and settingTime[4] keeps its old value, so the next server info
            // asks for the questions again.
            Kaoshi_zcpgActivity.timuLoadState = 0;
        }
        } finally {
        // If an insert threw, its transaction is still open. Ending it without
        // setTransactionSuccessful rolls back only that table's inserts.
        if(db2.inTransaction()) db2.endTransaction();
        db2.close();
        db1.close();
        Kaoshi_zcpgActivity.db_islocked = 0;
        }
        // These two messages come after the finally block, so they are sent only when no exception
        // escaped. That covers both a full write and the too-few-parts case. Message 8 shows a
        // short toast, and message 9 with empty text restores the plain status line.
        mainList.sendHandlerMessage("更新试题完成", 8);
        mainList.sendHandlerMessage("", 9);
    }
}
