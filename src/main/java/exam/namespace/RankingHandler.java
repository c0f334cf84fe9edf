/*
 * Fills the ranking screen's title, subtitle and body from RankFetchTask messages: what 0 carries
 * the decrypted ranking and what 1 shows a fixed failure text.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

import gkyw.kaoshi.namespace.R;

// Handler that shows the ranking loaded for games_pm.
final class RankingHandler extends Handler {
	final games_pm rankActivity;

	RankingHandler(games_pm activity) {
		rankActivity = activity;
	}

	// what 0: ranking loaded, what 1: loading failed.
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		{
			// 停止动画
			try {
				rankActivity.setProgressBarIndeterminateVisibility(false);
				System.out.println("更新前台积分显示：开始");
				String text = msg.obj.toString();
				// Newlines are removed first and each U+25A1 then becomes a line break, so only
				// the marker decides the layout; "a\n□b" becomes "a□b" and then "a\nb".
				text = text.replace("\n", "");

				String title = rankActivity.getString(R.string.app_name);

				String subtitle = "'答题闯关'高手排名(前10名)";
				String ranking = text.replace("\u25A1", "\n");
				rankActivity.titleText.setText(title);
				rankActivity.sourceText.setText(subtitle);
				rankActivity.contentText.setText(ranking);

			} catch (Exception ee) {
				Kaoshi_zcpgActivity.reportError((new StringBuilder(
						"BroadcastReceiver,")).append("BroadcastReceiver,")
						.append(ee.getMessage()).toString());
			}
			break;
		}

		case 1: {
			String title = rankActivity.getString(R.string.app_name);

			String subtitle = "'答题闯关'高手排名(前10名)";
			String text = "读取数据失败...请稍候再试...";
			String ranking = text.replace("|", "\n");

			rankActivity.titleText.setText(title);
			rankActivity.sourceText.setText(subtitle);
			rankActivity.contentText.setText(ranking);
			// Here the spinner is cleared only after the texts are set, unlike case 0.
			rankActivity.setProgressBarIndeterminateVisibility(false);
			break;
		}
		}
		super.handleMessage(msg);
	}
}
