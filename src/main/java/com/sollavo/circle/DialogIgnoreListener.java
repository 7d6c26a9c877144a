/*
 * No-op dialog click handler, like DialogDismissListener: the click and its arguments are ignored,
 * so no game action follows.
 */
package com.sollavo.circle;

import android.content.DialogInterface;

final class DialogIgnoreListener implements DialogInterface.OnClickListener {
	final GameActivity activity;

	DialogIgnoreListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }
}
