/*
 * Lets the user place tattoo images over a photo named by the "imageuri" intent extra, recolor
 * them, delete them after confirmation and save the composite to the gallery. onCreate decodes the
 * photo, fits it to the screen as the StickerView background and mounts a TattooPicker fragment.
 * Each pick goes through onTattooSelected to loadTattoo, which adds a selected BitmapSticker.
 * StickerView callbacks drive selection, deletion and the color button, with tattooSticker as the
 * recolor target and colorPickerOpen keeping only one picker dialog up. saveImage clears selection
 * and hands rendering and storage to SaveImageTask on a background thread.
 */
package com.km.tatooonphoto;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dexati.adclient.AdManager;
import com.km.tatooonphoto.common.StoragePaths;
import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.colorpicker.ColorPickerDialog;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.touch.TouchHandler;
import com.km.tatooonphoto.designs.DrawableRef;
import com.km.tatooonphoto.tattoo.TattooPickCallbacks.TattooPickListener;
import com.km.tatooonphoto.tattoo.TattooPicker;
import com.km.tatooonphoto.imageutil.BitmapScaler;
import com.km.tatooonphoto.imageutil.ImageFiles;
import com.km.tatooonphoto.view.StickerView;

public class CreativeTattooActivity extends AppCompatActivity implements TattooPickListener, StickerView.OnTapListener {

    /**
     * Photo as decoded from the intent, before it is fitted to the screen. saveImage refuses to
     * save without it, the color picker receives it, and onDestroy recycles it.
     */
    Bitmap originalBitmap;
    /**
     * Resource id most recently passed to loadTattoo; onCreate starts it at R.drawable.tattoos_01.
     */
    int tattooResId;
    Resources resources;
    private StickerView stickerView;
    private Bitmap tempBitmap;
    private ProgressDialog loadingDialog;
    private ImageLoader imageLoader;
    /**
     * Filled by computeScreenSize; see there for which pixel count each one actually holds.
     */
    private int screenLongSide;
    private int screenShortSide;
    private ImageView saveButton;
    /**
     * Exists from SaveImageTask.onPreExecute until onSaveFinished dismisses it and sets it back to
     * null.
     */
    public ProgressDialog saveProgressDialog;
    /**
     * The sticker applyTattooColor recolors: the newest one from loadTattoo, or the one whose
     * color button was tapped last.
     */
    private BitmapSticker tattooSticker;
    /**
     * True while a color picker dialog is up. It is set before show and cleared by either dialog
     * callback, so onObjectActionChanged opens at most one picker at a time.
     */
    boolean colorPickerOpen = false;
    private TattooPicker tattooPicker;

