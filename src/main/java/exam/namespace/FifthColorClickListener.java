package exam.namespace;

import android.view.View;

import gkyw.kaoshi.namespace.R;

/**
 * Opens the colour picker seeded with the option text's current colour. It replaces
 * owner.colorDialog.
 */
final class FifthColorClickListener implements View.OnClickListener {
	final setting owner;

	FifthColorClickListener(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.colorDialog = new ColorPickerDialog(owner.activity,
				owner.getResources().getString(R.string.btn_color_picker), owner.optionColorText.getTextColors()
						.getDefaultColor(), new FifthColorPickCallback(this));
		owner.colorDialog.show();
	}
}
