/*
 * Reads the SIM's line number through the platform telephony service, and turns the subscriber
 * ID's leading digits into a fixed carrier name. The subscriber ID that was read last is kept in a
 * field.
 */
package exam.namespace;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
	
	private TelephonyManager telephonyManager;
	
	private String subscriberId;
	
	public DeviceInfo(Context context){
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * 获取电话号码
	 */
	public final String getPhoneNumber(){
		return telephonyManager.getLine1Number();
	}
	
	/**
	 * 获取运营商名称
	 */
	public final String getCarrierName(){
		subscriberId = telephonyManager.getSubscriberId();
		System.out.println(subscriberId);
		if (subscriberId == null) return null; // 无SIM卡或读不到IMSI
		String str = null;
		// Prefixes 46000 and 46002 give the same name; any prefix not checked here returns null,
		// just as a missing ID does.
		if ((subscriberId.startsWith("46000")) || (subscriberId.startsWith("46002"))){
			str = "中国移动";
		}else if (subscriberId.startsWith("46001")){
			str = "中国联通";
		}else if (subscriberId.startsWith("46003")){
			str = "中国电信";
		}
		return str;
	}	
}
