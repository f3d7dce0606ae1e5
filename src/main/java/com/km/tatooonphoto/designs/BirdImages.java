/*
 * Holds six DrawableRef entries built by DrawableRef.fromResId in listing order, so valid indexes
 * run 0 to 5 and birdRefs[5] wraps bird_06.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class BirdImages {
    public static final DrawableRef[] birdRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.bird_01),
            DrawableRef.fromResId(R.drawable.bird_02),
            DrawableRef.fromResId(R.drawable.bird_03),
            DrawableRef.fromResId(R.drawable.bird_04),
            DrawableRef.fromResId(R.drawable.bird_05),
            DrawableRef.fromResId(R.drawable.bird_06),
    };
}
