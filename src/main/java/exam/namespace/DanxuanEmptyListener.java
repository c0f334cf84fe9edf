package exam.namespace;

import android.content.DialogInterface;

/**
 * Click handler with an empty body. The button has no effect here.
 */
final class DanxuanEmptyListener implements DialogInterface.OnClickListener {

	DanxuanEmptyListener(games_danxuan activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final games_danxuan activity;
}
