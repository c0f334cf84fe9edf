package exam.namespace;

/**
 * Receives a colour int and applies it to the third text.
 */
final class ThirdColorPickCallback implements IndexCallback {
	final ThirdColorClickListener owner;

	ThirdColorPickCallback(ThirdColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onIndexSelected(int l) {
		owner.owner.secondTextView.setTextColor(l);
	}
}