    /**
     * Adds the fragment only when fragment.isAdded() is false, so a repeat call does not stack a second
     * copy into the container.
     */
    private void replaceFragment(int layoutId, Fragment fragment, String tag) {
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(layoutId, fragment, tag);
            transaction.commit();
        }
    }

    /**
     * In landscape the long side takes the larger pixel count and in portrait the smaller, so the
     * two values follow the display's width and height in the current orientation. A 1080 x 1920
     * portrait display gives 1080 and 1920; the same display in landscape (1920 x 1080) gives 1920
     * and 1080.
     */
    private void computeScreenSize(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenLongSide = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        screenShortSide = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes the tattoo drawable and, only when decoding succeeds, adds it as a new selected
     * sticker; a null decode adds nothing. The start box is 200 pixels square around the view's
     * center. For example, a 1080 x 1600 view gives w = 540 and h = 800, and so the rect (440,
     * 700, 640, 900).
     */
    private void loadTattoo(int resId) {
        tattooResId = resId;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), tattooResId);
        if(bitmap != null) {
            Resources resources = getResources();
            // Only the topmost sticker, the last in the list, is deselected here, and only when it
            // is a BitmapSticker.
            if (stickerView.getImages().size() > 0 && stickerView.getImages().get(stickerView.getImages().size() - 1) instanceof BitmapSticker) {
                ((BitmapSticker)stickerView.getImages().get(stickerView.getImages().size()-1)).setSelected(false);
                stickerView.invalidate();
            }
            tattooSticker = new BitmapSticker(bitmap, resources);
            tattooSticker.setResId(tattooResId);
            stickerView.addObject(tattooSticker);
            tattooSticker.setSelected(true);
            tattooSticker.setBorderColor(ContextCompat.getColor(this, R.color.colorAccent));
            tattooSticker.setCloseIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_close_normal));
            tattooSticker.setColorIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_color_normal));
            final int w = stickerView.getWidth()/2;
            final int h = stickerView.getHeight()/2;
            RectF r = new RectF(w-100, h-100, w+100, h+100);
            stickerView.refreshItem(this, r);
            stickerView.invalidate();
        }
    }


    /**
     * Reached only from the color picker's onColorSelected. onObjectActionChanged opens that
     * picker only after pointing tattooSticker at the tapped sticker.
     */
    private void applyTattooColor(int color) {
        tattooSticker.setColor(color);
        stickerView.invalidate();
    }

    @Override
    public void onTattooSelected(DrawableRef tattooRef) {
        loadTattoo(tattooRef.getResId());
    }

    @Override
    public void onObjectMoved(Object obj, TouchHandler.TouchPoint point) {
        if (obj != null) {
            for (int i = 0; i < stickerView.getImages().size(); i++) {
                if (stickerView.getImages().get(i) instanceof BitmapSticker) {
                    ((BitmapSticker) stickerView.getImages().get(i)).setSelected(false);
                    stickerView.invalidate();
                } else if(stickerView.getImages().get(i) instanceof EmojiSticker) {
                    ((EmojiSticker) stickerView.getImages().get(i)).setSelected(false);
                    stickerView.invalidate();
                }
            }
            if(obj instanceof BitmapSticker) {
                ((BitmapSticker) obj).setSelected(true);
                stickerView.invalidate();
            } else if(obj instanceof EmojiSticker) {
                if(!((EmojiSticker)obj).isSelected()) {
                    ((EmojiSticker) obj).setSelected(true);
                    stickerView.invalidate();
                }
            }
        }
        else {
            for (int i = 0; i < stickerView.getImages().size(); i++) {
                if (stickerView.getImages().get(i) instanceof BitmapSticker) {
                    ((BitmapSticker) stickerView.getImages().get(i)).setSelected(false);
                    stickerView.invalidate();
                } else if (stickerView.getImages().get(i) instanceof EmojiSticker) {
                    ((EmojiSticker) stickerView.getImages().get(i)).setSelected(false);
                    stickerView.invalidate();
                }
            }
        }
    }

    @Override
    public void onObjectSelected(final Object obj, boolean isCloseBtn) {
        if(isCloseBtn) {
            if(((BitmapSticker)obj).isDeletable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CreativeTattooActivity.this, R.style.AlertDialogCustom));
                builder.setTitle(R.string.delete_tattoo);
                builder.setMessage(R.string.delete_confirm_msg_tattoo).setCancelable(false).setPositiveButton(R.string.dialog_yes_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        stickerView.removeObject(obj);
                        stickerView.invalidate();
                    }
                }).setNegativeButton(R.string.dialog_no_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                Dialog dialogDelete = builder.create();
                dialogDelete.show();
            }
        }
    }

    @Override
    public void onObjectActionChanged(Object obj, boolean isColorBtn) {
        if(obj != null) {
            if((isColorBtn && obj instanceof BitmapSticker) && !this.colorPickerOpen) {
                tattooSticker = (BitmapSticker)obj;
                showColorPicker(tattooSticker.getColor());
            }
        }
    }

    /**
     * The dialog starts from the last color saved under "color_cutimage" in the default
     * preferences, or 0 if none was ever saved. It also receives the sticker's current color and
     * the photo. A chosen color is written back with commit, which writes synchronously, before it
     * is applied.
     */
    public void showColorPicker(int oldColor) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CreativeTattooActivity.this);
        int prevColor = settings.getInt("color_cutimage", 0);
        ColorPickerDialog dialog = new ColorPickerDialog(CreativeTattooActivity.this, prevColor, false, originalBitmap, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onCancel(ColorPickerDialog dialog) {
                colorPickerOpen = false;
            }

            @Override
            public void onColorSelected(ColorPickerDialog dialog, int color) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("color_cutimage", color);
                editor.commit();
                applyTattooColor(color);
                colorPickerOpen = false;
            }
        },oldColor);
        // Set before show so that a color-button tap arriving while the dialog is up is ignored.
        colorPickerOpen = true;
        dialog.show();
    }


    /**
     * Clears selection on tattoo stickers only. saveImage calls it so the view is captured with no
     * tattoo selected.
     */
    public void deselectAllTattoos() {
        for (int i = 0; i < stickerView.getImages().size(); i++) {
            if (stickerView.getImages().get(i) instanceof BitmapSticker) {
                ((BitmapSticker) stickerView.getImages().get(i)).setSelected(false);
                stickerView.invalidate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press hides a visible picker. Only once the picker is hidden does back
        // show an ad, if one is ready, and then run the default handling.
        if(tattooPicker.getVisibility() == View.VISIBLE) {
            tattooPicker.setVisibility(View.GONE);
        }
        else {
            if(AdManager.isAdReady(getApplication())) {
                AdManager.showAd();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creative_tattoo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the decode below, because both the decode and the fit take these two
        // values.
        computeScreenSize(getResources());

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_image));
        loadingDialog.setCancelable(false);
        imageLoader = ImageLoader.getInstance();
        stickerView = (StickerView) findViewById(R.id.photoView);
        stickerView.setOnTapListener(this);
        resources = getResources();
        tattooResId = R.drawable.tattoos_01;
        saveButton = (ImageView) findViewById(R.id.imageView_save);

        // "isGallery" defaults to true. When it is false, or there is no intent, no photo is
        // loaded and originalBitmap stays null, so a later save reports unable_to_save.
        Intent i = getIntent();
        if (i!=null) {
            String imageuri = i.getStringExtra("imageuri");
            boolean isgallery = i.getBooleanExtra("isGallery",true);
            if(isgallery) {
                try {
                    // A null result or any exception during decoding shows not_supported_file and
                    // ends the activity.
                    originalBitmap = ImageFiles.decodeScaledRotated(imageuri, screenLongSide, screenShortSide);
                    if (originalBitmap!=null) {
                        // Records the chosen path in a static field shared with other code.
                        StoragePaths.selectedImagePath = imageuri;
                        // The screen-fitted copy becomes the view's background, while
                        // originalBitmap keeps the unfitted decode for the save check and the
                        // color picker.
                        Bitmap scaledBitmap = BitmapScaler.scaleBitmap(originalBitmap, screenLongSide, screenShortSide, BitmapScaler.ScaleMode.FIT);
                        stickerView.setIsBGGallery(true);
                        stickerView.setBitmap(scaledBitmap);
                    }
                    else {
                        Toast.makeText(this, getString(R.string.not_supported_file),Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                catch (Exception e) {
                    Toast.makeText(this, getString(R.string.not_supported_file),Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }



        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveImage ignores its View argument, so null is enough.
                saveImage(null);
            }
        });


        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Each picker cell is a fifth of the display width; for example, 1080 / 5 = 216 pixels.
        int itemWidth = metrics.widthPixels/5;
        // After a configuration change the picker restored by the fragment manager is reused.
        tattooPicker = (TattooPicker) getSupportFragmentManager().findFragmentByTag("tattooFragment");
        if (tattooPicker == null) {
            tattooPicker = TattooPicker.newInstance(TattooPicker.ShowMode.SHOW_ONLY_CATEGORY, TattooPicker.CategoryPosition.TATTOO_ABOVE_CATEGORY, R.layout.tattoo_item_sticker_activity, itemWidth);
        }
        // The tag is the one looked up above, which is how a picker restored after recreation is
        // found again instead of being added twice.
        replaceFragment(R.id.fragment_container, tattooPicker, "tattooFragment");
        // Set on every create so that picks reach this activity instance, including when the
        // picker was restored.
        tattooPicker.setPickListener(this);

        // An ad is also offered when the screen opens, if one is ready.
        if(AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }


    }

    /**
     * Recycles the bitmaps this activity holds, then clears the memory cache of the image loader
     * singleton and stops it. That singleton is shared by the whole process. Finally it requests a
     * garbage collection before the base teardown.
     */
    @Override
    protected void onDestroy() {

        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }

        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.stop();
        }

        System.gc();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Saves only when a photo was decoded and at least one sticker is on it; otherwise it shows
     * add_photos or unable_to_save.
     */
    public void saveImage(View v) {
        if (originalBitmap!=null) {
            if(stickerView.getImages().size() > 0) {
                // Selection is cleared on the UI thread before the background task reads the
                // view's bitmap.
                deselectAllTattoos();
                new SaveImageTask().execute();
            }
            else
                Toast.makeText(this, R.string.add_photos, Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(this, R.string.unable_to_save, Toast.LENGTH_LONG).show();
    }

    /**
     * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground renders the
     * sticker view and writes it to the gallery through saveImageInBackground, off the UI thread.
     * onPostExecute then hands over to onSaveFinished on the UI thread.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        protected Void saveImageInBackground(Void... parms) {
            Bitmap savedBitmap = stickerView.getSavedBitmap();
            ImageFiles.saveToGallery(CreativeTattooActivity.this, savedBitmap);
            return null;
        }

        /**
         * Dismisses the progress dialog, then shows an ad if one is ready. The saved-photo toast
         * appears only when no ad is shown.
         */
        protected void onSaveFinished(Void result) {
            if (saveProgressDialog != null) {
                saveProgressDialog.dismiss();
                saveProgressDialog = null;
            }
            if(AdManager.isAdReady(getApplication())) {
                AdManager.showAd();
            }
            else
                Toast.makeText(CreativeTattooActivity.this, getString(R.string.photo_saved_msg), Toast.LENGTH_LONG).show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return saveImageInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void o) {
            onSaveFinished(o);
        }

        @Override
        protected void onPreExecute() {
            saveProgressDialog = new ProgressDialog(CreativeTattooActivity.this);
            saveProgressDialog.setCancelable(false);
            saveProgressDialog.setTitle(getString(R.string.please_wait));
            saveProgressDialog.setMessage(getString(R.string.save_in_progress));
            saveProgressDialog.show();
        }
    }


}
