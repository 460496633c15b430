package com.quatatra.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image element of a yyq, placed by its top-left corner on the design canvas; the bitmap is
 * null when the asset is missing.
 */
public class q {
	/**
	 * Null when the asset can't be opened or decoded; yyq then neither draws it nor lets it take
	 * taps.
	 */
	Bitmap bitmap;
	/**
	 * Design-canvas coordinates, not screen pixels.
	 */
	int x, y;
	oxjdpwa listener;

	public q(Context context, String assetPath, int x, int y) {
		this.x = x;
		this.y = y;
		try (InputStream is = context.getAssets().open(assetPath)) {
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setOnClickListen(oxjdpwa listener) {
		this.listener = listener;
	}
}
