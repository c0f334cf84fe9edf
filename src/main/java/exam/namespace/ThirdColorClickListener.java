package exam.namespace;

import android.view.View;

import gkyw.kaoshi.namespace.R;

/**
 * Opens the colour picker seeded with the right-answer text's current colour. It replaces
 * owner.colorDialog.
 */
final class ThirdColorClickListener implements View.OnClickListener {
	final setting owner;

	ThirdColorClickListener(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.colorDialog = new ColorPickerDialog(owner.activity,
				owner.getResources().getString(R.string.btn_color_picker), owner.rightAnswerColorText.getTextColors()
						.getDefaultColor(), new ThirdColorPickCallback(this));
		owner.colorDialog.show();
	}
}
