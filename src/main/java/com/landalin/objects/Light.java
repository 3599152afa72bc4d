/*
 * A particle that can be switched on and off. It is drawn as a circle, or, when it has a bitmap,
 * as that bitmap at its top-left corner.
 */
package com.landalin.objects;

import android.graphics.Canvas;

public class Light extends Particle {
	boolean isOn;
	long switchTime, times;
	
	public Light(float cx, float cy, int alpha, float speed, int radius, int maxAlpha, int maxRadius, boolean isOn, long switchTime){
		super(cx, cy, alpha, speed, radius, maxAlpha, maxRadius);
		this.isOn = isOn;
		this.times = 0;
		this.switchTime = switchTime;
	}
	
	public void On(){
		isOn = true;
	}
	
	public void Off(){
		isOn = false;
	}
	
	public void shift(){
		isOn = (isOn==true) ? false : true;
	}
	
	@Override
	public void Draw(Canvas canvas){
		if (img == null){
			canvas.drawCircle(cx, cy, radius, paint);
		}else{
			canvas.drawBitmap(img, X, Y, null);
		}
	}
	
	/**
	 * Counts calls and flips the state every switchTime calls before drawing; with switchTime 3,
	 * the third, sixth and later such calls toggle it. Nothing is drawn while the light is off.
	 */
	public void DrawAndSwitch(Canvas canvas){
		times++;
		if (times >= switchTime){
			times = 0;
			shift();
		}
		if (isOn){
			if (img == null){
				canvas.drawCircle(cx, cy, radius, paint);
			}else{
				canvas.drawBitmap(img, X, Y, null);
			}
		}
	}
}
