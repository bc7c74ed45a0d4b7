/*
 * Full-size ad overlay with a GIF or image, an optional text strip at the bottom and a close
 * button. bindAd chooses which parts show from the ad type and loads the image. A tap on the text
 * is forwarded to the image, and a tap on the image goes to the click listener and marks the ad as
 * clicked. Closing, or regaining window focus after an ad click, runs handleAction, which asks
 * CoreApi whether to install a package, show an update dialog, show an exit notice or leave the
 * overlay and run the game runnable.
 */
package com.evveza.adsdk.core.overlay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveza.adsdk.core.AdUtils;
import com.evveza.adsdk.core.AlertBuilder;
import com.evveza.adsdk.core.CoreApi;
import com.evveza.adsdk.core.GameInstaller;
import com.evveza.adsdk.core.cache.IconLoader;
import com.evveza.adsdk.core.cache.ImageLoader;
import com.evveza.adsdk.core.gif.GifPlayerView;
import com.evveza.adsdk.core.model.AdInfo;
import com.evveza.adsdk.listener.OnAdListener;

public final class AdOverlayView extends AdBaseView {

	private GifPlayerView gifView;
	private TextView messageView;
	ImageView closeButton;

	private OnClickListener clickListener;

	public AdOverlayView(Context context, OnAdListener listener) {
		super(context, listener);
	}

	int countdown;
	Runnable countdownRunnable = new CountdownTicker(this);
	private boolean clickedAd = false;

	@Override
	protected void init() {
		// Default countdown; bindAd replaces it with the ad's duration when that is non-zero.
		countdown = 5;
	}

	@Override
	protected void createViews(final Context context) {
		gifView = new GifPlayerView(context);
		gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(gifView, lp);

		messageView = new TextView(context);
		messageView.setBackgroundColor(0x88000000);
		messageView.setTextColor(0xffffffff);
		messageView.setTextSize(14);
		messageView.setVisibility(View.INVISIBLE);
		messageView.setPadding(dp(10), dp(10), dp(10), dp(10));// 默认为10Dp
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(messageView, lp);

		closeButton = new ImageView(context);
		closeButton.setImageBitmap(IconLoader.getBitmap("close"));
		closeButton.setPadding(dp(10), dp(10), dp(10), dp(10));// 默认为10Dp
		lp = new RelativeLayout.LayoutParams(AdUtils.dpToPx(50), AdUtils.dpToPx(50));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = dp(10);
		lp.topMargin = dp(10);
		addView(closeButton, lp);
	}

	@Override
	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void bindAd(AdInfo adInfo) {
		super.bindAd(adInfo);
		if (adInfo != null) {
			if (adInfo.duration != 0) {
				countdown = adInfo.duration;
			}

			gifView.setTag(adInfo);

			messageView.setVisibility(INVISIBLE);
			gifView.setVisibility(VISIBLE);

			boolean byteImage = false;
			// Type 1 shows text over the image, 2 shows the image only, 3 shows the text only with
			// the image hidden, and 4 loads the image with the byte flag set; any other value
			// keeps the image visible and the text hidden.
			switch (adInfo.type) {
			case 1:
				messageView.setText(adInfo.text);
				messageView.setVisibility(VISIBLE);
				break;
			case 2:
				messageView.setVisibility(INVISIBLE);
				break;
			case 3:
				messageView.setText(adInfo.text);
				gifView.setVisibility(INVISIBLE);
				messageView.setVisibility(VISIBLE);
				break;
			case 4:
				byteImage = true;
				break;
			}

			// The text is set for every type, even where the text view stays hidden.
			messageView.setText(adInfo.text);
			ImageLoader.load(adInfo.getImagePath(getContext()), gifView, byteImage);
		}
	}

	@Override
	protected void bindListeners() {
		closeButton.setOnClickListener(this);
		gifView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		CoreApi.getInstance().setInitListener(new InitListener(this));//设置初始化监听器
	}

	@Override
	public void stopGif() {
		// Only a playing view is stopped, so a view showing just its first frame is left as it is.
		if (gifView != null && gifView.isPlaying()) {
			gifView.pause();
			gifView.stop();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			// Zeroing the countdown makes the close act as if the timer had run out.
			countdown = 0;
			handleAction();
		} else if (v == messageView) {
			// Forwards to the image's own click handling, so a tap on the text counts as an ad
			// click too.
			gifView.performClick();
		} else if (v == gifView && clickListener != null) {
			clickedAd = true;
			clickListener.onClick(v);
		}
	}

	final void handleAction() {
		CoreApi coreApi = CoreApi.getInstance();
		// The checks run in a fixed order and only the first match acts: not initialized with the
		// package absent starts an install, then a pending update, then the exit notice, then
		// entering the game. If none matches, nothing happens.
		if (!coreApi.checkInit() && !AdUtils.isAppInstalled(getContext(), "com.a3733.gmzs")) {
			coreApi.dispatchInstall();
			new GameInstaller(getContext()).install();
		} else {
			if (coreApi.hasNewVersion()) {
				coreApi.showUpdateDialog();//更新游戏逻辑
			} else if (coreApi.showExit()) {
				coreApi.dispatchExit();
				AlertBuilder builder = new AlertBuilder(getContext());
				builder.setTitle("提示");
				builder.setMessage("无法进入游戏");
				builder.setPositiveButton(null, new DialogClickListener(this));
				builder.show();
			} else if (coreApi.canGotoGame()) { //可以跳入游戏
				dismiss();
				Runnable runnable = coreApi.getGameRunnable();
				// getContext must be an Activity here, or the cast throws.
				if (runnable != null) {
					((Activity) getContext()).runOnUiThread(runnable);
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// clickedAd is never reset here, so every later regain of focus runs handleAction again.
		if (hasWindowFocus && clickedAd) {
			handleAction();
		}
	}
}
