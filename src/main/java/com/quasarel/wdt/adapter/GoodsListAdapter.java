/*
 * Adapts a goods list to an Android list view, choosing one row layout and image size per style
 * code. The constructor keeps the list and toolbar, then init reads the app configs and screen
 * width and maps the style code to a layout resource name. The five-argument constructor sets
 * isfirst, so its showstyle argument decides the style; otherwise the toolbar's IStyle does.
 * getView inflates that layout by name, caches child lookups in a ViewCacheVendor tag, and fills
 * the image, texts, badge, prices and row colour by the same code. A row click passes the whole
 * list and the position to ListItem.onclick.
 */
package com.quasarel.wdt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.WDTContext;
import com.quasarel.wdt.dataservice.entity.Configs;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.GoodsList;
import com.quasarel.wdt.dataservice.entity.IStyle;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.dataservice.image.AsyncImageView;
import com.quasarel.wdt.goodslist.ListItem;
import com.quasarel.wdt.publicresource.util.Config;

import java.util.List;
import java.util.Map;

public class GoodsListAdapter extends BaseAdapter {

	private GoodsList goodsList;
	/**
	 * Stays null when the constructor gets a null GoodsList; getCount then reports zero rows.
	 */
	public List<Goods> mlist;
	private Context mcontext;
	private Resources resources;
	private LayoutInflater inflater;
	/**
	 * Layout resource name, not an id; getView resolves it through getIdentifier against the app
	 * package.
	 */
	private String layout_item;
	private Toolbar mtoolbar;
	private IStyle istyle;
	private String style = "";
	private String showStyle = "";
	private String packageName;
	private String ikey = "";
	private List<String> itemcolors;
	private int screenWidth;
	/**
	 * Height-to-width ratios for the two sized image styles: singlepicrate for 12006 and 12010,
	 * bigrate for 12004.
	 */
	private float singlepicrate = 0.65f;
	private float bigrate = 0.643f;
	private int showWidth;
	private int showHeight;
	private String othercolor = "";
	private int bannercolor;
	private Configs configs;
	private String lo = "";
	/**
	 * When true, showStyle drives every style check; when false, the toolbar's list style code in
	 * style does.
	 */
	private boolean isfirst = false;

	/**
	 * Leaves isfirst false, so the layout follows the toolbar's IStyle code.
	 */
	public GoodsListAdapter(Context context, GoodsList goodsList,
			Toolbar mtoolbar, String lo) {
		this.mcontext = context;
		this.goodsList = goodsList;
		if (goodsList != null) {
			mlist = goodsList.getGbs();
		}
		this.mtoolbar = mtoolbar;
		this.lo = lo;
		init();
	}

	/**
	 * Sets isfirst before init, so init and getView branch on showstyle rather than the toolbar
	 * style.
	 */
	public GoodsListAdapter(Context context, GoodsList goodsList,
			String showstyle, Toolbar mtoolbar, String lo) {
		this.mcontext = context;
		this.goodsList = goodsList;
		if (goodsList != null) {
			mlist = goodsList.getGbs();
		}
		this.mtoolbar = mtoolbar;
		this.lo = lo;
		showStyle = showstyle;
		isfirst = true;
		init();
	}

	/**
	 * mcontext must be an Activity whose Application is a WDTContext, or the casts throw
	 * ClassCastException. The toolbar fields must be read before the layout choice, because style
	 * comes from them.
	 */
	private void init() {
		Config.Log("shibin", "isfirst::" + isfirst);
		configs = ((WDTContext) ((Activity) mcontext).getApplication())
				.getConfigs();
		othercolor = configs.getOtherColorStr();
		bannercolor = configs.getBannerColor();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mcontext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		inflater = LayoutInflater.from(mcontext);
		resources = mcontext.getResources();
		packageName = mcontext.getPackageName();
		if (mtoolbar != null) {
			istyle = mtoolbar.getIstyle();
			ikey = mtoolbar.getIkey();
			if (istyle != null) {
				style = istyle.getListstylecode();
				itemcolors = istyle.getItemcolors();
			}

			Config.Log("shibin", "GoodsListAdapter showstyle::" + showStyle
					+ "  style::" + style + "  ikey::" + ikey);
		}
		// Worked example if 20 dp converts to 60 px on a 1080 px screen: 12004 gives showWidth
		// 1020 and showHeight (int)(1020 * 0.643) = 655. 12006 gives 1020 * 8 / 15 = 544 (integer
		// math, multiply first) and height (int)(544 * 0.65) = 353. Codes 12010 and 12099 reach
		// the square default here.
		if (isfirst) {
			if ("12004".equals(showStyle)) {
				layout_item = "single_big_picture_list_item";
				showWidth = screenWidth - Config.convertDipOrPx(mcontext, 20);
				showHeight = (int) (showWidth * bigrate);
			} else if ("12002".equals(showStyle)) {
				layout_item = "single_circle_bg_list_item";
			} else if ("12003".equals(showStyle)) {
				layout_item = "single_circle_pic_list_item";
			} else if ("12006".equals(showStyle)) {
				layout_item = "single_clumns_picolor_list_item";
				showWidth = (screenWidth - Config.convertDipOrPx(mcontext, 20))
						* 8 / 15;
				showHeight = (int) (showWidth * singlepicrate);
			} else if ("12001".equals(showStyle)) {
				layout_item = "single_clumns_list_item";
			} else {
				layout_item = "single_square_list_item";
			}
		} else {
			if ("12004".equals(style)) {
				layout_item = "single_big_picture_list_item";
				showWidth = screenWidth - Config.convertDipOrPx(mcontext, 20);
				showHeight = (int) (showWidth * bigrate);
			} else if ("12002".equals(style)) {
				layout_item = "single_circle_bg_list_item";
			} else if ("12003".equals(style)) {
				layout_item = "single_circle_pic_list_item";
			} else if ("12006".equals(style)) {
				layout_item = "single_clumns_picolor_list_item";
				showWidth = (screenWidth - Config.convertDipOrPx(mcontext, 20))
						* 8 / 15;
				showHeight = (int) (showWidth * singlepicrate);
			} else if ("12001".equals(style)) {
				layout_item = "single_clumns_list_item";
			} else {
				layout_item = "single_square_list_item";
			}
		}

	}

