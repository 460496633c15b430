package com.quatatra.ui;

/**
 * Click listener of an image element.
 */
public interface oxjdpwa {
	/**
	 * Called by yyq when a touch is released inside this element's bitmap.
	 */
	public void onclick();
}
