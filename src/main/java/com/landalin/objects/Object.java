package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.landalin.utilities.Mathematic;

/**
 * A piece of ice: img, size by size, with its top-left corner at X,Y, spinning the way direction
 * says, with bubbles rising from it. movDirect 1 sinks; movDirect 2 sinks to depth, then floats
 * up to the surface and stays there.
 */
public class Object {
	public Bitmap img;
	public float X, Y, angle, speed;
	public int movDirect;
	int direction, screenWidth, screenHeight;
	float depth;
	boolean floating, surfaced;
	Paint paint;
	Bubble[] bubbles;
	Mathematic math = new Mathematic();

	public Object(Bitmap bitmap, int x, int y, int size, float speed, int direction, Bitmap bubImg, int bubNumber){
		img = Bitmap.createScaledBitmap(bitmap, size, size, true);
		X = x;
		Y = y;
		this.speed = speed;
		this.direction = direction;
		paint = new Paint();
		paint.setFilterBitmap(true);
		bubbles = new Bubble[bubNumber];
		for (int i = 0; i < bubbles.length; i++){
			bubbles[i] = new Bubble(bubImg, math.rndRange(2, 8), math.rndRange(1, 4));
			startBubble(bubbles[i]);
		}
	}

	/**
	 * brightness scales the image's red, green and blue: below 1 darker, above 1 lighter.
	 */
	public Object(Bitmap bitmap, float brightness, int x, int y, int size, float speed, int direction, Bitmap bubImg, int bubNumber){
		this(bitmap, x, y, size, speed, direction, bubImg, bubNumber);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(brightness, brightness, brightness, 1);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	public void setAlpha(int alpha){
		paint.setAlpha(alpha);
	}

	public void setScreenSize(int width, int height){
		screenWidth = width;
		screenHeight = height;
		depth = height / 2;
	}

	public void setY(float y){
		Y = y;
	}

	public void setXY(float x, float y){
		X = x;
		Y = y;
	}

	void startBubble(Bubble b){
		b.setXY(X + math.rndRange(0, img.getWidth()), Y + math.rndRange(0, img.getHeight()));
	}

	public void Rotate(Canvas canvas, float angle){
		canvas.save();
		canvas.rotate(direction * angle, X + img.getWidth() / 2, Y + img.getHeight() / 2);
		canvas.drawBitmap(img, X, Y, paint);
		canvas.restore();
		for (Bubble b : bubbles){
			b.Draw(canvas);
		}
	}

	/**
	 * Moves by speed along the tilt, as the bubbles do, but downwards; the bubbles rise and start
	 * again at the piece once they are its height above it.
	 */
	public void Movement(double angle, float limit){
		if (angle > Math.PI/2) angle = Math.PI/2;
		for (Bubble b : bubbles){
			b.MoveAngle(angle, limit);
			if (b.Y < Y - img.getHeight()) startBubble(b);
		}
		if (surfaced) return;
		if (movDirect == 2 && !floating && Y >= depth) floating = true;
		float way = floating ? -1 : 1;
		X += way * speed * Math.sin(angle*limit);
		Y += way * speed * Math.cos(angle*limit);
		if (floating && Y <= 0){
			Y = 0;
			surfaced = true;
		}
	}
}
