/*
 * Lets the user place saved tattoo PNGs as stickers on a photo and save the result. onCreate
 * decodes the photo named by the launching intent into the StickerView background. onResume
 * rescans the creation folder and fills a grid; tapping a grid cell adds that file as a sticker.
 * StickerView reports taps through the OnTapListener methods, which change selection, confirm
 * deletion, or open a color picker that recolors the sticker held in selectedSticker. Saving
 * clears selection, then an AsyncTask renders and writes the image off the main thread while a
 * non-cancelable progress dialog is shown.
 */
package com.km.tatooonphoto.createTatoo;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dexati.adclient.AdManager;
import com.km.tatooonphoto.R;
import com.km.tatooonphoto.common.StoragePaths;
import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.colorpicker.ColorPickerDialog;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.touch.TouchHandler;
import com.km.tatooonphoto.imageutil.BitmapScaler;
import com.km.tatooonphoto.imageutil.ImageFiles;
import com.km.tatooonphoto.view.StickerView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class AddCreatedTattooActivity extends AppCompatActivity
                implements StickerView.OnTapListener {
	/**
	 * Set by computeScreenSize and used as the width and height bounds when decoding and fitting
	 * the background photo.
	 */
	private int screenShortSide, screenLongSide;
	int defaultImageRes;
	private StickerView stickerView;
	
	public ProgressDialog saveProgressDialog;
	/**
	 * Replaced with a new list on every resume; grid positions index into it, so the adapter must
	 * be built from the list that exists after the reload.
	 */
	private ArrayList<ImagePathItem> createdTattoos = new ArrayList<ImagePathItem>();
	private FrameLayout createdTattooLayout;
	private int columnCount=5;
	/**
	 * Screen width split evenly into columnCount cells, computed once in onCreate and applied to
	 * the grid on each resume.
	 */
	private int columnWidth;
	private ImageView addTattooButton;
	
	private ImageLoader imageLoader = null;

	/**
	 * Background photo. It stays null when decoding fails or the intent marks the image as not
	 * from the gallery, and then saveImage refuses to save.
	 */
	Bitmap sourceBitmap;

	Resources res;

	private Bitmap overlayBitmap;

	/**
	 * Set just before the color picker opens, and read by applyColorToSelected when a color is
	 * chosen.
	 */
	private BitmapSticker selectedSticker;

	/**
	 * In landscape, screenLongSide gets the larger dimension; in portrait it gets the smaller one.
	 * So it always ends up as the horizontal extent. Example: portrait 1080x1920 gives
	 * screenLongSide 1080 and screenShortSide 1920.
	 */
	private void computeScreenSize(Resources resources){
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();


		screenLongSide = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
				Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) :
					Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		screenShortSide = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
				Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) :
					Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	/**
	 * A file that fails to decode is skipped silently. Other stickers keep their selection state,
	 * so more than one can show as selected until the next touch.
	 */
	private void addImageSticker(String filename) {
		Bitmap bitmap = BitmapFactory.decodeFile(filename);
		if (bitmap != null) {
			BitmapSticker sticker = new BitmapSticker(bitmap, getResources());
			
			stickerView.addObject(sticker);
			sticker.setSelected(true);
			sticker.setBorderColor(ContextCompat.getColor(this, R.color.colorAccent));
			sticker.setCloseIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_close_normal));
			sticker.setColorIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_color_normal));
			int cX = stickerView.getWidth() / 2;
			int cY = stickerView.getHeight() / 2;
			// Sticker starts in a 200x200 pixel box centred on the view; on a 1080x1600 view that
			// is left 440, top 700, right 640, bottom 900.
			RectF rectF = new RectF(cX - 100, cY - 100, cX + 100, cY + 100);
			stickerView.refreshItem(this, rectF);

			stickerView.invalidate();
			
		}
	}

	/**
	 * Relies on onObjectActionChanged having stored selectedSticker before the picker opened.
	 */
	private void applyColorToSelected(int color)
	{
		selectedSticker.setColor(color);
		stickerView.invalidate();
	}

	/**
	 * Results are newest first, and only .png files are included. A missing or unreadable folder
	 * leaves the list empty instead of failing.
	 */
	private void loadCreatedTattoos(){
		createdTattoos = new ArrayList<ImagePathItem>();
		
		String path = StoragePaths.CREATION_DIRECTORY_PATH;

		File f = new File(path);
		if(f.exists()){
			File[] files = f.listFiles(new FilenameFilter() {
			    @Override
			    public boolean accept(File dir, String name) {
			        // The suffix match ignores case, so both .PNG and .png files are listed.
			        return name.toLowerCase().endsWith(".png");
			    }
			});
			// a folder that cannot be listed shows as empty
			if (files == null) {
				return;
			}
			
			// newest first
			Arrays.sort( files, new Comparator<File>()
			{
			    public int compare(File o1, File o2) {
			        // Arguments are compared in reverse (o2 before o1), so a larger lastModified
			        // timestamp sorts earlier.
			        return Long.valueOf(o2.lastModified()).compareTo(o1.lastModified());
			    };
			});
			
			for (int i = 0; i < files.length; i++) {
				createdTattoos.add(new ImagePathItem(files[i].getAbsolutePath()));
			}
		}		
	}
	
	/**
	 * Keeps selection single. Touching a sticker first clears every bitmap and emoji sticker, then
	 * selects the touched one. A null sticker means empty space was touched, and all stickers are
	 * deselected.
	 */
	@Override
	public void onObjectMoved(Object sticker, TouchHandler.TouchPoint point) {
        if ( sticker != null) {
        	for(int i = 0; i < stickerView.getImages().size();i++) {
        		if(stickerView.getImages().get(i) instanceof BitmapSticker) {
        			((BitmapSticker) stickerView.getImages().get(i)).setSelected(false );
    				stickerView.invalidate();
			    }
        		else if(stickerView.getImages().get(i) instanceof EmojiSticker) {
        			((EmojiSticker) stickerView.getImages().get(i)).setSelected(false );
    				stickerView.invalidate();
			    }
        	}
        	
	        if (sticker instanceof BitmapSticker) {
				((BitmapSticker) sticker).setSelected(true );
				stickerView.invalidate();
			}
	        else if (sticker instanceof EmojiSticker && !((EmojiSticker)sticker).isSelected()) {
				((EmojiSticker) sticker).setSelected(true );
				stickerView.invalidate();
			}

 		} else {

 	       	for(int i = 0; i < stickerView.getImages().size();i++) {
        		if(stickerView.getImages().get(i) instanceof BitmapSticker) {
        			((BitmapSticker) stickerView.getImages().get(i)).setSelected(false );
    				stickerView.invalidate();
			    }
        		else if(stickerView.getImages().get(i) instanceof EmojiSticker) {
        			((EmojiSticker) stickerView.getImages().get(i)).setSelected(false );
    				stickerView.invalidate();
			    }
        	}
        }
	}
	
	/**
	 * Runs only for a hit on a sticker that reports itself deletable. Removal waits for the user
	 * to press yes in the confirmation dialog.
	 */
	@Override
	public void onObjectSelected(final Object sticker, boolean onObject) {
		if(onObject && ((BitmapSticker) sticker).isDeletable()){
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			builder.setTitle(R.string.delete_tattoo);
			// The dialog is not cancelable, so it closes only through one of its two buttons.
			builder.setMessage(R.string.delete_confirm_msg_tattoo).setCancelable(false)
					.setPositiveButton(R.string.dialog_yes_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									stickerView.removeObject(sticker);
									stickerView.invalidate();
								}
							})
					.setNegativeButton(R.string.dialog_no_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			builder.create().show();
		}
		
	}

	/**
	 * Guards against opening a second picker while one is showing. Both the cancel path and the
	 * select path clear it.
	 */
	boolean isColorPickerShowing = false;
	
	/**
	 * The picker starts from the last chosen color stored under "color_cutimage" (0 if none) and
	 * is also given the sticker's current color. A chosen color is saved for next time, then
	 * applied.
	 */
	public void showColorPicker(int oldColor) {
		  final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		  int defBGColor = prefs.getInt("color_cutimage", 0);
		  isColorPickerShowing = true;
		  new ColorPickerDialog(this, defBGColor, false, sourceBitmap, new ColorPickerDialog.OnColorSelectedListener() {
		    @Override
		    public void onCancel(ColorPickerDialog dialog) {
		      isColorPickerShowing = false;
		    }
		 
		    @Override
		    public void onColorSelected(ColorPickerDialog dialog, int color) {
		     //saved to preferences
		      SharedPreferences.Editor editor = prefs.edit();
		      editor.putInt("color_cutimage", color);
		      // commit writes synchronously on the UI thread before the color is applied.
		      editor.commit();
		      applyColorToSelected(color);
		      isColorPickerShowing = false;
		    }
		 
		  }, oldColor).show();
	}
	
	/**
	 * Opens the color picker only for a BitmapSticker hit while no picker is already open, and
	 * remembers that sticker as the one to recolor.
	 */
	@Override
	public void onObjectActionChanged(final Object sticker, boolean onObject) {
		if(sticker != null && onObject && sticker instanceof BitmapSticker && !isColorPickerShowing){
			selectedSticker = (BitmapSticker)sticker;
			showColorPicker(selectedSticker.getColor());
		}
	}
	
	/**
	 * Clears selection on bitmap stickers only; emoji stickers keep their state.
	 */
	public void deselectAllStickers(){
		for(int i = 0; i < stickerView.getImages().size();i++) {
    		if(stickerView.getImages().get(i) instanceof BitmapSticker) {
    			((BitmapSticker) stickerView.getImages().get(i)).setSelected(false );
				stickerView.invalidate();
		    }
    	}
	}
	
	/**
	 * If the tattoo grid is open, back closes it and the activity stays. Otherwise an ad is shown
	 * when one is ready, and then the activity exits.
	 */
	@Override
	public void onBackPressed() {
		if(addTattooButton.isSelected()){
			addTattooButton.setSelected(false);
			createdTattooLayout.setVisibility(View.GONE);
		}else{
			if (AdManager.isAdReady(getApplication())) {
				AdManager.showAd();
		} 
		super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_created_tattoo);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		// Must run before the photo is decoded, because the decode and scale steps use these
		// bounds.
		computeScreenSize(getResources());	
			
		ProgressDialog loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading_image));
		loadingDialog.setCancelable(false);
		
	   	imageLoader = ImageLoader.getInstance();
  		
  		stickerView = (StickerView) findViewById(R.id.photoView);
  		stickerView.setOnTapListener(this);	
  		
  		createdTattooLayout = (FrameLayout)findViewById(R.id.created_tattoo_layout);
  		
  		addTattooButton = (ImageView)findViewById(R.id.imageView_add_tattoo);
  		// Toggles the grid panel. The button's selected state records whether the panel is open,
  		// and onBackPressed reads that state too.
  		addTattooButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(addTattooButton.isSelected()){
					addTattooButton.setSelected(false);
					createdTattooLayout.setVisibility(View.GONE);
				}else{
					addTattooButton.setSelected(true);
					createdTattooLayout.setVisibility(View.VISIBLE);
				}
			}
		});  		
  		
		res = getResources();
		defaultImageRes = R.drawable.tattoos_01; 


		ImageView imageSave = (ImageView)findViewById(R.id.imageView_save);
		
		Intent intent = getIntent();
		if (intent != null) {
			String imageUri = intent.getStringExtra("imageuri");
			// The gallery flag defaults to true, so a photo is decoded unless the caller
			// explicitly passes false.
			boolean isGalleryImage = intent.getBooleanExtra("isGallery", true);
			
			if (isGalleryImage) {
				try {
					// A null result and any exception both take the same path: a toast, then
					// finish.
					sourceBitmap = ImageFiles.decodeScaledRotated(imageUri,
							screenLongSide, screenShortSide);
	
					if (sourceBitmap != null) {
						StoragePaths.selectedImagePath = imageUri;
	
						// Fits the decoded photo to the screen bounds before it becomes the
						// StickerView background.
						Bitmap newBitmap = BitmapScaler.scaleBitmap(sourceBitmap, screenLongSide, screenShortSide,
								BitmapScaler.ScaleMode.FIT);
						stickerView.setIsBGGallery(true);
						stickerView.setBitmap(newBitmap);
					} else {
						Toast.makeText(this,
								getString(R.string.not_supported_file),
								Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (Exception e) {
					Toast.makeText(this,
							getString(R.string.not_supported_file),
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}

		imageSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveImage(null);
			}
		});
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);

	    // Example: a 1080 pixel wide display with 5 columns gives 216 pixel cells.
	    columnWidth = displaymetrics.widthPixels / columnCount;
	    if (AdManager.isAdReady(getApplication())) {
			AdManager.showAd();
	}
	}
	
	
	
	
	/**
	 * Frees both bitmaps and the image loader's memory cache so large images are not held after
	 * the screen closes.
	 */
	@Override
	protected void onDestroy() {
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (overlayBitmap != null) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
	
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.stop();
		}
		
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	/**
	 * Reloads the folder and rebuilds the adapter on each resume, so images saved elsewhere appear
	 * when the user returns.
	 */
	@Override
	protected void onResume() {
		loadCreatedTattoos();
		
		GridView tattosGridView = (GridView) findViewById(R.id.created_tattoo_GridView);
		tattosGridView.setColumnWidth(columnWidth);
		tattosGridView.setStretchMode(GridView.NO_STRETCH);
		
		CreationGridAdapter gridAdapter = new CreationGridAdapter(this, R.layout.created_tattoo_item, createdTattoos);
		tattosGridView.setAdapter(gridAdapter);
		
		tattosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes createdTattoos, which is the same list the adapter was just
				// built from.
				addImageSticker(createdTattoos.get(position).getPath());			
			}			
		});		

		super.onResume();
	}

	/**
	 * Saving needs both a background photo and at least one sticker; each missing case shows its
	 * own toast.
	 */
	public void saveImage(View view) {
		if (sourceBitmap != null) {
			if (stickerView.getImages().size() > 0) {
				// Clears selection first so the stickers are rendered with nothing marked
				// selected.
				deselectAllStickers();
				new SaveImageTask().execute();
			} else {
				Toast.makeText(this, R.string.add_photos, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(this, R.string.unable_to_save, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Rendering and file writing run in doInBackground. Dialog handling and ads run on the UI
	 * thread before and after.
	 */
	class SaveImageTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			saveProgressDialog = new ProgressDialog(AddCreatedTattooActivity.this);
			saveProgressDialog.setCancelable(false);
			saveProgressDialog.setTitle(getString(R.string.please_wait));
			saveProgressDialog.setMessage(getString(R.string.save_in_progress));
			saveProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Builds the composite from the current StickerView contents, then writes it to the
			// gallery.
			Bitmap savedBitmap = stickerView.getSavedBitmap();
			ImageFiles.saveToGallery(AddCreatedTattooActivity.this, savedBitmap);
			return null;
		}

		protected void onPostExecute(Void result) {
			if (saveProgressDialog != null) {
				saveProgressDialog.dismiss();
				saveProgressDialog = null;
			}
			

			// Show ad accross photo saves..
			if (AdManager.isAdReady(getApplication())) {
				AdManager.showAd();
			} else {
				// The saved-message toast appears only when no ad is ready to be shown.
				Toast.makeText(AddCreatedTattooActivity.this,
						getString(R.string.photo_saved_msg), Toast.LENGTH_LONG).show();

			}
		}
	}
}
