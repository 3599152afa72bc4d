/*
 * Shows the current hour and minute as a row of five digit bitmaps. putDigits maps each character
 * to a drawable resource, and setBitmapTime decodes and scales one bitmap per character. Draw
 * reads the time on every frame and rebuilds the bitmaps only when the formatted text differs from
 * the last one built.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.Time;

import com.landalin.utilities.Mathematic;
import com.landalin.waterfiles.R;

import java.util.HashMap;
import java.util.Map;

public class Clock {
	int size;
	float x0, y0;
	String currentTime, lastTime, date;
	Time today;
	int blur, color, alpha, width, height;
	Paint cPaint;
	Mathematic math;
	Context context;
	
	int[] digits = {
			R.drawable.l0,
			R.drawable.l1,
			R.drawable.l2,
			R.drawable.l3,
			R.drawable.l4,
			R.drawable.l5,
			R.drawable.l6,
			R.drawable.l7,
			R.drawable.l8,
			R.drawable.l9,
			R.drawable.dvoet,
			R.drawable.proc
			};
	
	Map<String, Integer> digMap;
	
	Bitmap[] bmpDigits; 
	
	public Clock(String currentTime, Context context, int x0, int y0, int width, int height, int alpha){
		this.context = context;
		math = new Mathematic();
		// Five slots match the "HH:MM" format, which has five characters.
		bmpDigits = new Bitmap[5];
		this.x0 = x0;
		this.y0 = y0;
		this.width = width;
		this.height = height;
		this.alpha = alpha;
		
		cPaint = new Paint();
		cPaint.setDither(true);		 
		cPaint.setAntiAlias(true);
		cPaint.setColor(Color.WHITE);
		cPaint.setTextSize(100);
		cPaint.setStyle(Paint.Style.FILL);
		cPaint.setAlpha(this.alpha);
		
		// digMap must be filled before setBitmapTime looks characters up in it.
		putDigits();
		today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		this.currentTime = today.format("%H:%M");
		setBitmapTime(this.currentTime);
	}
	
	private void putDigits(){
		digMap = new HashMap<String, Integer>();
		digMap.put("0", digits[0]);
		digMap.put("1", digits[1]);
		digMap.put("2", digits[2]);
		digMap.put("3", digits[3]);
		digMap.put("4", digits[4]);
		digMap.put("5", digits[5]);
		digMap.put("6", digits[6]);
		digMap.put("7", digits[7]);
		digMap.put("8", digits[8]);
		digMap.put("9", digits[9]);
		digMap.put(":", digits[10]);
		digMap.put("%", digits[11]);
	}
	
	public void setBitmapTime(String time){
		// j runs one ahead of i, so substring(i, j) is the single character at i; for "09:45" the
		// keys are "0", "9", ":", "4", "5". A character missing from digMap gives null, and
		// unboxing that into int throws.
		for (int i = 0, j = 1; i < bmpDigits.length; i++, j++){
			if (j >= time.length()) j = time.length();
			String key = time.substring(i, j);
			int digit = digMap.get(key);
			bmpDigits[i] = BitmapFactory.decodeResource(context.getResources(), digit);
			bmpDigits[i] = Bitmap.createScaledBitmap(bmpDigits[i], width, height, false);
		}
		// Records currentTime as the last text built, so Draw skips rebuilding until the minute
		// changes.
		lastTime = currentTime;
	}
	
	public String getKey(String str, int index){
		// index is 1-based, so index 1 returns the first character.
		return str.substring(index-1, index);
	}
	
	public void setY(int y){
		y0 = y;
	}
	
	private void drawBitmapTime(Canvas canvas){
		for (int i = 0; i < bmpDigits.length; i++){
			// The digits sit side by side, width pixels apart; width 60 puts them at x0, x0+60, up
			// to x0+240. cPaint's alpha applies to each one.
			canvas.drawBitmap(bmpDigits[i], x0+width*i, y0, cPaint);
		}
	}
	
	public void Draw(Canvas canvas){
		today.setToNow();
		currentTime = today.format("%H:%M");
		if (!currentTime.equalsIgnoreCase(lastTime))setBitmapTime(currentTime);
		drawBitmapTime(canvas);
	}
}
