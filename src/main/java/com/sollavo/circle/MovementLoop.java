/*
 * Background loop that moves the animation circles. After a 500 ms pause it sleeps 5 ms before
 * each pass, steps each view's margins by its direction and posts a LayoutRefresher to the UI
 * thread. It runs while the manager is not stopped and still holds this runner as its loop.
 */
package com.sollavo.circle;

import android.widget.RelativeLayout;

final class MovementLoop implements Runnable {
	final CircleAnimationManager owner;

	MovementLoop(CircleAnimationManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
        try
        {
        	Thread.sleep(500);
        }
        catch(InterruptedException exception) {}

        while (!owner.stopped && owner.loop == this)
        {
        	try
        	{
    			Thread.sleep(5);
    		}
    		catch (InterruptedException exception) {}

        	for (int i=0;i<owner.circles.length;i++)
        	{
        		// Stored in the shared layoutParams array, which LayoutRefresher applies later on
        		// the UI thread.
        		owner.layoutParams[i] = (RelativeLayout.LayoutParams)owner.circles[i].getLayoutParams();
    			int leftMargin = owner.layoutParams[i].leftMargin;
    			int topMargin = owner.layoutParams[i].topMargin;

    			// Check if the circle has to bounce back.
    			if (leftMargin+owner.layoutParams[i].width>=owner.bounds.right || leftMargin<0)
    				owner.xDirections[i]=-owner.xDirections[i];
    			if (topMargin+owner.layoutParams[i].height>=owner.bounds.bottom || topMargin<0)
    				owner.yDirections[i]=-owner.yDirections[i];

    			// The step follows any reversal: left 870 plus width 108 reaches bounds.right 972,
    			// so direction 2 flips to -2 and the new left margin is 868.
    			owner.layoutParams[i].leftMargin=leftMargin + owner.xDirections[i];
        		owner.layoutParams[i].topMargin=topMargin + owner.yDirections[i];
			}

    		owner.activity.runOnUiThread(new LayoutRefresher(owner));
        }
	}
}
