/*
 * Holds five DrawableRef entries built by DrawableRef.fromResId; order matches the listing, so
 * heartBreakRefs[0] wraps h_breack_001 and index 4 is the last.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class HeartBreakImages {
    public static final DrawableRef[] heartBreakRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.h_breack_001),
            DrawableRef.fromResId(R.drawable.h_breack_002),
            DrawableRef.fromResId(R.drawable.h_breack_003),
            DrawableRef.fromResId(R.drawable.h_breack_004),
            DrawableRef.fromResId(R.drawable.h_breack_005),
    };

}
