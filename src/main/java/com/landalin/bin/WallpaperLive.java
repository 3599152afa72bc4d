/*
 * A live wallpaper whose engine animates a scene over a pre-rendered gradient background: drifting
 * ice objects whose angle grows each frame, and several layers of rising dots and bubble bitmaps,
 * all pushed sideways by device tilt. Every setting comes from the "wallpaper_settings" shared
 * preferences, and any change re-reads all of them, reloads the theme bitmaps and rebuilds every
 * object through initObjects. Frames run on a Handler loop: drawFrame locks the canvas, animate
 * paints it, and the next frame is posted after 1000/frameRate ms while the wallpaper is visible.
 * The orientation listener writes xz_angle, which animate hands to every object's movement call,
 * and a battery receiver copies level, scale, temperature and voltage into engine fields.
 */
package com.landalin.bin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.landalin.objects.Bubble;
import com.landalin.objects.Dot;
import com.landalin.objects.Light;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.MySQLite;
import com.landalin.utils.Theme;
import com.landalin.waterfiles.R;

public class WallpaperLive extends WallpaperService {
	
	
	  @Override
	  public void onCreate() {
	    super.onCreate();
	   
	  }
	  @Override
	  public void onDestroy() {
	    super.onDestroy();
	   
	  }
	  
	
 
	  @Override
	  public Engine onCreateEngine() {
	    
	        // Each call builds a fresh engine with its own objects, handler loop and preference
	        // listener, so no state is shared between engines.
	        return new WallpaperEngine();
	   
	   
	  }
	
 	 /**
 	  * Holds all drawing state for one wallpaper instance; it listens to its own preferences, so
 	  * the constructor can register it and call it directly to load the first settings.
 	  */
 	 public class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
 		float orientation[]=new float[3];
 		/**
 		 * Tilt in radians as computed by the sensor listener; it stays 0 while the gyroscope
 		 * setting is off, so objects then move without sideways drift.
 		 */
 		private double xz_angle;
 	 	/**
 	 	 * Passed together with xz_angle to every Move call in animate.
 	 	 */
 	 	private float angleLimit=(float) 0.8;
 	 	Mathematic math=new Mathematic();
 	 	/**
 	 	 * These starting values are replaced by onSharedPreferenceChanged and chooseFizzy, which
 	 	 * the constructor triggers before any drawing.
 	 	 */
 	 	private int  maxSpeed=20;
 	 	private int maxObjects=12,maxFruitSize=450,maxIceSize=450;
 	 	private float brightness=(float) 1.1;
 	 	private int oxiBubNumber=200,glBubNumber=7,objBubNumber=20;
 	 	int fruitKey;
 		
 	 	/**
 	 	 * Created inside the engine constructor, so mDraw runs on the thread that built the
 	 	 * engine.
 	 	 */
 	 	private final Handler mHandler = new Handler();
 	 	float scaleFactor =  (float) 1.0;
 	 	/**
 	 	 * The runnable is rescheduled by drawFrame itself, which makes the frame loop
 	 	 * self-sustaining while mVisible is true.
 	 	 */
 	 	private final Runnable mDraw = new Runnable() {
        	public void run() {
        	drawFrame();
        	 
       		}
    	};
    
   		/**
   		 * Written by mBatInfoReceiver; each holds -1 when the broadcast lacks that extra.
   		 */
   		int level;
   int scale;
   int temp;
   int voltage;
   /**
    * Used as the divisor in 1000/frameRate, so it must be positive; "Maximum" maps to 1000, a 1 ms
    * delay, and "30" gives 33 ms by integer division.
    */
   int frameRate;
   private SensorManager mSensorManager;
	
 	 	private Paint frontPaint,centerPaint,txtPaint;
 	 	
 		Bitmap background,glBubbleImg,glBlurBubbleImg,bubImg;
 		protected TypedArray darkFruitList,iceList;
 		int [] lightColors;
 		Bubble[] glBubbles,glBlurBubbles;
 		public boolean onlyBacklight;
 		boolean isGyro,isFizzy,isIce, isLights,isBattery;
 		private boolean mVisible;
 		int[] selectedFruits;
 		private int[] colors;
 		/**
 		 * moveFruit and moveIce hold the codes returned by chooseMovement, where -1 means an
 		 * unrecognised string.
 		 */
 		int moveFruit,moveIce,back_x,back_y,paintRadius,paintX,paintY,alpha1,alpha2;
 		Light[] lights;
 		/**
 		 * oxiBubbles fill a narrow column of white dots, while oxiBubbles1 spread over the full
 		 * width in the theme colour.
 		 */
 		Dot[] oxiBubbles,oxiBubbles1;
 		com.landalin.objects.Object[] ice;
 		
