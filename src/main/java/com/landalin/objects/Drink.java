/*
 * Bundles a drink's four colours, its bubble bitmaps, and its ice and fruit resource arrays. These
 * are filled piece by piece through the setters or copied from another drink.
 */
package com.landalin.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;

public class Drink {
	Context context;
	public int darkColor, lightColor, backColorLight, backColorDark;
	public Bitmap bubImg;
	public Bitmap glBubbleImg;
	public Bitmap glBlurBubbleImg;
	public TypedArray iceList;
	public TypedArray fruitList;
	
	public Drink(Context context){
		
	}
	
	/**
	 * The copy takes the same bitmap and TypedArray objects by reference, so both drinks point at
	 * the same instances.
	 */
	public Drink(Drink drink){
		this.darkColor = drink.darkColor;
		this.lightColor = drink.lightColor;
		this.backColorLight = drink.backColorLight;
		this.backColorDark = drink.backColorDark;
		this.bubImg = drink.bubImg;
		this.glBubbleImg = drink.glBubbleImg;
		this.glBlurBubbleImg = drink.glBlurBubbleImg;
		this.iceList = drink.iceList;
		this.fruitList = drink.fruitList;
	}
	
	/**
	 * The argument order is dark, light, back light, back dark, the same order BackCard reads from
	 * its colour set.
	 */
	public void setColors(int darkColor, int lightColor, int backColorLight, int backColorDark){
		this.darkColor = darkColor;
		this.lightColor = lightColor;
		this.backColorLight = backColorLight;
		this.backColorDark = backColorDark;		
	}
		
	public void setBubbles(Bitmap bubImg, Bitmap glBubbleImg, Bitmap glBlurBubbleImg){
		this.bubImg = bubImg;
		this.glBubbleImg = glBubbleImg;
		this.glBlurBubbleImg = glBlurBubbleImg;
	}
	
	public void setIce(TypedArray iceList){
		this.iceList = iceList;
	}
	
	public void setFruits(TypedArray fruitList){
		this.fruitList = fruitList;
	}
}
