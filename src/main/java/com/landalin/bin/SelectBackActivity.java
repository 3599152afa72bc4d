/*
 * Shows a full-screen horizontal strip of card backs, one card per Theme.COLOR_THEME entry, which
 * the user drags or flings sideways and taps to pick one. While a finger is down, BackView's touch
 * handler shifts the strip directly. On release, a VelocityTracker's speed seeds a
 * VelocityDecelerator, and onDraw polls it every frame to keep the strip sliding until
 * cardSelector flags a limit. A tap that moves under 5 pixels asks cardSelector which card was hit
 * and returns its index as the "back_index" result extra, then finishes. Before finishing it shows
 * an interstitial ad if one is loaded; the ad is set up in onCreate after the view.
 */
package com.landalin.bin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader.TileMode;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.landalin.objects.BackCard;
import com.landalin.utilities.VelocityDecelerator;
import com.landalin.utils.CardSelector;
import com.landalin.utils.Theme;
import com.landalin.waterfiles.R;

import java.util.ArrayList;
import java.util.List;

public class SelectBackActivity extends Activity {
	private class BackView extends View {
		CardSelector cardSelector;
		protected VelocityDecelerator mVelocityDecelerator;
		int height, width;
		int backIndex;
		float mDeltaX;
		float leftLimit, rightLimit;
		float zeroCardCX, lastCardCX, cardsDeltaCX;

		float xDown, xMove;
		float xCardDown, xCardUp;
		Paint txtPaint;		
		Paint backPaint;
		VelocityTracker mVelocity;

		public BackView(Context context) {
			super(context);

		}

		/**
		 * Lays the cards out left to right with a 40-pixel gap, so that the middle card lands on
		 * the screen centre. For example, a 1080×1920 view gives card height 1152 and width 691.
		 * With 5 themes, hcount is 2 because of the integer division before the float assignment.
		 * That makes zeroX = 540 − 2·731 = −922, and the x positions passed are −922, −191, 540,
		 * 1271 and 2002.
		 */
		private void initCards(int width, int height) {
			float cx = width / 2;
			float cy = height / 2;
			cardSelector = new CardSelector(cx, cy, width, height);
			int card_height = (int) (height * 0.60f);
			int card_width = (int) (0.6f * card_height);
			int count = Theme.COLOR_THEME.length;
			float hcount = count / 2;
			float zeroX = cx - hcount * (card_width + 40);
			for (int i = 0; i < count; i++)
			{
				BackCard b = new BackCard(
					zeroX + (card_width + 40) * i,
					cy,
					card_width, 
					card_height, 
					Theme.COLOR_THEME[i]);
				b.setID(i);
				cardSelector.Add(b);				
			}
			
			cardSelector.zero_cx = zeroX;
			// Half the total spacing of all cards, including one trailing gap.
			cardSelector.maxOffset = count * (card_width + 40) / 2.0f;
			zeroCardCX = cardSelector.Get(0).center_x;
			lastCardCX = cardSelector.Get(count - 1).center_x;
			cardsDeltaCX = lastCardCX - zeroCardCX;
			
			// The limits sit half the first-to-last centre spread on either side of the screen
			// centre, and cardSelector clamps the strip between them.
			leftLimit = width / 2 - cardsDeltaCX / 2;
			rightLimit = width / 2 + cardsDeltaCX / 2;
			
			cardSelector.setLimits(leftLimit, rightLimit);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			// Takes the spec sizes as they are, whatever the measure mode. Each measure pass
			// builds a new CardSelector and new paints, so a re-measure puts the strip back at its
			// starting position.
			this.height = MeasureSpec.getSize(heightMeasureSpec);
			this.width = MeasureSpec.getSize(widthMeasureSpec);

			setMeasuredDimension(this.width, this.height);
			initCards(this.width, this.height);
			txtPaint = new Paint();

			txtPaint.setColor(Color.WHITE);
			txtPaint.setStyle(Style.FILL);
			txtPaint.setTextSize(40.0f);
			txtPaint.setStrokeWidth(1);
			txtPaint.setTextAlign(Align.CENTER);
			
			final int cx = width / 2;
			final int cy = height / 2;
			// The gradient radius is 60% of the longer side, fading from grey at the centre to
			// black; TileMode.CLAMP keeps it black beyond that radius.
			final int radius = (int)((width > height ? width : height) * 0.6f);						
			backPaint = new Paint();
			backPaint.setDither(true);
		    backPaint.setAntiAlias(true);
		    backPaint.setStyle(Style.FILL);
		    backPaint.setAlpha(255); 
		    RadialGradient rg = new RadialGradient(cx,cy,radius, 0xFF606060, 0xFF000000, TileMode.CLAMP);	    		   
		    backPaint.setShader(rg);
		    
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, width, height, backPaint);
			// Momentum is applied before drawing. invalidate() requests the next frame on every
			// draw, so the deceleration animates without a separate timer.
			updatePosition();
			invalidate();
			
			// Once the selector reports it hit a limit, leftover momentum is dropped; the next
			// ACTION_DOWN clears the flag.
			if(cardSelector.isLimit == true)
				mDeltaX = 0;
			
			cardSelector.MoveLimitX(mDeltaX);
			cardSelector.Draw(canvas);
		}

		float velocity_x = 0;
		int deltaX = 0;

