/*
 * Provides a base for timers drawn on a Canvas. It holds the screen size and centre point, a
 * stroke paint coloured from the theme and a centred black text paint. It also holds a display
 * string and time value that subclasses render in Draw. The constructor copies the theme before
 * initPaints, because initPaints reads its title background colour.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.objects.ColorTheme;

public abstract class GraphicTimer {

	int width;
	int height;
	Paint paint;
	Paint txtPaint;
	String strValue;
	long time;
	ColorTheme colorTheme;
	PointF center;
	
	/**
	 * A ColorTheme is built from col.
	 */
	public GraphicTimer(int screenWidth, int screenHeight, float textSize, float strokeWidth, ColorTheme col) {

		width = screenWidth;
		height = screenHeight;
		colorTheme = new ColorTheme(col);
		// Integer division before conversion: a width of 1081 gives a centre x of 540.0.
		center = new PointF(width / 2, height / 2);
		initPaints(textSize, strokeWidth);

	}

	public void setScreenSize(int screenWidth, int screenHeight, float stWidth) {

		width = screenWidth;
		height = screenHeight;
		// Recomputes the centre for the new size; both paints are otherwise kept.
		center = new PointF(width / 2, height / 2);
		// This replaces the stroke width that initPaints took from strokeWidth.
		paint.setStrokeWidth(stWidth);

	}

	public void initPaints(float textSize, float strokeWidth) {

		paint = new Paint();
		paint.setColor(colorTheme.titleBackColor);
		paint.setDither(true);
		paint.setAntiAlias(true);
		// Stroke style means shapes drawn with this paint are outlined, not filled.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);

		txtPaint = new Paint();
		txtPaint.setColor(Color.BLACK);
		txtPaint.setStyle(Paint.Style.FILL);
		// Centre alignment makes the x passed to drawText the middle of the text, so text drawn at
		// center.x sits centred.
		txtPaint.setTextAlign(Paint.Align.CENTER);
		txtPaint.setTextSize(textSize);		

	}

	public void setColor(int col) {

		// Changes only the stroke paint; text stays black.
		paint.setColor(col);

	}

	public void setTypeface(Typeface typeface) {

		txtPaint.setTypeface(typeface);
	}

	public void setStrValue(String value) {

		strValue = value;
	}

	public void setTime(long t) {

		time = t;
	}

	public long getTime() {

		return time;
	}
	
	public abstract void Draw(Canvas canvas);
	
}
