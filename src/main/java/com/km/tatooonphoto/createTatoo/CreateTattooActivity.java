/*
 * Start screen for the creation features: its buttons open the tattoo editor, the saved-creations
 * grid or a gallery picker, and a picked image is passed on to AddCreatedTattooActivity. On
 * creation it shows a ready interstitial ad and loads a bottom banner sized to half the screen
 * height. The picker is started with request code 44 and returns the chosen file in a "path"
 * extra, which is forwarded as "imageuri".
 */
package com.km.tatooonphoto.createTatoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.dexati.adclient.AdViewLoader;
import com.dexati.adclient.AdManager;
import com.km.gallerywithstickerlibrary.gallery.GalleryConstants;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.tatooonphoto.R;

public class CreateTattooActivity extends Activity{
    /**
     * Only an OK result with data and a non-null path is acted on. Other request codes are
     * ignored, and a failure to start the next screen is logged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String filePath = data.getStringExtra("path");
            if(filePath != null){
                switch (requestCode) {
                    case 44: // add a creation to a photo
                        try{
                            Intent intent = new Intent(CreateTattooActivity.this, AddCreatedTattooActivity.class);
                            intent.putExtra("imageuri", filePath);
                            startActivity(intent);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
    /**
     * Opens the gallery to pick one image, with stickers, camera and multi-select turned off.
     */
    public void onAddCreationsToPhotosClick(View v){
        Intent intent = new Intent(this, GalleryTabActivity.class);
        intent.putExtra(GalleryConstants.EXTRA_TITLE, getString(R.string.select_image));
        intent.putExtra(GalleryConstants.EXTRA_ENABLE_STICKERS, false);
        intent.putExtra(GalleryConstants.EXTRA_ENABLE_CAMERA, false);
        intent.putExtra(GalleryConstants.EXTRA_ENABLE_MULTI_SELECT, false);
        startActivityForResult(intent, 44);
    }
    public void onViewCreationsClick(View v){
        startActivity(new Intent(this, ViewCreationActivity.class));
    }
    public void onCreateNewTattooClick(View v){
        startActivity(new Intent(this, CreateNewTattooActivity.class));
    }

    @Override
    public void onBackPressed() {
        if(AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tattoo);
        if(AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }

        // Height and width are converted from pixels to dp. For example, 1920 pixels at density 3
        // is 640 dp; half of that is 320, which is above 250, so the large ad loads. At 400 dp the
        // half is 200, which loads the medium ad. At 260 dp the half is 130, so no ad loads.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = (int)(dm.heightPixels / dm.density);
        int width = (int)(dm.widthPixels / dm.density);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adViewBottom);
        if ((height / 2) > 250) { // largead of height 250
            AdViewLoader.load(CreateTattooActivity.this.getApplication(), adLayout, "laterpage_largead", width, height / 2, 6);
        } else if ((height / 2) > 132) { // mediumad of height 132
            AdViewLoader.load(CreateTattooActivity.this.getApplication(), adLayout, "laterpage_mediumad", width, height / 2, 6);
        }
    }
}
