/*
 * Steps a float from a start value towards a destination by a fixed speed on each Animate call,
 * and raises a finish flag once the value reaches or passes the target.
 */
package com.landalin.objects;

public class Brightness {
	float value;
	float startValue;
	float destValue;
	float speed;
	boolean finish;
	
	public Brightness(){}
	
	public Brightness(float startValue, float destValue, float speed){
		this.value = startValue;
		this.startValue = startValue;
		this.destValue = destValue;
		this.speed = speed;
	}

	public boolean Animated(){
		return !finish;
	}
	
	public void Set(float value){
		this.value = value;
	}
	
	public float Get(){
		return value;
	}

	/**
	 * The direction comes from comparing start with destination; if the two are equal, value never
	 * changes.
	 */
	public void Animate(){
		finish = false;
		if (startValue < destValue){
			value += speed;
			if (value >= destValue) finish = true;
		}else
		if (startValue > destValue){
			value -= speed;
			if (value <= destValue) finish = true;
		}
	}
}
