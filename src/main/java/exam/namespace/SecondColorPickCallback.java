package exam.namespace;

/**
 * Receives a colour int and applies it to the second text.
 */
final class SecondColorPickCallback implements IndexCallback {
	final SecondColorClickListener owner;

	SecondColorPickCallback(SecondColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onIndexSelected(int l) {
		owner.owner.firstTextView.setTextColor(l);
	}
}