	/**
	 * Holds one inflated row and looks up each child view lazily, once per row, so recycled rows
	 * skip repeated findViewById calls.
	 */
	public class ViewCacheVendor {
		private View baseView;
		private TextView priceicon;
		private TextView newprice;
		private TextView oldprice;
		private TextView goodsdesc;
		private TextView goodsname;
		private RelativeLayout itemView;
		private LinearLayout pricelayout;
		private LinearLayout ll_content;
		private LinearLayout titlelayout;
		private View partitionview;
		private AsyncImageView img_goods;

		public ViewCacheVendor(View base) {
			baseView = base;
		}

		public RelativeLayout getItemView() {
			if (itemView == null) {
				itemView = (RelativeLayout) baseView.findViewById(R.id.base);
			}
			return itemView;
		}

		public View getPartitionview() {
			if (partitionview == null) {
				partitionview = baseView.findViewById(R.id.partition_view);
			}
			return partitionview;
		}

		public LinearLayout getLl_content() {
			if (ll_content == null) {
				ll_content = (LinearLayout) baseView
						.findViewById(R.id.ll_content);
			}
			return ll_content;
		}

		public LinearLayout getTitlelayout() {
			if (titlelayout == null) {
				titlelayout = (LinearLayout) baseView.findViewById(R.id.ll_title);
			}
			return titlelayout;
		}

		public AsyncImageView getImg_goods() {
			if (img_goods == null) {
				img_goods = (AsyncImageView) baseView.findViewById(R.id.img);
			}
			return img_goods;
		}

		public TextView getGoodsname() {
			if (goodsname == null) {
				goodsname = (TextView) baseView.findViewById(R.id.title);
			}
			return goodsname;
		}

		public TextView getPriceicon() {
			if (priceicon == null) {
				priceicon = (TextView) baseView.findViewById(R.id.price_tag);
			}
			return priceicon;
		}

		public TextView getGoodsdesc() {
			if (goodsdesc == null) {
				goodsdesc = (TextView) baseView.findViewById(R.id.stitle);
			}
			return goodsdesc;
		}

		public LinearLayout getPricelayout() {
			if (pricelayout == null) {
				pricelayout = (LinearLayout) baseView.findViewById(R.id.price_ll);
			}
			return pricelayout;
		}

		public TextView getNewprice() {
			if (newprice == null) {
				newprice = (TextView) baseView.findViewById(R.id.newprice);
			}
			return newprice;
		}

		public TextView getOldprice() {
			if (oldprice == null) {
				oldprice = (TextView) baseView.findViewById(R.id.oldprice);
			}
			return oldprice;
		}
	}

