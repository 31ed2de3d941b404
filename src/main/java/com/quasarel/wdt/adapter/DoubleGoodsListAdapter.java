/*
 * Shows a goods list two items per row in a ListView: row p shows the goods at flat indexes 2p and
 * 2p+1, so an odd count leaves the last row with only a left item. init reads colours from the
 * application's configs and the screen width, and also reads the style code, key and item colours
 * from the toolbar's IStyle. getView inflates one of two row layouts, sizes both images from the
 * screen width, and fills each half with image, name, subtitle, tag badge and prices. The
 * constructor that takes a showstyle sets isMain, so the passed showStyle picks the layout; the
 * other constructor makes the toolbar's style code pick it. Each click hands the whole list and
 * the flat index to ListItem.onclick.
 */
package com.quasarel.wdt.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

public class DoubleGoodsListAdapter extends BaseAdapter{
		/**
		 * Flat goods list taken from goodsList.getGbs(). It stays null when goodsList is null, and
		 * then getCount returns 0. Click handlers read it when the click happens, not when the row
		 * is bound.
		 */
		public List<Goods> mlist;
		private Context mcontext;
		private Toolbar mtoolbar;
		private GoodsList goodsList;
		private IStyle istyle;
		/**
		 * Passed through unchanged to ListItem.onclick on every click.
		 */
		private String lo;
		public static final String TYPE_DOUBLE_PICOLOR = "12007";//两列大图
		private int bannercolor;
		public static final String TYPE_DOUBLE_DEFAULT = "12005";//两列大图
		/**
		 * List style code copied from the toolbar's IStyle in init. It picks the layout only when
		 * isMain is false.
		 */
		private String style = "";//第几种样式
		/**
		 * Set only by the constructor that takes a showstyle. It picks the layout only when isMain
		 * is true.
		 */
		private String showStyle = "";//第几种样式
		/**
		 * Pixel size applied to both images of every row, recycled rows included. Only the
		 * inflation branch of getView writes it. That branch depends only on fields fixed at
		 * construction, so every inflation yields the same value.
		 */
		private int showWidth;
		private int showHeight;
		private int screenWidth;
		private String ikey = "";
		/**
		 * Image height is the width times this factor, truncated: a width of 495 gives int(316.8)
		 * = 316.
		 */
		private float doublerate = 0.64f;//长宽比
		private Configs configs;
		private String othercolor = "";
		/**
		 * Colour strings for the title backgrounds in style 12007, cycled by flat goods index.
		 */
		private List<String> itemcolors;
		private boolean isMain = false;
		private float length = 0.0f;
		
		/**
		 * Main-list variant: isMain is true, so showStyle alone chooses the row layout and title
		 * colouring.
		 */
		public DoubleGoodsListAdapter(Context context,GoodsList goodsList,
				String showstyle,Toolbar toolbar,String lo) {
			this.mcontext = context;
			this.goodsList = goodsList;
			if(this.goodsList != null){
				mlist = this.goodsList.getGbs();
			}
			this.mtoolbar =toolbar;
			this.lo = lo;
			showStyle = showstyle;
			isMain = true;
			init();
		}
		
		/**
		 * Variant without showstyle: layout and colouring follow the toolbar's IStyle code, and
		 * the key "saloninfos" forces the default layout.
		 */
		public DoubleGoodsListAdapter(Context context,GoodsList goodsList,
				Toolbar toolbar,String lo) {
			this.mcontext = context;
			this.goodsList = goodsList;
			if(this.goodsList != null){
				mlist = this.goodsList.getGbs();
			}
			this.mtoolbar =toolbar;
			this.lo = lo;
			isMain = false;
			init();
		}

