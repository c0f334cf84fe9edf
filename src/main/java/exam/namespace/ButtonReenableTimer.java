/*
 * A one-shot 500 ms countdown that, when it finishes, re-enables danxuan's four option buttons and
 * both navigation buttons; ticks do nothing because the interval equals the duration.
 */
package exam.namespace;

import android.os.CountDownTimer;

final class ButtonReenableTimer extends CountDownTimer {
    final danxuan activity;

    public ButtonReenableTimer(danxuan activity) {
        super(500, 500);
        this.activity = activity;
    }

    public final void onFinish() {
        this.activity.dx_rb1.setEnabled(true);
        this.activity.dx_rb2.setEnabled(true);
        this.activity.dx_rb3.setEnabled(true);
        this.activity.dx_rb4.setEnabled(true);
        this.activity.button_next_up.setEnabled(true);
        this.activity.button_next_down.setEnabled(true);
    }

    public final void onTick(long j) {
    }
}
