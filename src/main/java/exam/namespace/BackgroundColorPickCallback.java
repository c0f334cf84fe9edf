package exam.namespace;

import android.graphics.Color;

/**
 * Applies the chosen colour to the layout and stores it in the string form that
 * BackgroundColorClickListener parses back.
 */
final class BackgroundColorPickCallback implements IndexCallback {
	final BackgroundColorClickListener owner;

	BackgroundColorPickCallback(BackgroundColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onIndexSelected(int l) {
		owner.owner.contentLayout.setBackgroundColor(Color.parseColor(setting.colorToHex(l)));
		owner.owner.backgroundColor = setting.colorToHex(l);
	}
}
