package com.km.tatooonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.imageutil.ImageFiles;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.view.StickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The three photo editors, opened from the main screen through the gallery as a user would.
 */
public class PhotoEditorsTest extends AppTestSupport {

    /**
     * Main screen button, the gallery's first (newest) photo, and the editor MainActivity routes to.
     */
    static <T extends Activity> T openFromGallery(Activity from, Runnable click, Class<T> editor) {
        click.run();
        Intent request = shadowOf(from).getNextStartedActivity();
        GalleryTabActivity gallery = Robolectric.buildActivity(GalleryTabActivity.class, request).setup().get();
        GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(gallery.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        return startNext(from, editor);
    }

    static <T extends Activity> T openEditor(String button, Class<T> editor) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = main.findViewById(android.R.id.content);
        return openFromGallery(main, () -> button(content, button).performClick(), editor);
    }

    /**
     * Opens a category of the editor's picker and taps one of its items.
     */
    static void pick(Activity editor, String tag, int category, int item) {
        View picker = editor.getFragmentManager().findFragmentByTag(tag).getView();
        ((ViewGroup) picker.findViewWithTag("category_row")).getChildAt(category).performClick();
        ((ViewGroup) picker.findViewWithTag("item_row")).getChildAt(item).performClick();
    }

    /**
     * Saves through the editor's save button and returns the picture written to the gallery.
     */
    static Bitmap saveToGallery(Activity editor) throws Exception {
        File folder = ImageFiles.getSaveDirectory();
        editor.findViewById(R.id.imageView_save).performClick();
        waitFor(() -> editor.getString(R.string.photo_saved_msg).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = folder.listFiles((dir, name) -> name.startsWith(editor.getString(R.string.app_name)) && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    static boolean near(int expected, int pixel) {
        return Math.abs(Color.red(expected) - Color.red(pixel)) < 24 && Math.abs(Color.green(expected) - Color.green(pixel)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(pixel)) < 24;
    }

    @Test
    public void creativeTattooPlacesMovesRecoloursDeletesAndSaves() throws Exception {
        photo("photo.jpg", 300, 400, Color.LTGRAY);
        CreativeTattooActivity editor = openEditor("Creative tattoo", CreativeTattooActivity.class);
        StickerView view = (StickerView) editor.findViewById(R.id.photoView);
        pick(editor, "tattooFragment", 1, 0);
        pick(editor, "tattooFragment", 1, 2);
        assertEquals(2, view.getImages().size());
        BitmapSticker kept = (BitmapSticker) view.getImages().get(1);
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        assertEquals(cx, kept.getCenterX(), 0.01);

        drag(view, cx, cy, cx, cy + 60, cx, cy + 120);
        // colour icon: top-right corner of the moved sticker
        tap(view, cx + 100, cy + 20);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View bars = picker.getWindow().getDecorView();
        ((SeekBar) bars.findViewWithTag("hue")).setProgress(240);
        ((SeekBar) bars.findViewWithTag("saturation")).setProgress(100);
        ((SeekBar) bars.findViewWithTag("value")).setProgress(100);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLUE, kept.getColor());
        assertEquals(Color.BLUE, PreferenceManager.getDefaultSharedPreferences(editor).getInt("color_cutimage", 0));

        // the picker opens next time on the remembered colour
        tap(view, cx + 100, cy + 20);
        View again = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals(240, ((SeekBar) again.findViewWithTag("hue")).getProgress());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        tap(view, cx, cy - 50);
        tap(view, cx - 100, cy - 100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, view.getImages().size());
        assertTrue(view.getImages().contains(kept));

        Bitmap saved = saveToGallery(editor);
        int top = (view.getHeight() - saved.getHeight()) / 2;
        assertTrue(near(Color.BLUE, saved.getPixel((int) cx, (int) cy + 120 - top)));
        assertTrue(near(Color.LTGRAY, saved.getPixel((int) cx, (int) cy - 60 - top)));
    }

    @Test
    public void finalTattooPlacesADesignAndSaves() throws Exception {
        photo("photo.jpg", 300, 400, Color.LTGRAY);
        FinalTattooActivity editor = openEditor("Final tattoo", FinalTattooActivity.class);
        pick(editor, "tattooFragment", 0, 0);
        StickerView view = (StickerView) editor.findViewById(R.id.photoView);
        assertEquals(1, view.getImages().size());

        Bitmap saved = saveToGallery(editor);
        int top = (view.getHeight() - saved.getHeight()) / 2;
        assertTrue(near(0xFF37474F, saved.getPixel(view.getWidth() / 2, view.getHeight() / 2 - top)));
    }

    @Test
    public void emojiTattooPlacesAnEmojiThatDeletesAndSaves() throws Exception {
        photo("photo.jpg", 300, 400, Color.WHITE);
        EmojiTattooActivity editor = openEditor("Emoji tattoo", EmojiTattooActivity.class);
        StickerView view = (StickerView) editor.findViewById(R.id.photoView);
        pick(editor, "emojiFragment", 1, 0);
        pick(editor, "emojiFragment", 1, 1);
        assertTrue(view.getImages().get(0) instanceof EmojiSticker);
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        EmojiSticker top = (EmojiSticker) view.getImages().get(1);
        float left = cx - top.getBitmap().getWidth() * top.getScaleX() / 2;
        float upper = cy - top.getBitmap().getHeight() * top.getScaleY() / 2;
        // an added emoji is not selected until it is touched
        tap(view, cx, cy);
        tap(view, left, upper);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, view.getImages().size());

        Bitmap saved = saveToGallery(editor);
        int y = view.getHeight() / 2 - (view.getHeight() - saved.getHeight()) / 2;
        assertNotEquals(Color.WHITE, saved.getPixel(view.getWidth() / 2, y));
    }

    @Test
    public void rotatedEditorKeepsOnePickerThatStillAddsDesigns() throws Exception {
        Intent intent = new Intent().putExtra("imageuri", photo("photo.jpg", 300, 400, Color.LTGRAY).getPath());
        ActivityController<CreativeTattooActivity> controller = Robolectric.buildActivity(CreativeTattooActivity.class, intent).setup();
        controller.recreate();
        CreativeTattooActivity editor = controller.get();
        ViewGroup container = (ViewGroup) editor.findViewById(R.id.fragment_container);
        assertEquals(1, container.getChildCount());
        pick(editor, "tattooFragment", 0, 0);
        assertEquals(1, ((StickerView) editor.findViewById(R.id.photoView)).getImages().size());
    }

    @Test
    public void editorErrorPaths() throws Exception {
        photo("photo.jpg", 300, 400, Color.LTGRAY);
        CreativeTattooActivity editor = openEditor("Creative tattoo", CreativeTattooActivity.class);

        editor.findViewById(R.id.imageView_save).performClick();
        assertEquals(editor.getString(R.string.add_photos), ShadowToast.getTextOfLatestToast());

        // back first hides an open design panel, then leaves
        View picker = editor.getFragmentManager().findFragmentByTag("tattooFragment").getView();
        ((ViewGroup) picker.findViewWithTag("category_row")).getChildAt(0).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, ((View) picker.findViewWithTag("item_row").getParent()).getVisibility());
        assertTrue(!editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        File notImage = new File(photo("other.png", 10, 10, Color.RED).getParentFile(), "notes.jpg");
        java.nio.file.Files.write(notImage.toPath(), "not a picture".getBytes());
        Intent intent = new Intent().putExtra("imageuri", notImage.getPath());
        Activity broken = Robolectric.buildActivity(FinalTattooActivity.class, intent).setup().get();
        assertEquals(broken.getString(R.string.not_supported_file), ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }
}
