/*
 * Every drawing pass and every tap go through the same scale between the w-by-h design canvas and
 * the view's pixel size, so positions stored in each q stay in canvas units. Elements whose bitmap
 * is null are neither drawn nor hit.
 */
package com.quatatra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its image elements in the order added on a design canvas scaled to the view; a tap goes
 * to the topmost element under it.
 */
public class yyq extends View {
	protected int screenWidth, screenHeight;//屏幕像素
	/**
	 * Defaults of 1 keep the scale divisions defined before setWH is called.
	 */
	private int w = 1, h = 1;//设计画布
	private final List<q> buttons = new ArrayList<q>();

	public yyq(Context context) {
		super(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public void setWH(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public void addImageButton(q button) {
		buttons.add(button);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Example: a 1440-pixel-wide view with w 720 gives a factor of 2, so an element at x 100
		// draws at 200.
		canvas.scale(getWidth() / (float) w, getHeight() / (float) h);
		for (q b : buttons) {
			if (b.bitmap != null) {
				canvas.drawBitmap(b.bitmap, b.x, b.y, null);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// This inverts the drawing scale: a tap at 400 pixels in that 1440-wide view becomes
			// canvas x 200.
			float x = event.getX() * w / getWidth();
			float y = event.getY() * h / getHeight();
			// Searching from the last element picks the one drawn on top. The break also stops a
			// covered element from getting the tap when the top one has no listener.
			for (int i = buttons.size() - 1; i >= 0; i--) {
				q b = buttons.get(i);
				if (b.bitmap != null && x >= b.x && y >= b.y
						&& x < b.x + b.bitmap.getWidth() && y < b.y + b.bitmap.getHeight()) {
					if (b.listener != null) {
						b.listener.onclick();
					}
					break;
				}
			}
		}
		// Returning true for ACTION_DOWN keeps the later ACTION_UP coming to this view.
		return true;
	}
}
