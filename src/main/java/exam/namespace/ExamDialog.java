package exam.namespace;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ExamDialog extends Dialog {
    private Context context;
    private String title;
    private IndexCallback listener;
    int mode;

    /**
     * str becomes the dialog title. The callback is handed to whichever wheel view onCreate
     * builds.
     */
    public ExamDialog(Context context, String str, int i, IndexCallback colorWheelListener) {
        super(context);
        this.context = context;
        this.title = str;
        this.listener = colorWheelListener;
        this.mode = i;
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Portrait gets ColorWheelView3 and any other orientation gets ColorWheelView2. Both
        // receive this dialog and the callback.
        if (Kaoshi_zcpgActivity.isPortrait(this.context)) {
            setContentView(new ColorWheelView3(this, this.context, this.listener));
        } else {
            setContentView(new ColorWheelView2(this, this.context, this.listener));
        }
        setTitle(this.title);
    }
}
