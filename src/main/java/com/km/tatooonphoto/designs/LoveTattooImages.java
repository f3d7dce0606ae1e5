/*
 * Holds five DrawableRef entries from DrawableRef.fromResId in listing order; loveTattooRefs[0]
 * wraps love_001 and index 4 is the last valid one.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class LoveTattooImages {
    public static final DrawableRef[] loveTattooRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.love_001),
            DrawableRef.fromResId(R.drawable.love_002),
            DrawableRef.fromResId(R.drawable.love_003),
            DrawableRef.fromResId(R.drawable.love_004),
            DrawableRef.fromResId(R.drawable.love_005),
    };

}