		/**
		 * Needs mcontext to be an Activity whose Application is a WDTContext; otherwise the casts
		 * throw ClassCastException. Both constructors set mtoolbar before calling this, which is
		 * why style, ikey and itemcolors can be read here. A null toolbar or IStyle leaves them at
		 * their defaults: empty strings and a null colour list.
		 */
		private void init(){
			configs = ((WDTContext)((Activity)mcontext).getApplication()).getConfigs();
			othercolor = configs.getOtherColorStr();
			bannercolor = configs.getBannerColor();
	    	final DisplayMetrics dm = new DisplayMetrics();
			((Activity)mcontext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;//屏幕宽度
			if (mtoolbar != null) {
				istyle = mtoolbar.getIstyle();
				ikey = mtoolbar.getIkey();
				if (istyle != null) {
					style = istyle.getListstylecode();
					itemcolors = istyle.getItemcolors();
				}
			}	
			Config.Log("shibin", "DoubleGoodsListAdapter showstyle::"+showStyle+
					"  style::"+style+"  ikey::"+ikey);
		}
		
		/**
		 * Row count is the goods count halved and rounded up: 5 goods give 5>>1 = 2, and the odd
		 * remainder adds one, so 3 rows.
		 */
		@Override
		public int getCount() {
			int i = 0;
			if (mlist != null) {
				i = mlist.size()>>1;
				if (mlist.size()%2 != 0) {
					i++;
				}
			}
			return i;
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * 对View进行缓存
		 * 
		 */
		public class ViewCacheVendor {
			/**
			 * Row root kept as the view's tag. Each getter below looks up its child with
			 * findViewById on first use and caches it, so a recycled row does no further lookups.
			 */
			private View baseView;
			private AsyncImageView img_goods1;// 商品1图片
			private TextView goodsname1;// 商品1名字
			private TextView goodsdesc1;// 商品1副标题
			private TextView newprice1;// 商品1新价格
			private TextView oldprice1;// 商品1原价
			
			private AsyncImageView img_goods2;// 商品2图片
			private TextView goodsname2;// 商品2名字
			private TextView goodsdesc2;// 商品2副标题
			private TextView newprice2;// 商品2新价格
			private TextView oldprice2;// 商品2原价
			
			/**
			 * Shown only when the row has a right-hand item.
			 */
			private LinearLayout right_border;
			private TextView priceicon1,priceicon2;
			private LinearLayout ll_price1,ll_price2;
			private RelativeLayout item1,item2;
			private LinearLayout ll_title1,ll_title2;
			/**
			 * Divider shown only on the first row.
			 */
			private View partitionview;
			
			public ViewCacheVendor(View baseView) {
				this.baseView = baseView;
			}
			
			public RelativeLayout getItem1(){
				if (item1 == null) {
					item1 = (RelativeLayout) baseView.findViewById(R.id.item1);
				}
				return item1;
			}
			
			public RelativeLayout getItem2(){
				if (item2 == null) {
					item2 = (RelativeLayout) baseView.findViewById(R.id.item2);
				}
				return item2;
			}
			
			public LinearLayout getLl_price1() {
				if (ll_price1 == null) {
					ll_price1 = (LinearLayout) baseView.findViewById(R.id.price1_ll);
				}
				return ll_price1;
			}
			
			public LinearLayout getLl_price2() {
				if (ll_price2 == null) {
					ll_price2 = (LinearLayout) baseView.findViewById(R.id.price2_ll);
				}
				return ll_price2;
			}
			
			public TextView getPriceicon1(){
				if (priceicon1 == null) {
					priceicon1 = (TextView) baseView.findViewById(R.id.price_tag1);
				}
				return priceicon1;
			}
			
			public TextView getPriceicon2(){
				if (priceicon2 == null) {
					priceicon2 = (TextView) baseView.findViewById(R.id.price_tag2);
				}
				return priceicon2;
			}
			
			public LinearLayout getRight_border() {
				if (right_border == null) {
					right_border = (LinearLayout) baseView.findViewById(R.id.right_border_ll);
				}
				return right_border;
			}
			
			public LinearLayout getLl_title1(){
				if (ll_title1 == null) {
					ll_title1 = (LinearLayout) baseView.findViewById(R.id.ll_title1);
				}
				return ll_title1;
			}
			
			public LinearLayout getLl_title2() {
				if (ll_title2 == null) {
					ll_title2 = (LinearLayout) baseView.findViewById(R.id.ll_title2);
				}
				return ll_title2;
			}
	 
			public View getBaseView() {
				return baseView;
			}
			
			public View getPartitionview() {
				if (partitionview == null) {
					partitionview = baseView.findViewById(R.id.partition_view);
				}
				return partitionview;
			}
			
			public AsyncImageView getImg_goods2() {
				if (img_goods2 == null) {
					img_goods2 = (AsyncImageView) baseView.findViewById(R.id.img2);
				}
				return img_goods2;
			}

			public TextView getGoodsname2() {
				if (goodsname2 == null) {
					goodsname2 = (TextView) baseView.findViewById(R.id.title2);
				}
				return goodsname2;
			}

			public TextView getGoodsdesc2() {
				if (goodsdesc2 == null) {
					goodsdesc2 = (TextView) baseView.findViewById(R.id.stitle2);
				}
				return goodsdesc2;
			}

			public TextView getNewprice2() {
				if (newprice2 == null) {
					newprice2 = (TextView) baseView.findViewById(R.id.newprice2);
				}
	
				return newprice2;
			}

			public TextView getOldprice2() {
				if (oldprice2 == null) {
					oldprice2 = (TextView) baseView.findViewById(R.id.oldprice2);
				}
	
				return oldprice2;
			}
			
			
			public AsyncImageView getImg_goods1() {
				if (img_goods1 == null) {
					img_goods1 = (AsyncImageView) baseView.findViewById(R.id.img1);
				}
				return img_goods1;
			}

			public TextView getGoodsname1() {
				if (goodsname1 == null) {
					goodsname1 = (TextView) baseView.findViewById(R.id.title1);
				}
				return goodsname1;
			}

			public TextView getGoodsdesc1() {
				if (goodsdesc1 == null) {
					goodsdesc1 = (TextView) baseView.findViewById(R.id.stitle1);
				}
				return goodsdesc1;
			}

			public TextView getNewprice1() {
				if (newprice1 == null) {
					newprice1 = (TextView) baseView.findViewById(R.id.newprice1);
				}
	
				return newprice1;
			}

			public TextView getOldprice1() {
				if (oldprice1 == null) {
					oldprice1 = (TextView) baseView.findViewById(R.id.oldprice1);
				}
	
				return oldprice1;
			}
		}

		/**
		 * 根据数据源的position返回需要显示的的view
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewCacheVendor viewCache;
			// A new row is needed. When isMain is true, showStyle 12007 selects the picolor
			// layout. When isMain is false, style must be 12007 and ikey must not be "saloninfos".
			// Every other case gets the default two-column layout.
			if (convertView == null) {
				if (isMain) {
					if (TYPE_DOUBLE_PICOLOR.equals(showStyle)) {
						convertView = LayoutInflater.from(mcontext).inflate(
								R.layout.double_clumns_picolor_list_item, null);
						// Picolor width is four fifteenths of the screen width less 40dp. On a
						// 1080px screen where 40dp is 120px, that gives 960*4/15 = 256 wide and
						// int(256*0.64) = 163 high.
						showWidth = (screenWidth - 
								Config.convertDipOrPx(mcontext, 40))*4/15;
						showHeight  = (int) (showWidth * doublerate);
					}else {
						convertView = LayoutInflater.from(mcontext).inflate(
								R.layout.double_clumns_list_item, null);
						// Default width is half of the screen width less 30dp. On a 1080px screen
						// where 30dp is 90px, that gives 990/2 = 495 wide and 316 high.
						showWidth = (screenWidth - 
								Config.convertDipOrPx(mcontext, 30))/2;
						showHeight  = (int) (showWidth*doublerate);
						length = showWidth;
					}
				}else {
					if (TYPE_DOUBLE_PICOLOR.equals(style)
							&& !"saloninfos".equals(ikey)) {
						convertView = LayoutInflater.from(mcontext).inflate(
								R.layout.double_clumns_picolor_list_item, null);
						showWidth = (screenWidth - 
								Config.convertDipOrPx(mcontext, 40))*4/15;
						showHeight  = (int) (showWidth*doublerate);
					}else {
						convertView = LayoutInflater.from(mcontext).inflate(
								R.layout.double_clumns_list_item, null);
						showWidth = (screenWidth - 
								Config.convertDipOrPx(mcontext, 30))/2;
						showHeight  = (int) (showWidth*doublerate);
						length = showWidth;
					}	
				}				
				// The holder travels as the view's tag, so a recycled convertView gets back its
				// cached child lookups.
				viewCache = new ViewCacheVendor(convertView);
				convertView.setTag(viewCache);
			} else {
				viewCache = (ViewCacheVendor) convertView.getTag();
			}
			convertView.setFocusable(false);
			AsyncImageView img_left = viewCache.getImg_goods1();//图片
			AsyncImageView img_right = viewCache.getImg_goods2();//图片
			// Sizes are reapplied on every call, recycled rows included. The cast needs each
			// image's parent in both layouts to be a LinearLayout.
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) img_left
					.getLayoutParams();
			lp1.height = showHeight;
			lp1.width = showWidth;
			img_left.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 =  (LinearLayout.LayoutParams) img_right
					.getLayoutParams();
			LinearLayout borderRight = viewCache.getRight_border();
			lp2.height = showHeight;
			lp2.width = showWidth;
			img_right.setLayoutParams(lp2);
			View partitionview = viewCache.getPartitionview();
			// With an empty or null list, nothing below runs and the row is returned unfilled.
			if (mlist != null && mlist.size()>0) {
				// Left goods sit at twice the row index: row 2 shows indexes 4 and 5.
				Goods goodsleft = mlist.get(position*2);
				// Set in both directions because a recycled first-row view can reappear at another
				// position.
				if (position == 0) {
					partitionview.setVisibility(View.VISIBLE);
				}else {
					partitionview.setVisibility(View.GONE);
				}
				if (goodsleft != null) {
					Map<String, String> imgs = goodsleft.getImgs();
					// The image loads from the "longimg" entry only when the map exists and is not
					// empty.
					if (imgs!=null) 
					{
						if (imgs.size()>0) {
						    String imgleft = imgs.get("longimg");
							img_left.loadUrl(imgleft);
						}
					}
					
					TextView title1 = viewCache.getGoodsname1();
					title1.setText(goodsleft.getGoodsname()); 
					TextView desc1 = viewCache.getGoodsdesc1();
					if (!TextUtils.isEmpty(goodsleft.getGoodsdesc())) {
						desc1.setText(goodsleft.getGoodsdesc());
						desc1.setVisibility(View.VISIBLE);
					}else {
						desc1.setVisibility(View.GONE);
					}
					
					TextView newprice1 = viewCache.getNewprice1();
					TextView oldprice1 = viewCache.getOldprice1();
					// An icon code of "1" shows 促 on a fixed green badge, and "2" shows 会 on the
					// banner colour. Any other value, null included, hides the badge. Comparing
					// from the literal keeps a null code from throwing.
					String showicon = goodsleft.getIcon();//促销会员
					TextView icon1 = viewCache.getPriceicon1();
					if ("1".equals(showicon)) {
						icon1.setText("促");
						icon1.setVisibility(View.VISIBLE);
						GradientDrawable gd = new GradientDrawable();
						gd.setColor(Color.parseColor("#4dc64a"));
						gd.setCornerRadius(2);
						icon1.setBackgroundDrawable(gd);
					}else if ("2".equals(showicon)) {
						icon1.setText("会");
						icon1.setVisibility(View.VISIBLE);
						GradientDrawable gd = new GradientDrawable();
						gd.setColor(bannercolor);
						gd.setCornerRadius(2);
						icon1.setBackgroundDrawable(gd);
					}else {
						icon1.setVisibility(View.GONE);
					}
					
					LinearLayout ll_price1 = viewCache.getLl_price1();
					
					// A non-empty show price is displayed with a ￥ prefix, and its row is made
					// visible again. If othercolor is set, a 12007 code in either showStyle or
					// style turns both prices white; otherwise only the new price takes
					// othercolor. An empty show price hides the whole price row.
					if (!TextUtils.isEmpty(goodsleft.getShowprice())) {
						newprice1.setText("￥"+goodsleft.getShowprice());
						newprice1.setVisibility(View.VISIBLE);
						ll_price1.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(othercolor)) {
							//如果是白色外观
							if (TYPE_DOUBLE_PICOLOR.equals(showStyle) ||
									TYPE_DOUBLE_PICOLOR.equals(style)) {
								newprice1.setTextColor(Color.WHITE);
								oldprice1.setTextColor(Color.WHITE);
							}else {
								newprice1.setTextColor(Color.parseColor(othercolor));
							}
						}
					}else {
						ll_price1.setVisibility(View.GONE);
					}
					// The original price is shown struck through only when it is non-empty and not
					// "0". Otherwise it is hidden.
					if (!TextUtils.isEmpty(goodsleft.getPrice())
							&& !"0".equals(goodsleft.getPrice()))
					{
						oldprice1.setText("￥"+goodsleft.getPrice());
						oldprice1.setVisibility(View.VISIBLE);
						oldprice1.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);// 中横线
					}else {
						oldprice1.setVisibility(View.GONE);
					}
				}
				
				// In style 12007 the title background takes itemcolors[(2p) % n]: with 3 colours,
				// row 2 uses index 4 % 3 = 1. An empty entry leaves the colour unchanged, and
				// Color.parseColor throws on a malformed string.
				LinearLayout ll_title1 = viewCache.getLl_title1();
				if (isMain) {
					if (TYPE_DOUBLE_PICOLOR.equals(showStyle)) {
						if (itemcolors != null && itemcolors.size()>0) {
							String color1 = itemcolors.get(position*2%itemcolors.size());
							if (!TextUtils.isEmpty(color1)) {
								ll_title1.setBackgroundColor(Color
										.parseColor(color1));	
							}
						}
					}
				}else {
					if (TYPE_DOUBLE_PICOLOR.equals(style)) {
						if (itemcolors != null && itemcolors.size()>0) {
							String color1 = itemcolors.get(position*2%itemcolors.size());
							if (!TextUtils.isEmpty(color1)) {
								ll_title1.setBackgroundColor(Color
										.parseColor(color1));	
							}
						}
					}
				}
				
				RelativeLayout itemLeft = viewCache.getItem1();
				// The listener captures the row position. On click, a non-empty list style code
				// from goodsList becomes the IStyle title and is pushed to the toolbar, creating
				// the IStyle if it is absent. The full list, the flat index 2p, the total count as
				// a string and lo then go to ListItem.onclick.
				itemLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (istyle == null) {
							istyle = new IStyle();
						}
						String title = goodsList.getListstylecode();
						if (!TextUtils.isEmpty(title)) {
							istyle.setTitle(title);
							mtoolbar.setIstyle(istyle);
						}
						
						ListItem.onclick(mcontext, mtoolbar, mlist, position*2,
								mlist.size()+"", lo);
					}
				});
			    // A right-hand item exists only when 2p+1 is below the size. With 5 goods, row 2
			    // fails the test 5 < 5, so it shows only its left item.
			    if (position*2 +1 < mlist.size()) {
			    	Goods goodsright = mlist.get(position*2 +1);
					if (goodsright != null) {
						Map<String, String> imgs1 = goodsright.getImgs();
						if (imgs1!=null) 
						{
							if (imgs1.size()>0) {
								String imgright = imgs1.get("longimg");
								img_right.loadUrl(imgright);
							}
						}
						LinearLayout ll_price2 = viewCache.getLl_price2();
						TextView title2 = viewCache.getGoodsname2();
						title2.setText(goodsright.getGoodsname()); 
						TextView desc2 = viewCache.getGoodsdesc2();
						if (!TextUtils.isEmpty(goodsright.getGoodsdesc())) {
							desc2.setText(goodsright.getGoodsdesc());
							desc2.setVisibility(View.VISIBLE);
						}else {
							desc2.setVisibility(View.GONE);
						}
						
						String showicon2 = goodsright.getIcon();//促销会员
						TextView icon2 = viewCache.getPriceicon2();
						if ("1".equals(showicon2)) {
							icon2.setText("促");
							icon2.setVisibility(View.VISIBLE);
							GradientDrawable gd = new GradientDrawable();
							gd.setColor(Color.parseColor("#4dc64a"));
							gd.setCornerRadius(2);
							icon2.setBackgroundDrawable(gd);
						}else if ("2".equals(showicon2)) {
							icon2.setText("会");
							icon2.setVisibility(View.VISIBLE);
							GradientDrawable gd = new GradientDrawable();
							gd.setColor(bannercolor);
							gd.setCornerRadius(2);
							icon2.setBackgroundDrawable(gd);
						}else {
							icon2.setVisibility(View.GONE);
						}
						
						TextView newprice2 = viewCache.getNewprice2();
						TextView oldprice2 = viewCache.getOldprice2();
						if (!TextUtils.isEmpty(goodsright.getShowprice())) {
							newprice2.setText("￥"+goodsright.getShowprice());
							newprice2.setVisibility(View.VISIBLE);
							ll_price2.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(othercolor)) {
								//如果是白色外观
								if (TYPE_DOUBLE_PICOLOR.equals(showStyle) ||
										TYPE_DOUBLE_PICOLOR.equals(style)) {
									newprice2.setTextColor(Color.WHITE);
									oldprice2.setTextColor(Color.WHITE);
								}else {
									newprice2.setTextColor(Color.parseColor(othercolor));
								}
							}
						}else {
							ll_price2.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(goodsright.getPrice())
								&& !"0".equals(goodsright.getPrice()))
						{
							oldprice2.setText("￥"+goodsright.getPrice());
							oldprice2.setVisibility(View.VISIBLE);
							oldprice2.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						}else {
							oldprice2.setVisibility(View.GONE);
						}
						
						// Same cycling as the left title but at index 2p+1: with 3 colours, row 2
						// uses 5 % 3 = 2.
						LinearLayout ll_title2 = viewCache.getLl_title2();
						if (isMain) {
							if (TYPE_DOUBLE_PICOLOR.equals(showStyle)) {
								if (itemcolors != null && itemcolors.size()>0) {
									String color2 = itemcolors
											.get((position*2 + 1)%itemcolors.size());
									if (!TextUtils.isEmpty(color2)) {
										ll_title2.setBackgroundColor(Color
												.parseColor(color2));	
									}
								}		
							}
						}else {
							if (TYPE_DOUBLE_PICOLOR.equals(style)) {
								if (itemcolors != null && itemcolors.size()>0) {
									String color2 = itemcolors
											.get((position*2 + 1)%itemcolors.size());
									if (!TextUtils.isEmpty(color2)) {
										ll_title2.setBackgroundColor(Color
												.parseColor(color2));	
									}
								}		
							}
						}
						
						// Made visible again because a recycled row may have had them hidden by
						// the branch below.
						RelativeLayout itemRight = viewCache.getItem2();
						itemRight.setVisibility(View.VISIBLE);
						borderRight.setVisibility(View.VISIBLE);
						itemRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (istyle == null) {
									istyle = new IStyle();
								}
								String title = goodsList.getListstylecode();
								if (!TextUtils.isEmpty(title)) {
									istyle.setTitle(title);
									mtoolbar.setIstyle(istyle);
								}
								// Passes the right item's flat index 2p+1, so the handler points
								// into the same flat list.
								ListItem.onclick(mcontext, mtoolbar, mlist, 
										position*2+1,
										mlist.size()+"", lo);
							}
						});
					}	
				}else {
					// INVISIBLE rather than GONE keeps the empty half's space, so the lone left
					// item keeps its width. The border is removed entirely.
					RelativeLayout itemRight = viewCache.getItem2();
					itemRight.setBackgroundColor(Color.WHITE);
					borderRight.setVisibility(View.GONE);
					itemRight.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
	
}
