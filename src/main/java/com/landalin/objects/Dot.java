/*
 * A filled circle that can drift up and wrap around, move along an angle and reset to its start
 * point, or grow, fade and respawn at a random spot.
 */
package com.landalin.objects;

import android.graphics.Canvas;

import com.landalin.utilities.Mathematic;

public class Dot extends Shape {
	private float x0, y0;
	private Mathematic math;
	float radius;
	public float maxExplodeRadius, curExplodeRadius, explodeSpeed;
	public double explodeAngle;
	public double sinExplodeAngle, cosExplodeAngle;
	
	public Dot(float center_x, float center_y, float speed, float size, int color, int alpha){
		super(center_x, center_y, speed, size, color, alpha);
		// The drawn radius is half the size, and Expanse refreshes it after each change.
		radius = size/2;
		this.center_x = center_x;
		this.center_y = center_y;
		x0 = center_x;
		y0 = center_y;
		math = new Mathematic();
	}
	
	public void Destroy(){
		math = null;
	}
	
	public void setColor(int color){
		this.color = color;
		paint.setColor(this.color);
	}
	
	public void Move(float x, float y){
		this.center_x += x;
		this.center_y += y;
	}
	
	public void MoveUp(int max_height){
		Move(0, -speed);
		// Passing the top edge wraps the dot down by max_height.
		if (center_y < 0) Move(0, max_height);
	}

	/**
	 * The angle is clamped to π/2 and scaled by limit. Crossing y = 0 puts the dot back at the
	 * position it was created with.
	 */
	public void MoveAngle(double angle, float limit){
		if (angle > Math.PI/2) angle = Math.PI/2;
		center_x -= speed * Math.sin(angle*limit);
		center_y -= speed * Math.cos(angle*limit);
		if (center_y < 0){
			center_x = x0;
			center_y = y0;
		}
	}

	public void Expanse(int width, int height){
		// Grows size by speed until it reaches maxSize, then fades alpha by speed. Once alpha
		// reaches 0, the dot jumps to a random point within width by height and restarts at size 0
		// and maxAlpha.
		if (size >= maxSize){
			alpha -= speed;
			if (alpha <= 0){
				this.center_x = math.rndRange(0, width);
				this.center_y = math.rndRange(0, height);
				alpha = maxAlpha;
				size = 0;
			}
		}else{
			size += speed;
		}
		paint.setAlpha(alpha);
		radius = size/2;
	}

	public void Draw(Canvas canvas){
		canvas.drawCircle(center_x, center_y, radius, paint);
	}
}
