/*
 * Short toasts through the application context saved by init, which must run before
 * showShortToast.
 */
package com.evveza.adsdk.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	private static Context context;

	public static void init(Context context) {
		ToastUtil.context = context.getApplicationContext();
	}

	public static void showShortToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
