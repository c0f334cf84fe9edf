package exam.namespace;

/**
 * Receives a colour int and applies it to the right-answer text.
 */
final class ThirdColorPickCallback implements ColorPickCallback {
	final ThirdColorClickListener owner;

	ThirdColorPickCallback(ThirdColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onColorPicked(int color) {
		owner.owner.rightAnswerColorText.setTextColor(color);
	}
}
