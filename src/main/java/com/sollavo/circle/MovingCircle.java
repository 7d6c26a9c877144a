/*
 * Models one falling, side-stepping circle built from an XML element. The constructor parses
 * speed, color, start cell and movement elements, splitting them into timed movements and touch
 * events, then applies the first movement's size and speed. Each update moves the circle down
 * until it reaches the area's floor and sideways by the current movement, switching movements as
 * their durations run out. draw paints a filled circle with a white ring, handleTouch tests a
 * touch against it, and copy returns an independent copy of the state.
 */
package com.sollavo.circle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class MovingCircle {
    /**
     * Timed movement types 0, 1 and 4 in XML order, cycled through by movementIndex.
     */
    protected List<Movement> movements;
    private int blockType;
    /**
     * All other types; handleTouch scans them and removeFinishedEvents drops type 5.
     */
    protected List<Movement> events;
    
    /**
     * bounds keeps the unscaled size, size the size after the current scale, and position the
     * rectangle that is drawn and hit-tested.
     */
    protected RectF bounds;
    /**
     * Its right edge is reduced by the circle width, so it limits origin.x, the circle's left
     * edge.
     */
    protected RectF area;
    protected RectF size;
    protected RectF position;

    /**
     * 1 moves right and -1 left; flipped at the area edges and on entering a type 1 movement.
     */
    protected int direction;
    protected float speedX;
    protected float speed;
    protected int deltaX;
    /**
     * Reset to zero after each normal step; it only keeps growing once the floor is reached.
     */
    protected float accumulatedY;
    protected boolean startWithBackCircle;
    /**
     * Advances by 10 per update toward the current movement's duration; a type 2 event sets it
     * negative.
     */
    public long elapsedTime;
    public int movementIndex;
    protected PointF origin;
    private Paint paint;
    protected int color;
    protected boolean hidden;
    protected boolean stopped;
    protected boolean fading;
    private boolean finished;
    private RectF strokeBounds;
    private float strokeHalfWidth;
    private int alpha;
    
    public static final int defaultColor=Color.rgb(0x90,0,0);
    
    private MovingCircle()
	{
		
	}
    
    public MovingCircle(RectF circleBounds, RectF area, Element xmlElement)
    {
    	bounds = new RectF(circleBounds);
    	size = new RectF(circleBounds);
    	position = new RectF(circleBounds);
    	this.area = new RectF(area);
		// An area 0..1000 with width 100 leaves area.right at 900, the largest left edge.
		this.area.right-=circleBounds.right;

    	movementIndex = 0;
    	deltaX=0;
    	accumulatedY=0.0f;
    	elapsedTime=0;
    	origin = new PointF();
    	color=Color.RED;
    	speed=0;
    	speedX=0;
    	finished=false;
    	alpha=255;
    	stopped=false;
    	fading=false;

    	// Must follow the area copy, since loadFromXml lowers area.top by block type and places
    	// origin from area.left and area.top.
    	loadFromXml(xmlElement);
    	
    	position.top+=this.area.top;
    	position.bottom+=this.area.top;
    	// Runs after parsing so the first movement's scale is set before the stroke width is taken
    	// from the radius.
    	applyMovement();
    	
    	paint = new Paint();
		paint.setAntiAlias(true);
		// Width 100 at scale 1 gives radius 50, stroke 12.5 and half width 6.25.
		float strokeWidth = getRadius()/4;
		strokeHalfWidth = strokeWidth/2;
		paint.setStrokeWidth(strokeWidth);
		
		strokeBounds = new RectF();
    }
    

	private void loadFromXml(Element xmlElement)
	{
		movements = new ArrayList<Movement>();
		events = new ArrayList<Movement>();
		direction=1;
		blockType = Integer.parseInt(xmlElement.getAttribute("block_type"));		
		speed = Float.parseFloat(xmlElement.getAttribute("speed_y"));
		// Subtracts 1 with a floor of 1, then divides: speed_y 5 gives 0.004, and any value up to
		// 2 gives 0.001.
		speed = Math.max(speed-1, 1);
		speed = speed/1000;
		color = Color.parseColor(xmlElement.getAttribute("color"));
		
    	if (xmlElement.hasAttribute("start_with_back_circle"))
    	{
        	startWithBackCircle = Boolean.parseBoolean(xmlElement.getAttribute("start_with_back_circle"));
    	}
    	else
    	{
    		startWithBackCircle = false;
    	}
		
		// Block types 1 and 2 start one or two rows lower.
		switch(this.blockType)
		{
		case 1:
			// Uses the unscaled height, since applyMovement has not run yet: height 100 shifts
			// type 1 by 120 and type 2 by 240.
			area.top+=this.size.bottom*1.2f;
			break;

		case 2:
			area.top+=this.size.bottom*2.4f;
			break;
		}

    	int startPosition = Integer.parseInt(xmlElement.getAttribute("block_start_position"));
		// Counts whole circle widths from area.left: cell 3 with width 100 gives x 300.
		float startX = area.left + startPosition*this.size.right;
		this.origin.y = area.top;
		this.origin.x = position.left =  startX;
		this.position.right=this.position.left+this.size.right;

		NodeList movementNodeList = xmlElement.getElementsByTagName("movement");
		for (int i=0;i<movementNodeList.getLength();i++)
		{
			Element movementElement = (Element)movementNodeList.item(i);

			int movementType = Integer.parseInt(movementElement.getAttribute("movement_type"));
			
			// Divided by 1000 below like speed_y; type 3 keeps duration -1, and an unlisted type
			// keeps both at -1, so its speed becomes -0.001.
			float movementSpeedX = -1;
			int duration = -1;
			
			switch(movementType)
			{
			case 0:
				movementSpeedX = Float.parseFloat(movementElement.getAttribute("speed_x"));
				duration = Integer.parseInt(movementElement.getAttribute("duration"));
				break;
			case 1:
				movementSpeedX = Float.parseFloat(movementElement.getAttribute("speed_x"));
				duration = Integer.parseInt(movementElement.getAttribute("duration"));
				break;
			case 2:
				movementSpeedX = Float.parseFloat(movementElement.getAttribute("speed_x"));
				duration = Integer.parseInt(movementElement.getAttribute("duration"));
				break;
				
			case 3:
				movementSpeedX = Float.parseFloat(movementElement.getAttribute("speed_x"));
				break;
			case 4:
				movementSpeedX = Float.parseFloat(movementElement.getAttribute("speed_x"));
				duration = Integer.parseInt(movementElement.getAttribute("duration"));
				break;
				
			case 5:
				movementSpeedX = Float.parseFloat(movementElement.getAttribute("speed_x"));
				duration = Integer.parseInt(movementElement.getAttribute("duration"));
				break;
			}
			
			movementSpeedX = movementSpeedX/1000;
			// Parsed with Integer.parseInt, so the scale must be a whole number; text such as 0.5
			// throws.
			float dimensionScale = Integer.parseInt(movementElement.getAttribute("dimension_scale"));
			
			Movement movement = new Movement(movementType, movementSpeedX, duration, dimensionScale);
						
			if (movement.isEvent())
				this.events.add(movement);
			else
				this.movements.add(movement);
		}
	}

	/**
	 * Loads speed, visibility and scale from movements[movementIndex]; the scale multiplies the
	 * unscaled bounds, so scales never compound. With no movements, size stays equal to bounds and
	 * speedX stays 0.
	 */
	private void applyMovement()
	{
		if (movements.size()>0)
		{
			Movement movement = movements.get(this.movementIndex);
			this.speedX = movement.getSpeedX();
			this.hidden = movement.isHidden();
			float dimensionScale = movement.getDimensionScale();
			this.size.right=this.bounds.right*dimensionScale;
			this.size.bottom=this.bounds.bottom*dimensionScale;
		}
	}
	
	private float getRadius() {
		return this.size.right /2;
	}

	// Returns 0 when the circle was hit and 2 when it was missed; a hit on a circle
	// carrying a type 3 or type 5 event returns 1 or 3.
	public final int handleTouch(MotionEvent event) {
		int circlePlayed = 2;
		float x = event.getRawX();
		float y = event.getRawY();
		
		float radius = getRadius();
		float centerY = this.position.top+radius;
		float centerX = this.position.left+radius;
		// Compares raw screen coordinates against position, so position must be in screen space;
		// points exactly on the edge miss.
		boolean touchOverCircle = Math.pow(x-centerX, 2)+Math.pow(y-centerY, 2)<Math.pow(radius, 2);
		if (touchOverCircle)
		{
			this.stop(true);
			circlePlayed = 0;
		}
		
		Movement movement;
		// Events are scanned in list order on hits and misses alike; a type 3 or 5 event returns
		// at once on a hit, so any type 2 event after it is skipped.
		for (int i=0;i<this.events.size();i++)
		{
			movement = this.events.get(i);
			switch(movement.getType())
			{
			case 2:
				this.speedX=movement.getSpeedX();
				// A negative elapsed time delays the next movement switch: duration 300 adds 30
				// updates before elapsedTime is back at 0.
				this.elapsedTime=-movement.getDuration();
				break;
			case 3:
				if (touchOverCircle)
					return 1;
				break;
			case 5:
				if (touchOverCircle)
					return 3;
				break;
			}
		}
		
		return circlePlayed;
	}
	
	/**
	 * Uses the private constructor to skip XML parsing, and gives the copy its own lists, Movement
	 * objects, rectangles, point and paint, so changes to one circle leave the other alone.
	 */
	public final MovingCircle copy()
    {
		MovingCircle circle = new MovingCircle();

		circle.movements = new ArrayList<Movement>();
		circle.events = new ArrayList<Movement>();
    	circle.origin = new PointF(this.origin.x, this.origin.y);
    	circle.area = new RectF(this.area);
		for (int i=0;i<this.movements.size();i++)
			circle.movements.add(this.movements.get(i).copy());
		for (int i=0;i<this.events.size();i++)
			circle.events.add(this.events.get(i).copy());
		circle.blockType = this.blockType;
		circle.bounds = new RectF(this.bounds);
		circle.size = new RectF(this.size);
		circle.position = new RectF(this.position);
		circle.direction = this.direction;
		circle.speedX = this.speedX;
		circle.speed = this.speed;
		circle.deltaX = this.deltaX;
		circle.accumulatedY = this.accumulatedY;
		circle.startWithBackCircle = this.startWithBackCircle;
    	circle.elapsedTime=this.elapsedTime;
    	circle.movementIndex = this.movementIndex;
    	circle.paint = new Paint(this.paint);
    	circle.color = this.color;
    	circle.hidden = this.hidden;
    	circle.stopped = this.stopped;
    	circle.fading = this.fading;
    	circle.finished = this.finished;
    	circle.strokeBounds = new RectF(this.strokeBounds);
    	circle.strokeHalfWidth=this.strokeHalfWidth;
    	circle.alpha=this.alpha;
    	
    	return circle;
    }
    
    public final void setColor(int color){this.color=color;}

    public final void draw(Canvas canvas)
    {
    	if (!this.hidden)
    	{
    		this.strokeBounds.bottom=this.position.bottom;
    		this.strokeBounds.top=this.position.top;
    		this.strokeBounds.left=this.position.left;
    		this.strokeBounds.right=this.strokeBounds.left+this.size.right;    		
    		
    		paint.setColor(this.color);
    		paint.setAlpha(this.alpha);
    		paint.setStyle(Paint.Style.FILL);
    		canvas.drawOval(this.strokeBounds, paint);

    		// Inset by half the stroke so the ring, whose stroke is centered on the oval, stays
    		// within the filled area.
    		this.strokeBounds.bottom-=this.strokeHalfWidth;
    		this.strokeBounds.top+=this.strokeHalfWidth;
    		this.strokeBounds.left+=this.strokeHalfWidth;
    		this.strokeBounds.right-=this.strokeHalfWidth;
    		
    		paint.setColor(Color.WHITE);
    		paint.setAlpha(this.alpha);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawOval(this.strokeBounds, paint);

    		// Fades only while visible: alpha 255 reaches 0 after 26 draws.
    		if (fading)
    			this.alpha=Math.max(0, this.alpha-10);
    	}
    }
    
    /**
     * Clears hidden so a circle stopped during a hidden movement is drawn and its fade shows.
     */
    public final void stop(boolean fade)
    {
    	this.hidden=false;
    	this.stopped=true;
    	fading=fade;
    }

    /**
     * Leaves alpha, finished and the current movement as they are.
     */
    public final void reset()
    {
    	this.hidden=false;
    	this.stopped=false;
    	fading=false;
    }

    public final void removeFinishedEvents()
    {
    	Movement event;
    	for (int i=0;i<this.events.size();i++)
    	{
    		event = this.events.get(i);
    		// i-- makes the loop re-check the element that slides into the removed slot.
    		if (event.isRemoval())
    			this.events.remove(i--);
    	}
    }
    
    public final void update() {
    	if (!this.stopped)
    	{
    		// The fall per update scales with height: speed 0.004 and height 100 give 4.
    		float distance = speed*size.bottom*10;
    		this.accumulatedY+=distance;
	    	// Crossing the floor snaps position to it once and sets finished; stopped stays false,
	    	// so later calls keep adding to accumulatedY and stepping sideways.
	    	if (this.origin.y+this.accumulatedY>this.area.bottom-this.size.bottom)
	    	{
	    		if (this.origin.y<this.area.bottom-this.size.bottom)
	    		{
		    		this.origin.y=this.area.bottom-this.size.bottom;
		    		position.top=this.origin.y;
		    		position.bottom=position.top+this.size.bottom;
	    		}
	    		
	    		this.finished=true;
	    	}
	    	else
	    	{
	    		this.origin.y+=this.accumulatedY;
	    		position.top=this.origin.y;
	    		position.bottom=position.top+this.size.bottom;
	    		this.accumulatedY=0.0f;
	    	}
	    	if (this.movements.size()>0)
	    	{
	    		// With duration 500 the switch comes on the 50th update, and any overshoot carries
	    		// into the next movement.
	    		this.elapsedTime+=10;
	    		int duration = this.movements.get(this.movementIndex).getDuration();
	    		if (this.elapsedTime>=duration)
	    		{
	    			this.elapsedTime-=duration;
	    			// Movements repeat cyclically; entering a type 1 movement reverses direction
	    			// before its speed is applied.
	    			this.movementIndex=(this.movementIndex+1)%this.movements.size();
	    			if (movements.get(movementIndex).getType() == 1)
	    				this.direction=-this.direction;
	    			applyMovement();
	    		}
	    		
	    		// Truncated to int: speedX 0.003 with width 100 gives 3, while 0.0005 gives 0.5,
	    		// which truncates to 0 so the circle does not move sideways.
	    		this.deltaX=(int)(this.direction * this.speedX * this.size.right *10);
	    	    if (this.direction>0)
	    	    {
	    	    	float newX = this.origin.x+this.deltaX;
		    	    // Past the edge by more than 1, the circle reverses instead of moving and
		    	    // stays put for that update.
		    	    if (newX>this.area.right+1)
		    	    	this.direction=-this.direction;
		    	    else
		    	    	this.origin.x=newX;
	    	    }
	    	    else
	    	    {
	    	    	float newX = this.origin.x+this.deltaX;
		    	    if (newX<this.area.left-1)
		    	    	this.direction=-this.direction;
		    	    else
		    	    	this.origin.x=newX;
	        	}
	    	    
	    	    position.left=this.origin.x;
		    	position.right=this.origin.x+this.size.right;
	    	}
    	}
    }

	public final boolean isFinished() {
		return this.finished;
	}
}
