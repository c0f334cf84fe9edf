package exam.namespace;

import android.database.sqlite.SQLiteDatabase;

/**
 * 实现线程 更新缓存
 */
final class CacheUpdateTask implements Runnable {

	/**
	 * 所属 Activity
	 */
	final jieshao activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            所属 Activity
	 */
	CacheUpdateTask(jieshao activity) {
		this.activity = activity;
	}

	/**
	 * The row is updated only when serverSettingTime[0] is longer than 10 characters and differs from
	 * settingTime[0]. Copying it into settingTime[0] afterwards makes reruns skip the write. A
	 * length of exactly 10 reaches the last branch.
	 */
	@Override
	public final void run() {
		if (Kaoshi_zcpgActivity.settingTime[3] != null && Kaoshi_zcpgActivity.serverSettingTime[3] != null) {
			// 检测说明缓存是否需要更新
			if (Kaoshi_zcpgActivity.serverSettingTime[0].length() > 10 &&(!(Kaoshi_zcpgActivity.settingTime[0].equals(Kaoshi_zcpgActivity.serverSettingTime[0])))) {
				// 检测缓存是否就绪
				Kaoshi_zcpgActivity.waitDb();
				// 连接数据库
				DatabaseHelper dbh = new DatabaseHelper(activity, Kaoshi_zcpgActivity.DATABASE_NAME);
				SQLiteDatabase sd = dbh.getReadableDatabase();
				String sql1 = "update basic set setting_time = ?, setting_value = ? where setting_name = '缓存说明' ; ";
				sd.execSQL(sql1, new Object[] { Kaoshi_zcpgActivity.serverSettingTime[0], Kaoshi_zcpgActivity.cache_note });
				// 关闭数据库
				sd.close();
				dbh.close();
				// 锁定状态恢复
				Kaoshi_zcpgActivity.db_islocked = 0;
				Kaoshi_zcpgActivity.settingTime[0] = Kaoshi_zcpgActivity.serverSettingTime[0];
				System.out.println("更新数据库---说明");
			} else if (Kaoshi_zcpgActivity.serverSettingTime[0].length() < 10){
				System.out.println("网络不通 ，不 更新数据库---说明");
			} else {
				System.out.println("已经缓存 ，不 更新数据库---说明");
			}
		}
	}
}
