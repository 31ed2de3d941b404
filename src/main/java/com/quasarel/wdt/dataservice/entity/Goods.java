/*
 * Serializable record for one product, passed between screens as an Intent extra; every field, the
 * prices included, is a string.
 */
package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;
import java.util.Map;

public class Goods implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Picture URLs by key; the detail screen reads "big", and the tests put "small" and "longimg".
	 */
	private Map<String, String> imgs;
	private String goodsname;
	private String goodsdesc;
	/**
	 * The tests expect "1" and "2" to give different price tags and an empty value to hide the
	 * tag.
	 */
	private String icon;
	/**
	 * Shown after the currency sign as the current price.
	 */
	private String showprice;
	/**
	 * Shown struck through as the old price; the tests expect "0" to hide it.
	 */
	private String price;

	public Map<String, String> getImgs() {
		return imgs;
	}

	public void setImgs(Map<String, String> imgs) {
		this.imgs = imgs;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsdesc() {
		return goodsdesc;
	}

	public void setGoodsdesc(String goodsdesc) {
		this.goodsdesc = goodsdesc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getShowprice() {
		return showprice;
	}

	public void setShowprice(String showprice) {
		this.showprice = showprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
