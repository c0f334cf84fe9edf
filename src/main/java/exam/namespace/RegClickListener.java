/*
 * Click listener tied to a reg instance whose onClick does nothing.
 */
package exam.namespace;

import android.view.View;

final class RegClickListener implements View.OnClickListener {
	final reg owner;

	RegClickListener(reg owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	}
}
