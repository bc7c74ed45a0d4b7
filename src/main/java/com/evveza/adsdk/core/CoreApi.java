/*
 * Process-wide singleton holding the host activity, game runnable, listeners and the
 * initialization result. init must run first to store the activity and attach the downloader and
 * toasts; onInit then records whether the game may start and any update, and notifies the init
 * listener. Overlay views register their OnAdListener here, and the dispatch methods do nothing
 * while no listener is set.
 */
package com.evveza.adsdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evveza.adsdk.core.cache.FileDownloader;
import com.evveza.adsdk.core.model.AdInfo;
import com.evveza.adsdk.listener.OnAdListener;
import com.evveza.adsdk.utils.ToastUtil;

public final class CoreApi {

	private static final CoreApi instance = new CoreApi();

	Activity activity;
	private Runnable gameRunnable;
	private OnAdListener adListener;
	private AdCallback initListener;

	private boolean initialized;
	private boolean exit;
	private AdInfo update;

	private CoreApi() {
	}

	public static CoreApi getInstance() {
		return instance;
	}

	public void init(Activity activity, Runnable gameRunnable) {
		this.activity = activity;
		this.gameRunnable = gameRunnable;
		FileDownloader.getInstance().attach(activity);
		ToastUtil.init(activity);
	}

	/**
	 * Calling this again overwrites the earlier flags and notifies the listener again.
	 */
	public void onInit(boolean exit, AdInfo update) {// exit 不能进入游戏，update 新版本
		this.exit = exit;
		this.update = update;
		initialized = true;
		if (initListener != null) {
			initListener.onCallback(true, null);
		}
	}

	public void setInitListener(final AdCallback listener) {
		initListener = listener;
		// If the listener arrives after onInit, its call is posted to the main looper rather than
		// made at once; before onInit, onInit calls it directly.
		if (initialized) {// 等视图创建完再回调
			new Handler(Looper.getMainLooper()).post(() -> listener.onCallback(true, null));
		}
	}

	public void setAdListener(OnAdListener listener) {
		adListener = listener;
	}

	public boolean checkInit() {
		return initialized;
	}

	public boolean hasNewVersion() {
		return update != null;
	}

	/**
	 * Needs a non-null update, so check hasNewVersion first, and an activity from init.
	 */
	public void showUpdateDialog() {
		AlertBuilder builder = new AlertBuilder(activity);
		builder.setMessage(update.text);
		builder.setPositiveButton("更新", (dialog, which) -> FileDownloader.getInstance().download(activity, update));
		builder.show();
	}

	public boolean showExit() {
		return exit;
	}

	public boolean canGotoGame() {
		return initialized && !exit;
	}

	public Runnable getGameRunnable() {
		return gameRunnable;
	}

	public void dispatchInstall() {
		if (adListener != null) {
			adListener.onInstall();
		}
	}

	public void dispatchExit() {
		if (adListener != null) {
			adListener.onExit();
		}
	}
}
