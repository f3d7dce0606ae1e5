/*
 * Each test reaches the draw screen from the main screen by clicking the hub buttons by their
 * labels, then keeps that screen and its drawing view. Strokes are made with drag on the drawing
 * view, and results are read as pixels from getFinalBitmap. Save tests poll for the toast, because
 * saving reports back later. The text-art test runs the library activity with the intent that the
 * draw screen started, then passes that activity's result back to the draw screen by hand.
 */
package com.km.tatooonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.tatooonphoto.common.StoragePaths;
import com.km.tatooonphoto.createTatoo.CreateNewTattooActivity;
import com.km.tatooonphoto.createTatoo.CreateTattooActivity;
import com.km.tatooonphoto.imageutil.ColorPrefs;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.view.StickerDrawingView;
import com.km.textartlib.TextArtLibActivity;
import com.km.textartlib.TextArtLibTextArtView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Drawing a tattoo of one's own: the hub, the draw screen, its brush panel and text art.
 */
public class CreateTattooTest extends AppTestSupport {

    /**
     * Draw screen opened fresh before each test.
     */
    private CreateNewTattooActivity screen;
    /**
     * Drawing view from that screen; strokes and stickers are checked on it.
     */
    private StickerDrawingView drawing;

    @Before
    public void openDrawScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(main.findViewById(android.R.id.content), "Create tattoo").performClick();
        CreateTattooActivity hub = startNext(main, CreateTattooActivity.class);
        button(hub.findViewById(android.R.id.content), "Create new").performClick();
        screen = startNext(hub, CreateNewTattooActivity.class);
        drawing = (StickerDrawingView) screen.findViewById(R.id.tattoo_view);
    }

    private void click(String button) {
        button(screen.findViewById(android.R.id.content), button).performClick();
    }

    /**
     * Counts pixels with any alpha above zero across the whole bitmap, so any faint edge pixel
     * counts as ink.
     */
    static int inked(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += Color.alpha(bitmap.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void drawAndSaveWritesThePngCroppedToTheDrawing() throws Exception {
        drag(drawing, 50, 100, 120, 100, 200, 100);
        Bitmap drawn = drawing.getFinalBitmap();
        // Expects the default stroke to be opaque red at the middle point of the drag.
        assertEquals(Color.RED, drawn.getPixel(120, 100));

        click("Save");
        // Saving finishes asynchronously, so the test waits for the success toast before checking
        // files.
        waitFor(() -> screen.getString(R.string.photo_saved_viewcreation_msg).equals(ShadowToast.getTextOfLatestToast()));
        // Only names made of digits followed by ".png" are matched, so .nomedia is excluded from
        // the count of one.
        File[] saved = new File(StoragePaths.CREATION_DIRECTORY_PATH).listFiles((dir, name) -> name.matches("\\d+\\.png"));
        assertEquals(1, saved.length);
        assertTrue(new File(StoragePaths.CREATION_DIRECTORY_PATH, ".nomedia").exists());

        // cropped to the drawn pixels: all of them are kept, and every edge row and column holds ink
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // An equal count of inked pixels shows that the crop removed no ink.
        assertEquals(inked(drawn), inked(png));
        int w = png.getWidth(), h = png.getHeight();
        // Each flag is set when any pixel on that edge has alpha, so an empty margin on any side
        // fails the test.
        boolean left = false, right = false, top = false, bottom = false;
        for (int y = 0; y < h; y++) {
            left |= Color.alpha(png.getPixel(0, y)) > 0;
            right |= Color.alpha(png.getPixel(w - 1, y)) > 0;
        }
        for (int x = 0; x < w; x++) {
            top |= Color.alpha(png.getPixel(x, 0)) > 0;
            bottom |= Color.alpha(png.getPixel(x, h - 1)) > 0;
        }
        assertTrue(left && right && top && bottom);
    }

    @Test
    public void saveWithNothingDrawnWritesNoFileAndSaysSo() throws Exception {
        click("Save");
        // A blank canvas gives the unable_to_save toast instead of the success toast.
        waitFor(() -> screen.getString(R.string.unable_to_save).equals(ShadowToast.getTextOfLatestToast()));
        // No PNG of any name may appear.
        assertEquals(0, new File(StoragePaths.CREATION_DIRECTORY_PATH).listFiles((dir, name) -> name.endsWith(".png")).length);
    }

    @Test
    public void brushPanelChoiceReachesTheNextStrokeAndColourIsRemembered() {
        // Draw adds the brush panel as the first child of colorRelative.
        click("Draw");
        View panel = ((ViewGroup) screen.findViewById(R.id.colorRelative)).getChildAt(0);
        // First spinner picks the style, first bar sets size 30, second bar is set to 100,
        // swatches are found by their Integer colour tag, and Apply by the string tag "Apply".
        views(panel, Spinner.class).get(0).setSelection(BrushStyle.HIGHLIGHTER);
        views(panel, SeekBar.class).get(0).setProgress(30);
        views(panel, SeekBar.class).get(1).setProgress(100);
        panel.findViewWithTag(Color.BLUE).performClick();
        panel.findViewWithTag("Apply").performClick();
        // Apply removes the panel.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.colorRelative)).getChildCount());
        // The chosen colour is stored in preferences, not only on the view.
        assertEquals(Color.BLUE, ColorPrefs.getColor(screen));

        drag(drawing, 50, 100, 120, 100, 200, 100);
        Bitmap drawn = drawing.getFinalBitmap();
        int center = drawn.getPixel(120, 100);
        // Red 0 shows that blue replaced the red default; alpha must be within 2 of 100.
        assertEquals(0, Color.red(center));
        assertEquals(100, Color.alpha(center), 2);
        // half of size 30 reaches 12 px off the line
        assertTrue(Color.alpha(drawn.getPixel(120, 112)) > 0);
    }

    @Test
    public void undoTakesTheLastStrokeAndRedoPutsItBack() {
        // Two horizontal strokes, at y 100 and y 200, so each undo step can be checked separately.
        drag(drawing, 50, 100, 200, 100);
        drag(drawing, 50, 200, 200, 200);

        // Undo removes the most recent stroke first, the one at y 200.
        click("Undo");
        assertTrue(isOpaque(drawing.getFinalBitmap().getPixel(120, 100)));
        assertFalse(isOpaque(drawing.getFinalBitmap().getPixel(120, 200)));
        click("Undo");
        assertFalse(isOpaque(drawing.getFinalBitmap().getPixel(120, 100)));

        // Redo restores strokes in the reverse of their undo order: first y 100, then y 200.
        click("Redo");
        assertTrue(isOpaque(drawing.getFinalBitmap().getPixel(120, 100)));
        assertFalse(isOpaque(drawing.getFinalBitmap().getPixel(120, 200)));
        click("Redo");
        assertTrue(isOpaque(drawing.getFinalBitmap().getPixel(120, 200)));
    }

    @Test
    public void textArtComesBackAsAStickerThatMovesAndDeletes() {
        // Text starts the library activity; the captured request is later passed back with the
        // result so that the request matches.
        click("Text");
        Intent request = shadowOf(screen).getNextStartedActivity();
        TextArtLibActivity textArt = Robolectric.buildActivity(TextArtLibActivity.class, request).setup().get();
        ((EditText) textArt.findViewById(com.km.textartlib.R.id.text_art_input)).setText("ink");
        ((SeekBar) textArt.findViewById(com.km.textartlib.R.id.text_art_curve)).setProgress(540);
        TextArtLibTextArtView preview = (TextArtLibTextArtView) textArt.findViewById(com.km.textartlib.R.id.text_art_view);
        assertEquals("ink", preview.getText().toString());
        // Progress 540 minus 360 gives the 180 degree angle.
        assertEquals(180, preview.getCurvingAngle());
        // a slight downward curve still draws the text
        ((SeekBar) textArt.findViewById(com.km.textartlib.R.id.text_art_curve)).setProgress(354);
        // Progress 354 gives an angle of -6; the preview is drawn at its laid-out size into a
        // transparent bitmap.
        Bitmap slight = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(slight));
        assertTrue(inked(slight) > 0);
        ((SeekBar) textArt.findViewById(com.km.textartlib.R.id.text_art_curve)).setProgress(540);
        // Done renders the text to a file and sets RESULT_OK with its path.
        textArt.findViewById(com.km.textartlib.R.id.text_art_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textArt).getResultCode());
        // Delivers the result to the draw screen as the system would after the library activity
        // finishes.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(textArt).getResultIntent());

        assertEquals(1, drawing.getImages().size());
        BitmapSticker text = (BitmapSticker) drawing.getImages().get(0);
        // The sticker is expected at the view's centre, so a drag starting there grabs it and
        // moves it by (30, 40).
        float cx = drawing.getWidth() / 2f, cy = drawing.getHeight() / 2f;
        drag(drawing, cx, cy, cx + 30, cy + 40);
        assertEquals(cx + 30, text.getCenterX(), 0.01);
        assertEquals(cy + 40, text.getCenterY(), 0.01);

        // Half the sticker's on-screen size; the tap hits its top-left corner, and the dialog that
        // opens removes the sticker on its positive button.
        float halfW = text.getBitmap().getWidth() * text.getScaleX() / 2, halfH = text.getBitmap().getHeight() * text.getScaleY() / 2;
        tap(drawing, cx + 30 - halfW, cy + 40 - halfH);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the removal posted by the dialog run before the count is checked.
        idle();
        assertEquals(0, drawing.getImages().size());
    }
}
