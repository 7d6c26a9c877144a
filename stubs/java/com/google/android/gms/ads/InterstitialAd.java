// Stand-in for the ad service's full-screen ad: this project does not rebuild the ad network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	/** No ad network here: no ad loads, so the listener is never called. */
	public void setAdListener(AdListener listener) {
	}

	/** No ad network here: nothing loads. */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Fixed false; the library's is true once loaded.
		return false;
	}

	public void show() {
	}
}
