/*
 * Shows an ad image from its cache path, downloading it first when the file is missing; a byte
 * image is played as a GIF, any other is decoded as a bitmap.
 */
package com.evveza.adsdk.core.cache;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evveza.adsdk.core.AdCallback;
import com.evveza.adsdk.core.download.DownloadTask;
import com.evveza.adsdk.core.gif.GifPlayerView;
import com.evveza.adsdk.core.model.AdInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class ImageLoader {

	public static void load(final String path, final ImageView view, final boolean byteImage) {
		AdCallback show = new AdCallback() {
			@Override
			public void onCallback(boolean success, Object data) {
				if (!success) {
					return;
				}
				if (!byteImage) {
					view.setImageBitmap(BitmapFactory.decodeFile(path));
					return;
				}
				// Reads the whole file into memory; the view must be a GifPlayerView, and a read
				// error leaves it unchanged.
				try {
					((GifPlayerView) view).setGifData(Files.readAllBytes(new File(path).toPath()));
					((GifPlayerView) view).start();
				} catch (IOException e) {
				}
			}
		};
		if (new File(path).exists()) {
			show.onCallback(true, path);
		} else {// 没有缓存时先下载
			// Needs the view tag to be the AdInfo; a failed download leaves the view untouched.
			new DownloadTask(((AdInfo) view.getTag()).imageUrl, path, show).start();
		}
	}
}
