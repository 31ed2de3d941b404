/*
 * Robolectric tests that launch GoodsListActivity with hand-built extras and inspect the rows its
 * adapter creates: which adapter a style code picks, row counts, texts, tags, colours, recycled
 * rows, taps into GoodsDetailActivity and pictures loaded by AsyncImageView. Every list is built
 * by start; pictures are PNG files written to a temporary folder and read back through file: URLs,
 * and awaitPicture waits for the background load to post its result.
 */
package com.quasarel.wdt.goodslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.wdt.adapter.DoubleGoodsListAdapter;
import com.quasarel.wdt.adapter.GoodsListAdapter;
import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.GoodsList;
import com.quasarel.wdt.dataservice.entity.IStyle;
import com.quasarel.wdt.dataservice.entity.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native graphics mode makes bitmaps really encode, decode and draw, which the pixel checks on
 * loaded pictures need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsListActivityTest {

	/**
	 * Holds the PNG files of one test and is removed after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The description is always the name plus " desc", which the row and detail checks rely on.
	 */
	private static Goods goods(String name, String icon, String showprice, String price) {
		Goods goods = new Goods();
		goods.setGoodsname(name);
		goods.setGoodsdesc(name + " desc");
		goods.setIcon(icon);
		goods.setShowprice(showprice);
		goods.setPrice(price);
		return goods;
	}

	/**
	 * A has icon "1" and old price "12", B has icon "2" and old price "0", and C has an empty
	 * icon; the tests lean on each of these.
	 */
	private static List<Goods> threeGoods() {
		return Arrays.asList(goods("A", "1", "10", "12"), goods("B", "2", "20", "0"),
				goods("C", "", "30", "32"));
	}

	/**
	 * showstyle goes in as the "showstyle" extra and style as the toolbar's code; a null showstyle
	 * reads back as null, so the activity falls back to style. The list's own code is set to
	 * "Herbs".
	 */
	private static ListView start(String showstyle, String style, List<String> itemcolors,
			List<Goods> gbs) {
		IStyle istyle = new IStyle();
		istyle.setListstylecode(style);
		istyle.setItemcolors(itemcolors);
		Toolbar toolbar = new Toolbar();
		toolbar.setIstyle(istyle);
		toolbar.setIkey("goods");
		GoodsList goodsList = new GoodsList();
		goodsList.setGbs(gbs);
		goodsList.setListstylecode("Herbs");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("toolbar", toolbar).putExtra("goodslist", goodsList)
				.putExtra("showstyle", showstyle).putExtra("lo", "1");
		GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent)
				.setup().get();
		// Runs whatever setup posted to the main looper before any row is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getListView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int visibility(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	/**
	 * Works only when the background is a ColorDrawable; any other kind throws ClassCastException.
	 */
	private static int background(View row, int id) {
		return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
	}

	/**
	 * Reads the default colour of the view's GradientDrawable background; other backgrounds throw
	 * ClassCastException.
	 */
	private static int badge(View row, int id) {
		return ((GradientDrawable) row.findViewById(id).getBackground()).getColor()
				.getDefaultColor();
	}

	/**
	 * Hands the row shown at from back to the adapter as convertView for position to, as ListView
	 * does when it reuses a row, and returns the view the adapter gives back.
	 */
	private static View recycle(ListView list, int from, int to) {
		return list.getAdapter().getView(to, list.getChildAt(from), list);
	}

	/**
	 * The click has to start an activity; the detail screen is then built from that very Intent,
	 * so the test sees the extras actually sent.
	 */
	private static GoodsDetailActivity tap(ListView list, int row, int id) {
		list.getChildAt(row).findViewById(id).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(GoodsDetailActivity.class, next).setup().get();
	}

	/**
	 * Polls up to 200 times, 10 ms apart (about two seconds), idling the main looper each time so
	 * the posted setImageBitmap can run; returns null if no picture arrived.
	 */
	private static Drawable awaitPicture(ImageView view) throws InterruptedException {
		for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view.getDrawable();
	}

	/**
	 * A 20x20 solid blue PNG; the file: URI lets URL.openStream read it like a remote picture.
	 */
	private String pictureUrl(String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.toURI().toString();
	}

	@Test
	public void oneColumnListShowsEachGoods() {
		// Three goods give three rows, one goods each.
		ListView list = start(null, "12001", null, threeGoods());

		assertTrue(list.getAdapter() instanceof GoodsListAdapter);
		assertEquals(3, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals("A", text(first, R.id.title));
		assertEquals("A desc", text(first, R.id.stitle));
		assertEquals("￥10", text(first, R.id.newprice));
		assertEquals("￥12", text(first, R.id.oldprice));
		TextView oldprice = first.findViewById(R.id.oldprice);
		// The old price is drawn struck through.
		assertTrue((oldprice.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("C", text(list.getChildAt(2), R.id.title));
		assertEquals("￥30", text(list.getChildAt(2), R.id.newprice));
	}

	@Test
	public void twoColumnListHidesTheRightCellOfAnOddLastGoods() {
		// Three goods in two columns give two rows: A and B, then C alone.
		ListView list = start(null, "12005", null, threeGoods());

		assertTrue(list.getAdapter() instanceof DoubleGoodsListAdapter);
		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals("A", text(first, R.id.title1));
		assertEquals("B", text(first, R.id.title2));
		assertEquals("￥20", text(first, R.id.newprice2));
		View second = list.getChildAt(1);
		assertEquals("C", text(second, R.id.title1));
		// The empty right cell is hidden but keeps its space, while its border is removed
		// entirely.
		assertEquals(View.INVISIBLE, visibility(second, R.id.item2));
		assertEquals(View.GONE, visibility(second, R.id.right_border_ll));
	}

	@Test
	public void tagsMarkPromotionAndMemberGoodsAndAZeroOldPriceIsHidden() {
		ListView single = start(null, "12001", null, threeGoods());
		assertEquals("促", text(single.getChildAt(0), R.id.price_tag));
		assertEquals("会", text(single.getChildAt(1), R.id.price_tag));
		assertEquals(View.GONE, visibility(single.getChildAt(1), R.id.oldprice));
		assertEquals(View.GONE, visibility(single.getChildAt(2), R.id.price_tag));

		View pair = start(null, "12005", null, threeGoods()).getChildAt(0);
		assertEquals("促", text(pair, R.id.price_tag1));
		assertEquals("会", text(pair, R.id.price_tag2));
		assertEquals(View.VISIBLE, visibility(pair, R.id.oldprice1));
		assertEquals(View.GONE, visibility(pair, R.id.oldprice2));

		// All old prices are "0"; row 0 starts with A (icon "1") and row 1 with C (icon "2"), so
		// the two left badges show the colours tied to those icons.
		ListView pairs = start(null, "12005", null, Arrays.asList(goods("A", "1", "10", "0"),
				goods("B", "", "20", "0"), goods("C", "2", "30", "0")));
		assertEquals(Color.parseColor("#4dc64a"), badge(pairs.getChildAt(0), R.id.price_tag1));
		assertEquals(Color.parseColor("#e4393c"), badge(pairs.getChildAt(1), R.id.price_tag1));
	}

	@Test
	public void aRecycledRowShowsThePriceAndSubtitleOfItsNewGoods() {
		// An empty show price against B's "20", so reusing A's row for B checks that the hidden
		// price area comes back.
		Goods unpriced = goods("A", "", "", "0");
		Goods priced = goods("B", "", "20", "0");
		// An empty description, so a leftover "A desc" from the reused row would show.
		priced.setGoodsdesc("");
		ListView single = start(null, "12001", null, Arrays.asList(unpriced, priced));
		View row = recycle(single, 0, 1);
		assertEquals(View.VISIBLE, visibility(row, R.id.price_ll));
		assertEquals("", text(row, R.id.stitle));

		// The reverse case: a row that showed a price is reused for unpriced goods and must show
		// an empty price.
		ListView picolor = start(null, "12006", null, Arrays.asList(priced, unpriced));
		assertEquals("", text(recycle(picolor, 0, 1), R.id.newprice));

		// Row 0 holds two unpriced goods and row 1 two priced ones; both price blocks must be
		// visible again after reuse.
		ListView pairs = start(null, "12005", null,
				Arrays.asList(unpriced, unpriced, priced, priced));
		View pair = recycle(pairs, 0, 1);
		assertEquals(View.VISIBLE, visibility(pair, R.id.price1_ll));
		assertEquals(View.VISIBLE, visibility(pair, R.id.price2_ll));
	}

	@Test
	public void picolorStylesColourEachTitleInTurn() {
		List<String> colors = Arrays.asList("#112233", "#445566");
		// Two colours over three rows, so row 2 wraps back to the first colour.
		ListView single = start(null, "12006", colors, threeGoods());
		assertEquals(Color.parseColor("#112233"), background(single.getChildAt(0), R.id.ll_title));
		assertEquals(Color.parseColor("#445566"), background(single.getChildAt(1), R.id.ll_title));
		assertEquals(Color.parseColor("#112233"), background(single.getChildAt(2), R.id.ll_title));
		// In this style the price text is expected in white.
		assertEquals(Color.WHITE, ((TextView) single.getChildAt(0).findViewById(R.id.newprice))
				.getCurrentTextColor());

		// In two columns the cells of row 0 take the first and second colours, and row 1's left
		// cell is back at the first.
		ListView pairs = start("12007", null, colors, threeGoods());
		assertEquals(Color.parseColor("#112233"), background(pairs.getChildAt(0), R.id.ll_title1));
		assertEquals(Color.parseColor("#445566"), background(pairs.getChildAt(0), R.id.ll_title2));
		assertEquals(Color.parseColor("#112233"), background(pairs.getChildAt(1), R.id.ll_title1));
	}

	@Test
	public void aShowStyleOverridesTheToolbarStyle() {
		// The showstyle wins: three rows for a one-column code despite a two-column toolbar code,
		// and two rows the other way round.
		assertEquals(3, start("12001", "12005", null, threeGoods()).getChildCount());
		assertEquals(2, start("12005", "12001", null, threeGoods()).getChildCount());
	}

	@Test
	public void tappingAGoodsOpensItsDetailTitledByTheList() {
		// Tapping the base view of row 1 should open the detail for B, titled with the "Herbs"
		// value set in start.
		GoodsDetailActivity single = tap(start(null, "12001", null, threeGoods()), 1, R.id.base);
		assertEquals("Herbs", single.getTitle().toString());
		assertEquals("B", ((TextView) single.findViewById(R.id.title)).getText().toString());
		assertEquals("B desc", ((TextView) single.findViewById(R.id.stitle)).getText().toString());
		assertEquals("￥20", ((TextView) single.findViewById(R.id.newprice)).getText().toString());

		// In two columns the right cell of row 0 holds B.
		GoodsDetailActivity right = tap(start(null, "12005", null, threeGoods()), 0, R.id.item2);
		assertEquals("Herbs", right.getTitle().toString());
		assertEquals("B", ((TextView) right.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void picturesLoadFromTheirUrlsPlainlyAndMasked() throws Exception {
		Map<String, String> imgs = new HashMap<>();
		imgs.put("small", pictureUrl("small.png"));
		imgs.put("longimg", pictureUrl("long.png"));
		Goods goods = goods("A", "", "10", "0");
		goods.setImgs(imgs);

		// A plain load should show the blue picture unchanged, even at the corner pixel.
		ImageView plain = start(null, "12001", null, Arrays.asList(goods)).getChildAt(0)
				.findViewById(R.id.img);
		Bitmap shown = ((BitmapDrawable) awaitPicture(plain)).getBitmap();
		assertEquals(Color.BLUE, shown.getPixel(0, 0));

		// Here the picture is expected masked: the corner (0, 0) lies outside the circle of radius
		// 10 around (10, 10) and is expected white, while the centre shows the blue picture.
		ImageView round = start("12002", null, null, Arrays.asList(goods)).getChildAt(0)
				.findViewById(R.id.img);
		Bitmap masked = ((BitmapDrawable) awaitPicture(round)).getBitmap();
		assertEquals(Color.WHITE, masked.getPixel(0, 0));
		assertEquals(Color.BLUE, masked.getPixel(10, 10));
	}

	@Test
	public void aPictureThatCannotBeReadLeavesTheViewAsItWas() throws Exception {
		Map<String, String> imgs = new HashMap<>();
		// A URL to a file that was never written; the read fails, nothing is posted, and the view
		// still has no drawable after the full wait.
		imgs.put("longimg", new File(folder.getRoot(), "missing.png").toURI().toString());
		Goods goods = goods("A", "", "10", "0");
		goods.setImgs(imgs);
		ImageView view = start(null, "12001", null, Arrays.asList(goods)).getChildAt(0)
				.findViewById(R.id.img);
		assertNull(awaitPicture(view));
	}
}
