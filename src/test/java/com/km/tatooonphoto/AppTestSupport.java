/*
 * Base class for the Robolectric tests; its runner and native graphics mode are inherited by every
 * subclass, so bitmaps hold real pixels that tests can read. Before each test the creations
 * directory is removed, and after each test the image loader singleton is destroyed, so neither
 * carries state into the next test. The static helpers write image files, follow the activity a
 * screen started, synthesise finger touches, search view trees, and run the main looper until
 * background results arrive.
 */
package com.km.tatooonphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.km.tatooonphoto.common.StoragePaths;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the app's tests: real pixels, a clean creations folder, a photo on the device,
 * and touches and waits as a user's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {

    @Before
    public void clearCreations() {
        // deleteTree also copes with a missing path or a plain file in the folder's place, because
        // listFiles then returns null and the result of delete is ignored.
        deleteTree(new File(StoragePaths.CREATION_DIRECTORY_PATH));
    }

    @After
    public void destroyImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * Deletes depth-first, children before the parent, because File.delete removes only empty
     * directories.
     */
    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Writes a solid-colour image file into the device's camera folder, as a photo taken earlier.
     */
    static File photo(String name, int width, int height, int color) throws Exception {
        // DCIM/Camera under the public external storage, which Robolectric backs with a temporary
        // directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        return pngFile(new File(dir, name), width, height, color);
    }

    static File pngFile(File file, int width, int height, int color) throws Exception {
        // Creates any missing folders; the return value is ignored because the folders may already
        // exist.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the file suffix: "x.png" is written as PNG, and any other name,
            // for example "photo.jpg", as JPEG at full quality.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Starts the activity that the given one asked for, with its intent, and lays it out.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Takes the next started intent from the shadow's queue, so a second call sees the
        // following start, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The message shows the intent that was found; the check fails when nothing was started or
        // a different class was started.
        assertTrue("started " + next, next != null && next.getComponent().getClassName().equals(expected.getName()));
        // Building with the captured intent passes its extras to the new activity; setup runs it
        // through create, start and resume so that it is laid out.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Sends one touch event; xy holds one x, y pair per finger.
     */
    static void touch(View view, int action, float... xy) {
        // Values are read in pairs and a trailing odd value is dropped; for example, four values
        // give two fingers with pointer ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the remaining arguments are meta state 0, button
        // state 0, x and y precision 1, device id 0, edge flags 0, source 0 and flags 0. The
        // action is passed through unchanged, so a caller needing a multi-finger pointer action
        // must encode the pointer index itself.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool only after dispatch has finished with it.
        event.recycle();
    }

    /**
     * A finger put down, moved to each further point, and lifted.
     */
    static void drag(View view, float... path) {
        // For drag(v, 50, 100, 120, 100, 200, 100): down at (50,100), moves to (120,100) and
        // (200,100), then up at (200,100).
        touch(view, MotionEvent.ACTION_DOWN, path[0], path[1]);
        for (int i = 2; i < path.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, path[i], path[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]);
    }

    static void tap(View view, float x, float y) {
        // With a single pair the move loop never runs, so this is a down followed by an up at the
        // same point.
        drag(view, x, y);
    }

    /**
     * Pre-order search: the root comes first, then each child subtree in index order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first exact label match in views order; an AssertionError fails the calling
     * test.
     */
    static Button button(View root, String text) {
        for (Button b : views(root, Button.class)) {
            if (b.getText().toString().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static void idle() {
        // Runs only the tasks already due on the main looper, not work still running on background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as background work posts its results.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each 20 ms sleep, for up to 200 rounds of about 4 s in
        // total, and stops early once it holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The final check lets a condition that became true on the last idle still pass.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static boolean isOpaque(int pixel) {
        // Only full alpha counts; partly transparent pixels are not opaque.
        return Color.alpha(pixel) == 255;
    }
}
