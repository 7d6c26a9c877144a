/*
 * Click handler that forwards every click on its view to GameActivity.restart.
 */
package com.sollavo.circle;

import android.view.View;

final class LevelButtonListener implements View.OnClickListener {
	final GameActivity activity;

	LevelButtonListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.restart();
    }
}
