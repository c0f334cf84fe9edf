/*
 * Provides network-type detection and question-image loading for a given Context; although it
 * extends Activity, it is built directly with that Context. loadPicture reads an image blob from
 * the pic or pic_jx table. On a miss it downloads the image through fetchBitmap, caches it as PNG
 * and returns it. Database use is bracketed by Kaoshi_zcpgActivity.waitDb and a reset of
 * db_islocked, and fetchBitmap adds an estimate to the shared trafficBytes counter.
 */
package exam.namespace;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class pubActivity extends Activity {

	private Context context;
	
	public pubActivity(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取网络访问类型
	 * @return access_type 0 代表错误或无网络；1代表断网或其他；2代表cmwap；3代表cmnet；4代表wifi；5代表ctwap；6代表ctnet
	 */
	public final int getNetworkType() {
		// Any exception leaves the result at 0; this includes the NullPointerException thrown when
		// there is no active network and getActiveNetworkInfo returns null.
		int accessType = 0;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (!networkInfo.isAvailable()) {
				accessType = 0;
			} else {
				// wifi_state first holds the mobile network state. When mobile is connected, the
				// active network's extra info is matched in lower case, so "CMNET" gives 3, and
				// null or unmatched text gives 1. Wifi is checked only when mobile is not
				// connected.
				NetworkInfo.State wifi_state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if (NetworkInfo.State.CONNECTED == wifi_state) {
					System.out.println("网络" + networkInfo.getExtraInfo());
					if (networkInfo.getExtraInfo() == null) {
						accessType = 1;
					} else if (networkInfo.getExtraInfo().toLowerCase().indexOf("cmwap")>=0) {
						accessType = 2;
					} else if (networkInfo.getExtraInfo().toLowerCase().indexOf("cmnet")>=0){
						accessType = 3;
					} else if (networkInfo.getExtraInfo().toLowerCase().indexOf("ctwap")>=0){
						accessType = 5;
					} else if (networkInfo.getExtraInfo().toLowerCase().indexOf("ctnet")>=0){
						accessType = 6;
					} else {
						accessType = 1;
					}
				} else {
					wifi_state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
					if (NetworkInfo.State.CONNECTED == wifi_state) {
						accessType = 4;
					} else {
						accessType = 1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessType;
	}
	
	/**
	 * 获取图片
	 * @param sourceType 来源类型
	 * @param kind 图片类型
	 * @param timuId 题目id
	 */
	public final Bitmap loadPicture(String sourceType,String kind,String timuId) { 
		Bitmap bitmap = null;
		// Any sourceType other than "1" skips all work and returns null.
		if(sourceType.equals("1")){ //1 代表来源于本地SQLite数据库
			// waitDb runs before the database is opened, and it is paired with resetting
			// db_islocked to 0 at the end of this block.
			Kaoshi_zcpgActivity.waitDb(); 
			DatabaseHelper mDatabaseHelper = new DatabaseHelper(context, Kaoshi_zcpgActivity.DATABASE_NAME);
			SQLiteDatabase mSQLiteDatabase = mDatabaseHelper.getReadableDatabase(); 
			// The table is chosen by the length of sourceType; with sourceType "1" the length is
			// 1, so pic is read here and written below.
			String myQueryC = sourceType.length()>1?(" SELECT picshuju from pic_jx where timu_id = ? and kind = ?"):
															(" SELECT picshuju from pic where timu_id = ? and kind = ?"); 
			// If several rows share the same timu_id and kind, only the first one is decoded.
			Cursor cursor = mSQLiteDatabase.rawQuery( myQueryC , new String[] { String.valueOf(timuId), String.valueOf(kind) } ); 
			if(cursor.getCount() > 0){
				cursor.moveToFirst(); //将游标移动到下一行，这里直接当前行 
				System.out.println("图片已经存在数据库中..."); 
				byte[] in =cursor.getBlob(0); 
				bitmap = BitmapFactory.decodeByteArray(in, 0, in.length); 
			}else{
				// The URL appends kind and timuId as query parameters exactly as given, with no
				// encoding.
				String url = Kaoshi_zcpgActivity.info_url+"2/pic_load.aspx?kind="+kind+"&timu_id="+timuId; 
				System.out.println("下载图片...");
				// 读取网络中的图片
				bitmap = fetchBitmap(url);
				// Only images wider than 60 pixels are cached. A narrower image is still returned
				// but is downloaded again on the next call, and a failed download returns null.
				if(bitmap != null && bitmap.getWidth() > 60){
					System.out.println("图片保存到数据库...");
					//下载图片成功后，将图片添加到数据库中  
					ContentValues cv = new ContentValues(); 
					ByteArrayOutputStream b = new ByteArrayOutputStream(); 
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, b); 
					byte[] bs = b.toByteArray();
					cv.put("picshuju",bs); 
					cv.put("kind", kind); 
					cv.put("timu_id", timuId);				 
					if(sourceType.length()>1){
						mSQLiteDatabase.insert("pic_jx", "picshuju", cv);
					}else{
						mSQLiteDatabase.insert("pic", "picshuju", cv); 
					}					
				} 
			}
			cursor.close(); 
			mSQLiteDatabase.close(); 
			mDatabaseHelper.close(); 
			// The lock flag is cleared only after the cursor, database and helper are closed.
			Kaoshi_zcpgActivity.db_islocked = 0;
		} 
		return bitmap;
	}	
	
	/**
	 * 从网络下载图片，失败时返回null
	 * @param url 图片地址
	 */	
	private static Bitmap fetchBitmap(String url){ 
		Bitmap bitmap = null; 
		try{   
			URL myFileUrl  = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();    
			conn.setConnectTimeout(6000);          
			conn.setDoInput(true);       
			conn.setUseCaches(false);       
			InputStream is = conn.getInputStream();  
			// available() counts only the bytes readable without blocking, so the traffic estimate
			// is that count times 3 plus 100; for example, 2000 available bytes add 6100 to
			// trafficBytes.
			System.out.println("读"+(is.available()*3));
			Kaoshi_zcpgActivity.trafficBytes += is.available() * 3 + 100;
			bitmap = BitmapFactory.decodeStream(is);   
			is.close(); 
		}catch(Exception e){    
			e.printStackTrace(); 
		}    
		return bitmap; 
	}
}
