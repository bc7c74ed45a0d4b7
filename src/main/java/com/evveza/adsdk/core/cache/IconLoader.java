/*
 * Decodes a bundled PNG icon from the classpath path /icons/<name>.png.
 */
package com.evveza.adsdk.core.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class IconLoader {

	public static Bitmap getBitmap(String name) {
		return BitmapFactory.decodeStream(IconLoader.class.getResourceAsStream("/icons/" + name + ".png"));
	}
}
