/*
 * Describes one step of a circle's behavior, as parsed by MovingCircle: a type code, a horizontal
 * speed, a duration and a size scale, never changed after construction. The type decides whether
 * MovingCircle keeps it as a timed movement or a touch event, and whether it hides the circle or
 * marks an event for removal.
 */
package com.sollavo.circle;

public final class Movement
{
    private int type;
    private int duration;
    private float speedX;
    private float dimensionScale;
    
    public Movement(int type,float speed,int duration,float dimensionScale)
    {
        this.type=type;
        this.speedX=speed;
        this.duration=duration;
        this.dimensionScale=dimensionScale;
    }
    
    public final Movement copy()
    {
    	return new Movement(this.type, this.speedX, this.duration, this.dimensionScale);
    }
    
    // Types 0, 1 and 4 are regular movements; all other types are events.
    public final boolean isEvent()
    {
    	return !(this.type==0 || this.type==1 || this.type==4);
    }
    
    public final int getDuration(){return duration;}
    public final float getSpeedX(){return speedX;}
    public final float getDimensionScale(){return dimensionScale;}
    public final int getType(){return type;}
    public final boolean isHidden(){return type==4;}
    public final boolean isRemoval(){return type==5;}
}
