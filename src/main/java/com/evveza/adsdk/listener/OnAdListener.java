/*
 * Host callbacks for the install and exit events CoreApi dispatches.
 */
package com.evveza.adsdk.listener;

public interface OnAdListener {
	void onInstall();

	void onExit();
}
