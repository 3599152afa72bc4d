package com.landalin.utilities;

import java.util.Random;

public class Mathematic {
	Random rnd = new Random();

	/**
	 * A random int from min to max, both included. When max is below min, min comes back.
	 */
	public int rndRange(int min, int max){
		if (max < min) return min;
		return min + rnd.nextInt(max - min + 1);
	}

	public boolean inRect(int left, int top, int right, int bottom, float x, float y){
		return x >= left && x <= right && y >= top && y <= bottom;
	}
}
