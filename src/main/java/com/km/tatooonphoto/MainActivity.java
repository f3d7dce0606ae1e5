/*
 * Shows the start screen, initializes the ad client, records the screen size and loads a bottom ad
 * sized to half the screen height in dp. Three buttons open GalleryTabActivity for a single image,
 * with the camera, stickers and multi-select off, using request codes 1, 2 and 3. onActivityResult
 * then passes the returned "path" as "imageuri" to CreativeTattooActivity, FinalTattooActivity or
 * EmojiTattooActivity. The create-tattoo button opens CreateTattooActivity directly, with no
 * picked image.
 */
package com.km.tatooonphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.dexati.adclient.AdManager;
import com.dexati.adclient.AdViewLoader;
import com.km.gallerywithstickerlibrary.gallery.GalleryConstants;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.tatooonphoto.createTatoo.CreateTattooActivity;

public class MainActivity extends Activity {

	/**
	 * Static fields filled from the default display in onCreate; they read 0 until this activity
	 * has been created.
	 */
	public static int screenHeight = 0;
	public static int screenWidth = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are ignored unless they are RESULT_OK with a non-null intent carrying a "path"
        // extra; unknown request codes fall through to the default branch.
        if (resultCode == RESULT_OK && intent != null) {
        	// Get String data from Intent
    		String returnString = intent.getStringExtra("path");
    		if(returnString != null) {
    	        switch(requestCode) { 
    		        case 1:
	    	        	try {
			    	        	Intent i = new Intent(this, CreativeTattooActivity.class);
			    	            // Set String data on Intent
			    	        	i.putExtra("imageuri", returnString);
			    	        	// Launch the Intent
			    	            startActivity(i);
	    	            } catch (Exception e) {
	    	            	e.printStackTrace();
	    	            }
    	            break; 
    		        case 2:
	    	        	try {
			    	        	Intent i = new Intent(this, FinalTattooActivity.class);
			    	            // Set String data on Intent
			    	        	i.putExtra("imageuri", returnString);
			    	        	// Launch the Intent
			    	            startActivity(i);
	    	        		} catch (Exception e) {
	    	            	e.printStackTrace();
	    	            }
    	            break; 
    		        case 3:
	    	        	try {
			    	        	Intent i = new Intent(this, EmojiTattooActivity.class);
			    	            // Set String data on Intent
			    	        	i.putExtra("imageuri", returnString);
			    	        	// Launch the Intent
			    	            startActivity(i);
		    	        	} catch (Exception e) {
		    	            	e.printStackTrace();
		    	            }
			            break; 
		            default: 
		            break;
    		 
    	        }
    		}
        }
    }
    
    @Override
    public void onBackPressed() {
        // When an exit ad is ready, it is shown, and this call does not perform the default back
        // handling.
        if (AdManager.isExitAdReady(getApplication())) {
			AdManager.showExitAd(this);
		} else{
            super.onBackPressed();
        } 
    }

	/**
	 * Initialize Activity and Set Content View
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		// The ad client is initialized here, on the start screen, before any ad is loaded;
		// FinalTattooActivity also queries its readiness.
		AdManager.init(getApplication());

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Pixels are converted to dp; a 1080x1920 px screen at density 3.0 gives 360x640 dp.
		int adHeight = (int) (metrics.heightPixels / metrics.density);
		int adWidth = (int) (metrics.widthPixels / metrics.density);


		LinearLayout adViewBottom = (LinearLayout) findViewById(R.id.adViewBottom);

		// Half the height chooses the ad: 640 dp gives 320, above 250, so the large ad loads at
		// 360x320. A half height over 132 and up to 250 loads the medium ad, and 132 or less loads
		// none.
		if((adHeight/2) > 250) {
			AdViewLoader.load(getApplication(), adViewBottom, "startpage_largead", adWidth, adHeight/2, 6);
		} else if((adHeight/2) > 132) {
			AdViewLoader.load(getApplication(), adViewBottom, "startpage_mediumad", adWidth, adHeight/2, 6);

		}
	}

	public void onCreateTattooClick(View view) {
		Intent i = new Intent(this, CreateTattooActivity.class);
		startActivity(i);
	}

	/**
	 * Request code 1 routes the picked image to CreativeTattooActivity.
	 */
	public void onCreativeTattooClick(View view) {
		// Initialize Gallery Activity
		Intent i = new Intent(this, GalleryTabActivity.class);

		// Set title string to display on Gallery Activity
		i.putExtra(GalleryConstants.EXTRA_TITLE, getString(R.string.select_image));
		i.putExtra(GalleryConstants.EXTRA_ENABLE_CAMERA, false);
		i.putExtra(GalleryConstants.EXTRA_ENABLE_STICKERS, false);
		i.putExtra(GalleryConstants.EXTRA_ENABLE_MULTI_SELECT, false);
		// Launch the Intent for Result
		startActivityForResult(i,1);
	}

	/**
	 * Request code 3 routes the picked image to EmojiTattooActivity.
	 */
	public void onEmojiTattooClick(View view) {
		// Initialize Gallery Activity
		Intent i = new Intent(this, GalleryTabActivity.class);

		// Set title string to display on Gallery Activity
		i.putExtra(GalleryConstants.EXTRA_TITLE, getString(R.string.select_image));
		i.putExtra(GalleryConstants.EXTRA_ENABLE_CAMERA, false);
		i.putExtra(GalleryConstants.EXTRA_ENABLE_STICKERS, false);
		i.putExtra(GalleryConstants.EXTRA_ENABLE_MULTI_SELECT, false);
		// Launch the Intent for Result
		startActivityForResult(i,3);
	}

	/**
	 * Request code 2 routes the picked image to FinalTattooActivity, which reads it as a gallery
	 * image because no "isGallery" extra is set.
	 */
	public void onFinalTattooClick(View view) {
		// Initialize Gallery Activity
		Intent i = new Intent(this, GalleryTabActivity.class);

		// Set title string to display on Gallery Activity
		i.putExtra(GalleryConstants.EXTRA_TITLE, getString(R.string.select_image));
		i.putExtra(GalleryConstants.EXTRA_ENABLE_CAMERA, false);
		i.putExtra(GalleryConstants.EXTRA_ENABLE_STICKERS, false);
		i.putExtra(GalleryConstants.EXTRA_ENABLE_MULTI_SELECT, false);
		// Launch the Intent for Result
		startActivityForResult(i,2);
	}

}
