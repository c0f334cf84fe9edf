/*
 * Receiver that refreshes the nickname field of a superman activity when a broadcast carrying a
 * nickname extra arrives.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class EvaluationNicknameReceiver extends BroadcastReceiver {
    final superman superman;

    EvaluationNicknameReceiver(final superman supermanActivity) {
        this.superman = supermanActivity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // For an intent without extras, getExtras() returns null and the chained call throws. The
        // catch prints the stack trace and passes it to Kaoshi_zcpgActivity.reportError, so
        // exceptions stop here.
        try {
            System.out.println("收到nickname广播");
            // The extra is only checked for non-null. The text shown comes from
            // Kaoshi_zcpgActivity.nickname, not from the extra.
            String str = intent.getExtras().getString("nickname");
            if (str != null) {
                superman.nicknameEdit.setText(Kaoshi_zcpgActivity.nickname);
            }
        } catch (Exception e) {
            System.out.println("处理nickname广播报错：" + Log.getStackTraceString(e));
            Kaoshi_zcpgActivity.reportError("MainActivity ,BroadcastReceiver," + Log.getStackTraceString(e));
        }
    }
}
