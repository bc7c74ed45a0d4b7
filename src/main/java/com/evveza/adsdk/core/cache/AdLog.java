/*
 * Writes debug messages to the log under one fixed tag.
 */
package com.evveza.adsdk.core.cache;

import android.util.Log;

final class AdLog {

	static void log(String message) {
		Log.d("AdSdk", message);
	}
}
