/*
 * Base layout for ad overlays: the constructor registers the listener with CoreApi, replacing any
 * earlier one, then builds the subclass through init, createViews and bindListeners in that order.
 */
package com.evveza.adsdk.core.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evveza.adsdk.core.AdUtils;
import com.evveza.adsdk.core.CoreApi;
import com.evveza.adsdk.core.model.AdInfo;
import com.evveza.adsdk.listener.OnAdListener;

public abstract class AdBaseView extends RelativeLayout implements View.OnClickListener {

	protected AdInfo adInfo;

	public AdBaseView(Context context, OnAdListener listener) {
		super(context);
		CoreApi.getInstance().setAdListener(listener);
		// These hooks run inside the super constructor, before subclass field initializers, so
		// they must not rely on those fields.
		init();
		createViews(context);
		bindListeners();
	}

	protected abstract void init();

	protected abstract void createViews(Context context);

	protected abstract void bindListeners();

	public abstract void setClickListener(OnClickListener listener);

	public abstract void stopGif();

	public void bindAd(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	protected int dp(int dp) {
		return AdUtils.dpToPx(dp);
	}

	/**
	 * Stops any GIF before detaching; a second call finds no parent and only stops the GIF again.
	 */
	public void dismiss() {
		stopGif();
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
