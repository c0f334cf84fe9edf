/*
 * Turns messages for the software activity into UI updates. Code 0 shows the search reply and code
 * 1 shows a long toast, and both re-enable findButton and stop the spinner. Code 2 shows a long
 * toast alone.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SoftwareHandler extends Handler {
    final software software;

    SoftwareHandler(software softwareActivity) {
        this.software = softwareActivity;

    }

    @Override
    public final void handleMessage(final Message msg) {
        switch(msg.what) {
            case 0:
                software.showSearchResults(msg.obj.toString());
                software.findButton.setEnabled(true);
                software.setProgressBarIndeterminateVisibility(false);
                break;
            case 1:
                software.showToast(msg.obj.toString(), Toast.LENGTH_LONG);
                software.findButton.setEnabled(true);
                software.setProgressBarIndeterminateVisibility(false);
                break;
            // SoftwareItemClickListener also sends code 2 on a list click, so this branch leaves
            // findButton and the spinner as they are.
            case 2:
                software.showToast(msg.obj.toString(), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