 	 	/**
 	 	 * Taken first from the default display and later replaced by the surface size in
 	 	 * onSurfaceChanged.
 	 	 */
 	 	private int screen_width,screen_height;
 	 	private String fizzy,bTheme;
 		
 		long curMillis;
 		MySQLite dbHelper;
 	 	/**
 	 	 * Theme index read from "back_index" (default 2); chooseTheme loads bitmaps only for 0 to
 	 	 * 13.
 	 	 */
 	 	private int backIndex;
 	 	float accel=0,lastAccel=0,currentAccel=0; 
 	 	int count=0;
 	 	
 	 			/**
 	 			 * The screen size is read first because the onSharedPreferenceChanged call below
 	 			 * builds background and objects sized to it.
 	 			 */
 	 			public WallpaperEngine(){
 	 			// read the screen dimensions from the default display
 	 				WindowManager w = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
 	 				Display d = w.getDefaultDisplay();
 	 				screen_width = d.getWidth();
 	 				screen_height = d.getHeight();
	
 	 					// isGyro still holds its default false at this point, so this branch
 	 					// reaches disableSensors, which does nothing while mSensorManager is null.
 	 					if(isGyro==true){
 	 						enableSensors();
 	 				}else{
 	 						disableSensors();
 	 					} 		
 	 				 	mPrefs=getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
 	 				 
 	 				 	// firstRun ends up as the stored value when the key exists and true when
 	 				 	// it is absent.
 	 				 	if (mPrefs.contains("first_run")) {
 	 				            firstRun=mPrefs.getBoolean("first_run", false);
 	 				       } else {
 	 				            firstRun=mPrefs.getBoolean("first_run", true);
 	 				 
 	 				      }
 	 				 // Registering and then calling the listener with a null key loads every
 	 				 // setting once and builds the whole scene; the key is never read, so any
 	 				 // later change does the same full rebuild.
 	 				 mPrefs.registerOnSharedPreferenceChangeListener(this);
 	 				onSharedPreferenceChanged(mPrefs, null);
 	 				
 	 				
 	 			
 	 			}
 	 			/**
 	 			 * Fetches the manager on each call and registers only the orientation sensor at
 	 			 * game rate, so mListener only ever receives orientation events.
 	 			 */
 	 			public void enableSensors(){
 	 				mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
 	 				if (isGyro==true){
 	 					mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
 	 				}
 	 			}
 	 			/**
 	 			 * Unregisters per sensor type and then drops the manager, so a second call finds
 	 			 * null and returns at once.
 	 			 */
 	 			public void disableSensors(){
 	 				if (mSensorManager != null) {
 	 					mSensorManager.unregisterListener(mListener,mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
 	 					mSensorManager.unregisterListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
 	 					mSensorManager.unregisterListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
 								mSensorManager = null;
 	 				}
 	 			}
 	 			
 	 			
 	 		private SharedPreferences mPrefs;
 	 	
 	 		boolean firstRun;
 	 		@Override
 	 		public void onSharedPreferenceChanged(SharedPreferences prefs,String key) 
 	 			{
 	 				// Every setting is re-read on each call regardless of which key changed.
 	 				backIndex = prefs.getInt("back_index",2);
 	 				 	Log.i("backIndex= ", Integer.toString(backIndex));
 	 				
 	 				this.onlyBacklight = prefs.getBoolean("backlight_key", false);
 	 				this.brightness=(float) 1.1;
 	 				// Backlight-only mode lowers brightness from 1.1 to 0.2; initBack also
 	 				// switches the radial gradient's outer colour in that mode.
 	 				if (onlyBacklight==true){this.brightness=(float) 0.2;
 	 				
 	 				}
 	 				String resolution = prefs.getString("frame_rate", "Maximum");
 	 				if (resolution.equalsIgnoreCase("Maximum")){
 	 					frameRate=1000;
 	 					
 	 				}else frameRate=Integer.parseInt(resolution);
 	 				fizzy=prefs.getString("fizzy_key", "Poorlyaerated");
 	 				maxSpeed=prefs.getInt("objects_speed", 10);
 	 				maxObjects=prefs.getInt("objects_numbers", 8);
 	 				maxFruitSize=prefs.getInt("fruit_size", 300);
 	 				maxIceSize=prefs.getInt("ice_size", 300);
 	 				isIce=prefs.getBoolean("ice_key", true);
 	 				moveIceString=prefs.getString("move_ice_key", "All sink");
 	 				moveIce=chooseMovement(moveIceString);
 	 				isBattery=prefs.getBoolean("battery", false);
 	 				fruitKey=prefs.getInt("f_key", 0);
 	 				
 	 				// A new MySQLite helper, opened with version 6, is built on every preference
 	 				// change.
 	 				dbHelper= new MySQLite(getBaseContext(),6);
 	 				
             			
       			if (mPrefs.contains("first_run")) {
       				
       					firstRun=mPrefs.getBoolean("first_run", false);
          		} else {
          						firstRun=mPrefs.getBoolean("first_run", true);
          		
   								}
            // When the database returns null and this is a first run, the selection falls back to
            // a single entry {1}; otherwise a null result stays null.
            selectedFruits=dbHelper.getSelected();
       				System.out.println("firstRun= "+firstRun);
       				System.out.println("selectedFruits= "+selectedFruits);
  						
    			if (selectedFruits!=null){
       			for(int i=0;i<selectedFruits.length;i++){
       			Log.i("selectedFruits.lenght= ", Integer.toString(selectedFruits[i]));
       				 			}	
         		 		
       	}else{
       				if (firstRun==true){
       					selectedFruits=new int[1];
       	       			selectedFruits[0]=1;
       	       			
       						}
   			}
            					
	 				moveFruitString=prefs.getString("move_fruit_key","All sink");
	 				moveFruit=chooseMovement(moveFruitString);
	 				// This assigns the preference to isGyro and then tests it. With the listener
	 				// unregistered no event comes to zero the tilt, so it is zeroed here.
	 				if (isGyro=prefs.getBoolean("gyroscope", false)){
		 				enableSensors();
		 			}else{
		 				disableSensors();
		 				xz_angle=0;
		 			}				
   			
   				// chooseTheme has to run before initObjects, because initBack reads colors and
   				// initIce reads iceList and bubImg, all of which it sets.
   				chooseTheme(backIndex);
   				initObjects();
   				
							}
 	 		
 	 		
 	 		String moveFruitString,moveIceString;
 	 		/**
 	 		 * Case-insensitive mapping: "All sink" gives 0, "All sink then float" gives 1, "Some
 	 		 * sink, some float" gives 2, and anything else gives -1, which leaves movDirect unset
 	 		 * in initIce; a null string throws.
 	 		 */
 	 		public int chooseMovement(String moveString)
 	 				{
 	 					
 	 						if (moveString.equalsIgnoreCase("All sink"))
 	 							{
 	 								return 0;
 	 							}else if (moveString.equalsIgnoreCase("All sink then float"))
 	 							{											
 	 								return 1;
 	 							}else if (moveString.equalsIgnoreCase("Some sink, some float"))
 	 							{											
 	 								return 2;
 	 													}
 	 									return -1;
 					}
 	 			
 	 			/**
 	 			 * Sets the object counts used by the init methods, so it must run before them. For
 	 			 * example "Stronglyaerated" gives 15 bubbles in each glass array, 400 dots in each
 	 			 * dot array and 45 per object; an unknown string keeps the previous counts and
 	 			 * isFizzy.
 	 			 */
 	 			public void chooseFizzy(){
 	 						if (fizzy.equalsIgnoreCase("Stronglyaerated"))
	 							{
		 							glBubNumber=15;
		 							oxiBubNumber=400;
		 							objBubNumber=45;
		 							isFizzy=true;
	 							}else if (fizzy.equalsIgnoreCase("Poorlyaerated"))
	 							{											
	 								glBubNumber=7;
	 	 							oxiBubNumber=200;
	 	 							objBubNumber=20;
	 	 							isFizzy=true;
	 							}else if (fizzy.equalsIgnoreCase("Notaerated"))
	 							{											
	 								glBubNumber=7;
	 	 							oxiBubNumber=200;
	 	 							objBubNumber=10;
	 	 							isFizzy=false;
	 							}
	 							
	 					
 	 			}
 	 			/**
 	 			 * colors must hold at least four entries, since initBack reads colors[3]. Each
 	 			 * call recycles the previous TypedArray and obtains a new one into iceList. An
 	 			 * index outside 0..13 keeps the previous bitmaps.
 	 			 */
 	 			public void chooseTheme(int backgroundIndex){
 		   			
 		   			colors=Theme.COLOR_THEME[backgroundIndex];
 		   			if(iceList!=null) iceList.recycle();
 		   				
 		   			// Cases 4 and 5 load the same resources, as do 11 and 12; each case decodes
 		   			// three fresh bitmaps and obtains a new ice TypedArray.
 		   			switch (backgroundIndex){
 		   			case 0:		   				
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_red);
 						glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_red);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_red);
 						iceList = getResources().obtainTypedArray(R.array.redice);
 						lightColors=Theme.Red;
 						break;
 		   			case 1:
 	
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_blackberry);
 						glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blackberry);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_blackberry);
 						iceList = getResources().obtainTypedArray(R.array.blackbarryice);
 						lightColors=Theme.Orange;
 						break;
 		   			case 2:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_crimson);
 						glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_crimson);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_crimson);
 						iceList = getResources().obtainTypedArray(R.array.crimsonice);
 						lightColors=Theme.Blue;
 						break;
 		   			case 3:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_violet);
 				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_violet);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_violet);
 						iceList = getResources().obtainTypedArray(R.array.violetice);
 						lightColors=Theme.Violet;
 						break;
 		   			case 4:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_blue);
 				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blue);
 				      	glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_blue);
 				      	iceList = getResources().obtainTypedArray(R.array.blueice);
 				      	lightColors=Theme.Orange;
 						break;
 		   			case 5:
   						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_blue);
   				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blue);
   				      	glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_blue);
   				      	iceList = getResources().obtainTypedArray(R.array.blueice);
   				      	lightColors=Theme.Orange;
   						break;
 		   			case 6:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_mix);
 						glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_mix);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_mix);
 						iceList = getResources().obtainTypedArray(R.array.mixice);
 						lightColors=Theme.Blue;
 						break;
 		   			case 7:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_green);
 						glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_green);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_green);
 						iceList = getResources().obtainTypedArray(R.array.greenice);
 						lightColors=Theme.Green;
 						
 						break;
 		   			case 8:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_yellowgreen);
 						glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_yellowgreen);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_yellowgreen);
 						iceList = getResources().obtainTypedArray(R.array.yellowgreenice);
 						lightColors=Theme.Green;
 			
 						break;
 		   			case 9:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_yellow);
 				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_yellow);
 						glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_yellow);
 						iceList = getResources().obtainTypedArray(R.array.yellowice);
 						lightColors=Theme.Red;
 						break;
 		   			case 10:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_orange);
 				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_orange);
 				      	glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_orange);
 				      	iceList = getResources().obtainTypedArray(R.array.orangeice);
 				      	lightColors=Theme.Orange;
 						break;
 		   			case 11:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_black);
 				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_black);
 				      	glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_black);
 				      	iceList = getResources().obtainTypedArray(R.array.blackice);
 				      	lightColors=Theme.Orange;
 						break;
 						case 12:

 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_black);
 				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_black);
 				      	glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_black);
 				      	iceList = getResources().obtainTypedArray(R.array.blackice);
 				      	lightColors=Theme.Orange;
 						break;
 	 					case 13:
 						bubImg=BitmapFactory.decodeResource(getResources(), R.drawable.bubble_white);
 				      	glBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_white);
 				      	glBlurBubbleImg=BitmapFactory.decodeResource(getResources(), R.drawable.gl_bub_blur_white);
 				      	iceList = getResources().obtainTypedArray(R.array.whiteice);
 				      	lightColors=Theme.Orange;
 						break;
 		   			   						   			
 					}
 		   			

 		   		}

 	 			/**
 	 			 * Builds two arrays of glBubNumber bubbles each: sharp ones start anywhere within
 	 			 * four screen heights with sizes 4 to 50, and blurred ones within three heights
 	 			 * with sizes 4 to 40.
 	 			 */
 	 			public void initGlassBubbles()
 	 			{
 	 				glBubbles=new Bubble[this.glBubNumber];
 	 				for (int i=0;i<glBubbles.length;i++)
 	 				{
 	 					int x=math.rndRange(0,this.screen_width);
 	 					int y=math.rndRange(0, 4*this.screen_height);
 	 					int size=math.rndRange(4, 50);
 	 					// For arguments 1 to 5 the product stays far below 1, so the int cast
 	 					// yields 0 and every bubble starts with speed 0, the same value animate
 	 					// sets when it recycles one.
 	 					int speed=(int)(0.00001F*math.rndRange(1, 5));
 	 					glBubbles[i]=new Bubble(glBubbleImg,x,y,size,speed,0.001F);
 	 					}
 	 				glBlurBubbles=new Bubble[this.glBubNumber];
 	 				for (int i=0;i<glBlurBubbles.length;i++)
 	 				{
 	 					int x=math.rndRange(0,this.screen_width);
 	 					int y=math.rndRange(0, 3*this.screen_height);
 	 					int size=math.rndRange(4, 40);
 	 					int speed=(int)(0.00001F*math.rndRange(1, 3));
 	 					glBlurBubbles[i]=new Bubble(glBlurBubbleImg,x,y,size,speed,0.001F);
 	 					}
 	 			}
 	 		
 	 			/**
 	 			 * Dots are confined to the x range given by the caller and start one to three
 	 			 * screen heights below the top. For example, with maxSpeed 10 the speeds fall
 	 			 * between 20 and 50; they are white with random alpha 100 to 255.
 	 			 */
 	 			public void initOxiBubbles(float x_start,float x_end){
 	 					this.oxiBubbles=new Dot[this.oxiBubNumber];
 	 					
 	 				for (int i=0;i<this.oxiBubbles.length;i++)
 	 				{
 	 					float x=math.rndRange((int)x_start, (int)x_end);
 	 					float y=math.rndRange(this.screen_height, 3*this.screen_height);
 	 					float speed=math.rndRange(2*maxSpeed, 5*maxSpeed);
 	 					float size=math.rndRange(1, 3);
 	 					int color=Color.WHITE;
 	 					int alpha=math.rndRange(100, 255);
 	 					oxiBubbles[i]=new Dot(x,y,speed,size,color,alpha);
 	 					}
 	 				
 	 			}
 	 		
 	 			
 	 			/**
 	 			 * Full-width dots start two to three screen heights below the top and move at
 	 			 * maxSpeed to 2×maxSpeed; they are fully opaque and use colors[2], so chooseTheme
 	 			 * must have set colors first.
 	 			 */
 	 			public void initOxiBubbles1(){
 	 				this.oxiBubbles1=new Dot[this.oxiBubNumber];
 	 				for (int j=0;j<this.oxiBubbles1.length;j++)
 	 				{
 	 					float x=math.rndRange(0, this.screen_width);
 	 					float y=math.rndRange(2*this.screen_height, 3*this.screen_height);
 	 					float speed=math.rndRange(maxSpeed, 2*maxSpeed);
 	 					float size=math.rndRange(1, 4);
 	 					int color=colors[2];
 	 					int alpha=255;
 	 					oxiBubbles1[j]=new Dot(x,y,speed,size,color,alpha);
 	 					}
 	 		}
 	 			
 	 		/**
 	 		 * Renders the static backdrop once into the background bitmap, which animate copies at
 	 		 * the start of every frame instead of redrawing the gradients.
 	 		 */
 	 		public void initBack(){
 	 			if (frontPaint==null)
 	 				{
	 	 			frontPaint= new Paint();
 	 				}
	 	 			frontPaint.setDither(true);
 	 				frontPaint.setAntiAlias(true);
 	 				alpha2=200;
 	 	 		// The radial gradient's radius is the longer screen side and its centre sits at
 	 	 		// half the width and 7/8 of the height; on 1080×1920 that is centre (540,1680)
 	 	 		// with radius 1920.
 	 	 		if (this.screen_width>this.screen_height)
 	 	 			{
 	 	 				paintRadius=this.screen_width;
 	 	 			}else paintRadius=this.screen_height;
 	 	 				
 	 	 			paintX=this.screen_width/2;
 	 	 			paintY=7*this.screen_height/8;
 	 	 			frontPaint.setAlpha(alpha2);
 	 	 		if(onlyBacklight==true)
	 	 			{
 	 	 				frontPaint.setShader(new RadialGradient(paintX,paintY, paintRadius,colors[2],colors[0] , Shader.TileMode.CLAMP));
 	 	 			}else frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius,colors[2], colors[3],Shader.TileMode.CLAMP));
 	 	 			
 	 	 		if (centerPaint==null)
 	 	 			{
	 	 			centerPaint= new Paint();
 	 	 			}
	 	 			centerPaint.setDither(true);
	 	 			centerPaint.setAntiAlias(true);
	 	 			centerPaint.setAlpha(255);
 	 			// The horizontal gradient is symmetric: colors[0] at both edges, colors[2] at 35%
 	 			// and 65%, and colors[1] in the middle.
 	 			int[] cap_colors=new int[5];
 					cap_colors[0]=colors[0];
 					cap_colors[1]=colors[2];
 					cap_colors[2]=colors[1];
 					cap_colors[3]=colors[2];
 					cap_colors[4]=colors[0];
 					float[] stops=new float[5];
 					stops[0]=0;
 					stops[1]=(float) 0.35;
 					stops[2]=(float) 0.5;
 					stops[3]=(float) 0.65;
 					stops[4]=1;

		 			centerPaint.setShader(new LinearGradient(0,0, this.screen_width,
 							0, cap_colors,stops, Shader.TileMode.CLAMP));
 					
 					txtPaint = new Paint();
 					txtPaint.setColor(0xFFFFFFFF);
 					txtPaint.setTextSize(20);
 					// The horizontal layer is painted first and the radial layer, with paint alpha
 					// 200, is painted over it, so the order fixes which layer dominates.
 					background=Bitmap.createBitmap(this.screen_width,this.screen_height,Bitmap.Config.ARGB_4444);
 					Canvas temp=new Canvas(background);
 					temp.drawRect(0, 0,this.screen_width,this.screen_height , centerPaint);
 					temp.drawRect(0, 0,this.screen_width,this.screen_height , frontPaint);
 					
 	 			}
 				
 	 		

 			/**
 			 * Same placement rules as initIce, but passes 0.1F+brightness to the object
 			 * constructor and does not set alpha 190.
 			 */
 			public void initIces(){
 				// The ice count is maxObjects/2 by integer division, so 8 gives 4, 7 gives 3 and
 				// values below 2 give an empty array.
 				ice=new com.landalin.objects.Object[this.maxObjects/2];

 				for(int j=0;j<ice.length;j++){
 					int size=math.rndRange(maxIceSize-50, maxIceSize);
 					int x_center=math.rndRange(0, this.screen_width-size/2);
 					// The negated value places each piece above the visible area, up to three
 					// screen heights up.
 					int y_center=-(math.rndRange(0, 3*this.screen_height));					
 					float float_speed=math.rndRange(5, maxSpeed);
 					if (float_speed<=0){float_speed=5;}
 					int direction=((j%2==0) ? 1 : -1);
 					// A random entry of the theme's ice array is used; the cast requires each
 					// entry to be a BitmapDrawable.
 					Drawable image = (iceList.getDrawable(math.rndRange(0, iceList.length()-1)));
 					Bitmap bitmap = ((BitmapDrawable)image).getBitmap();
 						
 					ice[j]=new com.landalin.objects.Object(bitmap,0.1F+this.brightness,
 							x_center,y_center,size,float_speed,direction,bubImg,this.objBubNumber);
 					ice[j].setScreenSize(screen_width,screen_height);
 					// moveIce 0 ("All sink") gives movDirect 1 for every piece. Code 1 gives
 					// movDirect 2 and moves the piece to between its image height and half a
 					// screen height above the top. Code 2 applies the movDirect 2 treatment to
 					// even indices and movDirect 1 to odd ones.
 					if (moveIce==0)
 					{
 						ice[j].movDirect=1;
 					}else if (moveIce==1)
 					{
 							ice[j].movDirect=2;
 							int y_bias=math.rndRange(ice[j].img.getHeight(),screen_height/2)*(-1);
 							ice[j].setY(y_bias);
 					}else if (moveIce==2)
 					{
 							if (j%2==0){
 							ice[j].movDirect=2;
 							int y_bias=math.rndRange(ice[j].img.getHeight(),screen_height/2)*(-1);
 							ice[j].setY(y_bias);
 						}else {
 							ice[j].movDirect=1;
 							
 						}
 					}
 			
 				}
 				
 						
 			}
 			/**
 			 * The variant used by initObjects; every piece is drawn with alpha 190.
 			 */
 			public void initIce(){
 				ice=new com.landalin.objects.Object[this.maxObjects/2];

 				for(int j=0;j<ice.length;j++){
 					int size=math.rndRange(maxIceSize-50, maxIceSize);
 					int x_center=math.rndRange(0, this.screen_width-size/2);
 					int y_center=-(math.rndRange(0, 3*this.screen_height));					
 					float float_speed=math.rndRange(5, maxSpeed);
 					if (float_speed<=0){float_speed=5;}
 					int direction=((j%2==0) ? 1 : -1);
 					Drawable image = (iceList.getDrawable(math.rndRange(0, iceList.length()-1)));
 					Bitmap bitmap = ((BitmapDrawable)image).getBitmap();
 						
 					ice[j]=new com.landalin.objects.Object(bitmap,x_center,y_center,size,float_speed,direction,bubImg,this.objBubNumber);
 					ice[j].setAlpha(190);
 					ice[j].setScreenSize(screen_width,screen_height);
 					if (moveIce==0)
 					{
 						ice[j].movDirect=1;
 					}else if (moveIce==1)
 					{
 							ice[j].movDirect=2;
 							int y_bias=math.rndRange(ice[j].img.getHeight(),screen_height/2)*(-1);
 							ice[j].setY(y_bias);
 					}else if (moveIce==2)
 					{
 							if (j%2==0){
 							ice[j].movDirect=2;
 							int y_bias=math.rndRange(ice[j].img.getHeight(),screen_height/2)*(-1);
 							ice[j].setY(y_bias);
 						}else {
 							ice[j].movDirect=1;
 							
 						}
 					}
 			
 				}
 				
 						
 			}

 			/**
 			 * Order matters: initBack needs colors, and chooseFizzy must set the counts before the
 			 * ice, dot and bubble arrays are sized from them.
 			 */
 			public void initObjects(){
 				 			
 	 			System.gc();		
 	 			
 	 			initBack();
 	 			chooseFizzy();
	  		 	initIce();
 				// The dot column is a tenth of the width wide and kept at least 20 px from each
 				// edge; on width 1080 the start falls in 20..952, so the column ends by 1060.
 				int xAxisOxyStart=math.rndRange(20, this.screen_width-this.screen_width/10-20);
 				initOxiBubbles(xAxisOxyStart,xAxisOxyStart+this.screen_width/10);
	  		 	initOxiBubbles1();
 				initGlassBubbles();
 	 			}
 	 			
 	 			
 	    	private final SensorEventListener mListener = new SensorEventListener() {
 	    	public void onAccuracyChanged(Sensor sensor, int accuracy) { }

 	    	// The orientation values hold pitch in [1] and roll in [2] in degrees; portrait uses
 	    	// roll and landscape uses pitch, negated and converted, so a 30° roll gives xz_angle
 	    	// of about -0.524.
 	    	public void onSensorChanged(SensorEvent event) {
 	    		
 	    				Sensor sensor = event.sensor;
 	    				if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
 		    	    		orientation= event.values;
		 					if(screen_height>screen_width){  			   		   		 
 		 		    	    		xz_angle=-Math.toRadians(orientation[2]);
 		 		    	    
 		 		    	    		
 		    				}else{
 		    	    		xz_angle=-Math.toRadians(orientation[1]);
 		  		    	    		
 		  					}
 		    	    		if (isGyro==false){
 		    	    			xz_angle=0;
 		    	    		}
 	    				}
 	    				}

 	    		  	 

 	    			};

 	    				
 	    	
 	    			
 	    			BroadcastReceiver mBatInfoReceiver;
 	    			@Override
 	    			public void onCreate(SurfaceHolder surfaceHolder) {
 	    				super.onCreate(surfaceHolder);
 	    					// Touch events are enabled, and the battery receiver is registered
 	    					// here so it lives exactly as long as the engine;
 	    					// ACTION_BATTERY_CHANGED is sticky, so the fields fill as soon as it
 	    					// is registered.
 	    					surfaceHolder.setFormat(PixelFormat.RGBA_8888);
 	    					setTouchEventsEnabled(true);
 	    					mBatInfoReceiver= new BroadcastReceiver(){

 	    				     	      @Override
 	    				  	      public void onReceive(Context context, Intent intent) {

 	    				  	           level = intent.getIntExtra("level", -1);

 	    				  	           scale = intent.getIntExtra("scale", -1);

 	    				  	           temp = intent.getIntExtra("temperature", -1);

 	    				  	           voltage = intent.getIntExtra("voltage", -1);

 	    				  	      }

 	    				  	         };

 	    				  	         WallpaperLive.this.registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED ));
 	    					
 	    					}
 	    			@Override
 	    			public void onDestroy() {
 	    				super.onDestroy();
 	    				// The pending frame is removed first so no frame runs after the engine
 	    				// starts tearing down; the receiver and preference listener registered in
 	    				// onCreate and the constructor are released here.
 	    				mHandler.removeCallbacks(mDraw);	
 	    				disableSensors();
 	    				WallpaperLive.this.unregisterReceiver(mBatInfoReceiver);
 	    				mPrefs.unregisterOnSharedPreferenceChangeListener(this);
 	    				
 	    				// The TypedArray must not be used after recycle. chooseTheme recycles
 	    				// each earlier one, so the last one is recycled here.
 	    				iceList.recycle();
 	    				
 	    			}
 	    			// start drawing and sensors when the wallpaper becomes visible,
 	    			// stop them when it is hidden
 	    			@Override
 	    			public void onVisibilityChanged(boolean visible) {
 	    				mVisible=visible;
 	    			if (visible) {
 	    					// Extra posts from this or other callbacks do not build up, because
 	    					// drawFrame removes all pending mDraw callbacks before it schedules
 	    					// the next one.
 	    					mHandler.postDelayed(mDraw, 1000/frameRate);
 	    						if(isGyro==true){
 	    				    				enableSensors();
 	    				}else{
 	    				    		disableSensors();
 	    				    			}
 	    				
 	    				}else {
 	    					
 	    					mHandler.removeCallbacks(mDraw);	
 	    					disableSensors();
 	    					}
 	    				}
 	    	 
 	    			@Override
 	    			public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
 	    				super.onSurfaceChanged(holder, format, width, height);
 	    			//reinitalize resources for the appear with the difference width,height
 	    				
	 	    				this.screen_width=width;
	 	    				this.screen_height =height;
	 	    				initObjects();
 	    				mHandler.postDelayed(mDraw, 1000/frameRate);
 	    				}
 	    	
 	    			@Override
 	    			public void onSurfaceCreated(SurfaceHolder holder) {
 	    				super.onSurfaceCreated(holder);
 	    				}
 	    		
 	    			@Override
 	    			public void onSurfaceDestroyed(SurfaceHolder holder) {
 	    			super.onSurfaceDestroyed(holder);
 	    			// With mVisible false, the frame posted here runs once and does not reschedule
 	    			// itself, and lockCanvas returning null makes it skip drawing.
 	    			mVisible=false;
 	    			mHandler.postDelayed(mDraw, 1000/frameRate);
 	    			disableSensors();
 	    		}
 	    			
 	    			//maintenance the wallpaper
 	    			@Override 
 	    			public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,float yOffsetStep, int xPixelOffset, int yPixelOffset) {
 	    				// Requests one extra frame on home-screen scrolling; scene drawing itself
 	    				// does not use the offsets.
 	    				mHandler.postDelayed(mDraw, 1000/frameRate);
 	    				}
 	    	
 	    			
 	    			@Override
 	    			public void onTouchEvent(MotionEvent event) {
 	    					
 	    					super.onTouchEvent(event);  	    	  	    				

 	    					}
 	    		
 	     		
	 	    		/**
	 	    		 * The canvas is always posted back in the finally block when it was locked,
	 	    		 * with IllegalArgumentException from unlockCanvasAndPost swallowed; the loop
	 	    		 * then continues only while mVisible is true.
	 	    		 */
	 	    		void drawFrame(){
	 	    		final SurfaceHolder holder = getSurfaceHolder();
	 	    		Canvas c =null;
	 	    		try {
	 	    		c = holder.lockCanvas();					
	 		    		if (c != null) {
	 		    			animate(c);
	 						}
	 					} finally {
	 						if (c != null) try{holder.unlockCanvasAndPost(c);
	 						} catch(IllegalArgumentException e){};
	 				}
    			mHandler.removeCallbacks(mDraw);
    			if (mVisible) {
    				mHandler.postDelayed(mDraw, 1000/frameRate);
    			}	
	 	    		
	 	    		}
	 	    		
	 	    		
	 	    /**
	 	     * Paint order sets the layering: background, blurred bubbles, ice, both dot fields,
	 	     * then sharp bubbles on top. With isFizzy false both bubble layers and the dots are
	 	     * skipped, although their arrays still exist.
	 	     */
	 	    private void animate(Canvas c) {
	 				c.save();	
	 						
	 						c.drawBitmap(background, 0,0, null);	
	 			
	 			if (isFizzy==true){
 					for (Bubble b : glBlurBubbles) {
 						b.MoveAngleBoost(xz_angle,angleLimit);
 						b.Draw(c);
 						// Blurred bubbles are recycled once they rise three screen heights above
 						// the top, reappearing at a random on-screen point with speed reset to 0.
 						if (b.Y<=-screen_height*3){
			 		    		b.setXY(math.rndRange(0, this.screen_width), math.rndRange(0, this.screen_height));
			 		    		b.speed=(float) 0.0;
			 		    		}

 	 				}
	 			}
	 			if (isIce==true){
	 	 				for (com.landalin.objects.Object obj:ice) {
	 	 		    				obj.angle+=0.05F*obj.speed;
	 	 		    				obj.Rotate(c, obj.angle);
	 	 		    				obj.Movement(xz_angle,angleLimit);
	 	 		    				// An ice piece that has moved fully below the screen, past the
	 	 		    				// height plus its image height, returns one screen height
	 	 		    				// above the top at a random x.
	 	 		    				if (obj.Y>screen_height+obj.img.getHeight()){
	 	 		    					obj.setXY(math.rndRange(0, this.screen_width), -screen_height);
	 	 		    						}
	 	 		    					
	 	 		    			}
	 	 				  			}      	
	 	if (this.isFizzy==true){
 	 				for (Dot d : oxiBubbles) {
 	 					d.MoveAngle(xz_angle,angleLimit);
 	 					d.Draw(c);
 	 					}
 	 				for (Dot d1 : oxiBubbles1) {
 	 					d1.MoveAngle(xz_angle,angleLimit);
 	 					d1.Draw(c);
 	 					}
 	 				for (Bubble b : glBubbles) {
 	 					b.MoveAngleBoost(xz_angle,angleLimit);
 	 					b.Draw(c);
 	 					// Sharp bubbles travel further than blurred ones, six screen heights,
 	 					// before they are recycled in the same way.
 	 					if (b.Y<=-screen_height*6){
				 		    		b.setXY(math.rndRange(0, this.screen_width), math.rndRange(0, this.screen_height));
				 		    		b.speed=(float) 0.0;
	 	 					}
 	 				}

	 				}
	 					c.restore();	
	 			}
	 		 		void drawTouchPoint(Canvas c){
	 		  		}	
	 		
	 		 		
	/**
	 * Maps the display rotations ROTATION_90, ROTATION_180 and ROTATION_270 to their degrees.
	 * Anything else gives 0.
	 */
	public int getRotationAngle(int rotation){
		if (rotation==Surface.ROTATION_90){ return 90;
		}else
			if (rotation==Surface.ROTATION_180) { return 180;
		}else
			if (rotation==Surface.ROTATION_270) {return 270;
		}else
			return 0;
		
		
	}
	 	}
}
