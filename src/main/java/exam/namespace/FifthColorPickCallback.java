package exam.namespace;

/**
 * Receives a colour int and applies it to the option text.
 */
final class FifthColorPickCallback implements ColorPickCallback {
	final FifthColorClickListener owner;

	FifthColorPickCallback(FifthColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onColorPicked(int color) {
		owner.owner.optionColorText.setTextColor(color);
	}
}
