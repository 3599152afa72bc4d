package com.landalin.utilities;

/**
 * Slows a fling down frame by frame. Velocities are in pixels per millisecond; each frame lasts
 * FRAME_TIME ms and keeps FRICTION of the velocity before it.
 */
public class VelocityDecelerator {
	static final float FRAME_TIME = 16;
	static final float FRICTION = 0.9f;
	float velocityX;
	float deltaDistanceX;
	boolean moving;

	public VelocityDecelerator(float velocityX, float velocityY){
		start(velocityX, velocityY);
	}

	public void start(float velocityX, float velocityY){
		this.velocityX = velocityX;
		deltaDistanceX = 0;
		moving = true;
	}

	public void stop(){
		moving = false;
	}

	public boolean isMoving(){
		return moving;
	}

	/**
	 * The last frame reported is the first one under a pixel, so its reader can stop too.
	 */
	public void calculateFreezeFrameData(){
		deltaDistanceX = Math.abs(velocityX) * FRAME_TIME;
		velocityX *= FRICTION;
		if (deltaDistanceX < 1) moving = false;
	}

	public float getDeltaDistanceX(){
		return deltaDistanceX;
	}

	public int getDirectionX(){
		return velocityX < 0 ? -1 : 1;
	}
}
