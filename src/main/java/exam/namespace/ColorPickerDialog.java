/*
 * Dialog that shows a color wheel laid out for the current orientation and passes the picked color
 * to a ColorPickCallback. The constructor only stores its arguments. The view is built in
 * onCreate, which picks the wheel with Kaoshi_zcpgActivity.isPortrait and then sets the title.
 */
package exam.namespace;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ColorPickerDialog extends Dialog {
    private Context context;
    private String title;
    private ColorPickCallback listener;
    /**
     * Readable with package access; onCreate does not pass it to either wheel.
     */
    int initialColor;

    /**
     * str becomes the dialog title. The callback is handed to whichever wheel view onCreate
     * builds.
     */
    public ColorPickerDialog(Context context, String str, int initialColor, ColorPickCallback colorWheelListener) {
        super(context);
        this.context = context;
        this.title = str;
        this.listener = colorWheelListener;
        this.initialColor = initialColor;
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any orientation other than portrait gets the landscape wheel. Both
        // receive this dialog and the callback.
        if (Kaoshi_zcpgActivity.isPortrait(this.context)) {
            setContentView(new PortraitColorWheelView(this, this.context, this.listener));
        } else {
            setContentView(new LandscapeColorWheelView(this, this.context, this.listener));
        }
        setTitle(this.title);
    }
}
