package com.landalin.objects;

import android.graphics.Paint;

/**
 * A round shape drawn with one colour. size and alpha as given are also the largest ones,
 * maxSize and maxAlpha, that a shape starts again from.
 */
public class Shape {
	public float center_x, center_y, speed, size, maxSize;
	public int color, alpha, maxAlpha;
	Paint paint;

	public Shape(float center_x, float center_y, float speed, float size, int color, int alpha){
		this.center_x = center_x;
		this.center_y = center_y;
		this.speed = speed;
		this.size = size;
		this.maxSize = size;
		this.color = color;
		this.alpha = alpha;
		this.maxAlpha = alpha;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(alpha);
	}
}
