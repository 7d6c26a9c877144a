/*
 * A view that paints one anti-aliased oval filling a copied rectangle, coloured by color and faded
 * by startValue, and whose measured size is always that rectangle's.
 */
package com.sollavo.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle of the menu. CircleAnimationManager sets its bounds, colour and alpha and moves it
 * by its margins.
 */
public final class CircleInitialAnimation extends View
{
	int color;
	int startValue;
	private RectF circleBounds = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleInitialAnimation(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void setCircleBounds(RectF bounds)
	{
		this.circleBounds = new RectF(bounds);
		requestLayout();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Ignores the parent's specs, and the sizes truncate: a bound 108.7 px wide measures 108
		// px.
		setMeasuredDimension((int)this.circleBounds.width(), (int)this.circleBounds.height());
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		paint.setColor(this.color);
		// Must follow setColor, which also replaces the alpha with the colour's own.
		paint.setAlpha(this.startValue);
		canvas.drawOval(this.circleBounds, paint);
	}
}
