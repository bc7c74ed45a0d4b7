/*
 * Background thread that streams a URL into a .tmp file beside the target, renames it into place
 * and posts the result to the main looper. cancel() stops the copy between 8 KB chunks and
 * suppresses the callback.
 */
package com.evveza.adsdk.core.download;

import android.os.Handler;
import android.os.Looper;

import com.evveza.adsdk.core.AdCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class DownloadTask extends Thread {

	private final String url;
	private final String path;
	private final AdCallback callback;
	private volatile boolean cancelled;

	public DownloadTask(String url, String path, AdCallback callback) {
		this.url = url;
		this.path = path;
		this.callback = callback;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		File tmp = new File(path + ".tmp");
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
			byte[] buffer = new byte[8192];
			for (int n; !cancelled && (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {// 下载失败
			// The partial file is removed, so the rename below fails and the callback gets false.
			tmp.delete();
		}
		if (cancelled) {
			tmp.delete();
			return;
		}
		// Renaming only after a full copy keeps partial data out of the target path, which
		// ImageLoader checks with exists().
		final boolean success = tmp.renameTo(new File(path));
		new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(success, path));
	}
}
