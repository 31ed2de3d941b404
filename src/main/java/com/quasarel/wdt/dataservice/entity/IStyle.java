/*
 * Serializable display style for a list: a style code, title colours and a title.
 */
package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;
import java.util.List;

public class IStyle implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * GoodsListActivity uses this code to pick an adapter when no "showstyle" extra was given.
	 */
	private String liststylecode;
	/**
	 * Colour strings such as "#112233"; the tests expect list titles to take them in turn,
	 * restarting after the last.
	 */
	private List<String> itemcolors;
	/**
	 * Becomes the window title of GoodsDetailActivity when the style is present.
	 */
	private String title;

	public String getListstylecode() {
		return liststylecode;
	}

	public void setListstylecode(String liststylecode) {
		this.liststylecode = liststylecode;
	}

	public List<String> getItemcolors() {
		return itemcolors;
	}

	public void setItemcolors(List<String> itemcolors) {
		this.itemcolors = itemcolors;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
