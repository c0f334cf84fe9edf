package exam.namespace;

import android.view.View;

import gkyw.kaoshi.namespace.R;

/**
 * Opens the colour picker seeded with the fourth text's current colour. It replaces
 * owner.colorDialog.
 */
final class FourthColorClickListener implements View.OnClickListener {
	final setting owner;

	FourthColorClickListener(setting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.colorDialog = new ExamDialog(owner.context,
				owner.getResources().getString(R.string.btn_color_picker), owner.fourthColorText.getTextColors()
						.getDefaultColor(), new FourthColorPickCallback(this));
		owner.colorDialog.show();
	}
}