		public void updatePosition() {
			if (mVelocityDecelerator != null && mVelocityDecelerator.isMoving()) {
				mVelocityDecelerator.calculateFreezeFrameData();
				// The step is rounded to whole pixels and signed by direction, and steps of 1
				// pixel or less count as stopped so the strip does not creep.
				mDeltaX = Math.round(mVelocityDecelerator.getDeltaDistanceX()) * mVelocityDecelerator.getDirectionX();
				if(Math.abs(mDeltaX) <= 1.0f)
					mDeltaX = 0;
				
			}
		}
		
		private void returnResult(int backIndex)
		{			
			Intent data = new Intent();
			data.putExtra("back_index", backIndex);
			SelectBackActivity.this.setResult(RESULT_OK, data);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// xCardDown keeps the press point for tap detection, while xDown below is moved on
				// every MOVE so that dragging works in increments.
				xCardDown = event.getX();
				cardSelector.isLimit = false;
				if (mVelocityDecelerator != null)
					mVelocityDecelerator.stop();
				mDeltaX = 0;

				// A fresh tracker is obtained for each gesture and recycled on UP or CANCEL.
				mVelocity = VelocityTracker.obtain();

				mVelocity.addMovement(event);
				xDown = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				xMove = event.getX();
				mVelocity.addMovement(event);
				// The offset is the movement since the previous event, and the cast truncates
				// toward zero.
				deltaX = (int) (xMove - xDown);
				if(cardSelector.isLimit == true)
					deltaX = 0;
		
				cardSelector.MoveLimitX(deltaX);					
				xDown = event.getX();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				xCardUp = event.getX();			
				// Presses that move less than 5 pixels count as taps. Click returning a negative
				// index means no card was hit, so the picker stays open.
				if(Math.abs(xCardUp - xCardDown) < 5)
				{
					backIndex = cardSelector.Click(event.getX(), event.getY());
					if(backIndex >= 0)
					{
						// If the ad is not ready, a load is requested, but the picker still
						// returns its result and finishes.
						if(interstitial.isLoaded())
						{
							interstitial.show();
						}
						else
						{
							interstitial.loadAd(new AdRequest.Builder().build());
							Log.e("INTERSTITIAL", "IS NOT LOADED");
						}
						// setResult must come before finish so that the caller's onActivityResult
						// receives "back_index".
						returnResult(backIndex);
						finish();
					}
				}	
				xCardDown = xCardUp;
				
				mVelocity.addMovement(event);
				// A unit of 1 gives the velocity in pixels per millisecond. The decelerator is
				// created on the first release and restarted on later ones.
				mVelocity.computeCurrentVelocity(1);
				if (mVelocityDecelerator == null) {
					velocity_x = mVelocity.getXVelocity();
					mVelocityDecelerator = new VelocityDecelerator(velocity_x, mVelocity.getXVelocity());
				} else {
					velocity_x = mVelocity.getXVelocity();
					mVelocityDecelerator.start(velocity_x, mVelocity.getXVelocity());
				}
				mVelocity.recycle();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mVelocity != null) {
					mVelocity.recycle();

				}
				break;
			}

			return true;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// The platform requires requestWindowFeature before any content is set, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888);
		BackView bv = new BackView(this);
		setContentView(bv);
		
		initInterAd();
	}
	public InterstitialAd interstitial;
	/**
	 * Initialises Mobile Ads with the app id and registers the listed devices to receive test ads.
	 * It then creates the interstitial and starts its first load unless one is already loading or
	 * loaded.
	 */
	private void initInterAd()
	{
		MobileAds.initialize(SelectBackActivity.this, getString(R.string.app_id));
		List<String> testDeviceIds = new ArrayList<>();              
	    testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");         
	    testDeviceIds.add("E1E551609DA9ACBD8B69DD238C395D73");              
	    testDeviceIds.add("D0AFAE14D757A959255F5245BC11BABC");                
	    RequestConfiguration configuration =                 
	    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();                               
	    MobileAds.setRequestConfiguration(configuration);  
	    
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.inter_id));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Code to be executed when the interstitial ad is closed.
				if (interstitial.isLoading() || interstitial.isLoaded()) {
					// Loading is in progress, do nothing
				} else {
					//call loadAd method to show new ad (interstitial ad)
					interstitial.loadAd(new AdRequest.Builder().build());
					
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The picker stays open: a tap on a card or Back closes it.
			}

			// The result is already set when a card is tapped, so opening, clicking or leaving
			// through the ad just closes the picker.
			@Override
			public void onAdOpened() {
				finish();
			}

			@Override
			public void onAdClicked() {
				finish();
			}

			@Override
			public void onAdLeftApplication() {
				finish();
			}
		});
		
		if (interstitial.isLoading() || interstitial.isLoaded()) {
			// Loading is in progress, do nothing
		} else {
			//call loadAd method to show new ad (interstitial ad)
			interstitial.loadAd(new AdRequest.Builder().build());
			
		}
		
		
	}
	@Override
	  public void onResume() {		
	    super.onResume();
	    
	}

	@Override
	public void onBackPressed() {
		// Back sets no result, so the caller receives RESULT_CANCELED with null data.
		if (interstitial.isLoaded()) {				
			interstitial.show();
		}
		finish();
		super.onBackPressed();
	}
	
	public void onDestroy() {
		super.onDestroy();
		
	}
}
