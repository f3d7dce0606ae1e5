/*
 * Decodes the photo named in the launching intent, fits it to a screen-sized canvas and shows it
 * as the StickerView background, then lets the user stack tattoo bitmaps on it, chosen from a
 * TattooPicker fragment. A choice in the picker reaches onTattooSelected, which calls
 * loadTattooResource to add a new selected sticker centred in the view. The StickerView tap
 * callbacks select the touched sticker, clear the selection on the rest and offer to delete a
 * sticker. Saving first clears every BitmapSticker's selection, then SaveImageTask renders the
 * view off the main thread and writes the result to the gallery behind a progress dialog.
 * onDestroy recycles the held bitmaps and clears the image loader's memory cache.
 */
package com.km.tatooonphoto;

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

import com.dexati.adclient.AdManager;
import com.km.tatooonphoto.common.StoragePaths;
import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.imageutil.BitmapScaler;
import com.km.tatooonphoto.imageutil.ImageFiles;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.touch.TouchHandler.TouchPoint;
import com.km.tatooonphoto.tattoo.TattooPickCallbacks;
import com.km.tatooonphoto.tattoo.TattooPicker;
import com.km.tatooonphoto.designs.DrawableRef;
import com.km.tatooonphoto.view.StickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Final tattoo screen
 * 
 * Places the selected tattoo designs on the chosen photo and saves the edited image.
 */
public class FinalTattooActivity extends AppCompatActivity implements TattooPickCallbacks.TattooPickListener,StickerView.OnTapListener
{
	private Bitmap overlayBitmap;
	Bitmap sourceBitmap;
	/**
	 * Screen size arranged to match the current orientation; updateCanvasSize fills these in
	 * before the photo is decoded, and they are the decode and fit target size.
	 */
	private int canvasWidth, canvasHeight;
	private ProgressDialog loadingDialog;
	private ImageLoader imageLoader;
	/**
	 * Created in SaveImageTask.onPreExecute, then dismissed and set back to null in onPostExecute.
	 */
	public ProgressDialog saveProgressDialog;

	private StickerView stickerView;
	private ImageView saveButton;
	private BitmapSticker currentSticker;
	/**
	 * The picker fragment, either restored by tag or newly created in onCreate; onBackPressed uses
	 * its visibility to decide whether back closes the panel or leaves the screen.
	 */
	private TattooPicker stickerFragment;
	Resources resources;
	int tattooResId;
	boolean busy = false;


	/**
	 * Adds the fragment under the tag only when it is not already added, so a picker restored
	 * after a configuration change is not added twice; no existing fragment is ever removed.
	 */
	private void replaceFragment(int containerViewId, Fragment fragment,
								 String fragmentTag) {

		if (!fragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			 transaction.add(containerViewId, fragment, fragmentTag);
			transaction.commit();
		}
	}


	/**
	 * The larger display side becomes the width in landscape and the height otherwise, whatever
	 * order the metrics report them in; for example, a 1080x1920 display gives 1080x1920 in
	 * portrait and 1920x1080 in landscape.
	 */
	private void updateCanvasSize(Resources resources ) {
		DisplayMetrics displaymetrics = resources.getDisplayMetrics();

		canvasWidth = resources.getConfiguration().orientation ==
				Configuration.ORIENTATION_LANDSCAPE ? Math.max(displaymetrics.widthPixels,
				displaymetrics.heightPixels) : Math.min(displaymetrics.widthPixels,
				displaymetrics.heightPixels);
		canvasHeight = resources.getConfiguration().orientation ==
				Configuration.ORIENTATION_LANDSCAPE ? Math.min(displaymetrics.widthPixels,
				displaymetrics.heightPixels) : Math.max(displaymetrics.widthPixels,
				displaymetrics.heightPixels);
	}


	/**
	 * When the drawable cannot be decoded, nothing is added; when it can, the new sticker joins
	 * the view selected, with an accent border and a close icon.
	 */
	private void loadTattooResource(int resourceId) {
		tattooResId = resourceId;
		Bitmap bitmap =  BitmapFactory.decodeResource(getResources(), tattooResId);
		if (bitmap != null) {
			Resources res = getResources();
			// Only the topmost object is deselected, and only if it is a BitmapSticker, before the
			// new sticker takes the selection.
			if (stickerView.getImages().size() > 0 && stickerView.getImages().get(stickerView.getImages().size() - 1) instanceof BitmapSticker) {
				BitmapSticker stickerBmp = (BitmapSticker)stickerView.getImages().get(stickerView.getImages().size() - 1);
				stickerBmp.setSelected(false);
				stickerView.invalidate();
			}

			currentSticker = new BitmapSticker(bitmap, res);
			currentSticker.setResId(tattooResId);
			stickerView.addObject(currentSticker);
			currentSticker.setSelected(true);
			currentSticker.setBorderColor(ContextCompat.getColor(this, R.color.colorAccent));
			currentSticker.setCloseIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_close_normal));

