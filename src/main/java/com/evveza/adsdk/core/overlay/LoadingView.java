/*
 * Progress dialog that can hide itself after a timeout by posting itself to its window's decor
 * view.
 */
package com.evveza.adsdk.core.overlay;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingView extends ProgressDialog implements Runnable {

	public LoadingView(Context context) {
		super(context);
		setMessage("加载中...");
	}

	public void show(long timeout) {// 超时后隐藏
		show();
		getWindow().getDecorView().postDelayed(this, timeout);
	}

	@Override
	public void run() {
		hide();
	}
}
