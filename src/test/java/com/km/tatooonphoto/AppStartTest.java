/*
 * Launches the main screen, checks that the image loader is initialised and that the button labels
 * appear in view-tree order, follows the create button to the next screen, and checks that back
 * closes the main screen.
 */
package com.km.tatooonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.km.tatooonphoto.createTatoo.CreateTattooActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends AppTestSupport {

    @Test
    public void startShowsFourButtonsOpensCreateTattooAndBackLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(ImageLoader.getInstance().isInited());
        View content = main.findViewById(android.R.id.content);
        List<String> labels = new ArrayList<>();
        for (Button b : views(content, Button.class)) {
            labels.add(b.getText().toString());
        }
        // The list order is the depth-first order returned by views, so reordering the layout
        // changes this expectation.
        assertEquals(List.of("Create tattoo", "Creative tattoo", "Emoji tattoo", "Final tattoo"), labels);

        button(content, "Create tattoo").performClick();
        // Fails unless the click started exactly this activity class.
        startNext(main, CreateTattooActivity.class);

        // Back on the main screen is expected to finish it, not to return anywhere.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
