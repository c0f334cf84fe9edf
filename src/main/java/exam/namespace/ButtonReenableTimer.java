package exam.namespace;

import android.os.CountDownTimer;

final class ButtonReenableTimer extends CountDownTimer {
    final danxuan activity;

    /**
     * The total and the interval are both 500 ms, so there is at most one tick before onFinish.
     */
    public ButtonReenableTimer(danxuan activity) {
        super(500, 500);
        this.activity = activity;
    }

    /**
     * After half a second, all four options and both navigation buttons are re-enabled together.
     */
    public final void onFinish() {
        this.activity.optionA.setEnabled(true);
        this.activity.optionB.setEnabled(true);
        this.activity.optionC.setEnabled(true);
        this.activity.optionD.setEnabled(true);
        this.activity.prevButton.setEnabled(true);
        this.activity.nextButton.setEnabled(true);
    }

    public final void onTick(long j) {
    }
}
