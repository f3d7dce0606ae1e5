/*
 * Holds the listener TattooPicker calls with the DrawableRef of each tapped design.
 */
package com.km.tatooonphoto.tattoo;

import com.km.tatooonphoto.designs.DrawableRef;

public class TattooPickCallbacks {

    public interface TattooPickListener {
        void onTattooSelected(DrawableRef tattooRef);
    }
}
