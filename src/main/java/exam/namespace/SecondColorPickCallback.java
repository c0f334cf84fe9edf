package exam.namespace;

/**
 * Receives a colour int and applies it to the question text.
 */
final class SecondColorPickCallback implements ColorPickCallback {
	final SecondColorClickListener owner;

	SecondColorPickCallback(SecondColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onColorPicked(int color) {
		owner.owner.questionColorText.setTextColor(color);
	}
}
