/*
 * Serializable holder for two app colours, filled once in WDTContext.onCreate.
 */
package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;

public class Configs implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A "#rrggbb" string with no alpha, as WDTContext formats it.
	 */
	private String otherColorStr;
	/**
	 * A packed ARGB colour int taken straight from the resource.
	 */
	private int bannerColor;

	public String getOtherColorStr() {
		return otherColorStr;
	}

	public void setOtherColorStr(String otherColorStr) {
		this.otherColorStr = otherColorStr;
	}

	public int getBannerColor() {
		return bannerColor;
	}

	public void setBannerColor(int bannerColor) {
		this.bannerColor = bannerColor;
	}
}
