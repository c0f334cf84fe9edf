package exam.namespace;

/**
 * Receives a colour int, despite the method name, and applies it to the first text.
 */
final class FirstColorPickCallback implements IndexCallback {
	final FirstColorClickListener owner;

	FirstColorPickCallback(FirstColorClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onIndexSelected(int l) {
		owner.owner.sixthTextView.setTextColor(l);
	}
}
