/*
 * Plays GIF data by decoding frames on a background thread and posting each one to the main thread
 * for display. setGifData builds the GifDecoder and, when nothing is playing, asks for just the
 * first frame; start, pause and stop set the playing flags and start or drop the worker thread.
 * The worker keeps looping only while the thread field still points at it, so clearing that field
 * is how pause ends it. stop also sets pendingRecycle and posts the stop notifier.
 */
package com.evveza.adsdk.core.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.evveza.adsdk.core.AdCallback;

/**
 * Gif图片容器视图
 */
public final class GifPlayerView extends ImageView implements Runnable {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdCallback callback = null;
	private long frameDelayOverride = -1L;

	private AdCallback pendingCallback = null;
	private AdCallback errorCallback = null;

	GifDecoder decoder;
	Bitmap frame;
	boolean pendingRecycle;
	private boolean showFirstFrame;
	volatile Thread thread;

	public GifPlayerView(final Context context) {
		super(context);
	}

	public final boolean isPlaying() {
		return playing;
	}

	public final void setGifData(byte[] data) {
		decoder = new GifDecoder();
		try {
			decoder.read(data);
		} catch (Exception e) {
			decoder = null;
			Log.e("GifDecoderView", e.getMessage(), e);
			return;
		}
		if (playing) {// Play Gif At Once
			startThread();
		} else if (decoder.getFrameCount() != 0 && decoder.setFrameIndex(-1)) {
			showFirstFrame = true;
			startThread();
		}
	}

	public final void start() {
		playing = true;
		startThread();
	}

	private void startThread() {
		// The thread == null check keeps at most one worker running; a decoder that failed to read
		// leaves decoder null, so nothing starts.
		if ((playing || showFirstFrame) && (decoder != null)
				&& (thread == null)) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public final void pause() {
		playing = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public final void stop() {
		playing = false;
		showFirstFrame = false;
		pendingRecycle = true;
		pause();

		mainHandler.post(onStopped);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	private boolean playing = false;

	@Override
	public final void run() {
		boolean advance;
		long lastFrameDraw = 0L;

		// The identity check lets pause end this loop by nulling or replacing the thread field,
		// without waiting on the flags.
		while ((playing || showFirstFrame) && thread == Thread.currentThread()) {
			advance = decoder.advance();
			lastFrameDraw = 0L;
			try {
				long now = System.nanoTime();
				frame = decoder.getNextFrame();
				lastFrameDraw = (System.nanoTime() - now) / 1000000;
				mainHandler.post(frameUpdater);
			} catch (final IllegalArgumentException e) {
				Log.w("GifDecoderView", e);
			} catch (final ArrayIndexOutOfBoundsException e) {
				// ignore
			}
			showFirstFrame = false;
			if (!playing || !advance) {// if animation done
				playing = false;
				break;
			}
			try {
				// Decode time is subtracted from the frame delay to keep the pace: a 100 ms delay
				// with 30 ms of decoding sleeps 70 ms. A positive frameDelayOverride replaces the
				// sleep length, but only when the computed delay is above zero.
				int delay = (int) (decoder.getNextDelay() - lastFrameDraw);
				if (delay > 0)
					Thread.sleep(frameDelayOverride > 0L ? frameDelayOverride
							: delay);
			} catch (final InterruptedException e) {
				// ignore
			}
			if (!playing) {// if animation done
				break;
			}
		}
		if (pendingRecycle)
			mainHandler.post(onStopped);
		// The field is cleared only if no newer worker has replaced it, so a fresh start is not
		// lost.
		if (thread == Thread.currentThread())
			thread = null;
	}

	private final Runnable frameUpdater = new GifFrameUpdater(this);

	private final Runnable onStopped = new GifStopNotifier(this);

}
