/*
 * Drives a background animation of ten views that drift and bounce inside the area above the ad.
 * getInstance builds one shared manager, sized from GameActivity's static view and ad dimensions
 * at that first call. attach binds an activity's views, then places and colors them at random.
 * start spawns a MovementLoop thread that steps their margins and posts LayoutRefresher to the UI
 * thread, and stop ends the thread through the shared stopped flag.
 */
package com.sollavo.circle;

import android.app.Activity;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

public final class CircleAnimationManager
{
	private static CircleAnimationManager instance = null;
	Activity activity;
	CircleInitialAnimation circles[];
	int xDirections[];
	int yDirections[];
	volatile boolean stopped;
	RectF bounds;
	RelativeLayout.LayoutParams[] layoutParams;
	private float circleSize;
	private float circleHeight;
	/**
	 * colors and colorIndex are static, so coloring resumes where the last attach stopped: eight
	 * colors over ten circles leave colorIndex at 2 after the first attach.
	 */
	private static ArrayList<Integer> colors = new ExtendedColorList();
	private static int colorIndex = 0;
	volatile Runnable loop;
	private final int circleCount=10;
	
	private CircleAnimationManager()
	{
		this.circles = new CircleInitialAnimation[this.circleCount];
		this.xDirections = new int[this.circleCount];
		this.yDirections = new int[this.circleCount];
		this.stopped = true;
		this.layoutParams = new RelativeLayout.LayoutParams[this.circleCount];
		
		// A circle is a tenth of the view width: width 1080 gives 108, so bounds.right is 1080 -
		// 108 = 972, and bounds.bottom also subtracts the ad height.
		this.circleSize = GameActivity.viewWidth/5.0f/2.0f;
		this.circleHeight = this.circleSize;
		this.bounds = new RectF(0, 0, GameActivity.viewWidth-this.circleSize, GameActivity.viewHeight - GameActivity.adHeight - this.circleHeight);
	}
	
	public static CircleAnimationManager getInstance()
	{
		if (CircleAnimationManager.instance == null)
			CircleAnimationManager.instance = new CircleAnimationManager();

		return CircleAnimationManager.instance;
	}
	
	public final void attach(Activity activity)
	{
		this.activity = activity;
		
		this.circles[0] = activity.findViewById(R.id.CircleInitialAnimation1);
		circles[1] = activity.findViewById(R.id.CircleInitialAnimation2);
		circles[2] = activity.findViewById(R.id.CircleInitialAnimation3);
		circles[3] = activity.findViewById(R.id.CircleInitialAnimation4);
		circles[4] = activity.findViewById(R.id.CircleInitialAnimation5);
		circles[5] = activity.findViewById(R.id.CircleInitialAnimation6);
		circles[6] = activity.findViewById(R.id.CircleInitialAnimation7);
		circles[7] = activity.findViewById(R.id.CircleInitialAnimation8);
		circles[8] = activity.findViewById(R.id.CircleInitialAnimation9);
		circles[9] = activity.findViewById(R.id.CircleInitialAnimation10);
		
		RectF circleBounds = new RectF(0,0,circleSize, circleHeight);
		for (int i=0;i<this.circleCount;i++)
		{
			this.circles[i].setCircleBounds(circleBounds);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.circles[i].getLayoutParams();
			// The random value lies in [0, i+1000) and is taken modulo bounds.right-1 or
			// bounds.bottom-1, so 1005 with right 972 gives 34; the right and bottom margins are
			// kept.
			params.setMargins((int)((int)(Math.random()*(i+1000))%(this.bounds.right-1)), (int)((int)(Math.random()*(i+1000))%(this.bounds.bottom-1)), params.rightMargin, params.bottomMargin);
			this.circles[i].setLayoutParams(params);
			
			this.circles[i].color=colors.get(colorIndex);
			this.circles[i].startValue=120;
			colorIndex=(colorIndex+1)%colors.size();
		}
	}

	/**
	 * Does nothing while running. stop only sets the flag; an old thread that a new start has
	 * replaced exits after its current pass.
	 */
	public final void start()
	{
		if (this.stopped)
		{
			Random random = new Random();
			for (int i=0;i<this.circleCount;i++)
			{
				// Each step is 1 or 2 and starts positive, so each circle first moves right and
				// down.
				this.xDirections[i] = Math.abs(random.nextInt())%2+1;
				this.yDirections[i] = Math.abs(random.nextInt())%2+1;
			}
			
			// stopped must be cleared and loop assigned before the thread starts, because
			// MovementLoop exits when stopped is set or loop holds another runner.
			this.stopped=false;
			this.loop = new MovementLoop(this);
			new Thread(this.loop).start();
		}
	}
	
	public final void stop()
	{
		this.stopped=true;
	}
}
