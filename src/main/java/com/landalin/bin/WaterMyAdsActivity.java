/*
 * Shows a full-screen activity that draws one banner image, picked by device language and scaled
 * to the view. Any touch-down stores a click flag in default shared preferences, and lifting the
 * finger starts a web link. settings is set in onResume, which runs before the view gets touch
 * events. The bitmap is decoded while measuring and recycled in onDestroy.
 */
package com.landalin.bin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.landalin.waterfiles.R;

public class WaterMyAdsActivity extends Activity {
	
	Bitmap myAdsBanner;
	Boolean myAdsClick;
	private SharedPreferences settings;

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		window.setFormat(PixelFormat.RGBA_8888);
		setContentView(new MyAdsView(this));
		
		
	}
	
	public void onResume() {

		// Fetched here so it is ready before MyAdsView can receive a touch.
		settings = PreferenceManager.getDefaultSharedPreferences(this);
	
		
		super.onResume();
	}

	public void onBackPressed() {

		finish();
		super.onBackPressed();
		
	}

	public void onDestroy() {

		super.onDestroy();
		// Null check covers a view that was never measured, so no bitmap was decoded.
		if(myAdsBanner != null) {				
			myAdsBanner.recycle();
		}
    }
	
private class MyAdsView extends View{
		
		int width;
		int height;
		
		public MyAdsView(Context context) {
			super(context);
		}
		
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			
			// Takes the spec sizes as given, whatever the mode, so the view fills the space
			// offered.
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension( width, height );
			
			String ln =getResources().getConfiguration().locale.getLanguage();
			
			// Only these four language codes get the second banner; every other language, for
			// example "en" or "de", gets the English one.
			if (ln.equalsIgnoreCase("ru") || ln.equalsIgnoreCase("uk") || ln.equalsIgnoreCase("uz")|| ln.equalsIgnoreCase("kz")){
			myAdsBanner = BitmapFactory.decodeResource( getResources(), R.drawable.banner480x800_2ru);
			
			}else{
			myAdsBanner = BitmapFactory.decodeResource( getResources(), R.drawable.banner480x800_en);
			}
			
			// Stretched to the exact view size without filtering, so the aspect ratio follows the
			// screen; the reference to the unscaled bitmap is replaced.
			myAdsBanner = Bitmap.createScaledBitmap( myAdsBanner, width, height, false);
			Log.i("lang= ", ln);
			System.out.print("Lang= "+ln);
		}
		
		
		@Override
		protected void onDraw(Canvas canvas) {
			
			super.onDraw(canvas);
			// Drawn at the origin; relies on onMeasure having created the bitmap first.
			canvas.drawBitmap(myAdsBanner, 0, 0, null);
			
		}
		
	
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			
			int action = event.getAction();
			
			switch( action ) {

				   case MotionEvent.ACTION_DOWN:
					   
					   // commit writes synchronously, so the flag is saved before ACTION_UP starts
					   // the link.
					   settings.edit().putBoolean("my_ads_click", true).commit();
					   
			        	break;
			        case MotionEvent.ACTION_MOVE:
			        break;
			        case MotionEvent.ACTION_UP:  
			        	
			        	Intent intent =
			                new Intent();
			            intent.setData(Uri.parse("http://down3.ucweb.com/ucbrowser/en/v2/?pub=affiliate@example&prod_id=1&version=2"));
			            startActivity(intent);	
			        break;
			}
			// Returning true for every action keeps the gesture with this view, so ACTION_UP
			// arrives after ACTION_DOWN.
			return true;
		}	
	  }
}
