package com.km.tatooonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.km.tatooonphoto.designs.TattooImages;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Stickers under a user's fingers, in the creative editor's own StickerView.
 */
public class StickerTouchTest extends AppTestSupport {

    private StickerView view;
    private BitmapSticker first;
    private BitmapSticker second;
    private float cx, cy;

    @Before
    public void openEditorWithTwoStickers() throws Exception {
        Intent intent = new Intent().putExtra("imageuri", photo("photo.png", 300, 400, Color.LTGRAY).getPath());
        CreativeTattooActivity editor = Robolectric.buildActivity(CreativeTattooActivity.class, intent).setup().get();
        editor.onTattooSelected(TattooImages.tattooRefs[0]);
        editor.onTattooSelected(TattooImages.tattooRefs[1]);
        view = (StickerView) editor.findViewById(R.id.photoView);
        first = (BitmapSticker) view.getImages().get(0);
        second = (BitmapSticker) view.getImages().get(1);
        cx = view.getWidth() / 2f;
        cy = view.getHeight() / 2f;
    }

    @Test
    public void addedStickerIsCentredAndFittedInItsBox() {
        assertEquals(cx, second.getCenterX(), 0.01);
        assertEquals(cy, second.getCenterY(), 0.01);
        assertEquals(200f / second.getBitmap().getWidth(), second.getScaleX(), 0.001);
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
    }

    @Test
    public void dragMovesTheTouchedStickerOnly() {
        drag(view, cx, cy, cx + 20, cy + 10, cx + 40, cy - 30);

        assertEquals(cx + 40, second.getCenterX(), 0.01);
        assertEquals(cy - 30, second.getCenterY(), 0.01);
        assertEquals(cx, first.getCenterX(), 0.01);
    }

    @Test
    public void twoFingersScaleAndTurnTheSticker() {
        float scale = second.getScaleX();
        touch(view, MotionEvent.ACTION_DOWN, cx - 50, cy);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 50, cy, cx + 50, cy);
        touch(view, MotionEvent.ACTION_MOVE, cx, cy - 100, cx, cy + 100);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy - 100, cx, cy + 100);
        touch(view, MotionEvent.ACTION_UP, cx, cy - 100);

        assertEquals(2 * scale, second.getScaleX(), 0.001);
        assertEquals(2 * scale, second.getScaleY(), 0.001);
        assertEquals(90, second.getAngle(), 0.01);
        assertEquals(cx, second.getCenterX(), 0.01);
    }

    @Test
    public void touchSelectsOnlyThatStickerAndEmptySpaceSelectsNone() {
        drag(view, cx, cy, cx, cy + 150);
        tap(view, cx, cy);
        assertTrue(first.isSelected());
        assertFalse(second.isSelected());

        tap(view, 5, 5);
        assertFalse(first.isSelected());
        assertFalse(second.isSelected());
    }

    @Test
    public void closeIconAsksAndOnlyYesRemovesTheSticker() {
        // the close icon sits on the selected sticker's top-left corner
        tap(view, cx - 100, cy - 100);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, view.getImages().size());

        tap(view, cx - 100, cy - 100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, view.getImages().size());
        assertTrue(view.getImages().contains(first));

        // the first sticker is not selected, so a tap on its corner asks nothing
        ShadowAlertDialog.reset();
        tap(view, cx - 100, cy - 100);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void setColorRecoloursTheDrawnShapeAndSavedImageHasNoBorder() {
        second.setSelected(false);
        Bitmap before = view.getSavedBitmap();
        int x = (int) cx - (view.getWidth() - view.getBitmap().getWidth()) / 2;
        int y = (int) cy - (view.getHeight() - view.getBitmap().getHeight()) / 2;
        int corner = before.getPixel(x - 100, y - 100);

        second.setColor(Color.BLUE);
        Bitmap after = view.getSavedBitmap();

        assertEquals(Color.BLUE, second.getColor());
        assertNotEquals(Color.BLUE, before.getPixel(x, y));
        assertEquals(Color.BLUE, after.getPixel(x, y));
        // a transparent part of the design stays the photo's colour, with no border drawn
        assertEquals(Color.LTGRAY, corner);
        assertEquals(Color.LTGRAY, after.getPixel(x - 100, y - 100));
    }
}
