/*
 * Downloads the APK at the updater's apkUrl on a background thread into Update.apk in the
 * context's files directory. Each read stores a percentage in updater.progress and posts what 1 to
 * updater.handler, and the end of the stream posts what 2. The loop also stops when another thread
 * sets updater.cancelled. When the activity's networkState is 2, the request goes to a fixed host
 * and the real host is sent in an X-Online-Host header.
 */
package exam.namespace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

// Background APK download started from DownloadConfirmListener.
final class ApkDownloadTask implements Runnable {
	final ApkUpdater updater;

	ApkDownloadTask(ApkUpdater updatersoft) {
		updater = updatersoft;
	}

	// Writes the APK to Update.apk in the app's own files folder and reports
	// the progress in percent.
	@Override
	public final void run() {
		// Declared outside the try so that the finally block can close whichever stream was
		// opened, even when connect or openConnection throws.
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			System.out.println("下载_软件 " + updater.apkUrl);

			URL url = new URL(updater.apkUrl);
			// 创建连接
			HttpURLConnection conn;
			// Only the path of the target URL is kept here, so any query string or port in apkUrl
			// is not part of the routed request.
			if (Kaoshi_zcpgActivity.networkState == 2) {
				String guidURL = url.getHost();
				guidURL ="http://10.0.0.172"+ url.getPath();
				conn = (HttpURLConnection) (new URL(guidURL)).openConnection();
				conn.setRequestProperty("X-Online-Host", url.getHost());
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setRequestMethod("GET");
			conn.connect();
			// 获取文件大小
			int length = conn.getContentLength();
			// 创建输入流
			is = conn.getInputStream();

			File file = updater.context.getFilesDir();
			// 判断文件目录是否存在
			if (!file.exists()) {
				file.mkdir();
			}
			File apkFile =new File(file, "Update.apk");
			fos = new FileOutputStream(apkFile);
			apkFile.setReadable(true, false);// 安装程序需能读取

			int count = 0;
			// 缓存
			byte buf[] = new byte[1024];
			// 写入到文件中
			do {
				int numread = is.read(buf);
				// Progress example: 512000 bytes read of a 1024000-byte content length gives (0.5
				// * 100) = 50.
				count += numread;
				// 计算进度条位置
				updater.progress = (int) (((float) count / length) * 100);
				// 更新进度
				updater.handler.sendEmptyMessage(1);
				// A read of 0 or -1 ends the download; the what 1 update for that pass has already
				// been sent, so the handler receives what 2 after it.
				if (numread <= 0) {
					// 下载完成通知安装
					updater.handler.sendEmptyMessage(2);
					break;
				}
				// cancelled is checked only after each write, so a cancel takes effect after at
				// most one more buffer, and the partly written file stays on disk.
				fos.write(buf, 0, numread);
			} while (!updater.cancelled);// 点击取消就停止下载.
		} catch (MalformedURLException e) {
			System.out.println("错误 mdownApkRunnable 1");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("错误 mdownApkRunnable 2"+e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				// The output stream is closed before the input stream; an IOException from the
				// first close skips the second.
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
