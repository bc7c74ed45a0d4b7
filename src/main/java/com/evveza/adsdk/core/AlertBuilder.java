/*
 * Dialog builder whose positive button falls back to a default label when given null text.
 */
package com.evveza.adsdk.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class AlertBuilder extends AlertDialog.Builder {

	public AlertBuilder(Context context) {
		super(context);
	}

	/**
	 * Callers can pass null to get the default label.
	 */
	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return super.setPositiveButton(text == null ? "确定" : text, listener);
	}
}
