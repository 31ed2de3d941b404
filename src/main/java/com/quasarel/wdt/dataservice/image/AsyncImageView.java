/*
 * ImageView that fetches a picture from a URL on a new background thread for each request, can
 * crop it to a circle over a solid colour, and hands the result back to the main thread. The last
 * requested URL is kept, and a result is shown only if its URL still matches when it reaches the
 * main thread.
 */
package com.quasarel.wdt.dataservice.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AsyncImageView extends ImageView {

	/**
	 * Shared by all instances; views must be changed on the main thread, so every result goes
	 * through this handler.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set before the empty check, so an empty request also stops an earlier pending picture from
	 * showing.
	 */
	private String murl;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadUrl(String url) {
		load(url, null);
	}

	public void loadMaskImage(String url, int color) {
		load(url, color);
	}

	/**
	 * A null maskColor means the picture is shown as decoded.
	 */
	private void load(final String url, final Integer maskColor) {
		murl = url;
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// On a failed read nothing is posted, and the view keeps whatever it showed
				// before.
				Bitmap bitmap = read(url);
				if (bitmap == null) {
					return;
				}
				final Bitmap shown = maskColor == null ? bitmap : mask(bitmap, maskColor);
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						// a recycled row may have asked for another picture since
						if (url.equals(murl)) {
							setImageBitmap(shown);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Works for any scheme URL can open, file: URIs included; an IOException, such as a missing
	 * file, yields null, and decodeStream also gives null for data it cannot decode.
	 */
	private static Bitmap read(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * For a 20x20 picture the circle is centred at (10, 10) with radius 10, so the corners keep
	 * the fill colour and the middle shows the picture; for a non-square picture the radius
	 * follows the shorter side.
	 */
	private static Bitmap mask(Bitmap bitmap, int color) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(masked);
		canvas.drawColor(color);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP matters only outside the bitmap's bounds, which the circle never reaches.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		return masked;
	}
}
