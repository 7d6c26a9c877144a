package com.sollavo.circle;

import com.google.android.gms.ads.AdListener;

/**
 * Requests a new ad only after the failure codes listed below. Any other code stops retrying.
 */
final class AdLoadListener extends AdListener {
	final GameActivity activity;

	AdLoadListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode)
	{
		// Retry on internal error, invalid request or no fill.
		switch (errorCode) {
		case 0:
		case 1:
		case 3:
			activity.adView.loadAd(GameActivity.buildAdRequest());
			break;
		}
	}
}
