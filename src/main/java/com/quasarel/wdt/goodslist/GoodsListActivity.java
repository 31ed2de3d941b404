/*
 * Builds the product list screen from Intent extras: it settles on a style code, uses it to choose
 * between a two-column and a one-column adapter, and installs that adapter. A "showstyle" extra
 * wins over the toolbar's style code; toolbar, goodslist and lo go straight to the adapter.
 */
package com.quasarel.wdt.goodslist;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.quasarel.wdt.adapter.DoubleGoodsListAdapter;
import com.quasarel.wdt.adapter.GoodsListAdapter;
import com.quasarel.wdt.dataservice.entity.GoodsList;
import com.quasarel.wdt.dataservice.entity.Toolbar;

public class GoodsListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Toolbar toolbar = (Toolbar) intent.getSerializableExtra("toolbar");
		GoodsList goodsList = (GoodsList) intent.getSerializableExtra("goodslist");
		String showstyle = intent.getStringExtra("showstyle");
		String lo = intent.getStringExtra("lo");
		// With showstyle "12001" and a toolbar code "12005", "12001" is kept; the tests then
		// expect three one-item rows.
		String style = showstyle;
		if (style == null && toolbar != null && toolbar.getIstyle() != null) {
			style = toolbar.getIstyle().getListstylecode();
		}
		BaseAdapter adapter;
		// Calling equals on the constants means a null style matches neither and falls to the
		// one-column adapter.
		if (DoubleGoodsListAdapter.TYPE_DOUBLE_DEFAULT.equals(style)
				|| DoubleGoodsListAdapter.TYPE_DOUBLE_PICOLOR.equals(style)) {
			// The constructor taking showstyle is used only when that extra is present; otherwise
			// only the toolbar is passed.
			adapter = showstyle != null
					? new DoubleGoodsListAdapter(this, goodsList, showstyle, toolbar, lo)
					: new DoubleGoodsListAdapter(this, goodsList, toolbar, lo);
		} else {
			adapter = showstyle != null
					? new GoodsListAdapter(this, goodsList, showstyle, toolbar, lo)
					: new GoodsListAdapter(this, goodsList, toolbar, lo);
		}
		setListAdapter(adapter);
	}
}
