/*
 * Small helpers for debug-only logging and converting density-independent pixels to pixels.
 */
package com.quasarel.wdt.publicresource.util;

import android.content.Context;

import com.elreza.appfactory.deyitangzhongyiguanwowo.BuildConfig;

public class Config {

	public static void Log(String tag, String msg) {
		// BuildConfig.DEBUG is false in release builds, so nothing is logged there.
		if (BuildConfig.DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static int convertDipOrPx(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest for positive values: 5 dip at density 1.5 gives 7.5 + 0.5 =
		// 8.
		return (int) (dip * scale + 0.5f);
	}
}
