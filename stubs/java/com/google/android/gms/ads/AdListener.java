// Stand-in for the ad service's listener: this project does not rebuild the ad network.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** Called when an ad closes. The stand-in never calls it. */
	public void onAdClosed() {
	}

	/** Called when an ad fails to load. The stand-in never calls it. */
	public void onAdFailedToLoad(int errorCode) {
	}
}
