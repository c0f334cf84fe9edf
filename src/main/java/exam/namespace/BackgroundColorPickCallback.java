/*
 * Applies a picked colour to the content layout and stores its hex form in backgroundColor, which
 * the click listener parses to seed the next picker.
 */
package exam.namespace;

import android.graphics.Color;

final class BackgroundColorPickCallback implements ColorPickCallback {
	final BackgroundColorClickListener owner;

	BackgroundColorPickCallback(BackgroundColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onColorPicked(int color) {
		owner.owner.contentLayout.setBackgroundColor(Color.parseColor(setting.colorToHex(color)));
		owner.owner.backgroundColor = setting.colorToHex(color);
	}
}
