// Stand-in for the ad service's banner: this project does not rebuild the ad network. It shows
// only its layout background and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; the library's is a ViewGroup.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad network here: no ad loads, so the listener is never called. */
	public void setAdListener(AdListener listener) {
	}

	/** Requests a banner. No ad network here: nothing loads. */
	public void loadAd(AdRequest request) {
	}
}
