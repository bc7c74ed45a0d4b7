/*
 * Robolectric tests for the GIF player, the download-and-open path, ad clicks and the close flow,
 * all backed by one local HTTP server that answers every path with the test GIF. Each test builds
 * an overlay on a fresh activity and waits for background work with await, which also runs posted
 * main-looper tasks.
 */
package com.evveza.adsdk.core.overlay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.evveza.adsdk.core.CoreApi;
import com.evveza.adsdk.core.cache.FileDownloader;
import com.evveza.adsdk.core.gif.GifPlayerView;
import com.evveza.adsdk.core.model.AdInfo;
import com.evveza.adsdk.listener.OnAdListener;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest implements OnAdListener {

	static byte[] gif;
	static String base;
	Activity activity = Robolectric.setupActivity(Activity.class);
	String heard = "";

	public void onInstall() {
		heard += "install";
	}

	public void onExit() {
		heard += "exit";
	}

	public AdSdkTest() throws Exception {
		// JUnit makes a new instance per test, so the static base ensures the server is started
		// once; port 0 picks a free port.
		if (base != null)
			return;
		gif = Files.readAllBytes(new File("src/test/resources/a.gif").toPath());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", e -> {
			// A length of 0 makes the response chunked, so the body size need not be known.
			e.sendResponseHeaders(200, 0);
			e.getResponseBody().write(gif);
			e.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	static void await(BooleanSupplier condition) throws Exception {
		// Polls up to 300 times at 10 ms, about 3 seconds, idling the main looper each round so
		// callbacks posted by download threads run.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue(i < 300);
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	AdOverlayView overlay(int type) {
		AdOverlayView overlay = new AdOverlayView(activity, this);
		activity.setContentView(overlay);
		AdInfo info = new AdInfo();
		info.type = type;
		// One URL serves as image, download link and text; the server ignores the path.
		info.imageUrl = info.downloadUrl = info.text = base + type + ".apk?v=1";
		overlay.bindAd(info);
		shadowOf(getMainLooper()).idle();
		return overlay;
	}

	@Test
	public void gifPlays() throws Exception {
		GifPlayerView view = new GifPlayerView(activity);
		// Passing invalid data first checks that a later valid GIF still plays.
		view.setGifData(new byte[1]);
		view.setGifData(gif);
		view.start();// 红、绿、蓝三帧
		// Waits for the third frame, opaque blue in ARGB, to show.
		await(() -> view.getDrawable() != null
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == 0xff0000ff);
		view.stop();
		await(() -> view.getDrawable() == null);
	}

	@Test
	public void downloadsAndOpens() throws Exception {
		CoreApi.getInstance().init(activity, null);
		AdOverlayView overlay = overlay(0);
		overlay.setClickListener(v -> FileDownloader.getInstance().download(activity, (AdInfo) v.getTag()));
		overlay.getChildAt(0).performClick();
		// The download runs on a thread, so the test waits until an activity start is recorded.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertArrayEquals(gif, Files.readAllBytes(new File(intent.getData().getPath()).toPath()));
	}

	@Test
	public void showsAd() throws Exception {
		AdOverlayView overlay = overlay(4);
		overlay.setClickListener(v -> heard = ((AdInfo) v.getTag()).text);
		await(((GifPlayerView) overlay.getChildAt(0))::isPlaying);
		overlay.getChildAt(1).performClick();
		assertEquals(overlay.adInfo.text, heard);
	}

	@Test
	public void leavesAd() throws Exception {
		CoreApi api = CoreApi.getInstance();
		api.init(activity, () -> heard += "game");
		overlay(2).closeButton.performClick();
		assertEquals("market://details?id=com.a3733.gmzs", shadowOf(activity).getNextStartedActivity().getDataString());
		api.onInit(false, null);
		api.onInit(true, null);
		// The listener events and the game runnable must fire in this order across the close click
		// and the two onInit calls.
		assertEquals("installgameexit", heard);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(activity::isFinishing);
	}
}
