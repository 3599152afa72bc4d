/*
 * Stores a juice's colours, bubble bitmaps, ice resource array and light colour list. The colours
 * come either as four separate values or as one background colour array.
 */
package com.landalin.objects;

import android.content.res.TypedArray;
import android.graphics.Bitmap;

import com.landalin.utils.Theme;

public class Juice {
	int darkColor, lightColor, backColorLight, backColorDark;
	Bitmap bubImg;
	Bitmap glBubbleImg;
	Bitmap glBlurBubbleImg;
	TypedArray iceList;
	int[] lightColors;
	int[] backColors;

	public Juice(int darkColor, int lightColor, int backColorLight, int backColorDark,
			Bitmap bubImg, Bitmap glBubbleImg, Bitmap glBlurBubbleImg, TypedArray iceList,
			int[] lightColorsList){
		this.lightColors = Theme.Orange;
		this.darkColor = darkColor;
		this.lightColor = lightColor;
		this.backColorLight = backColorLight;
		this.backColorDark = backColorDark;
		this.bubImg = Bitmap.createBitmap(bubImg);
		this.glBubbleImg = Bitmap.createBitmap(glBubbleImg);
		this.glBlurBubbleImg = Bitmap.createBitmap(glBlurBubbleImg);
		this.iceList = iceList;
		this.lightColors = lightColorsList;
	}

	public Juice(int[] backColors,
			Bitmap bubImg, Bitmap glBubbleImg, Bitmap glBlurBubbleImg, TypedArray iceList,
			int[] lightColorsList){
		// This form fills only backColors; the four single colour fields keep their default of 0.
		this.backColors = backColors;
		this.bubImg = Bitmap.createBitmap(bubImg);
		this.glBubbleImg = Bitmap.createBitmap(glBubbleImg);
		this.glBlurBubbleImg = Bitmap.createBitmap(glBlurBubbleImg);
		this.iceList = iceList;
		this.lightColors = lightColorsList;
	}
}
