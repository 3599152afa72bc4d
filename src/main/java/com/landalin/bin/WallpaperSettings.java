/*
 * Wallpaper preference screen backed by the "wallpaper_settings" shared preferences, with a banner
 * ad, an interstitial shown on Back, and buttons to pick a card back, share and post. The theme
 * button starts SelectBackActivity for a result, and onActivityResult writes its "back_index" into
 * the same preferences. Preference changes reach onSharedPreferenceChanged, which is registered in
 * onCreate and unregistered in onDestroy. Changing "shake" opens a store page and changing
 * "more_apps" opens WaterMyAdsActivity. The share buttons build ACTION_SEND or ACTION_VIEW intents
 * and direct them to a matching installed app when one is found.
 */
package com.landalin.bin;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.landalin.waterfiles.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSettings extends PreferenceActivity	implements 
	SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
	
	AdView mAdView;

	String market = "Google";

	String marketLink;	
	boolean alarm;	
	boolean adsRemoved;
	Button shareButton, fbButton, twitButton, themeButton, vkButton;

	Intent intent;
	String myAdAppName;
	boolean myAdsClick;

	SharedPreferences prefs = null;	
	int backIndex;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// prefs and the preference screen both use the file name "wallpaper_settings", so the
		// index written here and the values set on the screen share one store.
		prefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
		
		// The name must be set before addPreferencesFromResource so that the screen's preferences
		// bind to that file.
		getPreferenceManager().setSharedPreferencesName("wallpaper_settings");		

		addPreferencesFromResource(R.xml.wallpaper_settings);
				
		setContentView(R.layout.main);
		// mAdView exists only after setContentView, and initAds loads into it, so this order is
		// required.
		mAdView = findViewById(R.id.adView);
		initAds();
		
		// initInterAd does not call MobileAds.initialize itself; it relies on initAds having done
		// so first.
		initInterAd();
		
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		adsRemoved = prefs.getBoolean("ads_removed", false);
		marketLink = "market://details?id=";
		myAdAppName = "com.landalin.weightcontrol";
		intent = new Intent(Intent.ACTION_VIEW);		
		
		themeButton = findViewById(R.id.themeButton);
		themeButton.setClickable(true);
		themeButton.setOnClickListener(this);

		fbButton = findViewById(R.id.fbButton);
		fbButton.setClickable(true);
		fbButton.setOnClickListener(this);
		
		twitButton = findViewById(R.id.twitButton);
		twitButton.setClickable(true);
		twitButton.setOnClickListener(this);		

		shareButton = findViewById(R.id.shareButton);
		shareButton.setClickable(true);
		shareButton.setOnClickListener(this);

		Preference pref = findPreference("more_apps");
		pref.setOnPreferenceClickListener(clickListener);

	}
	public InterstitialAd interstitial;
	private void initInterAd()
	{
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
		});
		
		if (interstitial.isLoading() || interstitial.isLoaded()) {
			// Loading is in progress, do nothing
		} else {
			//call loadAd method to show new ad (interstitial ad)
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	}
	private void initAds() {
		MobileAds.initialize(this, getString(R.string.app_id));
		List<String> testDeviceIds = new ArrayList<>();              
	    testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");         
	    testDeviceIds.add("E1E551609DA9ACBD8B69DD238C395D73");              
	    testDeviceIds.add("D0AFAE14D757A959255F5245BC11BABC");                
	    RequestConfiguration configuration =                 
	    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();                     
	    MobileAds.setRequestConfiguration(configuration);                                    			
		AdRequest adRequest = new AdRequest.Builder().build();	    
		mAdView.loadAd(adRequest);
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// If no ad is ready, a load is requested and the screen still closes.
		if (interstitial.isLoaded()) {				
			interstitial.show();
		} else
		{			
			interstitial.loadAd(new AdRequest.Builder().build());
			Log.e("INTERSTITIAL", "IS NOT LOADED");
		}
		super.onBackPressed();
	}

	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data, as when the picker is closed with Back, leaves the stored index unchanged. A
        // result without the extra stores −1. requestCode and resultCode are not checked, and
        // commit writes synchronously.
        if (data == null) return;
        backIndex = data.getIntExtra("back_index", -1);
        prefs.edit().putInt("back_index", backIndex).commit();
	}

	
	@Override
	public void onClick(View view) {

		// Buttons are told apart by comparing view ids.
		if (view.getId() == themeButton.getId()) {
			Intent intBackThemeActivity = new Intent(this, SelectBackActivity.class);
			startActivityForResult(intBackThemeActivity, 1);			
		} else if (view.getId() == fbButton.getId()) {
			Intent intent_share = new Intent(Intent.ACTION_SEND);
		    intent_share.setType("text/plain");
		    String text = "https://play.google.com/store/apps/details?id=com.landalin.juice";
		    intent_share.putExtra(Intent.EXTRA_TEXT, text);

		    // See if official Facebook app is found
		    List<ResolveInfo> matches = view.getContext().getPackageManager().queryIntentActivities(intent_share, 0);
		    ComponentName comp;
		    // The intent is sent only to the first resolved activity whose class name contains
		    // "facebook"; if none matches, nothing starts.
		    for (ResolveInfo info : matches) {
		        if (info.activityInfo.name.contains("facebook")) {
		            comp = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
		            intent_share.addCategory(Intent.CATEGORY_LAUNCHER);
		            intent_share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		            intent_share.setComponent(comp);
		            view.getContext().startActivity(intent_share);
		            break;
		        }
		    }
		} else if (view.getId() == twitButton.getId()) {
			postToTwitter();
		} else if (view.getId() == shareButton.getId()) { 
			Intent intent = new Intent(Intent.ACTION_SEND);
		    intent.setType("text/plain");
		    String link = "com.landalin.juice";	    
		    String shareBody = getResources().getString(R.string.share_message) + marketLink + link;
		    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.wallpaper_name));
		    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
		    startActivity(Intent.createChooser(intent, "Share via"));
		}
	}	
	
	private void postToTwitter() {
		// The message and store link both go into the text parameter, and the url parameter is
		// left empty.
		String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
		    		getResources().getString(R.string.twit_message) + "https://play.google.com/store/apps/details?id=com.landalin.juice",
		            "");
	    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(tweetUrl));

	    // Narrow down to official Twitter app, if available:
	    List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
	    // When several packages match, the last one wins. With no match the intent stays implicit,
	    // so any app that views the URL can handle it.
	    for (ResolveInfo info : matches) {
	        if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
	        	intent.setPackage(info.activityInfo.packageName);
	        }
	    }

		startActivity(intent);
	}

	
	Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener()
	{
		// Returning true marks the click as handled; the "more_apps" action comes from the
		// preference change instead.
		public boolean onPreferenceClick(Preference preference)
		{
			return true;
		}
	};
	

	@Override	
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
		
    	
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The "backlight_key" branch takes no action.
		if (key.equals("shake")) {
			gotoMarket();
		} else if (key.equals("more_apps")) {
			Intent internal = new Intent(this, WaterMyAdsActivity.class);
			startActivity(internal);			
		} else if (key.equals("backlight_key")) {
		}
	}

	private void gotoMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.landalin.juicepro"));		
		// startActivity throws ActivityNotFoundException when no app handles the market scheme,
		// and that is caught here.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No store app on this device: nothing opens.
		}
	}						
}
