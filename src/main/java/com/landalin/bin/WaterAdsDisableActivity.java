package com.landalin.bin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.landalin.utils.LOG;
import com.landalin.waterfiles.R;

public class WaterAdsDisableActivity extends Activity implements View.OnClickListener 
{
	static final String pSKU_ADS_DISABLE = "com.juice.ads.disable";
	static final int pRC_REQUEST_ADS_DISABLE = 10001;

	Button yesButton;
	Button noButton;
	

	SharedPreferences prefs = null;	    
    boolean  adsRemoved;
    
    // BILLING
    IabHelper mHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFormat(PixelFormat.RGBA_8888);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xad000000));
        
        
        billingInit();
        
        prefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
        adsRemoved = prefs.getBoolean("ads_removed", false);
        
        setContentView(R.layout.purchase);        
        
        yesButton = (Button) findViewById(R.id.yesButton);
        yesButton.setClickable(true);
        yesButton.setOnClickListener(this);
        
        noButton = (Button) findViewById(R.id.noButton);
        noButton.setClickable(true);
        noButton.setOnClickListener(this);        
    }

    
    private void buy() {    	
    	if (!adsRemoved) {       		    		
    		mHelper.launchPurchaseFlow(
    			this, 
    			pSKU_ADS_DISABLE, 
            	pRC_REQUEST_ADS_DISABLE, 
               	mPurchaseFinishedListener, 
               	"");
    	} else
    	{
            Log.i("adsRemoved=","true");
        }
    	finish();
	}
    
    private void billingInit() {
    	// Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");        
        // enable debug logging (for a production application, you should set this to false).        
        mHelper.enableDebugLogging(false);
        
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        	public void onIabSetupFinished(IabResult result) {                
        		if (!result.isSuccess()) {
        			// Oh noes, there was a problem.
        			Log.i("Success()=false","billingInit");
        			return;
                }
                 // IAB is fully set up. Now, let's get an inventory of stuff we own.                
                 mHelper.queryInventoryAsync(mGotInventoryListener); 
        	}
        });
    }
    
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	private static final String TAG = "QueryInventoryFinishedListener";

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        	LOG.d(TAG, "Query inventory finished.");
            // Is it a failure?
            if (result.isFailure()) {
            	LOG.d(TAG, "Failed to query inventory: " + result);
                return;
            }
            
            LOG.d(TAG, "Query inventory was successful.");
            
            /*
             *	Check for items we own. Notice that for each purchase, we check
             *	the developer payload to see if it's correct! See {@link verifyDeveloperPayload}.
             */
            
            Purchase pAdsDisable = inventory.getPurchase(pSKU_ADS_DISABLE);
            adsRemoved = (pAdsDisable != null && verifyDeveloperPayload(pAdsDisable));
            prefs.edit().putBoolean("ads_removed", adsRemoved).commit();
            
            
        }    	
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        	LOG.d("purchasefordisablingadvertising", "Purchase finished: " + result + ", purchase: " + purchase);                
                if (result.isFailure()) {
                	// Oh noes!
                	Log.i("result.isFailure()=true","OnIabPurchaseFinishedListener");
                	return;
                }
                
                if (!verifyDeveloperPayload(purchase)) {
                	// Oh noes!
                	Log.i("(purchase)=false","OnIabPurchaseFinishedListener");
                	return;
                }
                
                LOG.d("purchasefordisablingadvertising", "Purchase successful.");
                

                if (purchase.getSku().equals(pSKU_ADS_DISABLE)) {
                	LOG.d("purchasefordisablingadvertising", "Purchase for disabling ads done. Congratulating user.");
                	
                	Toast.makeText(getApplicationContext(), "Purchase for disabling ads done.", Toast.LENGTH_SHORT).show();
                	
                	prefs.edit().putBoolean("ads_removed", true).commit();
                        
                }
                else {
                	Log.i("pSKU_ADS_DISABLE)=false","OnIabPurchaseFinishedListener");
                }

                return;
            }
    	
    };

    @Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
        	// not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
        	// billing...
        	Log.i("TAG", "not handled, so handle it ourselves (here's where you'd perform any handling of activity results not related to in-app billing");
        	super.onActivityResult(requestCode, resultCode, data);
        }
        else {
        	Log.i("TAG", "onActivityResult handled by IABUtil.");
        }
        
        finish();
    }
    
    /*
     * TODO: verify that the developer payload of the purchase is correct. It will be
     * the same one that you sent when initiating the purchase. *                
     * WARNING: Locally generating a random string when starting a purchase and 
     * verifying it here might seem like a good approach, but this will fail in the 
     * case where the user purchases an item on one device and then uses your app on
     * a different device, because on the other device you will not have access to the
     * random string you originally generated.
     *                
     * So a good developer payload has these characteristics:                 
     * 1. If two different users purchase an item, the payload is different between them,         
     * so that one user's purchase can't be replayed to another user.    
     *              
     * 2. The payload must be such that you can verify it even when the app wasn't the        
     * one who initiated the purchase flow (so that items purchased by the user on        
     * one device work on other devices owned by the user).                  
     * Using your own server to store and verify developer payloads across app        
     * installations is recommended.    
    */

    boolean verifyDeveloperPayload(Purchase p) {    	
        p.getDeveloperPayload();
        
        return true;
        
        
    }
   
	@Override
	public void onClick(View view) {				
		Button clickedView = (Button) view;
		
		if (clickedView.getId() == yesButton.getId()) {
			buy();
			
		} else if (clickedView.getId() == noButton.getId()) {
			finish();
		}
		
	}
}
