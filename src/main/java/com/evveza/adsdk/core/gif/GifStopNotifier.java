/*
 * Clears the player's frame, decoder and image once playback has stopped, doing nothing while a
 * playback thread remains.
 */
package com.evveza.adsdk.core.gif;

final class GifStopNotifier implements Runnable {

	private final GifPlayerView view;

	GifStopNotifier(GifPlayerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.thread != null) {// 还在播放
			return;
		}
		view.frame = null;
		view.decoder = null;
		view.pendingRecycle = false;
		view.setImageDrawable(null);
	}
}
