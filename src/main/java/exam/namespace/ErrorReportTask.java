/*
 * Background job that uploads the pending error report held in static Kaoshi_zcpgActivity fields.
 * It posts the device id, lanmuId, app version and a message built from sourceFile and errorText,
 * prints the reply and then empties errorText. It holds no state of its own, so every run sends
 * whatever the statics contain at that moment.
 */
package exam.namespace;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//提交报错信息
final class ErrorReportTask implements Runnable {

   @Override
   public final void run() {

	   // 上传至服务器

    		 String targetUrl = Kaoshi_zcpgActivity.info_url;
 	    		
 	    		 // The report goes to a fixed page under info_url.
 	    		 targetUrl = targetUrl + "kaoshi_try_up.aspx";
 	    		  
 	    		List<NameValuePair> Params = new ArrayList<NameValuePair>();
 	    		Params.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
 	    		Params.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));//考试专题ID，String
 	    		Params.add(new BasicNameValuePair("soft_v_now", Kaoshi_zcpgActivity.appVersion));//soft_v_now，String	
 	    		// The message is the source file name and the error text, separated by a newline.
 	    		Params.add(new BasicNameValuePair("message", Kaoshi_zcpgActivity.sourceFile + "\n" + Kaoshi_zcpgActivity.errorText));  //报错文件	
 	    	 
 	    	  	// This thread waits until HttpUtil.httpPost returns. The result is only printed,
 	    	  	// never checked.
 	    	  	String result = HttpUtil.httpPost(targetUrl, Params);
 	    		
 	    		System.out.println("提交报错信息   Kaoshi_zcpgActivity.Thread_try  " + result);
 	    		
 	    		System.out.println("报错信息  " + Kaoshi_zcpgActivity.errorText);
   
        	    // Cleared after every post whatever the result, so a later report does not resend
        	    // the old error text.
        	    Kaoshi_zcpgActivity.errorText = "";//清空报错文件 	            
   }


}
