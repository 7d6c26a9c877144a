/*
 * Reloads the ad through GameActivity.loadAd whenever an ad closes, and makes the same call when a
 * load fails with one of the listed error codes.
 */
package com.sollavo.circle;

import com.google.android.gms.ads.AdListener;

final class AdCloseListener extends AdListener {
	final GameActivity activity;

	AdCloseListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAdClosed() {
		activity.loadAd();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode)
	{
		// Retry on internal error, invalid request or no fill.
		switch (errorCode) {
		case 0:
		case 1:
		case 3:
			activity.loadAd();
			break;
		}
	}
}
