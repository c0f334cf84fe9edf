/*
 * Builds and rebuilds the app's SQLite schema through the platform's open-helper lifecycle. The
 * helper opens at schema version 34. onCreate runs createTables on a fresh file, and onUpgrade
 * drops the content tables and all views before calling the same createTables. The schema holds a
 * category tree (lanmu), three question tables sharing timu_id and lanmu_id, two image blob
 * tables, a seeded key/value settings table, and answer, favourite and traffic tables. Views join
 * each question table to its slice of answer and to its category, and count questions per category
 * path.
 */
package exam.namespace;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context,String str) {
		// str is the database file name and the cursor factory is the default one; an existing
		// file stored with a lower version than 34 makes the platform call onUpgrade instead of
		// onCreate.
		super(context, str, null, 34);
	}
	
	/**
	 * Statements run in dependency order, so each view is created after the tables or views it
	 * reads, for example xzt_answer after answer and answer_0, and xzt_lanmu_num after xzt_lanmu.
	 * The method is static and touches only the db it is given, which lets both lifecycle
	 * callbacks share it.
	 */
	private static void createTables(SQLiteDatabase db){
		System.out.println(" 1  "); 
		 db.execSQL("create table lanmu (lanmu_id INTEGER " +
								", lanmu_father_id INTEGER " +
								", lanmu_name varchar(100) " +
								", lanmu_full_id varchar(300) " +
								", lanmu_full_name varchar(1000) " +
								", children INTEGER " +
								", chengji INTEGER " +
								", paixu INTEGER " +
								");");
		  db.execSQL("create table xzt (xuhao INTEGER " +
								", dengji INTEGER " +
								", timu_id INTEGER " +
								", lanmu_id INTEGER"+
								", duoxuan INTEGER " +
								", youtu INTEGER " +
								" , youtu_jx INTEGER " +
								");");
		   db.execSQL("create table pdt (xuhao INTEGER " +
								", dengji INTEGER " +
								", timu_id INTEGER " +
								", lanmu_id INTEGER "+
								", youtu INTEGER " +
								"  , youtu_jx INTEGER " +
								");");
		   db.execSQL("create table jdt (xuhao INTEGER " +
								", dengji INTEGER " +
								", timu_id INTEGER " +
								", lanmu_id INTEGER "+
								", youtu INTEGER " +
								", youtu_jx INTEGER " +
								" );");
		   db.execSQL("create table pic (timu_id INTEGER " +
								", kind INTEGER " +		
								", picshuju BLOB " +
								" );");
		   db.execSQL("create table pic_jx (timu_id INTEGER " +
								", kind INTEGER " +		
								", picshuju BLOB " +
								" );");
		   db.execSQL("create table basic (setting_name varchar(20) " +
					", setting_time varchar(20) " +
					", setting_value TEXT " +
					");"); 		
		   // Seeds one row per setting with an empty value, so later code can use UPDATE ... WHERE
		   // setting_name = ... without inserting first; reg.sendReloadBroadcast depends on the
		   // two forum rows added here.
		   db.execSQL("insert into basic (setting_name , setting_time , setting_value ) " +
					"values ('缓存说明','修改时间','') ; ");
		   db.execSQL("insert into basic (setting_name , setting_time , setting_value ) " +
					"values ('缓存栏目','修改时间','') ; ");
		   db.execSQL("insert into basic (setting_name , setting_time , setting_value ) " +
					"values ('缓存软件下载','修改时间','') ; ");
		   db.execSQL("insert into basic (setting_name , setting_time , setting_value ) " +
					"values ('缓存考试资讯','修改时间','') ; ");
		   db.execSQL("insert into basic (setting_name , setting_time , setting_value ) " +
					"values ('缓存题目','修改时间','') ; ");
		   //论坛用户名
		   db.execSQL("insert into basic (setting_name , setting_time , setting_value ) " +
					"values ('论坛用户名','','') ; ");
		   //论坛密码
		   db.execSQL("insert into basic (setting_name , setting_time , setting_value ) " +
					"values ('论坛用户名密码','','') ; ");	    		   
		   
		    // Unlike the tables above, answer, shouchang and kb use IF NOT EXISTS and are never
		    // dropped in onUpgrade, so their rows survive an upgrade while the content tables come
		    // back empty.
		    db.execSQL("create table if not exists answer (timu_id INTEGER " +
							", did INTEGER " +
							", is_do INTEGER " +
							", timu_kind INTEGER " +
							", do_num INTEGER " +
							", right_num INTEGER " +
							", wrong_num INTEGER " +
					");");
		    db.execSQL("create table if not exists shouchang ( timu_id INTEGER , timu_kind INTEGER );");
		    db.execSQL("create table if not exists kb ( liuliang INTEGER , riqi varchar(20) , upload INTEGER );"); 
		    
			System.out.println(" 2  ");  
			// Each answer_N view keeps only the answer rows of one timu_kind: 0 is joined with
			// xzt, 1 with pdt and 2 with jdt below.
			String v = 
				" CREATE VIEW [answer_0] AS " +
				" SELECT * from answer WHERE (answer.[timu_kind] = 0) " ;
			db.execSQL(v);
			
			// The LEFT OUTER JOIN keeps every question even when it has no answer row, in which
			// case did is NULL; two answer_0 rows for one timu_id make that question appear twice.
			v = 
				" CREATE VIEW [xzt_answer] AS " +
				" SELECT xzt.[xuhao], xzt.[dengji], xzt.[timu_id],xzt.[lanmu_id], xzt.[duoxuan], xzt.[youtu], xzt.[youtu_jx], answer_0.[did] " +
				" FROM xzt LEFT OUTER JOIN " +
				" answer_0 ON xzt.[timu_id] = answer_0.[timu_id] " ;
			db.execSQL(v);
			 
			System.out.println(" 3  ");  
			v = 
				" CREATE VIEW [answer_1] AS " +
				" SELECT * from answer WHERE (answer.[timu_kind] = 1) " ;
			db.execSQL(v);
			
			v = 
				" CREATE VIEW [pdt_answer] AS " +
				" SELECT pdt.[xuhao], pdt.[dengji], pdt.[timu_id],pdt.[lanmu_id],pdt.[youtu], pdt.[youtu_jx], answer_1.[did] " +
				" FROM pdt LEFT OUTER JOIN " +
				" answer_1 ON pdt.[timu_id] = answer_1.[timu_id] " ;
			db.execSQL(v);
			
			System.out.println(" 4  ");  
			v = 
				" CREATE VIEW [answer_2] AS " +
				" SELECT * from answer WHERE (answer.[timu_kind] = 2) " ; 
			db.execSQL(v);
			
					   
			v = 
				" CREATE VIEW [jdt_answer] AS " +
				" SELECT jdt.[xuhao], jdt.[dengji], jdt.[timu_id],jdt.[lanmu_id],jdt.[youtu],jdt.[youtu_jx], answer_2.[did] " +
				" FROM jdt LEFT OUTER JOIN " +
				" answer_2 ON jdt.[timu_id] = answer_2.[timu_id] " ;
			db.execSQL(v);
			
			System.out.println(" 5  ");  			
			v = 
				" CREATE VIEW [xzt_lanmu] AS " +
				"  SELECT xzt.[xuhao], xzt.[dengji], xzt.[timu_id], xzt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name], xzt.[duoxuan] " +
				"  FROM xzt LEFT OUTER JOIN " +
				"  lanmu ON xzt.[lanmu_id] = lanmu.[lanmu_id] " ;
			db.execSQL(v);	
			// Counts questions per (lanmu_full_id, duoxuan) pair; because of the left join,
			// questions whose lanmu_id matches no lanmu row are counted in a group with NULL
			// lanmu_full_id.
			v = " CREATE VIEW [xzt_lanmu_num] AS select COUNT(*) as num,xzt_lanmu.[lanmu_full_id],xzt_lanmu.[duoxuan] from xzt_lanmu group by xzt_lanmu.[lanmu_full_id] , xzt_lanmu.[duoxuan] "; 
			db.execSQL(v); 		
			
			System.out.println(" 6  ");  
			v = 
				" CREATE VIEW [pdt_lanmu] AS " +
				"  SELECT pdt.[xuhao], pdt.[dengji], pdt.[timu_id], pdt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] " +
				"  FROM pdt LEFT OUTER JOIN " +
				"  lanmu ON pdt.[lanmu_id] = lanmu.[lanmu_id] " ;
			db.execSQL(v);			 
			// pdt and jdt have no duoxuan column, so their counts group by lanmu_full_id alone.
			v = " CREATE VIEW [pdt_lanmu_num] AS select COUNT(*) as num,pdt_lanmu.[lanmu_full_id] from pdt_lanmu group by pdt_lanmu.[lanmu_full_id] "; 
			db.execSQL(v);
			
			System.out.println(" 7  ");  
			v = 
				" CREATE VIEW [jdt_lanmu] AS " +
				"  SELECT jdt.[xuhao], jdt.[dengji], jdt.[timu_id], jdt.[lanmu_id], lanmu.[lanmu_full_id], lanmu.[lanmu_full_name] " +
				"  FROM jdt LEFT OUTER JOIN " +
				"  lanmu ON jdt.[lanmu_id] = lanmu.[lanmu_id] " ; 
			db.execSQL(v);		 
			v = " CREATE VIEW [jdt_lanmu_num] AS select COUNT(*) as num,jdt_lanmu.[lanmu_full_id] from jdt_lanmu group by jdt_lanmu.[lanmu_full_id] "; 
			db.execSQL(v);			
	    
			System.out.println(" 创建数据表完成  " );	    
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		System.out.println( "创建数据表" );
		createTables(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		System.out.println( "更新数据表!" );						
		// Views must be dropped because createTables uses plain CREATE VIEW, which fails if the
		// view already exists. basic is dropped and reseeded, so stored forum credentials return
		// to empty after an upgrade, while answer, shouchang and kb keep their data.
		db.execSQL(" drop table if exists lanmu ; ");
		db.execSQL(" drop table if exists xzt ; ");
		db.execSQL(" drop table if exists pdt ; ");
		db.execSQL(" drop table if exists jdt ; ");
		db.execSQL(" drop table if exists basic ; ");
		db.execSQL(" drop table if exists pic ; ");    	 	
		db.execSQL(" drop table if exists pic_jx ; ");    
		db.execSQL(" drop VIEW if exists answer_0 ; ");		
		db.execSQL(" drop VIEW if exists answer_1 ; ");		
		db.execSQL(" drop VIEW if exists answer_2 ; ");		
		db.execSQL(" drop VIEW if exists xzt_answer ; ");			
		db.execSQL(" drop VIEW if exists pdt_answer ; ");			
		db.execSQL(" drop VIEW if exists jdt_answer ; ");
		   
		db.execSQL(" drop VIEW if exists xzt_lanmu ; ");			
		db.execSQL(" drop VIEW if exists xzt_lanmu_num ; ");
		db.execSQL(" drop VIEW if exists pdt_lanmu ; ");			
		db.execSQL(" drop VIEW if exists pdt_lanmu_num ; ");
		db.execSQL(" drop VIEW if exists jdt_lanmu ; ");			
		db.execSQL(" drop VIEW if exists jdt_lanmu_num ; ");
		createTables(db);
	}
}
