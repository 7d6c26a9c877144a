/*
 * Checks which load failures make the banner and interstitial listeners request another ad, and
 * that closing the interstitial requests one. The activity's two ad objects are replaced by
 * subclasses that only count loadAd calls.
 */
package com.sollavo.circle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdListenerTest {
	private int requests;

	@Test
	public void retriesOnlyOnInternalErrorInvalidRequestAndNoFill() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		activity.adView = new AdView(activity, null) {
			@Override
			public void loadAd(AdRequest request) {
				requests++;
			}
		};
		activity.interstitial = new InterstitialAd(activity) {
			@Override
			public void loadAd(AdRequest request) {
				requests++;
			}
		};
		AdLoadListener banner = new AdLoadListener(activity);
		AdCloseListener interstitial = new AdCloseListener(activity);
		for (int code : new int[] {0, 1, 3}) {
			banner.onAdFailedToLoad(code);
			interstitial.onAdFailedToLoad(code);
		}
		// Three codes times two listeners gives six retries.
		assertEquals(6, requests);
		banner.onAdFailedToLoad(2);
		interstitial.onAdFailedToLoad(2);
		// Code 2 makes neither listener retry.
		assertEquals(6, requests);
		interstitial.onAdClosed();
		// Closing adds the seventh request.
		assertEquals(7, requests);
	}
}
