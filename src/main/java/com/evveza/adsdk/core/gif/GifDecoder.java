/*
 * Wraps the Glide GIF decoder with a loop limit and frame seeking, and supplies the bitmaps it
 * asks for while recycling those it returns.
 */
package com.evveza.adsdk.core.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider;

import java.io.IOException;

final class GifDecoder implements BitmapProvider {

	private final com.bumptech.glide.gifdecoder.GifDecoder decoder = new com.bumptech.glide.gifdecoder.GifDecoder(this);
	private int loops;

	void read(byte[] data) throws IOException {
		if (decoder.read(data) != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK) {
			throw new IOException("not a gif");
		}
	}

	int getFrameCount() {
		return decoder.getFrameCount();
	}

	boolean setFrameIndex(int index) {// -1 为第一帧之前
		// Valid indexes run from -1 to frameCount - 1; seeking resets and steps forward one frame
		// at a time.
		if (index < -1 || index >= decoder.getFrameCount()) {
			return false;
		}
		decoder.resetFrameIndex();
		while (decoder.getCurrentFrameIndex() < index) {
			decoder.advance();
		}
		return true;
	}

	boolean advance() {// 循环次数 0 为无限
		int count = decoder.getFrameCount();
		// The loop counter rises only when the last frame is current, since && binds tighter than
		// ||; with loop count 2 the second arrival at the last frame returns false, while zero or
		// less never matches.
		if (count == 0 || decoder.getCurrentFrameIndex() == count - 1 && ++loops == decoder.getLoopCount()) {
			return false;
		}
		decoder.advance();
		return true;
	}

	int getNextDelay() {
		return decoder.getNextDelay();
	}

	Bitmap getNextFrame() {
		return decoder.getNextFrame();
	}

	@Override
	public Bitmap obtain(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	@Override
	public void release(Bitmap bitmap) {
		bitmap.recycle();
	}
}
