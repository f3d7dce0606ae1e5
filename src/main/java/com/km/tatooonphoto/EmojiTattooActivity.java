/*
 * Places emoji characters as movable, rotatable stickers on a photo named by the "imageuri" intent
 * extra and saves the result to the gallery. onCreate decodes the photo, fits it to the screen as
 * the StickerView background and mounts an EmojiPicker fragment. Each pick reaches onEmojiSelected
 * and then addEmojiSticker, which adds an EmojiSticker centered in the view. StickerView callbacks
 * keep at most one sticker selected and delete a selected emoji after confirmation, while the
 * color-button callback does nothing. saveImage clears emoji selection and passes rendering and
 * storage to SaveImageTask on a background thread.
 */
package com.km.tatooonphoto;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.km.tatooonphoto.emoji.EmojiCategoryPosition.EmojiItem;
import com.km.tatooonphoto.emoji.EmojiPickCallbacks.OnEmojiSelectedListener;
import com.km.tatooonphoto.emoji.EmojiPicker;
import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.touch.TouchHandler;
import com.km.tatooonphoto.imageutil.BitmapScaler;
import com.km.tatooonphoto.imageutil.ImageFiles;
import com.km.tatooonphoto.view.StickerView;

public class EmojiTattooActivity extends AppCompatActivity implements OnEmojiSelectedListener, StickerView.OnTapListener {

