/*
 * Builds a text-art screen whose colours, icons and seek-bar drawables come from intent extras,
 * each falling back to a library default when the extra is absent. Typing copies the text into the
 * preview view through a text watcher. One shared seek-bar listener sends curve and size changes
 * to the preview, and tells the two bars apart by comparing against the curveSeekBar field, so
 * that field must be set before the listener first runs. Done renders the preview's current pixels
 * to a cache file and returns the file's path, while back cancels.
 */
package com.km.textartlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user type a text, curve it and size it, then returns it as a transparent PNG whose
 * path is in the "textimgurl" extra. Back returns RESULT_CANCELED (Activity's default).
 */
public class TextArtLibActivity extends Activity {

    /**
     * Read when Done is pressed, to decide whether there is any text to render.
     */
    private EditText input;
    private TextArtLibTextArtView textArtView;
    /**
     * Compared by identity in the shared listener to tell the curve bar from the size bar.
     */
    private SeekBar curveSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_art_lib_activity);
        Intent intent = getIntent();
        // Falling back to the window's current colour leaves the status bar unchanged when no
        // extra is given.
        getWindow().setStatusBarColor(intent.getIntExtra(TextArtExtras.EXTRA_STATUS_BAR_COLOR,
                getWindow().getStatusBarColor()));
        findViewById(R.id.text_art_toolbar).setBackgroundColor(
                intent.getIntExtra(TextArtExtras.EXTRA_TOOLBAR_COLOR, Color.DKGRAY));

        ImageView back = (ImageView) findViewById(R.id.text_art_back);
        back.setImageResource(intent.getIntExtra(TextArtExtras.EXTRA_BACK_ICON, R.drawable.back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set explicitly so this path gives the same result as the system back key.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        ImageView done = (ImageView) findViewById(R.id.text_art_done);
        done.setImageResource(intent.getIntExtra(TextArtExtras.EXTRA_DONE_ICON, R.drawable.done));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClick();
            }
        });

        textArtView = (TextArtLibTextArtView) findViewById(R.id.text_art_view);
        // The highlight extra becomes the text colour; without it the text is black.
        int color = intent.getIntExtra(TextArtExtras.EXTRA_HIGHLIGHT_COLOR, Color.BLACK);
        textArtView.setTextColor(color);
        // The curved drawing skips TextView.onDraw, which is where the paint gets the text colour.
        textArtView.getPaint().setColor(color);

        input = (EditText) findViewById(R.id.text_art_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is copied on every edit, so the preview never depends on
                // the size of the change.
                textArtView.setText(s.toString());
            }
        });

        int thumb = intent.getIntExtra(TextArtExtras.EXTRA_SEEKBAR_THUMB, R.drawable.thumb);
        int progress = intent.getIntExtra(TextArtExtras.EXTRA_PROGRESS_DRAWABLE, R.drawable.text_art_progress);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Identity works because curveSeekBar is assigned just before the loop that first
                // calls this listener.
                if (seekBar == curveSeekBar) {
                    // 360 is the middle of 0..720 and draws the text straight.
                    textArtView.setCurveSeekBarValue(value);
                    // Example: progress 540 gives an angle of 180, 354 gives -6, and 0 gives -360.
                    textArtView.setCurvingAngle(value - 360);
                } else {
                    textArtView.setTextSizeSeekBarValue(value);
                    // Size in sp is 12 plus the progress, so progress 0 gives 12 sp and progress
                    // 30 gives 42 sp.
                    textArtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + value);
                }
                // Redraws the preview once both stored values have been updated, for either bar.
                textArtView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        curveSeekBar = (SeekBar) findViewById(R.id.text_art_curve);
        SeekBar sizeSeekBar = (SeekBar) findViewById(R.id.text_art_size);
        for (SeekBar seekBar : new SeekBar[] {curveSeekBar, sizeSeekBar}) {
            // getDrawable is called once per bar, so the two bars do not share a single drawable
            // object.
            seekBar.setThumb(getDrawable(thumb));
            seekBar.setProgressDrawable(getDrawable(progress));
            seekBar.setOnSeekBarChangeListener(listener);
            // Calling the listener by hand with the layout's starting progress applies the initial
            // curve and size before any touch; fromUser is false here.
            listener.onProgressChanged(seekBar, seekBar.getProgress(), false);
        }
    }

    /**
     * Renders the preview into a PNG in the cache directory; with no text the screen stays open.
     */
    private void onDoneClick() {
        // Whitespace-only text counts as empty; no result is set and the screen stays open.
        if (input.getText().toString().trim().isEmpty()) {
            return;
        }
        // The bitmap takes the view's current laid-out size, so the view must already have been
        // measured, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(textArtView.getWidth(), textArtView.getHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts fully transparent, so only what the view draws becomes
        // visible in the PNG.
        textArtView.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save its own file name; PNG is lossless, so the
        // quality value 100 has no effect.
        File file = new File(getCacheDir(), "textart_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // When the write fails, the caller receives RESULT_CANCELED with no path.
            Log.e("TextArtLibActivity", "Could not save the text image", e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            // Runs on both the success and the failure path; the return in the catch block still
            // passes through here first.
            bitmap.recycle();
        }
        // The caller reads the absolute file path from the "textimgurl" extra.
        setResult(RESULT_OK, new Intent().putExtra("textimgurl", file.getAbsolutePath()));
        finish();
    }
}
