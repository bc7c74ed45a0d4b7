/*
 * Dialog button handler that removes the overlay and finishes its activity; the overlay's context
 * must be an Activity.
 */
package com.evveza.adsdk.core.overlay;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

	private final AdOverlayView view;

	DialogClickListener(AdOverlayView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.dismiss();
		((Activity) view.getContext()).finish();
	}
}
