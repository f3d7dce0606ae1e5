/*
 * Holds eight DrawableRef entries built by DrawableRef.fromResId from two naming series: indexes 0
 * to 4 wrap s_tatto_001 to s_tatto_005, and indexes 5 to 7 wrap skull_01 to skull_03.
 */
package com.km.tatooonphoto.designs;

import com.km.tatooonphoto.R;

public class SkullTattooImages {

    public static final DrawableRef[] skullTattooRefs = new DrawableRef[]{
            DrawableRef.fromResId(R.drawable.s_tatto_001),
            DrawableRef.fromResId(R.drawable.s_tatto_002),
            DrawableRef.fromResId(R.drawable.s_tatto_003),
            DrawableRef.fromResId(R.drawable.s_tatto_004),
            DrawableRef.fromResId(R.drawable.s_tatto_005),
            DrawableRef.fromResId(R.drawable.skull_01),
            DrawableRef.fromResId(R.drawable.skull_02),
            DrawableRef.fromResId(R.drawable.skull_03),
    };
}
