/*
 * Ad data; the image cache file is named by the MD5 of imageUrl, so one URL always maps to one
 * file.
 */
package com.evveza.adsdk.core.model;

import android.content.Context;

import com.evveza.adsdk.core.AdUtils;

import java.io.File;

public class AdInfo {

	public int type;// 1 图文，2 图片，3 文字，4 Gif
	public int duration;// 秒，0 为默认
	public String text;
	public String imageUrl;
	public String downloadUrl;

	public String getImagePath(Context context) {
		return new File(context.getCacheDir(), AdUtils.hash(imageUrl)).getPath();
	}
}
