/*
 * Opens GoodsDetailActivity for the goods at one list position, passing the toolbar and that goods
 * as Serializable extras.
 */
package com.quasarel.wdt.goodslist;

import android.content.Context;
import android.content.Intent;

import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.Toolbar;

import java.util.List;

public class ListItem {

	public static void onclick(Context context, Toolbar toolbar,
			List<Goods> list, int position, String count, String lo) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("toolbar", toolbar);
		// position must lie inside list or List.get throws; the keys "toolbar" and "goods" match
		// what GoodsDetailActivity reads.
		intent.putExtra("goods", list.get(position));
		context.startActivity(intent);
	}
}
