package exam.namespace;

/**
 * Receives a colour int and applies it to the fourth text.
 */
final class FourthColorPickCallback implements IndexCallback {
	final FourthColorClickListener owner;

	FourthColorPickCallback(FourthColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onIndexSelected(int l) {
		owner.owner.thirdTextView.setTextColor(l);
	}
}
