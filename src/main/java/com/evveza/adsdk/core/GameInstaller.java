/*
 * Opens a fixed market details page through AdUtils.startActivity, whose new-task flag lets any
 * context start it.
 */
package com.evveza.adsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class GameInstaller {

	private final Context context;

	public GameInstaller(Context context) {
		this.context = context;
	}

	public void install() {
		AdUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.a3733.gmzs")));
	}
}
