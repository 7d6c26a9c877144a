/*
 * Dialog button handler that forwards any click, whichever button it came from, to
 * GameActivity.next.
 */
package com.sollavo.circle;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final GameActivity activity;

	DialogConfirmListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        activity.next();
    }
}
