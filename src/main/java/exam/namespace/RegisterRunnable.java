/*
 * Posts deviceId as users, lanmuId and the activity's code to zcm.aspx under info_url. It then
 * clears the code and sends the activity's handler a Message with what 0 on success or 1 on
 * failure.
 */
package exam.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class RegisterRunnable
implements Runnable
{
	final zcm activity;

	RegisterRunnable(zcm registeractivity)
	{
		this.activity = registeractivity;
	}

	public final void run()
	{
		String str2 = new StringBuilder()
		.append(Kaoshi_zcpgActivity.info_url).append("zcm.aspx").toString();
		List localArrayList = new ArrayList();
		localArrayList.add(new BasicNameValuePair("users", Kaoshi_zcpgActivity.deviceId));
		localArrayList.add(new BasicNameValuePair("lanmu_id", Kaoshi_zcpgActivity.lanmuId));
		localArrayList.add(new BasicNameValuePair("zcm", this.activity.code));
		String str3 = HttpUtil.httpPost(str2, localArrayList);
		this.activity.code = "";
		System.out.println("注册返回值："+str3);
		Message localMessage = new Message();
		// A reply with 成功 after its first character is a success. One containing 注册 is a failure
		// that shows its own text. Anything else carries a fixed failure text.
		if(str3.indexOf("成功")>0) 
		{
		System.out.println("注册成功");	
		localMessage.obj=str3;
		localMessage.what = 0;
		}
		else if(str3.indexOf("注册")>=0)
		{
		System.out.println("注册失败");	
		localMessage.obj=str3;
		localMessage.what = 1;
		}
		else
		{
		System.out.println("注册失败");	
		localMessage.obj = "注册失败";
		localMessage.what = 1;
		}
		this.activity.handler.sendMessage(localMessage);
	}
}
