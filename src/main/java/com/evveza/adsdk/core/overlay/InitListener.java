/*
 * When initialization completes, runs the overlay's action at once if the countdown already hit
 * zero, else starts ticking a second later.
 */
package com.evveza.adsdk.core.overlay;

import com.evveza.adsdk.core.AdCallback;

final class InitListener implements AdCallback {

	private final AdOverlayView view;

	InitListener(AdOverlayView view) {
		this.view = view;
	}

	@Override
	public void onCallback(boolean success, Object data) {
		if (view.countdown == 0) {// 等待时已点关闭
			view.handleAction();
		} else {
			view.postDelayed(view.countdownRunnable, 1000);
		}
	}
}