			//Set Starting Point for tattoo view
			int stickerXPos = stickerView.getWidth()/2;
			// The starting box is a 200x200 square centred in the view; a 1080x1500 view gives
			// (440,650)-(640,850). Before layout, the width and height are 0, so the square is
			// centred on the top-left corner.
			int stickerYPos = stickerView.getHeight()/2;

			RectF dst = new RectF(stickerXPos-100,stickerYPos-100,stickerXPos+100,stickerYPos+100);

			stickerView.refreshItem(this, dst);

			stickerView.invalidate();
		}

	}



	@Override
	public void onTattooSelected(DrawableRef drawableRef) {
		loadTattooResource(drawableRef.getResId());
	}


	@Override
	public void onObjectMoved(Object sticker,TouchPoint point) {
		if(sticker!=null) {
			for (int i = 0; i < stickerView.getImages().size() ; i++) {
					if(stickerView.getImages().get(i) instanceof BitmapSticker){
						BitmapSticker bmpSticker = (BitmapSticker)stickerView.getImages().get(i);
						bmpSticker.setSelected(false);
						stickerView.invalidate();
					} else if(stickerView.getImages().get(i) instanceof EmojiSticker){
						EmojiSticker emjSticker = (EmojiSticker)stickerView.getImages().get(i);
						emjSticker.setSelected(false);
						stickerView.invalidate();
					}
			}

			if(sticker instanceof BitmapSticker) {
				((BitmapSticker)sticker).setSelected(true);
				stickerView.invalidate();
			} else if(sticker instanceof EmojiSticker) {
				if(!((EmojiSticker)sticker).isSelected()) {
					((EmojiSticker) sticker).setSelected(true);
					stickerView.invalidate();
				}
			}
		} else {
			for (int i = 0; i < stickerView.getImages().size() ; i++) {
					if(stickerView.getImages().get(i) instanceof BitmapSticker){
						BitmapSticker bmpSticker = (BitmapSticker)stickerView.getImages().get(i);
						bmpSticker.setSelected(false);
						stickerView.invalidate();
					} else if(stickerView.getImages().get(i) instanceof EmojiSticker){
						EmojiSticker emjSticker = (EmojiSticker)stickerView.getImages().get(i);
						emjSticker.setSelected(false);
						stickerView.invalidate();
					}
			}
		}
	}


	@Override
	public void onObjectSelected(final Object sticker,boolean isChanged)  {
		if(isChanged && ((BitmapSticker)sticker).isDeletable()){
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this,R.style.AlertDialogCustom));
			builder.setTitle(R.string.delete_tattoo);
			builder.setMessage(R.string.delete_confirm_msg_tattoo)
					.setCancelable(false).setPositiveButton(R.string.dialog_yes_btn,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) {
					stickerView.removeObject(sticker);
					stickerView.invalidate();
				}
			}).setNegativeButton(R.string.dialog_no_btn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	@Override
	public void onObjectActionChanged(Object sticker, boolean isActionChanged) {
// Do nothing
	}

	/**
	 * Clears the selection on BitmapStickers only; saveImage calls it right before rendering, so
	 * the saved image is captured with those stickers unselected.
	 */
	public void deselectAllStickers() {
		for (int i = 0; i < stickerView.getImages().size() ; i++) {
				if(stickerView.getImages().get(i) instanceof BitmapSticker){
					BitmapSticker bmpSticker = (BitmapSticker)stickerView.getImages().get(i);
					bmpSticker.setSelected(false);
					stickerView.invalidate();
				}
		}
	}

	@Override
	public void onBackPressed() {

		// An open panel is closed first, and only a second back press leaves the screen.
		if(stickerFragment.getVisibility()==View.VISIBLE){
			stickerFragment.setVisibility(View.GONE);

			return;
		} else {
			// When leaving the screen, a ready interstitial ad is shown before the activity
			// finishes.
			if (AdManager.isAdReady(getApplication())) {
				AdManager.showAd();
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_tattoo);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before the photo is decoded below, which reads canvasWidth and canvasHeight.
		updateCanvasSize(getResources());
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading_image));
		loadingDialog.setCancelable(false);
		imageLoader = ImageLoader.getInstance();

		stickerView = (StickerView) findViewById(R.id.photoView);
		stickerView.setOnTapListener(this);


		resources = getResources();
		// The default tattoo drawable, used until the picker reports a choice.
		tattooResId = R.drawable.tattoos_01;

		saveButton = (ImageView)findViewById(R.id.imageView_save);

		Intent intent = getIntent();
		if(intent!= null) {
			String imageUri = intent.getStringExtra("imageuri");
			// isGallery defaults to true, so a launch that sets only "imageuri", as MainActivity
			// does, takes the gallery branch.
			boolean isGallery = intent.getBooleanExtra("isGallery", true);
			if(isGallery) {
				try {
					// A null result or any exception shows the unsupported-file toast and finishes
					// the activity. On success, the path is recorded in
					// StoragePaths.selectedImagePath and the bitmap is fitted to the canvas.
					sourceBitmap = ImageFiles.decodeScaledRotated(imageUri, canvasWidth, canvasHeight);
					if(sourceBitmap != null) {
						StoragePaths.selectedImagePath = imageUri;
						Bitmap scaledBitmap = BitmapScaler.scaleBitmap(sourceBitmap, canvasWidth, canvasHeight, BitmapScaler.ScaleMode.FIT);
						stickerView.setIsBGGallery(true);
						stickerView.setBitmap(scaledBitmap);
					} else {
						Toast.makeText(this, getString(R.string.not_supported_file),Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (Exception e) {
					Toast.makeText(this, getString(R.string.not_supported_file),Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveImage(null);

			}
		});



		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		// Picker cells are a fifth of the screen width; for example, 1080 px gives 216 px cells.
		int requestedCellSize = dm.widthPixels/5;

		// After a configuration change the picker restored by the fragment manager is reused.
		stickerFragment = (TattooPicker) getSupportFragmentManager().findFragmentByTag("tattooFragment");
		if (stickerFragment == null) {
			stickerFragment =  TattooPicker.newInstance(TattooPicker.ShowMode.SHOW_ONLY_CATEGORY
					, TattooPicker.CategoryPosition.TATTOO_ABOVE_CATEGORY,
					R.layout.tattoo_item_sticker_activity,requestedCellSize);
		}

		replaceFragment(R.id.fragment_container, stickerFragment, "tattooFragment");
		// Set on both a new and a restored picker, so that picks reach onTattooSelected.
		stickerFragment.setPickListener(this);
		if(AdManager.isAdReady(getApplication())) {
			AdManager.showAd();
		}
	}

	/**
	 * Bitmaps are recycled and then set to null, so later null checks see them as gone; the image
	 * loader's memory cache is cleared and its loading stopped before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {

		if( sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}

		if( overlayBitmap != null) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}

		if(imageLoader != null){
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

	//	 Background task that saves the edited image.
	class SaveImageTask extends AsyncTask<Void, Void, Void> {

		// Render and save the image in background.
		@Override
		protected Void doInBackground(Void... params) {
			// Rendering and writing run on the background thread; the view's current objects are
			// drawn into the bitmap that saveToGallery stores.
			Bitmap savedBitmap = stickerView.getSavedBitmap();

			ImageFiles.saveToGallery(FinalTattooActivity.this, savedBitmap);

			return null;
		}


		/**
		 * When an ad is ready, it is shown in place of the saved-photo toast, so the toast appears
		 * only when no ad is ready.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if(saveProgressDialog  != null) {
				saveProgressDialog.dismiss();
				saveProgressDialog  = null;
			}
			if(AdManager.isAdReady(getApplication())) {
				AdManager.showAd();
			} else {
				Toast.makeText(FinalTattooActivity.this, getString(R.string.photo_saved_msg), Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * The dialog cannot be cancelled, which keeps the user from editing while the save task
		 * runs.
		 */
		@Override
		protected  void  onPreExecute() {

			saveProgressDialog = new ProgressDialog(FinalTattooActivity.this);
			saveProgressDialog.setCancelable(false);
			saveProgressDialog.setTitle(getString(R.string.please_wait));
			saveProgressDialog.setMessage(getString(R.string.save_in_progress));
			saveProgressDialog.show();
		}
	}


	/**
	 * The view argument is not read, so the save button passes null. Saving requires a decoded
	 * source photo and at least one object on the view; otherwise a toast explains why nothing
	 * happens.
	 */
	public void saveImage(View v) {
		if( sourceBitmap != null) {

			if(stickerView.getImages().size() > 0 ) {
				deselectAllStickers();
				new SaveImageTask().execute();
			} else {
				Toast.makeText(this, R.string.add_photos, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, R.string.unable_to_save, Toast.LENGTH_LONG).show();
		}
	}

}
