package exam.namespace;

import android.content.DialogInterface;

/**
 * Click handler with an empty body. Pressing the button runs nothing here.
 */
final class EmptyClickListener2 implements DialogInterface.OnClickListener {

	EmptyClickListener2(duoxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
	final duoxuan activity;
}
