/*
 * Downloads the file behind an ad's download URL to a per-URL path on external storage, or opens
 * it if it is already there. One shared instance holds the application context set by attach, the
 * one running DownloadTask and a reused LoadingView. attach must be called before download,
 * because both the storage-failure path and the open path use that context. Only one task runs at
 * a time, and onDownloadComplete or cancel clear it so the next download call can go ahead.
 */
package com.evveza.adsdk.core.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.evveza.adsdk.core.AdUtils;
import com.evveza.adsdk.core.download.DownloadTask;
import com.evveza.adsdk.core.model.AdInfo;
import com.evveza.adsdk.core.overlay.LoadingView;
import com.evveza.adsdk.utils.ToastUtil;

import java.io.File;

public final class FileDownloader {

	Context context;

	DownloadTask downloadTask;
	LoadingView loadingView;

	private static final FileDownloader instance = new FileDownloader();

	private FileDownloader() {
	}

	public static FileDownloader getInstance() {
		return instance;
	}

	private String getFileType(String path) {// 取文件后缀
		path = Uri.parse(path).getLastPathSegment();
		int p = path.lastIndexOf(".");
		return p < 0 ? "" : path.substring(p);
	}

	/**
	 * 获取缓存路径
	 */
	private String buildCachePath(String url) {
		final File sdcard = Environment.getExternalStorageDirectory();
		final String path = sdcard.getAbsolutePath()
				+ "/3733Game/" + AdUtils.hash(url)
				+ getFileType(url);
		File dir = new File(path).getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {// 创建失败
			ToastUtil.showShortToast("请开启存储权限");
			AdUtils.openAppSettings(context, context.getPackageName());
		}
		return path;
	}

	/**
	 * 下载完成
	 */
	void onDownloadComplete(String path) {
		AdLog.log("download complete");
		AdUtils.onDownloaded(path, null);
		// Clearing the task lets the busy guard in download pass again.
		downloadTask = null;
		if (loadingView != null) {
			loadingView.hide();
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param uiContext
	 *            用于显示加载视图的上下文
	 * @param adInfo
	 */
	public void download(Context uiContext, AdInfo adInfo) {
		if (adInfo == null)
			return;
		final String url = adInfo.downloadUrl;
		// A non-null downloadTask means a download is still running, so a second call is ignored
		// rather than starting a parallel one.
		if (TextUtils.isEmpty(url) || downloadTask != null)
			return;

		// 是否在数据目录
		final String path = buildCachePath(url);
		if (!new File(path).exists()) {
			final File tmp = new File(path + ".tmp");
			// A .tmp file changed within the last 10000 ms is taken as a download still in
			// progress, so nothing starts; an older one is treated as abandoned and a new task is
			// started for the same path.
			if (!tmp.exists() || System.currentTimeMillis() - tmp.lastModified() >= 10000) {// 无临时文件，或临时文件10秒内未更新时
				if (loadingView == null) {
					loadingView = new LoadingView(uiContext);
				}
				loadingView.show(5000);
				downloadTask = new DownloadTask(url, path, new DownloadCallback(this, adInfo));
				downloadTask.start();
			}
			return;
		}
		AdUtils.openFile(context, new File(path));
	}

	public void attach(Context applicationContext) {
		this.context = applicationContext.getApplicationContext();
	}

	/**
	 * 取消下载
	 */
	public void cancel() {
		if (downloadTask != null)
			downloadTask.cancel();
		downloadTask = null;
	}
}
