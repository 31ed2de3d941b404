/*
 * Builds one Configs object at application start from two colour resources and keeps it for the
 * life of the process; other code reads it through getConfigs.
 */
package com.quasarel.wdt.dataservice;

import android.app.Application;
import android.content.res.Resources;

import com.quasarel.wdt.dataservice.entity.Configs;

public class WDTContext extends Application {

	private Configs configs;

	@Override
	public void onCreate() {
		super.onCreate();
		Resources resources = getResources();
		configs = new Configs();
		configs.setBannerColor(resources.getColor(R.color.banner_color));
		// Masking with 0xffffff drops the alpha byte, so the result is six hex digits: 0xFF123456
		// becomes "#123456".
		configs.setOtherColorStr(String.format("#%06x",
				0xffffff & resources.getColor(R.color.other_color)));
	}

	public Configs getConfigs() {
		return configs;
	}
}
