/*
 * A rectangle kept as a centre plus width and height, with left, top, right and bottom recomputed
 * by calcRect after every position change. It draws a filled background, a stroke border and its
 * ID as text. Click reports that ID when a point falls inside the rectangle.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Mathematic;

public class Card {
	public float center_x, center_y;
	float left, right, top, bottom;
	int width, height;
	int ID;

	Mathematic math;
	Paint borderPaint;
	Paint backPaint;
	
	float offset;
	
	
	public Card(){
		
	}
	
	/**
	 * The paints are new Paint objects built from the source's settings. ID is not copied and
	 * stays 0 until setID is called.
	 */
	public Card(Card card){
		math = new Mathematic(); 
		
		center_x = card.center_x;
		center_y = card.center_y;
		width = card.width;
		height = card.height;
		calcRect(center_x, center_y);
		
		offset = 0;
		
		backPaint = new Paint(card.backPaint);
		borderPaint = new Paint(card.borderPaint);
	}
	
	public Card(float center_x, float center_y, int width, int height, 
					int backColor, int borderColor, int borderWidth){
		math = new Mathematic(); 
		
		this.center_x = center_x;
		this.center_y = center_y;
		this.width = width;
		this.height = height;
		calcRect(this.center_x, this.center_y);
		
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setColor(backColor);
		backPaint.setAlpha(255);
		
		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		borderPaint.setAlpha(255);
		borderPaint.setTextSize(40);
		borderPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setID(int ID){
		this.ID = ID;
	}
	
	public int getID(){
		return ID;
	}
	
	/**
	 * Returns -1 on a miss, so an ID of -1 cannot be told apart from a miss.
	 */
	public int Click(float x, float y){
		if (math.inRect((int)left, (int)top, (int)right, (int)bottom, x, y)){
			return ID;
		}
		return -1;
	}
	
	protected void calcRect(float center_x, float center_y){
		// Integer halving drops odd remainders: width 101 gives left = cx − 50 and right = cx +
		// 50, a span of 100.
		left = center_x-width/2;
		top = center_y-height/2;
		right = center_x+width/2;
		bottom = center_y+height/2;
	}
	
	public void Move(float x, float y){
		center_x += x;
		center_y += y;
		calcRect(center_x, center_y);
	}
	
	public void MoveToX(float X){
		center_x = X;
		calcRect(center_x, center_y);
	}
	
	public void Draw(Canvas cv){
		cv.drawRect(left, top, right, bottom, backPaint);
		cv.drawRect(left, top, right, bottom, borderPaint);
		cv.drawText(Integer.toString(ID), center_x, center_y, borderPaint);
	}
}
