/*
 * Holds the four colours of a theme plus a public title background colour; the copy constructor
 * copies all five.
 */
package com.landalin.objects;

import android.content.res.TypedArray;
import android.graphics.Bitmap;

public class ColorTheme {
	int darkColor, lightColor, backColorLight, backColorDark;
	public int titleBackColor;
	
	public ColorTheme(){
		
	}

	public ColorTheme(ColorTheme col){
		this.darkColor = col.darkColor;
		this.lightColor = col.lightColor;
		this.backColorLight = col.backColorLight;
		this.backColorDark = col.backColorDark;
		this.titleBackColor = col.titleBackColor;
	}
	
	public ColorTheme(int darkColor, int lightColor, int backColorLight, int backColorDark,
			Bitmap bubImg, Bitmap glBubbleImg, Bitmap glBlurBubbleImg, TypedArray iceList, int[] fruitList){
		
		// Only the four colours are kept; the bitmap, TypedArray and fruit arguments are not
		// stored, and titleBackColor keeps its default of 0.
		this.darkColor = darkColor;
		this.lightColor = lightColor;
		this.backColorLight = backColorLight;
		this.backColorDark = backColorDark;
	}

}
