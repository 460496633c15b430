/*
 * Single-method callback run by AgreementDialog's link spans and by AgreementView's agree button.
 */
package com.quatatra.bqzzl;

public interface ClickCallback {
	public void doCallBack();
	}
