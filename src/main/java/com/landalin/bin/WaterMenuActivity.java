/*
 * Shows a menu screen with a banner ad and a preloaded interstitial ad, and sends each of seven
 * buttons to a store search page, the system live-wallpaper picker, an email or share chooser, a
 * Facebook or Twitter share, or closing the screen. onCreate finds the ad view before initAds
 * loads into it, then fills the link strings and wires the buttons. onClick reads those strings,
 * so every click depends on onCreate having finished. The interstitial listener requests a new ad
 * each time one is closed.
 */
package com.landalin.bin;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.landalin.waterfiles.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class WaterMenuActivity extends Activity implements View.OnClickListener {

	Button panButton;
	Button setButton;
	Button contactButton;
	Button exitButton;
	Button fbButton;
	Button twitButton;
	Button shareButton;

	String market;
	/**
	 * Created in onCreate and replaced by the store-search branch of onClick on each click.
	 */
	Intent intent;

	String landalinPage;
	Activity mActivity;
	String marketLink;
	String siteLink;
	LinearLayout layoutMenu;
	AdView mAdView;	
	String myAdAppName;
	String myAppName;
	boolean adsRemoved;
	public InterstitialAd interstitial;
	

	public WaterMenuActivity(){
		
		market="Google";

	}

	public void onCreate(Bundle savedInstanceState) {
     
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.menu);
		// Must be looked up before initAds, because initAds calls loadAd on it and would throw on
		// null.
		mAdView = findViewById(R.id.adView);
	
		// initAds also runs MobileAds.initialize; initInterAd sets the same global test-device
		// configuration again.
		initAds();

		
		initInterAd();

		layoutMenu = findViewById(R.id.layout_menu);
		
		// landalinPage feeds the store-search button; marketLink joined with myAppName makes the
		// link the share button sends.
		landalinPage = "market://search?q=pub:ExampleDev";
		marketLink = "market://details?id=";
		siteLink = "http://play.google.com/store/apps/details?id=";
		myAdAppName = "com.landalin.weightcontrol";
		myAppName = "com.landalin.juice";

		intent = new Intent(Intent.ACTION_VIEW);

		// Each button gets this activity as its listener, so onClick dispatches on view id; a
		// missing id in the layout makes findViewById return null and the next call throw.
		panButton = findViewById(R.id.panButton);
		panButton.setClickable(true);
		panButton.setOnClickListener(this);

		setButton = findViewById(R.id.setButton);
		setButton.setClickable(true);
		setButton.setOnClickListener(this);

		contactButton = findViewById(R.id.contactButton);
		contactButton.setClickable(true);
		contactButton.setOnClickListener(this);

		exitButton = findViewById(R.id.exitButton);
		exitButton.setClickable(true);
		exitButton.setOnClickListener(this);

		fbButton = findViewById(R.id.fbButton);
		fbButton.setClickable(true);
		fbButton.setOnClickListener(this);
		
		twitButton = findViewById(R.id.twitButton);
		twitButton.setClickable(true);
		twitButton.setOnClickListener(this);
		
		shareButton = findViewById(R.id.shareButton);
		shareButton.setClickable(true);
		shareButton.setOnClickListener(this);
	}

	private void initAds() {

		// Initialises the ads library with the app id from string resources before any request is
		// made.
		MobileAds.initialize(this, getString(R.string.app_id));
		 List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
				 "E16DBA30538E21C464BCD42C9EA8B83F",
				 "D02FBAFD3BFE001C18DCF4F1E55792F2");
				// The configuration is global to MobileAds, so the listed devices receive test ads
				// for the banner and the interstitial alike.
				RequestConfiguration configuration =
				        new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
				MobileAds.setRequestConfiguration(configuration);

		// Default request with no targeting extras.
		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);

	}

	private void initInterAd() {
		
		 List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
				 "E16DBA30538E21C464BCD42C9EA8B83F",
				 "D02FBAFD3BFE001C18DCF4F1E55792F2");
				RequestConfiguration configuration =
				        new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
				MobileAds.setRequestConfiguration(configuration);

			    // Create the interstitial.
			    interstitial = new InterstitialAd(this);
			    interstitial.setAdUnitId(getString(R.string.inter_id));

			    // Reloading on close keeps an ad ready for the next show; the loading/loaded guard
			    // avoids starting a second request while one is pending or already filled.
			    interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						
							if(!interstitial.isLoading() && !interstitial.isLoaded()){
		                    	interstitial.loadAd(new AdRequest.Builder().build());
		                    }
					}

				});

			    // Begin loading your interstitial.
			    if(!interstitial.isLoading() && !interstitial.isLoaded()){
                	interstitial.loadAd(new AdRequest.Builder().build());
                }
	}

	public void onBackPressed() {

		super.onBackPressed();
	}

	public void onDestroy() {

		super.onDestroy();
	}

	public void onResume() {

		super.onResume();
	}

	public void onPause() {

		super.onPause();
	}

	/**
	 * The branches dispatch by comparing view ids.
	 */
	public void onClick(View v) {

		if (v.getId() == panButton.getId()) {
			intent = new Intent(Intent.ACTION_VIEW);
			// The market: scheme resolves only where a store app handles it, which is why the
			// catch below exists.
			intent.setData(Uri.parse(landalinPage));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No store app on this device: nothing opens.
			}

		} else if (v.getId() == setButton.getId()) {

			// Package and class come from string resources and must name a live wallpaper service,
			// which the picker then preselects.
			Intent intentObj = new Intent();
			String pkg = getString(R.string.pack_name);
			String cls = getString(R.string.class_name);

			intentObj.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intentObj.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(pkg, cls));
			startActivity(intentObj);

		} else if (v.getId() == contactButton.getId()) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Body is empty; the subject is the wallpaper name and the recipient goes in
			// EXTRA_EMAIL, so mail apps prefill both.
			String shareBody = "";
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.wallpaper_name));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_EMAIL,
		            new String[]{"contact@mail.example"});
			// createChooser shows the app picker every time, even if the user has set a default
			// for text sharing.
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			

		} else if (v.getId() == shareButton.getId()) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
		    
			// Pieces are joined with no separator: a share_message ending in a space, then
			// marketLink, then myAppName, gives one line ending in a store details link.
			String shareBody = getResources().getString(R.string.share_message)+marketLink + myAppName;
			
			
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.wallpaper_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			
		}else if (v.getId() == exitButton.getId()) {

			// Closes only this menu activity.
			finish();
		} else if (v.getId() == fbButton.getId()) {
				Intent facebookIntent = new Intent(Intent.ACTION_SEND); // set the action of the intent
				facebookIntent.setType("text/plain"); // set the type

				String facebookUrlToShare = "https://play.google.com/store/apps/details?id=com.landalin.juice"; // url to share

				facebookIntent.putExtra(Intent.EXTRA_TEXT, facebookUrlToShare); // add the url to the intent

				// find an installed Facebook activity that accepts the share; do nothing if there is none
				Iterator<ResolveInfo> iterator = v.getContext().getPackageManager().queryIntentActivities(facebookIntent, 0).iterator();
				ResolveInfo info;
				// Scans the resolvers in order and stops at the first whose activity class name
				// contains "facebook", case-sensitive.
				do {
					if (!iterator.hasNext()) {
						return;
					}
					info = iterator.next();
				} while (!info.activityInfo.name.contains("facebook"));

				ActivityInfo activityInfo = info.activityInfo;
				ComponentName fb = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
				// Launcher category, new-task flags and the pinned component together start that
				// one Facebook activity directly, with no chooser.
				facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);

				facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
				                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				facebookIntent.setComponent(fb);
				v.getContext().startActivity(facebookIntent);

		} else if (v.getId() == twitButton.getId()) {
			postToTwitter();
		}

	}
	
	private void postToTwitter() {
		
		// The text parameter is twit_message followed by the store link; the url parameter is left
		// empty.
		String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
		 getResources().getString(R.string.twit_message)+"https://play.google.com/store/apps/details?id=com.landalin.juice", "");
		 Uri uri = Uri.parse(tweetUrl);
		 Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		 // Every resolver is checked; a package starting with "com.twitter" after lowercasing pins
		 // the intent to it, and with several matches the last one wins. With none, the link opens
		 // in whatever handles it, such as a browser.
		 List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
		 
		 for (ResolveInfo info : matches){
			 if(info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")){
				 intent.setPackage(info.activityInfo.packageName);
				 }
				 }
				 startActivity(intent);
			
	}
}
