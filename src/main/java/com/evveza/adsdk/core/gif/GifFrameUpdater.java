/*
 * Shows the view's current frame, skipping a null or recycled bitmap so a released frame is never
 * drawn.
 */
package com.evveza.adsdk.core.gif;

import android.graphics.Bitmap;

final class GifFrameUpdater implements Runnable {

	private final GifPlayerView view;

	GifFrameUpdater(GifPlayerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap frame = view.frame;
		if (frame != null && !frame.isRecycled()) {
			view.setImageBitmap(frame);
		}
	}
}
