/*
 * Lets the user draw freehand strokes and place text-art images as stickers on a
 * StickerDrawingView, then saves the result, cropped to its drawn pixels, as a PNG in the
 * creations folder. An optional "imageuri" extra is decoded off the main thread and set as the
 * canvas bitmap, and an undecodable file ends the activity. The activity listens to the brush
 * panel, copying the chosen brush's values into brushSettings so the next panel opens with them.
 * It also handles taps on the canvas, moving the sticker selection and offering to delete
 * stickers. Saving runs in SaveImageTask, which crops and writes on a background thread and
 * reports back on the main thread.
 */
package com.km.tatooonphoto.createTatoo;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.drawonphotolib.BrushStylePanel;
import com.km.drawonphotolib.brush.Brush;
import com.km.drawonphotolib.brush.PlainBrush;
import com.km.drawonphotolib.brushstyles.BrushChangeListener;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.tatooonphoto.R;
import com.km.tatooonphoto.common.StoragePaths;
import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.imageutil.ColorPrefs;
import com.km.tatooonphoto.imageutil.ImageFiles;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.touch.TouchHandler.TouchPoint;
import com.km.tatooonphoto.view.StickerDrawingView;
import com.km.textartlib.TextArtExtras;
import com.km.textartlib.TextArtLibActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@TargetApi(12)
public class CreateNewTattooActivity extends AppCompatActivity implements BrushChangeListener, StickerDrawingView.OnTapListener {

    /**
     * Canvas holding the background bitmap, the strokes and the stickers; drawing, undo, redo,
     * selection and the final capture all go through it.
     */
    private StickerDrawingView drawingView;
    /**
     * Container that the brush panel's view is added to; it is made clickable while the panel is
     * open, and unclickable again when a brush or color is chosen or the panel is cancelled.
     */
    private RelativeLayout colorLayout;
    private RelativeLayout drawingScreen;
    /**
     * Values copied from the last brush chosen in the panel and passed to each new
     * BrushStylePanel; it stays null until onBrushSelected has run with a brush.
     */
    private BrushSettings brushSettings;
    /**
     * A new panel is built on each draw click, so this is null until the draw button has been
     * used.
     */
    public BrushStylePanel brushStylePanel;