	@Override
	public int getCount() {
		// Empty or null list both yield zero, so getItem and getView are not asked for rows.
		return (mlist != null && mlist.size() > 0) ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let 12010 rows recycle only into rows of the same alternating layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// For 12010, even positions give type 0 and odd give type 1, matching the item1 and item2
		// layouts picked in getView. Every other code uses a single type 0.
		return "12010".equals(isfirst ? showStyle : style) ? position % 2 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCacheVendor viewCache = null;
		// The layout name is replaced only for 12010, by position parity. Other codes keep the
		// name chosen in init. The shared showWidth and showHeight are recomputed with the 12006
		// formula.
		if (convertView == null) {
			if (isfirst) {
				if ("12010".equals(showStyle)) {
					if (position % 2 != 0) {
						layout_item = "single_beauty_clumns_picolor_list_item2";
					} else {
						layout_item = "single_beauty_clumns_picolor_list_item1";
					}
					showWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							20)) * 8 / 15;
					showHeight = (int) (showWidth * singlepicrate);
				}
			} else {
				if ("12010".equals(style)) {
					if (position % 2 != 0) {
						layout_item = "single_beauty_clumns_picolor_list_item2";
					} else {
						layout_item = "single_beauty_clumns_picolor_list_item1";
					}
					showWidth = (screenWidth - Config.convertDipOrPx(mcontext,
							20)) * 8 / 15;
					showHeight = (int) (showWidth * singlepicrate);
				}
			}