    /**
     * Decoded photo kept apart from the screen-fitted background. saveImage will not save without
     * it, and onDestroy recycles it.
     */
    Bitmap originalBitmap;
    int tattooResId;
    Resources resources;
    private StickerView stickerView;
    private Bitmap tempBitmap;
    private ProgressDialog loadingDialog;
    private ImageLoader imageLoader;
    /**
     * Hold the display's width and height in its current orientation, as computeScreenSize derives
     * them.
     */
    private int screenLongSide;
    private int screenShortSide;
    private ImageView saveButton;
    /**
     * Lives from SaveImageTask.onPreExecute until onSaveFinished dismisses it and sets it to null.
     */
    public ProgressDialog saveProgressDialog;
    boolean colorPickerOpen = false;
    private EmojiPicker emojiPicker;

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
     * Takes the max or min of width and height according to orientation. A 720 x 1280 portrait
     * display yields 720 and 1280; the same display in landscape (1280 x 720) yields 1280 and 720.
     */
    private void computeScreenSize(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenLongSide = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        screenShortSide = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A null emoji string adds nothing. The sticker may rotate but not flip, and it gets a close
     * icon but no color icon. Unlike a tattoo, it is not marked selected when added. Its start box
     * is 200 pixels square on the view center: a 720 x 1200 view gives w = 360, h = 600 and the
     * rect (260, 500, 460, 700).
     */
    private void addEmojiSticker(String emoji) {
        if(emoji !=null) {
            EmojiSticker sticker = new EmojiSticker(emoji, getResources());
            sticker.setFlippable(false);
            sticker.setRotatable(true);
            stickerView.addObject(sticker);
            sticker.setEmoji(emoji);
            final int w = stickerView.getWidth()/2;
            final int h = stickerView.getHeight()/2;
            RectF r = new RectF(w-100, h-100, w+100, h+100);
            sticker.setBorderColor(ContextCompat.getColor(this, R.color.colorAccent));
            sticker.setCloseIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_close_normal));
            stickerView.refreshItem(this, r);
            stickerView.invalidate();
        }
    }

    @Override
    public void onEmojiSelected(EmojiItem emojiItem) {
        addEmojiSticker(emojiItem.getEmoji());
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
            if(((EmojiSticker)obj).isSelected()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(EmojiTattooActivity.this, R.style.AlertDialogCustom));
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

    /**
     * Emoji stickers are created without a color icon, and this callback takes no action for the
     * color button.
     */
    @Override
    public void onObjectActionChanged(Object obj, boolean isColorBtn) {
    }


    /**
     * Clears selection on emoji stickers only and leaves any BitmapSticker as it is. saveImage
     * calls it before the view is captured.
     */
    public void deselectAllEmojis() {
        for (int i = 0; i < stickerView.getImages().size(); i++) {
            if (stickerView.getImages().get(i) instanceof EmojiSticker) {
                ((EmojiSticker) stickerView.getImages().get(i)).setSelected(false);
                stickerView.invalidate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(emojiPicker.getVisibility() == View.VISIBLE) {
            emojiPicker.setVisibility(View.GONE);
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
        setContentView(R.layout.activity_emoji_tattoo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Computed before decoding, because both the decode and the fit take these two values.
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

        // With "isGallery" false, or no intent at all, no background is loaded and originalBitmap
        // stays null, which saveImage later reports as unable_to_save.
        Intent i = getIntent();
        if (i!=null) {
            String imageuri = i.getStringExtra("imageuri");
            boolean isgallery = i.getBooleanExtra("isGallery",true);
            if(isgallery) {
                try {
                    // A decoding failure, whether a null bitmap or an exception, shows
                    // not_supported_file and finishes the activity.
                    originalBitmap = ImageFiles.decodeScaledRotated(imageuri, screenLongSide, screenShortSide);
                    if (originalBitmap!=null) {
                        // Records the chosen path in a static field shared with other code.
                        StoragePaths.selectedImagePath = imageuri;
                        // The fitted copy goes to the view, while originalBitmap keeps the
                        // unfitted decode.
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
                saveImage(null);
            }
        });


        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Each emoji cell is a tenth of the display width; for example, 720 / 10 = 72 pixels.
        int itemWidth = metrics.widthPixels/10;
        // After a configuration change the picker restored by the fragment manager is reused.
        emojiPicker = (EmojiPicker) getSupportFragmentManager().findFragmentByTag("emojiFragment");
        // A new picker is built only when none was restored under the "emojiFragment" tag.
        if (emojiPicker == null) {
            emojiPicker = EmojiPicker.newInstance(EmojiPicker.ShowMode.SHOW_ONLY_CATEGORY, EmojiPicker.CategoryPosition.EMOJIS_ABOVE_CATEGORY, R.layout.emoji_item_sticker_activity, itemWidth);
        }
        // Uses the same tag as the lookup above, so a restored picker is found again rather than
        // added a second time.
        replaceFragment(R.id.fragment_container, emojiPicker, "emojiFragment");
        // Set on every create so that picks go to the current activity instance.
        emojiPicker.setPickListener(this);

        if(AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }
    }

    /**
     * Releases the decoded photo and any temp bitmap, then clears and stops the image loader
     * singleton shared across the process. It asks for a garbage collection before calling
     * through.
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
     * Needs a decoded photo and at least one sticker in the view, and shows add_photos or
     * unable_to_save otherwise. With both present, it deselects emojis and starts a fresh
     * SaveImageTask.
     */
    public void saveImage(View v) {
        if (originalBitmap!=null) {
            if(stickerView.getImages().size() > 0) {
                deselectAllEmojis();
                new SaveImageTask().execute();
            }
            else
                Toast.makeText(this, R.string.add_photos, Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(this, R.string.unable_to_save, Toast.LENGTH_LONG).show();
    }

    /**
     * The progress dialog is shown on the UI thread before work starts. The sticker view's
     * rendered bitmap is saved to the gallery on a background thread, and completion runs back on
     * the UI thread.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        protected Void saveImageInBackground(Void... parms) {
            Bitmap savedBitmap = stickerView.getSavedBitmap();
            ImageFiles.saveToGallery(EmojiTattooActivity.this, savedBitmap);
            return null;
        }

        protected void onSaveFinished(Void result) {
            if (saveProgressDialog != null) {
                saveProgressDialog.dismiss();
                saveProgressDialog = null;
            }
            // When an ad is ready, it is shown in place of the saved-photo toast.
            if(AdManager.isAdReady(getApplication())) {
                AdManager.showAd();
            }
            else
                Toast.makeText(EmojiTattooActivity.this, getString(R.string.photo_saved_msg), Toast.LENGTH_LONG).show();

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
            saveProgressDialog = new ProgressDialog(EmojiTattooActivity.this);
            saveProgressDialog.setCancelable(false);
            saveProgressDialog.setTitle(getString(R.string.please_wait));
            saveProgressDialog.setMessage(getString(R.string.save_in_progress));
            saveProgressDialog.show();
        }
    }


}
