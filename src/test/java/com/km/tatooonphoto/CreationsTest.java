/*
 * Tests write creation files straight into the creations folder with fixed names and modification
 * times, next to a text file and .nomedia, to check that only images are listed and that newest
 * comes first. They cover the list screen, the display screen with delete confirmation and edit,
 * folders that cannot be listed, names without digits, and the editor that puts creations on a
 * photo, reusing helpers from PhotoEditorsTest. Every test starts with an empty creations folder
 * from the base class.
 */
package com.km.tatooonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.km.tatooonphoto.common.StoragePaths;
import com.km.tatooonphoto.createTatoo.AddCreatedTattooActivity;
import com.km.tatooonphoto.createTatoo.CreateNewTattooActivity;
import com.km.tatooonphoto.createTatoo.CreateTattooActivity;
import com.km.tatooonphoto.createTatoo.ImageDisplayScreen;
import com.km.tatooonphoto.createTatoo.ViewCreationActivity;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.view.StickerDrawingView;
import com.km.tatooonphoto.view.StickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The user's saved creations: listed, shown, deleted, edited and put on a photo.
 */
public class CreationsTest extends AppTestSupport {

    /**
     * Epoch milliseconds used both as the file name and as the last-modified time.
     */
    private static final long OLDER = 1700000000000L;
    /**
     * 500000 ms after OLDER, so this file sorts first when newest comes first.
     */
    private static final long NEWER = 1700000500000L;

    private File older;
    private File newer;

    /**
     * Two 40x30 images, green for older and magenta for newer, plus notes.txt and .nomedia, which
     * the screens must leave out.
     */
    private void saveTwoCreations() throws Exception {
        older = pngFile(new File(StoragePaths.CREATION_DIRECTORY_PATH, OLDER + ".png"), 40, 30, Color.GREEN);
        newer = pngFile(new File(StoragePaths.CREATION_DIRECTORY_PATH, NEWER + ".png"), 40, 30, Color.MAGENTA);
        // The modification times match the names, so the listed dates are predictable.
        older.setLastModified(OLDER);
        newer.setLastModified(NEWER);
        Files.write(new File(StoragePaths.CREATION_DIRECTORY_PATH, "notes.txt").toPath(), "x".getBytes());
        new File(StoragePaths.CREATION_DIRECTORY_PATH, ".nomedia").createNewFile();
    }

