/*
 * Touch handler: a press-down calls GameActivity.play, and every other action is passed on as
 * performClick. Returning true consumes each event, so the view's own onTouchEvent never runs.
 */
package com.sollavo.circle;

import android.view.MotionEvent;
import android.view.View;

final class GameTouchListener implements View.OnTouchListener {
	final GameActivity activity;

	GameTouchListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        	this.activity.play();
            break;
        case MotionEvent.ACTION_UP:
        	v.performClick();
            break;
        default:
        	v.performClick();
            break;
        }

        return true;
    }
}
