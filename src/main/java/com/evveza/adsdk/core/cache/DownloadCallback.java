/*
 * Handles the end of a FileDownloader download: success passes the file path on, failure clears
 * the current task, hides the loading view and shows a short toast.
 */
package com.evveza.adsdk.core.cache;

import com.evveza.adsdk.core.AdCallback;
import com.evveza.adsdk.core.model.AdInfo;
import com.evveza.adsdk.utils.ToastUtil;

final class DownloadCallback implements AdCallback {

	private final FileDownloader downloader;

	DownloadCallback(FileDownloader downloader, AdInfo adInfo) {
		this.downloader = downloader;
	}

	@Override
	public void onCallback(boolean success, Object data) {
		if (success) {
			downloader.onDownloadComplete((String) data);
			return;
		}
		downloader.downloadTask = null;
		downloader.loadingView.hide();
		ToastUtil.showShortToast("下载失败");
	}
}
