/*
 * Paints a card back as three rectangles over the same bounds: a horizontal five-stop gradient, a
 * radial gradient overlay at alpha 200, and a black 20-pixel stroke border. Both gradients are
 * built in absolute canvas coordinates from the card's bounds. So initPaints runs once after
 * calcRect, and every move goes through calcPaints to rebuild the shaders at the new position.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.landalin.utilities.Mathematic;

public class BackCard extends Card{
	Paint frontPaint;
	Paint centerPaint;
	int paintRadius;
	float paintX;
	float paintY;
	RadialGradient frontShader;
	LinearGradient centerShader;
	int alpha1, alpha2;
	int lightColor, darkColor;
	int backColorLight, backColorDark;
	
	public BackCard(){
		
	}
	
	/**
	 * colorSet is read by position and needs at least four entries: dark, light, back light, back
	 * dark.
	 */
	public BackCard(float center_x, float center_y, int width, int height, int[] colorSet){
		math = new Mathematic(); 
		this.center_x = center_x;
		this.center_y = center_y;
		this.width = width;
		this.height = height;
		// calcRect must come before initPaints, since the linear gradient spans from left to
		// right.
		calcRect(this.center_x, this.center_y);
		
		this.darkColor = colorSet[0];
		this.lightColor = colorSet[1];
		this.backColorLight = colorSet[2];
		this.backColorDark = colorSet[3];
		
		initPaints();
	}
	
	public void initPaints(){
		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(20);
		borderPaint.setColor(Color.BLACK);
		borderPaint.setAlpha(255);
		borderPaint.setTextSize(40);
		borderPaint.setTextAlign(Paint.Align.CENTER);
		
		if (backPaint==null){
			backPaint = new Paint();
		}
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		alpha1 = 255;
		backPaint.setAlpha(alpha1);
	   
		paintRadius = 0;
		if (width > height){
			paintRadius = width;
		}
		else {
			paintRadius = height;
		}
		paintX = center_x + width/2;
		paintY = height;
		
		if (frontPaint==null){
			frontPaint = new Paint();
		}
		frontPaint.setDither(true);
		frontPaint.setAntiAlias(true);
		alpha2 = 200;
		frontPaint.setAlpha(alpha2);
														
		// The radial radius is the larger side, e.g. 400 for a 300 by 400 card.
		if (width > height){
			paintRadius = width;
		}
		else {
			paintRadius = height;
		}
		paintX = center_x + width/2;
		// The radial centre sits on the right edge (center_x + width/2) at seven eighths of the
		// height. paintY comes from height alone, not from top, so for height 400 it is 350
		// wherever the card is placed.
		paintY = height*7/8;
		frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, backColorLight, backColorDark, Shader.TileMode.CLAMP));
		
		if (centerPaint==null){
			centerPaint = new Paint();
		}
		centerPaint.setDither(true);
		centerPaint.setAntiAlias(true);
		centerPaint.setAlpha(255);
		// Dark at both edges, back light at 35% and 65%, and light at the middle give a bright
		// vertical band. Start and end share y = top, so colour varies only horizontally.
		int[] colors = {darkColor, backColorLight, lightColor, backColorLight, darkColor};
		float[] offset = {0, 0.35f, 0.5f, 0.65f, 1};
		centerShader = new LinearGradient(left, top, right, top, colors, offset, 
												Shader.TileMode.CLAMP);
		centerPaint.setShader(centerShader);
	}

	public void calcPaints(){
		
		paintRadius = 0;
		if (width > height){
			paintRadius = width;
		}
		else {
			paintRadius = height;
		}
		paintX = center_x + width/2;
		paintY = height;
		
		paintX = center_x + width/2;
		paintY = height*7/8;
		frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, backColorLight, backColorDark, Shader.TileMode.CLAMP));
		
		int[] colors = {darkColor, backColorLight, lightColor, backColorLight, darkColor};
		float[] offset = {0, 0.35f, 0.5f, 0.65f, 1};
		centerPaint.setShader(new LinearGradient(left, top, right, top, colors, offset, 
												Shader.TileMode.CLAMP));
	}

	/**
	 * The shaders are fixed in canvas space, so after the base class moves the bounds the
	 * gradients are rebuilt to follow.
	 */
	public void Move(float dx, float dy){
		super.Move(dx, dy);
		calcPaints();
	}
	
	public void MoveToX(float x){
		super.MoveToX(x);
		calcPaints();
	}
	
	public void Draw(Canvas canvas){	
		// Draw order sets the layering: the radial overlay blends over the stripe, and the border
		// is drawn last so it stays on top.
		canvas.drawRect(left, top, right, bottom, centerPaint);
		canvas.drawRect(left, top, right, bottom, frontPaint);
		canvas.drawRect(left, top, right, bottom, borderPaint);
	}
}
