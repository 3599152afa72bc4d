/*
 * A bitmap sprite with a top-left position (X, Y) and a cached centre (cx, cy). It can move
 * straight up, along an angle, or with a speed that grows on each call.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Bubble{
	public int size;
	public float speed, speed0, boost, X, Y;
	Bitmap img, shadImg;
	public Bubble(Bitmap bit, int size, float speed){
		img = Bitmap.createScaledBitmap(bit, size, size, true);
		this.speed = speed;
	}
	
	public Bubble(Bitmap bit, float X, float Y, int size, float speed){
		img = Bitmap.createScaledBitmap(bit, size, size, true);
		this.X = X;
		this.Y = Y;
		this.cx = this.X + img.getWidth()/2;
		this.cy = this.Y + img.getHeight()/2;
		this.speed = speed;
	}

	public Bubble(Bitmap bit, float X, float Y, int size, float speed0, float boost){
		img = Bitmap.createScaledBitmap(bit, size, size, true);
		this.X = X;
		this.Y = Y;
		this.cx = this.X + img.getWidth()/2;
		this.cy = this.Y + img.getHeight()/2;
		this.speed0 = speed0;
		this.boost = boost;
		this.speed = 0;
	}

	private float cx, cy;
	Random rnd;
	
	public void setXY(float X, float Y){
		this.X = X;
		this.Y = Y;
		this.cx = this.X + img.getWidth()/2;
		this.cy = this.Y + img.getHeight()/2;
	}
	
	/**
	 * Shifts the centre by the same delta, so it stays in step without reading the bitmap size
	 * again.
	 */
	public void Move(float x, float y){
		this.X += x;
		this.Y += y;
		this.cx += x;
		this.cy += y;
	}

	/**
	 * The angle is clamped to π/2 before being scaled by limit; 0 moves straight up and positive
	 * angles also move left.
	 */
	public void MoveAngle(double angle, float limit){
		if (angle > Math.PI/2) angle = Math.PI/2;
		X -= speed * Math.sin(angle*limit);
		Y -= speed * Math.cos(angle*limit);
		cx = X + img.getWidth()/2;
		cy = Y + img.getHeight()/2;
	}
	
	public void MoveUp(){
		Move(0, -speed);
	}
	
	/**
	 * Speed grows by speed0 + boost on each call, and the step is (v² − v0²)/(2·boost). With
	 * speed0 = 1 and boost = 1, the first call gives speed 2 and a step of (4 − 1)/2 = 1.5 upward.
	 */
	public void MoveUpBoost(){
		speed += speed0+boost;
		Move(0, -(speed*speed-speed0*speed0)/(2*boost));
	}
	
	public void MoveAngleBoost(double angle, float limit){
		speed += speed0+boost;
		if (angle > Math.PI/2) angle = Math.PI/2;
		X -= (speed*speed-speed0*speed0)/(2*boost) * Math.sin(angle*limit);
		Y -= (speed*speed-speed0*speed0)/(2*boost) * Math.cos(angle*limit);
	}
	
	public void Draw(Canvas cv){
		cv.drawBitmap(img, X, Y, null);
	}
}