    /**
     * Main screen to hub, as a user would go.
     */
    private static CreateTattooActivity openHub() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(main.findViewById(android.R.id.content), "Create tattoo").performClick();
        return startNext(main, CreateTattooActivity.class);
    }

    @Test
    public void viewCreationsListsNewestFirstWithDatesAndOpensOne() throws Exception {
        saveTwoCreations();
        CreateTattooActivity hub = openHub();
        button(hub.findViewById(android.R.id.content), "View creations").performClick();
        ViewCreationActivity list = startNext(hub, ViewCreationActivity.class);

        GridView grid = (GridView) list.findViewById(R.id.gridView);
        // Two items, although four files are present.
        assertEquals(2, grid.getCount());
        assertEquals(View.GONE, list.findViewById(R.id.textWarn).getVisibility());
        View first = grid.getChildAt(0);
        // Formatted with the same pattern, default locale and time zone as the screen is expected
        // to use, from the newer file's time.
        String date = new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(NEWER));
        assertEquals(date, ((TextView) first.findViewById(R.id.item_date)).getText().toString());
        ImageView thumb = (ImageView) first.findViewById(R.id.item_image);
        // Thumbnails load in the background, so the test waits for one to appear.
        waitFor(() -> thumb.getDrawable() != null);

        grid.performItemClick(first, 0, 0);
        ImageDisplayScreen shown = startNext(list, ImageDisplayScreen.class);
        // The display screen receives the file path in the "imgPath" extra.
        assertEquals(newer.getPath(), shown.getIntent().getStringExtra("imgPath"));
        assertNotNull(((ImageView) shown.findViewById(R.id.imageview_showimage)).getDrawable());

        button(shown.findViewById(android.R.id.content), "Edit").performClick();
        // Edit closes the display screen while it opens the editor.
        assertTrue(shown.isFinishing());
        CreateNewTattooActivity editing = startNext(shown, CreateNewTattooActivity.class);
        StickerDrawingView drawing = (StickerDrawingView) editing.findViewById(R.id.tattoo_view);
        // The editor loads the creation, and its centre pixel turns magenta once loading has
        // finished.
        waitFor(() -> drawing.getFinalBitmap().getPixel(drawing.getWidth() / 2, drawing.getHeight() / 2) == Color.MAGENTA);
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTheGridNoLongerListsIt() throws Exception {
        saveTwoCreations();
        // The controller is kept so the list can be paused and resumed after the delete.
        ActivityController<ViewCreationActivity> list = Robolectric.buildActivity(ViewCreationActivity.class).setup();
        GridView grid = (GridView) list.get().findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageDisplayScreen shown = startNext(list.get(), ImageDisplayScreen.class);

        button(shown.findViewById(android.R.id.content), "Delete").performClick();
        // Cancelling keeps both the file and the display screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(newer.exists());
        assertFalse(shown.isFinishing());

        button(shown.findViewById(android.R.id.content), "Delete").performClick();
        // Confirming deletes the file, closes the screen and shows the creation_deleted toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(shown.isFinishing());
        assertEquals(shown.getString(R.string.creation_deleted), ShadowToast.getTextOfLatestToast());

        // Resuming the list is expected to reload it from disk, leaving only the older file.
        list.pause().resume();
        grid = (GridView) list.get().findViewById(R.id.gridView);
        assertEquals(1, grid.getCount());
        assertEquals(older.getPath(), ((com.km.tatooonphoto.model.CreationItem) grid.getItemAtPosition(0)).getPath());
    }

    @Test
    public void noSavedCreationShowsTheEmptyMessage() {
        // No files exist here, because the base class cleared the folder.
        ViewCreationActivity list = Robolectric.buildActivity(ViewCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void anUnlistableFolderOrAnUndatedNameStopsNeitherScreen() throws Exception {
        // a file where the folder should be cannot be listed
        File folder = new File(StoragePaths.CREATION_DIRECTORY_PATH);
        // Creates the parent folders, then an empty file at the folder's path, so listing that
        // path returns null.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        ViewCreationActivity list = Robolectric.buildActivity(ViewCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.textWarn).getVisibility());
        // The editor reads the photo path from the "imageuri" extra.
        Intent intent = new Intent().putExtra("imageuri", photo("photo.jpg", 300, 400, Color.LTGRAY).getPath());
        AddCreatedTattooActivity editor = Robolectric.buildActivity(AddCreatedTattooActivity.class, intent).setup().get();
        // With the folder unlistable the editor's grid is empty and the screen still opens.
        assertEquals(0, ((GridView) editor.findViewById(R.id.created_tattoo_GridView)).getCount());
        // Removes the blocking file so pngFile can create the real folder.
        folder.delete();

        // A name without digits must still be listed, with its date taken from the file's
        // modification time.
        File named = pngFile(new File(StoragePaths.CREATION_DIRECTORY_PATH, "mine.png"), 40, 30, Color.GREEN);
        named.setLastModified(OLDER);
        list = Robolectric.buildActivity(ViewCreationActivity.class).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridView);
        assertEquals(1, grid.getCount());
        assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(OLDER)),
                ((com.km.tatooonphoto.model.CreationItem) grid.getItemAtPosition(0)).getDate());
    }

    @Test
    public void addCreationToAPhotoRecolourDeleteAndSave() throws Exception {
        saveTwoCreations();
        photo("photo.jpg", 300, 400, Color.LTGRAY);
        CreateTattooActivity hub = openHub();
        // The runnable clicks the hub button; the helper then completes the gallery pick and
        // returns the editor.
        AddCreatedTattooActivity editor = PhotoEditorsTest.openFromGallery(hub,
                () -> button(hub.findViewById(android.R.id.content), "Add creations to photos").performClick(),
                AddCreatedTattooActivity.class);
        View add = editor.findViewById(R.id.imageView_add_tattoo);
        View panel = editor.findViewById(R.id.created_tattoo_layout);
        // The add button toggles its selected state and shows the creations panel.
        add.performClick();
        assertTrue(add.isSelected());
        assertEquals(View.VISIBLE, panel.getVisibility());

        GridView grid = (GridView) editor.findViewById(R.id.created_tattoo_GridView);
        assertEquals(2, grid.getCount());
        // Adds the older green item first and the newer magenta item second, so the magenta
        // sticker is on top at index 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        StickerView view = (StickerView) editor.findViewById(R.id.photoView);
        assertEquals(2, view.getImages().size());
        BitmapSticker top = (BitmapSticker) view.getImages().get(1);

        // back first closes the open panel
        editor.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(editor.isFinishing());

        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // Assumes each sticker is shown 200 px wide at the images' 40:30 ratio, so its half height
        // is 75; the tap hits the top-right corner, which opens the colour picker.
        float halfW = 100, halfH = 100 * 30 / 40f;
        tap(view, cx + halfW, cy - halfH);
        // The picker's bars are found by tag; hue 60 at full saturation and value is expected to
        // give pure yellow.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("value")).setProgress(100);
        ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("saturation")).setProgress(100);
        ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("hue")).setProgress(60);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.YELLOW, top.getColor());

        // Top-left corner of the overlapping stickers; confirming removes the top (yellow) one, so
        // green remains.
        tap(view, cx - halfW, cy - halfH);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, view.getImages().size());

        Bitmap saved = PhotoEditorsTest.saveToGallery(editor);
        // Assumes the saved photo is centred vertically in the view, so half the height difference
        // converts view y to image y, while x is used unchanged.
        int y = (int) cy - (view.getHeight() - saved.getHeight()) / 2;
        // near allows a small colour difference in the saved image.
        assertTrue(PhotoEditorsTest.near(Color.GREEN, saved.getPixel((int) cx, y)));
    }
}
