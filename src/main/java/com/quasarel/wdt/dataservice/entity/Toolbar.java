/*
 * Serializable pair of a style and a key, passed as the "toolbar" extra to both the list and the
 * detail screens.
 */
package com.quasarel.wdt.dataservice.entity;

import java.io.Serializable;

public class Toolbar implements Serializable {

	private static final long serialVersionUID = 1L;
	private IStyle istyle;
	private String ikey;

	public IStyle getIstyle() {
		return istyle;
	}

	public void setIstyle(IStyle istyle) {
		this.istyle = istyle;
	}

	public String getIkey() {
		return ikey;
	}

	public void setIkey(String ikey) {
		this.ikey = ikey;
	}
}
