/*
 * Static helpers for hashing, pixel conversion and starting system activities; every activity
 * launch goes through startActivity, which adds the new-task flag.
 */
package com.evveza.adsdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class AdUtils {

	/**
	 * Returns the MD5 hex digest of the UTF-8 text, zero-padded to 32 characters because
	 * BigInteger drops leading zero bytes; any failure, including a null text, is rethrown
	 * unchecked.
	 */
	public static String hash(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Uses the system display density and adds 0.5 before truncating to round, so 3 dp at density
	 * 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		// Only apps that expose a launch intent count as installed.
		return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
	}

	public static void openAppSettings(Context context, String packageName) {
		startActivity(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
	}

	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				file.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : null);
		startActivity(context, intent);
	}

	/**
	 * Needs CoreApi.init to have set the activity; the callback gets the path after the open
	 * request is made.
	 */
	public static void onDownloaded(String path, AdCallback callback) {
		openFile(CoreApi.getInstance().activity, new File(path));
		if (callback != null) {
			callback.onCallback(true, path);
		}
	}

	static void startActivity(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
