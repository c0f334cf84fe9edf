/*
 * Shows the result of LoadNewsTask in the news screen: what 0 or 1 stops the progress spinner and
 * passes the text to showNews.
 */
package exam.namespace;

import android.os.Handler;
import android.os.Message;

final class NewsHandler extends Handler {
	final news owner;

	NewsHandler(news newsActivity) {
		owner = newsActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				System.out.println("Handler：0");
				owner.setProgressBarIndeterminateVisibility(false);
				owner.showNews(message.obj.toString());
				break;
			// Failure takes the same path as success, so the failure text is shown as the news
			// content.
			case 1:
				System.out.println("Handler：1");
				owner.setProgressBarIndeterminateVisibility(false);
				owner.showNews(message.obj.toString());
			default:
		}

		super.handleMessage(message);
	}
}
