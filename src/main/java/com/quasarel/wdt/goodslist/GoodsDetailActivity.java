/*
 * Shows one product: reads the toolbar and goods extras that ListItem.onclick puts, sets the
 * window title from the style, starts loading the large picture and fills in the name, description
 * and price views.
 */
package com.quasarel.wdt.goodslist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.IStyle;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.dataservice.image.AsyncImageView;

import java.util.Map;

public class GoodsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		// Both extras are needed, since toolbar and goods are dereferenced below; the keys and
		// types match those ListItem puts.
		Toolbar toolbar = (Toolbar) getIntent().getSerializableExtra("toolbar");
		Goods goods = (Goods) getIntent().getSerializableExtra("goods");
		IStyle istyle = toolbar.getIstyle();
		if (istyle != null) {
			setTitle(istyle.getTitle());
		}
		Map<String, String> imgs = goods.getImgs();
		// Without a picture map no load starts; a map lacking "big" passes null, which loadUrl
		// ignores as empty.
		if (imgs != null) {
			((AsyncImageView) findViewById(R.id.img)).loadUrl(imgs.get("big"));
		}
		((TextView) findViewById(R.id.title)).setText(goods.getGoodsname());
		((TextView) findViewById(R.id.stitle)).setText(goods.getGoodsdesc());
		((TextView) findViewById(R.id.newprice)).setText("￥" + goods.getShowprice());
	}
}
