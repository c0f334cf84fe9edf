/*
 * Any click on the view it is attached to reapplies setting.alpha to the background drawable of
 * colorPicker7.
 */
package exam.namespace;

import android.view.View;

final class AlphaClickListener implements View.OnClickListener {
    final setting setting;

    AlphaClickListener(setting settingActivity) {
        setting = settingActivity;
    }

    @Override
    public final void onClick(final View view) {
        setting.colorPicker7.getBackground().setAlpha(setting.alpha);
    }
}
