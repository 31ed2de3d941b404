/*
 * Serializable product list that GoodsListActivity reads from its "goodslist" extra and hands
 * unchanged to the adapter it picks.
 */
package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsList implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Goods in display order; the two-column list puts them two to a row.
	 */
	private List<Goods> gbs;
	private String liststylecode;

	public List<Goods> getGbs() {
		return gbs;
	}

	public void setGbs(List<Goods> gbs) {
		this.gbs = gbs;
	}

	public String getListstylecode() {
		return liststylecode;
	}

	public void setListstylecode(String liststylecode) {
		this.liststylecode = liststylecode;
	}
}
