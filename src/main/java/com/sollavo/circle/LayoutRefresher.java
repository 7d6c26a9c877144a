/*
 * Posted by MovementLoop through runOnUiThread, it applies the margins the movement thread
 * computed to each view and redraws it.
 */
package com.sollavo.circle;

final class LayoutRefresher implements Runnable {
	final CircleAnimationManager owner;

	LayoutRefresher(CircleAnimationManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		for (int i=0;i<owner.circles.length;i++)
		{
			owner.circles[i].setLayoutParams(owner.layoutParams[i]);
			owner.circles[i].invalidate();
		}
	}
}