			// getIdentifier returns 0 for an unknown name, and inflating id 0 throws
			// Resources.NotFoundException.
			convertView = inflater.inflate(resources.getIdentifier(layout_item,
					"layout", packageName), null);
			viewCache = new ViewCacheVendor(convertView);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCacheVendor) convertView.getTag();
		}
		// The casts below need the image's parent to be a LinearLayout in the 12004, 12006 and
		// 12010 layouts.
		AsyncImageView img_goods = viewCache.getImg_goods();
		if (isfirst) {
			if ("12004".equals(showStyle) || "12006".equals(showStyle)) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_goods.getLayoutParams();
				lp.height = showHeight;
				lp.width = showWidth;
				img_goods.setLayoutParams(lp);
			}
			// For 12010, only the height is forced; the width stays as the layout defines it.
			if ("12010".equals(showStyle)) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_goods.getLayoutParams();
				lp.height = showHeight;
				img_goods.setLayoutParams(lp);
			}
		} else {
			if ("12004".equals(style) || "12006".equals(style)) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_goods.getLayoutParams();
				lp.height = showHeight;
				lp.width = showWidth;
				img_goods.setLayoutParams(lp);
			}
			if ("12010".equals(style)) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_goods.getLayoutParams();
				lp.height = showHeight;
				img_goods.setLayoutParams(lp);
			}
		}
		LinearLayout ll_title = viewCache.getTitlelayout();
		View partitionview = viewCache.getPartitionview();
		// The divider is shown on the first row only. Later rows hide it because a recycled view
		// may still have it visible. For 12003, 12099 and 12001, row 0 leaves its visibility
		// untouched.
		if (mlist != null && mlist.size() > 0) {
			if (position == 0) {
				if (isfirst) {
					if (!("12003".equals(showStyle) || "12099"
							.equals(showStyle) || "12001".equals(showStyle))) {
						partitionview.setVisibility(View.VISIBLE);
					}
				} else {
					if (!("12003".equals(style) || "12099".equals(style) || "12001"
							.equals(style))) {
						partitionview.setVisibility(View.VISIBLE);
					}
				}

			} else {
				partitionview.setVisibility(View.GONE);
			}
			Goods goods = mlist.get(position);

			if (goods != null) {
				// Picks the image variant by style. 12002 and 12003 use "small" masked with white,
				// 12004 uses "big", 12099 uses plain "small", and every other code uses "longimg".
				// Nothing loads when the map is null or empty.
				Map<String, String> imgs = goods.getImgs();
				if (imgs != null && imgs.size() > 0) {
					if (isfirst) {
						if ("12002".equals(showStyle)
								|| "12003".equals(showStyle)) {
							img_goods.loadMaskImage(imgs.get("small"),
									Color.WHITE);
						} else if ("12004".equals(showStyle)) {
							img_goods.loadUrl(imgs.get("big"));
						} else if ("12099".equals(showStyle)) {
							img_goods.loadUrl(imgs.get("small"));
						} else {
							img_goods.loadUrl(imgs.get("longimg"));
						}
					} else {
						if ("12002".equals(style) || "12003".equals(style)) {
							img_goods.loadMaskImage(imgs.get("small"),
									Color.WHITE);
						} else if ("12004".equals(style)) {
							img_goods.loadUrl(imgs.get("big"));
						} else if ("12099".equals(style)) {
							img_goods.loadUrl(imgs.get("small"));
						} else {
							img_goods.loadUrl(imgs.get("longimg"));
						}
					}
				}
				TextView title = viewCache.getGoodsname();
				title.setText(goods.getGoodsname());
				TextView desc = viewCache.getGoodsdesc();
				// An empty description hides the view only in 12004; other styles keep it with
				// empty text.
				if (!TextUtils.isEmpty(goods.getGoodsdesc())) {
					desc.setText(goods.getGoodsdesc());
					desc.setVisibility(View.VISIBLE);
				} else {
					desc.setText("");
					if ("12004".equals(showStyle) || "12004".equals(style)) {
						desc.setVisibility(View.GONE);
					}
				}
				String showicon = goods.getIcon();
				TextView icon = viewCache.getPriceicon();

				// Badge code "1" gives a fixed green badge and "2" a badge in the configured
				// banner colour. Any other value, including null, hides it.
				if ("1".equals(showicon)) {
					icon.setText("促");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(Color.parseColor("#4dc64a"));
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else if ("2".equals(showicon)) {
					icon.setText("会");
					icon.setVisibility(View.VISIBLE);
					GradientDrawable gd = new GradientDrawable();// 创建drawable
					gd.setColor(bannercolor);
					gd.setCornerRadius(2);
					icon.setBackgroundDrawable(gd);
				} else {
					icon.setVisibility(View.GONE);
				}
				TextView newprice = viewCache.getNewprice();
				// With a display price, the price row is made visible and the description is kept
				// to one line. Without one, the price row is hidden, title padding is zeroed and
				// the content is centred vertically, except in 12006 and 12010, whose coloured
				// title block keeps its layout.
				if (!TextUtils.isEmpty(goods.getShowprice())) {
					newprice.setVisibility(View.VISIBLE);
					newprice.setText("￥" + goods.getShowprice());
					desc.setSingleLine(true);
					viewCache.getPricelayout().setVisibility(View.VISIBLE);
				} else {
					newprice.setText("");
					if (!"12010".equals(showStyle) && !"12010".equals(style)
							&& !"12006".equals(showStyle)
							&& !"12006".equals(style)) {
						LinearLayout contentLayout = viewCache.getLl_content();
						LinearLayout pricelayout = viewCache.getPricelayout();
						pricelayout.setVisibility(View.GONE);
						title.setPadding(0, 0, 0, 0);
						contentLayout.setGravity(Gravity.CENTER_VERTICAL);
					}
				}
				// Runs after the price branch, so its visibility wins: when the configured other
				// colour is empty, the new price stays hidden even if a display price exists.
				// Color.parseColor throws IllegalArgumentException on an unparsable colour.
				if (!TextUtils.isEmpty(othercolor)) {
					newprice.setVisibility(View.VISIBLE);
					newprice.setTextColor(Color.parseColor(othercolor));
				} else {
					newprice.setVisibility(View.GONE);
				}
				TextView oldprice = viewCache.getOldprice();
				// A price of "0" counts as absent. setFlags replaces the paint's flags with
				// strike-through alone.
				if (!TextUtils.isEmpty(goods.getPrice())&&!"0".equals(goods.getPrice())) {
					oldprice.setText("￥" + goods.getPrice());
					oldprice.setVisibility(View.VISIBLE);
					oldprice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					oldprice.setVisibility(View.GONE);
				}
				// Colour-block styles draw prices in white and give each title block a background
				// that cycles through itemcolors. For example, with 3 colours, position 4 takes
				// index 4 % 3 = 1. Empty entries leave the background as it was.
				if (isfirst) {
					if ("12006".equals(showStyle)
							|| "12010".equals(showStyle)) {
						newprice.setTextColor(Color.WHITE);
						oldprice.setTextColor(Color.WHITE);
						if (itemcolors != null && itemcolors.size() > 0) {
							String color = itemcolors.get(position
									% itemcolors.size());
							if (!TextUtils.isEmpty(color)) {
								ll_title.setBackgroundColor(Color
										.parseColor(color));
							}
						}
					}
				} else {
					if ("12006".equals(style) || "12010".equals(style)) {
						newprice.setTextColor(Color.WHITE);
						oldprice.setTextColor(Color.WHITE);
						if (itemcolors != null && itemcolors.size() > 0) {
							String color = itemcolors.get(position
									% itemcolors.size());
							if (!TextUtils.isEmpty(color)) {
								ll_title.setBackgroundColor(Color
										.parseColor(color));
							}
						}
					}
				}

				// The listener is set on each bind so that it captures the current position, not
				// the one the recycled view was first built for.
				RelativeLayout itemview = viewCache.getItemView();
				itemview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Makes sure the toolbar carries an IStyle. Its title is set to the goods
						// list's style code when that code is non-empty, before the toolbar is
						// handed on. The row count goes to ListItem.onclick as a string.
						if (istyle == null) {
							istyle = new IStyle();
						}
						String title = goodsList.getListstylecode();
						if (!TextUtils.isEmpty(title)) {
							istyle.setTitle(title);
						}
						mtoolbar.setIstyle(istyle);

						ListItem.onclick(mcontext, mtoolbar, mlist, position,
								mlist.size() + "", lo);
					}
				});
			}
		}
		return convertView;
	}
}
