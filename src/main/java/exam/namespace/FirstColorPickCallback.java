package exam.namespace;

/**
 * Receives a colour int and applies it to the lanmu text.
 */
final class FirstColorPickCallback implements ColorPickCallback {
	final FirstColorClickListener owner;

	FirstColorPickCallback(FirstColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onColorPicked(int color) {
		owner.owner.lanmuColorText.setTextColor(color);
	}
}
