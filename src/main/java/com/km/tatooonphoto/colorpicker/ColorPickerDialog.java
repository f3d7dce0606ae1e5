/*
 * Builds a colour-picking dialog in code and reports the choice through OnColorSelectedListener.
 * The current colour lives in one int field: setColor pushes it out to the bars and the new
 * swatch, while bar callbacks and photo touches write it back. The updating flag stops the bars'
 * own callbacks from feeding back in. setColor needs the bars and swatch that show creates, so
 * show builds them before its first call.
 */
package com.km.tatooonphoto.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour chooser with hue, saturation and value bars (plus alpha when supported), a swatch of the
 * old colour beside the new one, and an optional small photo whose pixels can be picked by touch.
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * onCancel comes from the cancel button and also from the dialog being cancelled by back or an
     * outside touch; onColorSelected comes only from OK.
     */
    public interface OnColorSelectedListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    private final Context context;
    private final boolean supportsAlpha;
    private final Bitmap bitmap;
    private final OnColorSelectedListener listener;
    private final int oldColor;
    private int color;
    private SeekBar hueBar, saturationBar, valueBar, alphaBar;
    private View newSwatch;
    // Set while the bars are moved in code, so their callbacks do not recompute the colour.
    private boolean updating;

    /**
     * Example: 0x00FF0000 with alpha support becomes 0xFFFF0000, while 0x80FF0000 is kept; without
     * alpha support every colour is made opaque.
     */
    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, Bitmap bitmap, OnColorSelectedListener listener, int oldColor) {
        this.context = context;
        this.supportsAlpha = supportsAlpha;
        this.bitmap = bitmap;
        this.listener = listener;
        this.oldColor = oldColor;
        // 0 means nothing chosen yet; a transparent start would hide every change, so it opens opaque.
        this.color = (!supportsAlpha || Color.alpha(color) == 0) ? color | 0xFF000000 : color;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        if (bitmap != null && !bitmap.isRecycled()) {
            addPhoto(root, (int) (160 * density), pad);
        }

        LinearLayout swatches = new LinearLayout(context);
        View oldSwatch = new View(context);
        oldSwatch.setBackgroundColor(oldColor);
        newSwatch = new View(context);
        swatches.addView(oldSwatch, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        swatches.addView(newSwatch, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        root.addView(swatches);

        hueBar = addBar(root, "hue", 359);
        saturationBar = addBar(root, "saturation", 100);
        valueBar = addBar(root, "value", 100);
        if (supportsAlpha) {
            alphaBar = addBar(root, "alpha", 255);
        }
        // Runs after every bar exists, because setColor writes to all of them and to newSwatch.
        setColor(color);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        listener.onColorSelected(this, supportsAlpha ? color : color | 0xFF000000))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .show();
    }

    /**
     * The photo is drawn FIT_XY at a size that keeps its aspect, so a touch maps straight to a pixel.
     */
    private void addPhoto(LinearLayout root, int maxSize, int bottomMargin) {
        // Example: an 800x400 bitmap at density 2 gives maxSize 320, scale min(0.4, 0.8) = 0.4 and
        // a 320x160 view; Math.max keeps each side at least one pixel.
        float scale = Math.min((float) maxSize / bitmap.getWidth(), (float) maxSize / bitmap.getHeight());
        final int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        final int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        ImageView photo = new ImageView(context);
        photo.setImageBitmap(bitmap);
        photo.setScaleType(ImageView.ScaleType.FIT_XY);
        photo.setOnTouchListener((v, event) -> {
            // Scales the touch back to bitmap pixels: a touch at x 160 in that 320-wide view reads
            // column 160 * 800 / 320 = 400.
            int x = (int) (event.getX() * bitmap.getWidth() / width);
            int y = (int) (event.getY() * bitmap.getHeight() / height);
            // Clamped because a drag may leave the view, giving negative or too-large coordinates
            // that getPixel would reject.
            x = Math.max(0, Math.min(bitmap.getWidth() - 1, x));
            y = Math.max(0, Math.min(bitmap.getHeight() - 1, y));
            setColor(bitmap.getPixel(x, y));
            return true;
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = bottomMargin;
        root.addView(photo, params);
    }

    /**
     * The tag doubles as the label, capitalised, so "hue" shows as "Hue"; every bar reports to
     * this dialog's onProgressChanged.
     */
    private SeekBar addBar(LinearLayout root, String tag, int max) {
        TextView label = new TextView(context);
        label.setText(Character.toUpperCase(tag.charAt(0)) + tag.substring(1));
        root.addView(label);
        SeekBar bar = new SeekBar(context);
        bar.setTag(tag);
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(this);
        root.addView(bar);
        return bar;
    }

    private void setColor(int newColor) {
        // Without alpha support the alpha byte is forced to 0xFF, so a transparent photo pixel
        // becomes an opaque colour.
        color = supportsAlpha ? newColor : newColor | 0xFF000000;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        updating = true;
        // Example: 0xFF336699 gives HSV 210, 0.667, 0.6, so the bars read 210, 67 and 60.
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        if (alphaBar != null) {
            alphaBar.setProgress(Color.alpha(color));
        }
        updating = false;
        newSwatch.setBackgroundColor(color);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Returns while setColor moves the bars; otherwise each bar in turn would rebuild the
        // colour from partly updated positions.
        if (updating) {
            return;
        }
        if (bar == alphaBar) {
            // Only the alpha moves, so the picked RGB is kept exactly.
            color = (color & 0x00FFFFFF) | (progress << 24);
        } else {
            // Moving a hue, saturation or value bar rebuilds the colour from the rounded bar
            // positions, so a pixel picked from the photo may shift slightly; with no alpha bar
            // the result is opaque.
            int alpha = alphaBar != null ? alphaBar.getProgress() : 255;
            color = Color.HSVToColor(alpha, new float[]{hueBar.getProgress(),
                    saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
        }
        newSwatch.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
