package exam.namespace;

/**
 * Receives a colour int and applies it to the fifth text.
 */
final class FifthColorPickCallback implements IndexCallback {
	final FifthColorClickListener owner;

	FifthColorPickCallback(FifthColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onIndexSelected(int l) {
		owner.owner.fifthTextView.setTextColor(l);
	}
}
