/*
 * Click handler that forwards every click to GameActivity.next, as DialogConfirmListener does.
 */
package com.sollavo.circle;

import android.view.View;

final class NextButtonListener implements View.OnClickListener {
	final GameActivity activity;

	NextButtonListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.next();
    }
}
