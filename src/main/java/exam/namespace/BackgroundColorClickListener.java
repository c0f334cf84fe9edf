/*
 * Opens the colour picker for the content background, seeded by parsing owner.backgroundColor. The
 * chosen colour comes back through BackgroundColorPickCallback, and the new dialog replaces
 * owner.colorDialog.
 */
package exam.namespace;

import android.graphics.Color;
import android.view.View;

import gkyw.kaoshi.namespace.R;

final class BackgroundColorClickListener implements View.OnClickListener {
	final setting owner;

	BackgroundColorClickListener(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.colorDialog = new ColorPickerDialog(owner.activity,
				owner.getResources().getString(R.string.btn_color_picker), Color.parseColor(owner.backgroundColor),
				new BackgroundColorPickCallback(this));
		owner.colorDialog.show();
	}
}
