/*
 * Counts the overlay's countdown down once a second and runs its action when it reaches zero.
 */
package com.evveza.adsdk.core.overlay;

final class CountdownTicker implements Runnable {

	private final AdOverlayView view;

	CountdownTicker(AdOverlayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.countdown--;
		if (view.countdown == 0) {
			view.handleAction();
		} else if (view.countdown > 0) {
			view.postDelayed(this, 1000);
		}
	}
}
