/*
 * Callback that reports a success flag and a result value.
 */
package com.evveza.adsdk.core;

public interface AdCallback {
	void onCallback(boolean success, Object data);
}
