/*
 * Owns per-level copies of the circles and a tick loop: run reposts itself every 10 ms for as long
 * as the view is attached, updating the circles and, while the level runs, reporting the result to
 * the hosting GameActivity exactly once. Taps reach only circles still moving, and only while the
 * level runs.
 */
package com.sollavo.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one level: ticks the circles every 10 ms, draws them and passes taps on. Ends the level
 * once, lost when a circle lands and won when every circle is stopped.
 */
public final class GameView extends View implements Runnable
{
	final List<MovingCircle> circles = new ArrayList<MovingCircle>();
	private boolean running;

	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Plays copies of the templates, so that a restart begins afresh. No circles, no level.
	 */
	final void start(List<MovingCircle> templates)
	{
		this.circles.clear();
		for (MovingCircle template : templates)
			this.circles.add(template.copy());
		this.running = !this.circles.isEmpty();
		invalidate();
	}

	@Override
	protected final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Starts the loop on attach, whether or not a level has begun; removeCallbacks on detach
		// ends it.
		postDelayed(this, 10);
	}

	@Override
	protected final void onDetachedFromWindow()
	{
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public final void run()
	{
		if (this.running)
		{
			boolean lost = false;
			boolean won = true;
			for (MovingCircle circle : this.circles)
			{
				circle.update();
				lost |= circle.isFinished();
				won &= circle.stopped;
			}
			// Lost outweighs won: endLevel gets !lost, so a tick with a finished circle reports a
			// loss whatever the others do.
			if (lost || won)
			{
				// Cleared before the call, so later ticks and taps no longer act and the result is
				// reported once.
				this.running = false;
				((GameActivity)getContext()).endLevel(!lost);
			}
		}
		// Drawn on after the end too, so that fades finish.
		invalidate();
		postDelayed(this, 10);
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		for (MovingCircle circle : this.circles)
			circle.draw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if (this.running && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			for (MovingCircle circle : this.circles)
			{
				// 0 and 1 are hits and 2 a miss; the circle stops itself on a hit. After 3 it
				// falls on and needs one more hit.
				if (!circle.stopped && circle.handleTouch(event) == 3)
				{
					circle.removeFinishedEvents();
					circle.reset();
				}
			}
		}
		// Every event is consumed, even after the level ends.
		return true;
	}
}
