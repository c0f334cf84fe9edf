package exam.namespace;

/**
 * Receives a colour int and applies it to the note text.
 */
final class FourthColorPickCallback implements ColorPickCallback {
	final FourthColorClickListener owner;

	FourthColorPickCallback(FourthColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onColorPicked(int color) {
		owner.owner.noteColorText.setTextColor(color);
	}
}
