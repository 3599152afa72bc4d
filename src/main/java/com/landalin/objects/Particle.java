package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A circle at cx,cy; X,Y is its top-left corner, where img is drawn instead when one is set.
 */
public class Particle {
	public float cx, cy, speed, X, Y;
	public int alpha, radius, maxAlpha, maxRadius;
	Paint paint;
	Bitmap img;

	public Particle(float cx, float cy, int alpha, float speed, int radius, int maxAlpha, int maxRadius){
		this.cx = cx;
		this.cy = cy;
		this.alpha = alpha;
		this.speed = speed;
		this.radius = radius;
		this.maxAlpha = maxAlpha;
		this.maxRadius = maxRadius;
		X = cx - radius;
		Y = cy - radius;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
	}

	public void Draw(Canvas canvas){
		if (img == null){
			canvas.drawCircle(cx, cy, radius, paint);
		}else{
			canvas.drawBitmap(img, X, Y, null);
		}
	}
}