    /**
     * Set by SaveImageTask before the background work starts, then dismissed and cleared to null
     * when the task finishes.
     */
    public ProgressDialog savingDialog;
    /**
     * Writes the bitmap as a PNG named by the current time in milliseconds, then recycles it, so
     * callers must not use the bitmap again afterwards. Returns false, leaving no file, when
     * nothing was written.
     */
    private boolean saveBitmap(Bitmap b){
        String path = StoragePaths.CREATION_DIRECTORY_PATH;
        File dir = new File(path);
        // The .nomedia marker keeps Android's media scanner from indexing the folder. It is only
        // created when this call makes the directory, and a failure to create it is ignored.
        if(!dir.exists())
        {
            dir.mkdirs();
            File noMedia = new File(dir, ".nomedia");
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
            }
        }
        // The millisecond timestamp in the name is what ViewCreationActivity parses back to label
        // each creation with its save time.
        File file = new File(dir + File.separator +  System.currentTimeMillis() + ".png");
        boolean saved = false;
        try {
            if (!file.exists()){
                file.createNewFile();
            }
            try (FileOutputStream ostream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 90 has no effect on the output. When b
                // is null, as when nothing was drawn, this call throws; the catch below logs it
                // and saved stays false.
                saved = b.compress(Bitmap.CompressFormat.PNG, 90, ostream);
                ostream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file was already created above, so a failed write would otherwise leave an empty or
        // partial PNG for the creations grid to list.
        if (!saved) {
            file.delete();
        }

        // The recycle and the gc hint run whether or not the write succeeded.
        if (b != null) {
            b.recycle();
            System.gc();
        }
        return saved;
    }
    /**
     * Decodes the given path on a background thread behind a spinner that cannot be cancelled,
     * then sets the result as the canvas bitmap. A null result or a failed decode shows the
     * unsupported-file toast and finishes the activity.
     */
    private void loadImage(String path) {
        new AsyncTask<String, Integer, Bitmap>() {

            ProgressDialog prLoader;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                prLoader = new ProgressDialog(CreateNewTattooActivity.this);
                prLoader.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                prLoader.setMessage(getString(R.string.loading_image));
                prLoader.setCancelable(false);
                prLoader.show();
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                Bitmap bitmap = null;
                try {
                    // Any exception from decoding is logged and treated as a null bitmap, so
                    // onPostExecute takes the failure branch.
                    bitmap = ImageFiles.decodeSafely(params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The loader is dismissed before either branch, so it also closes when the
                // activity is about to finish.
                prLoader.dismiss();
                if (bitmap != null) {
                    drawingView.setBitmap(bitmap);
                } else {
                    Toast.makeText(CreateNewTattooActivity.this, getString(R.string.not_supported_file), Toast.LENGTH_LONG).show();
                    finish();
                }

            }
        }.execute(path);


    }
    // Crops the bitmap to the bounds of its non-transparent pixels, or returns null if there are none.
    private Bitmap cropToContent(Bitmap bm)
    {
        // x and y start at the full size and width and height at zero, so any opaque pixel pulls
        // them in; if none is found, the sizes below are not positive and null is returned.
        int height = 0,width = 0,x = bm.getWidth(),y =bm.getHeight();
        for (int xi = 0; xi < bm.getWidth(); xi++) {
            for(int yi=0; yi<bm.getHeight(); yi++) {
                // Only a pixel whose whole ARGB value is zero counts as empty; a fully transparent
                // pixel that still has color bits counts as content. Each pixel is read with
                // getPixel, so the scan makes width times height calls.
                if(bm.getPixel(xi,yi)!= Color.TRANSPARENT) {
                    if (y > yi)
                        y = yi;

                    if (height < yi)
                        height = yi;

                    if (x > xi)
                        x = xi;

                    if (width < xi)
                        width = xi;
                }
            }
        }
        // Last index minus first index plus one keeps the final opaque column and row. For
        // example, opaque columns 10 to 19 give a width of 10.
        width = (width - x + 1);
        height = (height - y + 1);
        // The sub-bitmap starts at the top-left opaque corner (x, y). For opaque pixels only in
        // columns 10 to 19 and rows 5 to 7, that corner is (10, 5) and the size is 10 by 3.
        if (width > 0 && height > 0) {
            bm = Bitmap.createBitmap(bm, x, y, width, height);
        } else {
            bm = null;
        }
        return bm;
    }

    /**
     * Decodes the text-art image at path and adds it as a selected sticker with the accent border
     * and a close icon; a path that cannot be decoded adds nothing.
     */
    private void addImageSticker(String path) {
        final Bitmap stickerBitmap = BitmapFactory.decodeFile(path);
        if (null != stickerBitmap) {
            BitmapSticker sticker = new BitmapSticker(stickerBitmap, getResources());
            drawingView.addObject(sticker);
            sticker.setSelected(true);
            sticker.setBorderColor(ContextCompat.getColor(this,R.color.colorAccent));
            sticker.setCloseIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_close_normal));

            // The bounds are a 200-pixel square around the view's center; on an 800 by 600 view
            // that is left 300, top 200, right 500 and bottom 400.
            int centerX = drawingView.getWidth() / 2;
            int centerY = drawingView.getHeight() / 2;

            RectF bounds = new RectF(centerX - 100, centerY - 100, centerX + 100, centerY + 100);

            drawingView.refreshItem(this,bounds);

            drawingView.invalidate();
        }
    }
    /**
     * Crops and saves the canvas off the main thread and reports the outcome. saveImage deselects
     * the bitmap stickers before starting it, so none is selected when getFinalBitmap captures the
     * canvas.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            savingDialog = new ProgressDialog(CreateNewTattooActivity.this);
            savingDialog.setCancelable(false);
            savingDialog.setTitle(getString(R.string.please_wait));
            savingDialog.setMessage(getString(R.string.save_in_progress));
            savingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // getFinalBitmap is called on the background thread. cropToContent returns null for an
            // empty canvas, and saveBitmap turns that into a false result.
            Bitmap b = cropToContent(drawingView.getFinalBitmap());
            return saveBitmap(b);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            if (savingDialog != null) {
                savingDialog.dismiss();
                savingDialog = null;
            }

            // A ready interstitial ad takes the place of the saved message, so the toast is only
            // shown when no ad is shown. Nothing drawn, or a failed write, is reported instead.
            if (!saved) {
                Toast.makeText(CreateNewTattooActivity.this, getString(R.string.unable_to_save), Toast.LENGTH_LONG).show();
            }
            else if(AdManager.isAdReady(getApplication())){
                AdManager.showAd();
            }
            else {
                Toast.makeText(CreateNewTattooActivity.this, getString(R.string.photo_saved_viewcreation_msg), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Finds the views and defers brush setup until the first layout pass, then switches the canvas
     * into freehand mode and registers this activity for its taps.
     */
    private void initViews() {
        drawingScreen = (RelativeLayout) findViewById(R.id.parent_drawing_screen);
        colorLayout = (RelativeLayout) findViewById(R.id.colorRelative);

        final ProgressDialog effectDialog = new ProgressDialog(this);
        effectDialog.setMessage(getString(R.string.applying_effect));
        effectDialog.setCancelable(false);
        drawingView = (StickerDrawingView) findViewById(R.id.tattoo_view);
        drawingScreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the default brush is set only once, not on
                // every later layout.
                drawingScreen.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                PlainBrush defaultBrush = new PlainBrush();
                defaultBrush.setColor(ColorPrefs.getColor(CreateNewTattooActivity.this));
                defaultBrush.setSize(15f);
                defaultBrush.setStrokeWidth(15f);
                defaultBrush.setStyle(BrushStyle.DEFAULT_STYLE);
                // Color.RED has alpha 255, so the default brush starts fully opaque; its color
                // still comes from the saved preference.
                defaultBrush.setAlpha(Color.alpha(Color.RED));

                drawingView.setDrawingObject(defaultBrush);
                drawingView.invalidate();
            }
        });
        drawingView.setFreHandDrawMode(true);
        drawingView.setOnTapListener(this);
    }
    /**
     * Puts the chosen brush on the canvas and copies its style, color, size, alpha and opacity
     * into a fresh BrushSettings for the next panel; the object must be a Brush for the cast. With
     * a null brush the canvas and settings stay unchanged, but the color layout is still made
     * unclickable.
     */
    @Override
    public void onBrushSelected(Object brush) {
        if (brush != null) {
            drawingView.setDrawingObject(brush);
            Brush selectedBrush = (Brush) brush;
            int brushStyle = selectedBrush.getStyle();
            int brushColor = selectedBrush.getColor();
            int brushSize = selectedBrush.getSize();
            int brushAlpha = selectedBrush.getAlpha();
            int brushOpacity = selectedBrush.getOpacity();


            brushSettings = new BrushSettings();
            brushSettings.setStyle(brushStyle);
            brushSettings.setColor(brushColor);
            brushSettings.setSize(brushSize);
            brushSettings.setAlpha(brushAlpha);
            brushSettings.setOpacity(brushOpacity);

        }
        colorLayout.setClickable(false);

    }
    /**
     * Moves the selection to the touched object: every bitmap and emoji sticker is deselected,
     * then the touched one is selected. A null object only clears the selection, and objects of
     * other types are never changed.
     */
    @Override
    public void onObjectMoved(Object o,TouchPoint point) {
        if (o != null) {
            for (int i = 0; i < drawingView.getImages().size(); i++) {
                if (drawingView.getImages().get(i) instanceof BitmapSticker) {
                    ((BitmapSticker) drawingView.getImages().get(i)).setSelected(false);
                    drawingView.invalidate();
                } else if (drawingView.getImages().get(i) instanceof EmojiSticker) {
                    ((EmojiSticker) drawingView.getImages().get(i)).setSelected(false);
                    drawingView.invalidate();
                }
            }
            if (o instanceof BitmapSticker) {
                ((BitmapSticker) o).setSelected(true);
                drawingView.invalidate();
            } else if (o instanceof EmojiSticker) {
                if (!((EmojiSticker) o).isSelected()) {
                    ((EmojiSticker) o).setSelected(true);
                    drawingView.invalidate();
                }
            }
        } else {
            for (int i = 0; i < drawingView.getImages().size(); i++) {
                if (drawingView.getImages().get(i) instanceof BitmapSticker) {
                    ((BitmapSticker) drawingView.getImages().get(i)).setSelected(false);
                    drawingView.invalidate();
                } else if (drawingView.getImages().get(i) instanceof EmojiSticker) {
                    ((EmojiSticker) drawingView.getImages().get(i)).setSelected(false);
                    drawingView.invalidate();
                }
            }
        }

    }
    /**
     * When the tap lands inside a deletable sticker, asks for confirmation and removes the sticker
     * on yes; the object is handled as a BitmapSticker. A tap outside any object does nothing.
     */
    @Override
    public void onObjectSelected(final Object o, boolean isInsideObject) {
        if (isInsideObject) {
            if (((BitmapSticker) o).isDeletable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CreateNewTattooActivity.this, R.style.AlertDialogCustom));
                builder.setTitle(R.string.delete_text);
                builder.setMessage(R.string.delete_confirm_msg_text)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_yes_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                drawingView.removeObject(o);
                                drawingView.invalidate();
                            }
                        })
                        .setNegativeButton(R.string.dialog_no_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
    @Override
    public void onObjectActionChanged(Object o, boolean isInsideObject) {

    }

    /**
     * Builds a new brush panel seeded with the saved color and brushSettings, with this activity
     * as its brush listener. A chosen color is stored in ColorPrefs, which the default brush and
     * later panels read.
     */
    public void showBrushStyles(){
        brushStylePanel = new BrushStylePanel(this, ColorPrefs.getColor(this), true, new BrushStylePanel.OnColorSelectedListener() {
            @Override
            public void onCancel(BrushStylePanel view) {
                colorLayout.setClickable(false);
            }

            @Override
            public void onColorSelected(BrushStylePanel view, int newColor) {
                ColorPrefs.setColor(CreateNewTattooActivity.this,newColor);
                colorLayout.setClickable(false);
            }
        },this,brushSettings);
        if (brushStylePanel.isShowing()) {
           colorLayout.removeView(drawingView);
            brushStylePanel.dismiss();
        } else {
            View brushView = brushStylePanel.getView();

            // The layout stays clickable while the panel is open; onCancel, onColorSelected and
            // onBrushSelected each turn that off.
            colorLayout.setClickable(true);
            // addView() method is use to add the View in running screen
            colorLayout.addView(brushView);
            brushStylePanel.show();
        }
    }

    /**
     * Clears the selection on bitmap stickers only; emoji stickers keep their selected state.
     */
    public void deselectAllImages(){
        for (int i = 0; i < drawingView.getImages().size(); i++) {
            if (drawingView.getImages().get(i) instanceof BitmapSticker) {
                ((BitmapSticker) drawingView.getImages().get(i)).setSelected(false);
                drawingView.invalidate();
            }
        }
    }

    /**
     * Request 111 is the text-art screen started by onClickText. An OK result carries the rendered
     * image path in "textimgurl", which becomes a new sticker. Any result other than OK also marks
     * this activity's own result as cancelled, and exceptions are logged so that super is still
     * reached.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            switch (requestCode) {
                case 111: // For text art
                    if(resultCode==RESULT_OK){
                        String path="";
                        if(data!=null){
                            path=data.getStringExtra("textimgurl");
                            if(path!=null){
                                addImageSticker(path);
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
            if (resultCode != RESULT_OK) {
                setResult(RESULT_CANCELED);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back proceeds after the ad call whether or not an ad was shown.
     */
    @Override
    public void onBackPressed() {
        if(AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
        super.onBackPressed();
    }

    /**
     * initViews runs before loadImage because the loaded bitmap goes into drawingView. The
     * optional "imageuri" extra, sent by ImageDisplayScreen's edit action, becomes the canvas
     * background; without it, no bitmap is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_tattoo_activity);
        initViews();
        DisplayMetrics dis = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dis);
        Intent intent = getIntent();
        if(intent != null){
            String uri = intent.getStringExtra("imageuri");
            if(uri != null){
                loadImage(uri);
            }
        }
        if(AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
    }

    /**
     * brushStylePanel is null until the draw button has been used, so the catch covers that case
     * as well as a dismiss that fails.
     */
    @Override
    protected void onDestroy() {
        try{
            if(brushStylePanel.isShowing()){
                brushStylePanel.dismiss();
            }
        }
        catch (Exception e){

        }
        super.onDestroy();
    }

    /**
     * Draw button: clears the bitmap-sticker selection, returns the canvas to freehand mode and
     * opens the brush panel.
     */
    public void onClickDraw(View view) {
        deselectAllImages();
        drawingView.setFreHandDrawMode(true);
        showBrushStyles();
    }

    /**
     * Text button: turns freehand drawing off and opens the text-art screen with this app's colors
     * and icons and with its ads turned off. Request code 111 ties the result to onActivityResult.
     */
    public void onClickText(View view) {
        drawingView.setFreHandDrawMode(false);
        Intent intent = new Intent(CreateNewTattooActivity.this, TextArtLibActivity.class);
        intent.putExtra(TextArtExtras.EXTRA_SHOW_ADS, false);
        intent.putExtra(TextArtExtras.EXTRA_TOOLBAR_COLOR,ContextCompat.getColor(this,R.color.colorPrimary));
        intent.putExtra(TextArtExtras.EXTRA_STATUS_BAR_COLOR,ContextCompat.getColor(this,R.color.colorPrimary));
        intent.putExtra(TextArtExtras.EXTRA_HIGHLIGHT_COLOR,Color.RED);
        intent.putExtra(TextArtExtras.EXTRA_BACK_ICON,R.drawable.back);
        intent.putExtra(TextArtExtras.EXTRA_DONE_ICON,R.drawable.done);
        intent.putExtra(TextArtExtras.EXTRA_SHOW_BANNER_AD,false);
        intent.putExtra(TextArtExtras.EXTRA_SEEKBAR_THUMB,R.drawable.thumb);
        intent.putExtra(TextArtExtras.EXTRA_PROGRESS_DRAWABLE,R.drawable.text_art_progress);
        startActivityForResult(intent, 111);
    }

    public void onRedoClick(View view) {
        drawingView.redo();
    }

    public void onUndoClick(View view) {
        drawingView.undo();
    }

    /**
     * Save button; the crop and the write run in SaveImageTask, off the main thread.
     */
    public void saveImage(View view) {
        deselectAllImages();
        new SaveImageTask().execute();
    }
}
